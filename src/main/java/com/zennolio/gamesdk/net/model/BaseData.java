/*
 * The ret status code and msg text shared by the responses that extend it, such as CouponBean;
 * both are read-only.
 */
package com.zennolio.gamesdk.net.model;

/**
 * Plain server response: its status and message.
 */
public class BaseData {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
