/*
 * Holds the logged-in account: uid, name and session, phone and real-name binding, a WeChat flag,
 * the anti-addiction prompt with its buttons, message and where it applies, and a next step.
 * Identity and session fields have only getters. Binding and verification fields also have
 * setters, so the held session object can be changed in place after login.
 */
package com.zennolio.gamesdk.net.model;

import java.util.Arrays;

/**
 * The do=login answer, held as XxBaseInfo.gSessionObj while logged in.
 */
public class LoginReturn {

    private int uid;
    private String uname;
    private String sessionid;
    /**
     * 1 = binding a phone is required.
     */
    private int bps;
    /**
     * "1" = a phone is bound.
     */
    private String bindPhone;
    private String phone;
    private String true_name;
    private String id_card;
    private int adult;
    private int bind_wechat;
    /**
     * is_sm_pop, sm_buttons and sm_message carry the same field names as
     * HeartArrivedBean.InfoBean.
     */
    private int is_sm_pop;
    private String[] sm_buttons;
    private String sm_message;
    private SmSBean sm_s;
    private String next_step;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public int getBps() {
        return bps;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    /**
     * Setters exist only for binding and verification fields; uid, uname and sessionid change only
     * when a new answer is parsed.
     */
    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(int bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public int getIs_sm_pop() {
        return is_sm_pop;
    }

    public String[] getSm_buttons() {
        return sm_buttons;
    }

    public String getSm_message() {
        return sm_message;
    }

    public SmSBean getSm_s() {
        return sm_s;
    }

    public String getNext_step() {
        return next_step;
    }

    /**
     * Prints the session id and the prompt fields but leaves out phone, true_name, id_card and
     * sm_s. Arrays.toString is used because an array's own toString shows only its type and hash.
     */
    @Override
    public String toString() {
        return "LoginReturn{uid=" + uid + ", uname='" + uname + "', sessionid='" + sessionid + "', bps=" + bps
                + ", bindPhone='" + bindPhone + "', adult=" + adult + ", bind_wechat=" + bind_wechat
                + ", is_sm_pop=" + is_sm_pop + ", sm_buttons=" + Arrays.toString(sm_buttons)
                + ", sm_message='" + sm_message + "', next_step='" + next_step + "'}";
    }

    /**
     * Where the anti-addiction prompt applies; login == 1 shows it after login.
     */
    public static class SmSBean {
        private int login;

        public int getLogin() {
            return login;
        }
    }
}
