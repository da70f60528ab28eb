/*
 * Immutable pair of a channel id and a message, set once in the constructor and only read
 * afterwards.
 */
package com.zennolio.gamesdk.net.model;

/**
 * An extension event (result code 36) for the game.
 */
public class ExtensionBean {

    private String channelId;
    private String msg;

    public ExtensionBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMsg() {
        return msg;
    }
}
