/*
 * Holds the answer to the third-party bind-or-register call. code and message come from BaseBean,
 * and the nested DataBean carries the profile. Its fields have getters only, so nothing in the app
 * changes them after parsing.
 */
package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 第三方快捷绑定/注册结果，data 为绑定后的用户资料和 apptoken；coupon_id 只在首次注册送券时有值。
 */
public class BindRegBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null whenever the answer leaves it out, so a caller must check it before use.
         */
        private String coupon_id;
        private String nickname;
        private String username;
        private String avatars;
        private int sex;
        /**
         * The balance is kept as the text the server sent, not as a number.
         */
        private String user_money;
        private int user_id;
        private String fullname;
        private String apptoken;
        /**
         * A long, so time values beyond the int range still fit.
         */
        private long apptoken_time;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatars() {
            return avatars;
        }

        public int getSex() {
            return sex;
        }

        public String getUser_money() {
            return user_money;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getApptoken() {
            return apptoken;
        }

        public long getApptoken_time() {
            return apptoken_time;
        }
    }
}
