/*
 * Both fields are read-only; show defaults to 0 when absent, which is not 1, so no notice opens.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The do=news answer: show == 1 opens the notice at url.
 */
public class ShowPopImgData {

    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
