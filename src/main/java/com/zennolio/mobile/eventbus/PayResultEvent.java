/*
 * An immutable pair of an outcome code and a message, fixed at construction; receivers compare
 * getCode with the three codes its class comment lists.
 */
package com.zennolio.mobile.eventbus;

/**
 * Result of a payment: 10 success, 33 cancel, 11 fail.
 */
public class PayResultEvent {
    private int code;
    private String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
