/*
 * Holds only getters, so its private fields can be filled only by a reflective or serializing
 * parser; any id the response lacks stays null.
 */
package com.zennolio.advert;

/**
 * Response of getAdParams: {data:{channel_mediaid, channel_siteid}}, the ad network's media id and
 * slot id.
 */
public class XXAdvertParam {
    /**
     * null when the response has no data object, so check it before reading the ids.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String channel_mediaid;
        private String channel_siteid;

        public String getChannel_mediaid() {
            return channel_mediaid;
        }

        public String getChannel_siteid() {
            return channel_siteid;
        }
    }
}
