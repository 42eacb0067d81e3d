/*
 * Holds the settings endpoint URLs. Each one appends a path to BASE_HTTP_HEAD, which comes from
 * BaseApi, and SettingPresenter posts its requests to them.
 */
package com.zennoria.setting.data.config;

import ui.zennoria.com.network.data.config.BaseApi;

public class SettingApi extends BaseApi {
    public static final String SEVER_RESET_PASSWORD_API = BASE_HTTP_HEAD+"api/Login/ResetPassword?";  //重置密码
    public static final String SEVER_GET_CODE_API = BASE_HTTP_HEAD+"extra/SendSms/SendSms?";  //获得验证码

    public static final String SEVER_VERSION_API = BASE_HTTP_HEAD+"api/Index/version?";    //版本更新

    public static final String SEVER_SET_PAY_PASSWORD_API = BASE_HTTP_HEAD+"api/User/pay_pass"; //设置支付密码
}
