/*
 * Read-only fields. version_code is an int, so callers can compare it directly with an installed
 * version code.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The do=checkVersion answer: the newest published version's code, its APK's url and what it brings.
 */
public class VersionBean {

    private int version_code;
    private String url;
    private String desc;

    public int getVersion_code() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
