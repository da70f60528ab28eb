/*
 * Holds the event answer as a nested data object whose status flag, image url and page url have
 * getters only, so their values come solely from whatever deserializes the response.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The GET_ACT_EVENT answer: an event image and its page.
 */
public class ActivityBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;
        private String imageUrl;
        private String url;

        public boolean isStatus() {
            return status;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
