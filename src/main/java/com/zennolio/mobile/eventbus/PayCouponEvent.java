/*
 * An immutable carrier: both values are set once in the constructor and only read back, so every
 * receiver sees exactly what the poster passed.
 */
package com.zennolio.mobile.eventbus;

/**
 * The coupon picked in a web page, handed to the pay screen.
 */
public class PayCouponEvent {
    private float money;
    private String code;

    public PayCouponEvent(float money, String code) {
        this.money = money;
        this.code = code;
    }

    public float getMoney() {
        return money;
    }

    public String getCode() {
        return code;
    }
}
