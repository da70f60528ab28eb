/*
 * Singleton that turns the current DOMAIN into endpoint urls, where each public method passes one
 * controller and action pair to api. DOMAIN is a public field that must be set before any url is
 * built; while it is null, string concatenation puts the text "null" into the host. getDOMAINS
 * supplies the candidate list, seeded once from the manifest value.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.utils.XXHttpUtils;

import java.util.ArrayList;

/**
 * The publisher server's endpoints, all built from DOMAIN as
 * https://face.DOMAIN/api/index.php?c=..&a=.. . The built-in domain list holds the meta-data
 * XINXIN_DOMAIN.
 */
public class BaseService {

    /**
     * Public mutable static, empty until something outside this class assigns it.
     */
    public static String USER_AGREEMENTURL = "";

    private static BaseService mInstance;

    public String DOMAIN;
    private ArrayList<String> DOMAINS;

    /**
     * synchronized so two threads can't each create an instance on first use.
     */
    public static synchronized BaseService getInstance() {
        if (mInstance == null) {
            mInstance = new BaseService();
        }
        return mInstance;
    }

    public ArrayList<String> getDOMAINS() {
        // Built on the first call and reused afterwards, so every caller shares one mutable list,
        // and entries added to it last as long as the singleton.
        if (DOMAINS == null) {
            DOMAINS = new ArrayList<>();
            DOMAINS.add(XXHttpUtils.getStringFromMateData(XXSDKContext.getContext(), "XINXIN_DOMAIN"));
        }
        return DOMAINS;
    }

    /**
     * c and a are joined in as given, without url encoding, so they must be plain words like the
     * ones the methods below pass.
     */
    private String api(String c, String a) {
        return "https://face." + DOMAIN + "/api/index.php?c=" + c + "&a=" + a;
    }

    public String BASE_URL() {
        return api("Sdk", "base");
    }

    public String DATAS_URL() {
        return api("Sdk", "datas");
    }

    public String URL_ORDER_URL() {
        return api("Order", "getOrder");
    }

    public String Login_Pay_Type() {
        return api("Sdk", "loginPayType");
    }

    public String SUBMIT_DATA() {
        return api("Role", "submit");
    }

    public String GET_ACT_EVENT() {
        return api("Activity", "event");
    }

    public String SDK_ERRORLOG_URL() {
        return api("Log", "error");
    }

    public String POINT_ACTIVATION() {
        return api("Point", "activation");
    }

    public String TENCENT_WX_AUTHOR() {
        return api("Wx", "author");
    }
}
