/*
 * addLoginInfoToSDCard records the current login in preferences, then reads the saved list, moves
 * the account to the front and rewrites the whole file. isHaveAccountFormSDCard and the getter
 * read the same file. Reading uses the SDK's global context and writing uses the passed activity;
 * both resolve to the same path.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import com.zennolio.game.sdk.XXSDKContext;

import org.json.JSONArray;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in on this device, newest first: a JSON array of names in the file
 * xinxin_accounts.json on the app's external storage (its internal storage when there is none).
 * The last account and its password are kept in SP "xinxin_account" / "xinxin_password", read
 * through XxUtils.getStringKeyForValue.
 */
public class LoginInfoUtils {

    private static File file(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the file then
        // goes to internal storage; a list written in one place isn't seen from the other.
        return new File(dir == null ? context.getFilesDir() : dir, "xinxin_accounts.json");
    }

    public static boolean isHaveAccountFormSDCard(String account) {
        return getLoginInfoFormSDCard().contains(account);
    }

    /**
     * savePassword false keeps the account but not its password, so no auto-login follows.
     */
    public static void addLoginInfoToSDCard(Activity activity, String account, String password, boolean savePassword) {
        SPUtils.put(activity, "xinxin_account", account);
        SPUtils.put(activity, "xinxin_password", savePassword ? password : "");
        List<String> accounts = getLoginInfoFormSDCard();
        // Removing first keeps each name only once: with [b, a] saved, logging in as a gives [a,
        // b].
        accounts.remove(account);
        accounts.add(0, account);
        // The file is overwritten with the full list. A write failure is only logged, so the
        // preferences may already hold the new account while the file does not.
        try (FileOutputStream out = new FileOutputStream(file(activity))) {
            out.write(new JSONArray(accounts).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.e("addLoginInfoToSDCard: " + e.getMessage());
        }
    }

    /**
     * Empty when nothing is saved or the file can't be read.
     */
    public static List<String> getLoginInfoFormSDCard() {
        List<String> accounts = new ArrayList<>();
        File file = file(XXSDKContext.getContext());
        if (!file.exists()) {
            return accounts;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            JSONArray array = new JSONArray(new String(bytes, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(array.getString(i));
            }
        } catch (Exception e) {
            // A parse failure is only logged, and an unparsable file yields an empty list.
            LogUtil.e("getLoginInfoFormSDCard: " + e.getMessage());
        }
        return accounts;
    }
}
