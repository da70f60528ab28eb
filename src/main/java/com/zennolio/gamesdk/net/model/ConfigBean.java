/*
 * Maps the update answer to plain ints, strings and one string list, all with getters and no
 * setters. Values therefore come only from parsing the answer, and a field the answer omits reads
 * as 0 or null. The same object is also saved as JSON, so a changed field must still read text
 * saved earlier.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

/**
 * The do=update answer; it is also kept as JSON under SP "INITDATA".
 */
public class ConfigBean {

    /**
     * Candidate server domains; null, not empty, when the answer leaves the field out.
     */
    private List<String> domain_list;
    private int domain_status;
    private String mixed_sdk_url;
    private int agreement_checked;
    private String agreement_url;
    private int gamenotice;
    /**
     * The agreement text the agreement dialog shows.
     */
    private String gamedict;
    private int use_heart;
    /**
     * Only meaningful together with use_heart; when the answer omits both, both read 0.
     */
    private int heart_time;
    /**
     * 1 = an auto-login first asks for a verification code.
     */
    private int login_verify;

    public List<String> getDomain_list() {
        return domain_list;
    }

    public int getDomain_status() {
        return domain_status;
    }

    public String getMixed_sdk_url() {
        return mixed_sdk_url;
    }

    public int getAgreement_checked() {
        return agreement_checked;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public int getGamenotice() {
        return gamenotice;
    }

    public String getGamedict() {
        return gamedict;
    }

    public int getUse_heart() {
        return use_heart;
    }

    /**
     * Seconds.
     */
    public int getHeart_time() {
        return heart_time;
    }

    public int getLogin_verify() {
        return login_verify;
    }
}
