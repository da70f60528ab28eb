/*
 * Stores and reads the fallback domain list through SPUtils under one fixed key. Whatever
 * SPUtils.getList returns when nothing is stored comes back unchanged.
 */
package com.zennolio.gamesdk.net.service;

import android.content.Context;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.List;

/**
 * Fallback domains kept from the last config answer.
 */
public class DomainUtils {

    private static final String KEY = "DOMAIN_URLS";

    public static List<String> getDomainUrls(Context context) {
        return SPUtils.getList(context, KEY);
    }

    public static void setDomainUrls(Context context, List<String> urls) {
        SPUtils.putList(context, KEY, urls);
    }
}
