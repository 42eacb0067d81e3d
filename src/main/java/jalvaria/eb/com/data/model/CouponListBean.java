package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of coupons (the user's own, or those that can be taken).
 */
public class CouponListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Id of the row: the coupon to take, or the user's own coupon to delete.
         */
        private int id;
        /**
         * Id of the coupon itself, sent with an order that uses it.
         */
        private int coupon_id;
        /**
         * 0 a fixed amount off, 1 money off when the order reaches full, 2 a discount rate
         * (money is the rate in tenths, e.g. 8.5).
         */
        private int type;
        private double money;
        private double full;
        private String start_time;
        private String end_time;
        /**
         * 0 when the user has not taken the coupon yet.
         */
        private int is_coupon;
        private String content;
        /**
         * The coupon's own description; null when it has none, then content is shown.
         */
        private ProfileBean profile;

        public int getId() {
            return id;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getType() {
            return type;
        }

        public double getMoney() {
            return money;
        }

        public double getFull() {
            return full;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public String getContent() {
            return content;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public static class ProfileBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
