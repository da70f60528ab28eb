/*
 * Passes the chosen coupon's code and its money amount as a float.
 */
package com.zennolio.gamesdk.callback;

/**
 * Hands the coupon chosen in the coupon list back to the pay screen.
 */
public interface CouponCallback {
    void finish(String couponCode, float couponMoney);
}
