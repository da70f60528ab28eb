/*
 * A single-field mutable bean; openId stays null until setOpenId, which OauthApi calls once per
 * result.
 */
package com.zennolio.thirdlogin.pojo;

/**
 * WeChat sign-in result. WebJs sends openId to the server as the authorisation code.
 */
public class AuthRespBean {
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
