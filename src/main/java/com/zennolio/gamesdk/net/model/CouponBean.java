/*
 * Maps the coupon answer as data, then list, then two lists split by usability, while BaseData
 * supplies ret and msg. Each level has getters only, so a level missing from the answer comes back
 * null and callers must check every step before reading a coupon. Inactive entries inherit every
 * field of an active one and add an id and a claim flag.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

/**
 * Response of do=couponList: the usable (active) and unusable (inactive) coupons.
 */
public class CouponBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Either list is null, not empty, when the answer leaves it out.
             */
            private List<ActiveBean> active;
            private List<InactiveBean> inactive;

            public List<ActiveBean> getActive() {
                return active;
            }

            public List<InactiveBean> getInactive() {
                return inactive;
            }

            public static class ActiveBean {
                private String title;
                private String description;
                private float coupon_money;
                private float min_order_money;
                /**
                 * Both expiry values are plain strings; nothing here parses or compares them as
                 * dates.
                 */
                private String expire_date;
                private String expire_date_text;
                private String coupon_code;

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public float getCoupon_money() {
                    return coupon_money;
                }

                public float getMin_order_money() {
                    return min_order_money;
                }

                public String getExpire_date() {
                    return expire_date;
                }

                public String getExpire_date_text() {
                    return expire_date_text;
                }

                public String getCoupon_code() {
                    return coupon_code;
                }
            }

            /** A coupon still to claim (one_more 1) or claimed; it has the usable one's fields too. */
            public static class InactiveBean extends ActiveBean {
                private String coupon_id;
                /**
                 * An absent one_more reads as 0, which is the same value as an already claimed
                 * coupon.
                 */
                private int one_more;

                public String getCoupon_id() {
                    return coupon_id;
                }

                public int getOne_more() {
                    return one_more;
                }
            }
        }
    }
}
