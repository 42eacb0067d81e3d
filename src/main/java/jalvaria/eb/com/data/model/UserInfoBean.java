package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The signed-in user's profile, balance, membership grade and order counts.
 */
public class UserInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String phone;
        /**
         * Uploaded avatar, a path relative to BASE_HTTP_HEAD; avatars is a full address (e.g. from a
         * third-party sign-in). Either may be empty.
         */
        private String thumb;
        private String avatars;
        /**
         * 0 secret, 1 male, 2 female.
         */
        private int sex;
        /**
         * Seconds since the epoch, as text.
         */
        private String birthday;
        private String balance;
        private int coupon;
        private int integral;
        private String pay_password;
        private String bank_no;
        private String bank_name;
        private String bank_open_name;
        /**
         * Seconds an unpaid order waits before it is cancelled, as text.
         */
        private String cancel_time;
        /**
         * Membership grade: id, name, discount and icon path.
         */
        private int mg_id;
        private String mg_name;
        private String mg_discount;
        private String mg_icon;
        /**
         * Counts of orders waiting for payment, shipment and receipt, as text.
         */
        private String order_b;
        private String order_c;
        private String order_d;
        /**
         * Count of orders in refund.
         */
        private int order_return_num;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAvatars() {
            return avatars;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBalance() {
            return balance;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getIntegral() {
            return integral;
        }

        public String getPay_password() {
            return pay_password;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_open_name() {
            return bank_open_name;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public int getMg_id() {
            return mg_id;
        }

        public String getMg_name() {
            return mg_name;
        }

        public String getMg_discount() {
            return mg_discount;
        }

        public String getMg_icon() {
            return mg_icon;
        }

        public String getOrder_b() {
            return order_b;
        }

        public String getOrder_c() {
            return order_c;
        }

        public String getOrder_d() {
            return order_d;
        }

        public int getOrder_return_num() {
            return order_return_num;
        }
    }
}
