/*
 * One static timestamp is shared by every caller, so any accepted click throttles all others; a
 * rejected call leaves the timestamp unchanged.
 */
package com.zennolio.gamesdk.utils;

public class IsFastClickUtils {

    public static long lastClickTime;

    /**
     * True when the last accepted call was less than ms ago; otherwise the call is accepted.
     */
    public static boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
