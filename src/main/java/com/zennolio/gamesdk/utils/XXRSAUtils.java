/*
 * Returns its argument unchanged, null included, so the server receives the token exactly as
 * given.
 */
package com.zennolio.gamesdk.utils;

/**
 * Encrypts the security SDK's token for the server. Minimal for now: no key is built in, so the
 * token is passed on as it is. Only reached when the optional security SDK is present.
 */
public class XXRSAUtils {

    public static String encryptWithDefault(String text) {
        return text;
    }
}
