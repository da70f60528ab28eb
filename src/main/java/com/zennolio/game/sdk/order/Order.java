/*
 * Parsed form of the server's order response. data wraps an OrderResult, which holds oi, the
 * notify URL, the pay-dialog texts, the discount and the anti-addiction prompt fields. No class
 * here sets any field, so each one stays null or 0 until it is filled from the response JSON.
 */
package com.zennolio.game.sdk.order;

import java.io.Serializable;

/**
 * The order response: {"data":{"oi","ntfUrl","showObj","discount","is_sm_pop","sm_buttons","sm_message"}}.
 */
public class Order {

    /**
     * This is null when the response has no "data" object, so callers of getData must check it
     * before reading.
     */
    private OrderResult data;

    public OrderResult getData() {
        return data;
    }

    public static class OrderResult {
        private String oi;
        private String ntfUrl;
        private ShowObjBean showObj;
        private DisCount discount;
        /**
         * Together with sm_buttons and sm_message, this matches the arguments of
         * DialogManager.showPreventIndulgenceTipsDialog(String[], String).
         */
        private int is_sm_pop;
        private String[] sm_buttons;
        private String sm_message;

        public String getOi() {
            return oi;
        }

        public String getNtfUrl() {
            return ntfUrl;
        }

        public ShowObjBean getShowObj() {
            return showObj;
        }

        public DisCount getDiscount() {
            return discount;
        }

        public int getIs_sm_pop() {
            return is_sm_pop;
        }

        public String[] getSm_buttons() {
            return sm_buttons;
        }

        public String getSm_message() {
            return sm_message;
        }
    }

    /**
     * The texts the pay dialog shows.
     */
    public static class ShowObjBean implements Serializable {
        private String title_block;
        private String desc_block;
        private String body_block;
    }

    public static class DisCount implements Serializable {
        private String username;
        private int has_discount;
        private String discount_label;
        private String after_discount_money;
    }
}
