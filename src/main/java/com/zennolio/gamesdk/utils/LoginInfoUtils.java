package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.game.sdk.XXSDKContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used on this device, newest first, and the last account and password
 * (SP "xinxin_account" / "xinxin_password", read through XxUtils.getStringKeyForValue).
 */
public class LoginInfoUtils {

    private static final String ACCOUNTS = "xinxin_accounts";

    public static boolean isHaveAccountFormSDCard(String account) {
        List<String> accounts = getLoginInfoFormSDCard();
        return accounts != null && accounts.contains(account);
    }

    /**
     * savePassword false keeps the account but not its password, so no auto-login follows.
     */
    public static void addLoginInfoToSDCard(Activity activity, String account, String password, boolean savePassword) {
        SPUtils.put(activity, "xinxin_account", account);
        SPUtils.put(activity, "xinxin_password", savePassword ? password : "");
        List<String> accounts = getLoginInfoFormSDCard();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        accounts.remove(account);
        accounts.add(0, account);
        SPUtils.putList(activity, ACCOUNTS, accounts);
    }

    public static List<String> getLoginInfoFormSDCard() {
        return SPUtils.getList(XXSDKContext.getContext(), ACCOUNTS);
    }
}
