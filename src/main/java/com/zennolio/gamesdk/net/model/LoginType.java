/*
 * Only platform is read from the answer, and as a string, so comparisons must use "1" and "4"
 * rather than ints. The nested permission row is a static, Serializable class, so rows can be
 * serialized without this outer class.
 */
package com.zennolio.gamesdk.net.model;

import java.io.Serializable;

/**
 * The Login_Pay_Type answer: platform "1" = XX login and pay, "4" = XX pay.
 */
public class LoginType {

    private String platform;

    public String getPlatform() {
        return platform;
    }

    /**
     * One permission row: the manifest name, its title and its description.
     */
    public static class ListsBean implements Serializable {
        private String permission;
        private String title;
        private String dec;

        public String getPermission() {
            return permission;
        }

        public String getTitle() {
            return title;
        }

        public String getDec() {
            return dec;
        }
    }
}
