/*
 * Holds the login answer. LoginBindCheckBean extends this class and adds no fields, so openid
 * login reuses this DataBean shape. Its data has the same profile fields as BindRegBean's, minus
 * coupon_id and plus car_num and pay_password.
 */
package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 登录结果，data 为登录用户的资料和 apptoken。
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String username;
        private String avatars;
        private int sex;
        /**
         * The balance stays the text the server sent, not a parsed number.
         */
        private String user_money;
        private int user_id;
        private String fullname;
        private String apptoken;
        /**
         * A long, so large time values do not overflow an int.
         */
        private long apptoken_time;
        /**
         * car_num and pay_password come only with this login shape, not with the bind-or-register
         * one.
         */
        private String car_num;
        private String pay_password;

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

        public String getCar_num() {
            return car_num;
        }

        public String getPay_password() {
            return pay_password;
        }
    }
}
