/*
 * A write-only holder: each field has a setter and none has a getter, so nothing in this class
 * reads the values back. A consumer must read the fields themselves, by their names as written.
 */
package com.zennolio.skin.redpacket.bean;

/**
 * The user and role data the web pages read (WebJs.getUserData); the role part is kept under SP
 * "XINXIN_REDPACKET_USERDATA".
 */
public class UserData {

    private String wx_app_id;
    private String user_id;
    private String session_id;
    private String user_name;
    private String phone;
    private String real_name;
    private String card_id;
    /**
     * The only numeric field; it stays 0 until setBind_wx is called, while every string field
     * stays null until set.
     */
    private int bind_wx;
    /**
     * The role and server fields follow; all are strings, role_level included.
     */
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
