/*
 * Nests the login switches under data, with an event-info object carrying the icon. DataUtil
 * parses the stored text straight into DataBean, not into this outer class, so the stored JSON
 * must be the inner object.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The do=loginInitConfig answer. Its data is kept as JSON under SP "LOGINDATA" and read back by
 * DataUtil.
 */
public class LoginConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 = show the float ball.
         */
        private int float_window;
        /**
         * couponHdState is a boolean, while the other switches are ints. DataUtil compares
         * login_activity_switch with 1 and hands the others back as raw values.
         */
        private boolean couponHdState;
        private String couponHdUrl;
        private int alihb_switch;
        private int login_activity_switch;
        private int gift_red_tip_switch;
        /**
         * Null when the answer has no event info, so read it before calling getIcon.
         */
        private EventInfoBean eventInfo;

        public int getFloat_window() {
            return float_window;
        }

        public boolean isCouponHdState() {
            return couponHdState;
        }

        public String getCouponHdUrl() {
            return couponHdUrl;
        }

        public int getAlihb_switch() {
            return alihb_switch;
        }

        public int getLogin_activity_switch() {
            return login_activity_switch;
        }

        public int getGift_red_tip_switch() {
            return gift_red_tip_switch;
        }

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }
    }

    /**
     * The event icon the float ball shows while login_activity_switch is 1.
     */
    public static class EventInfoBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
