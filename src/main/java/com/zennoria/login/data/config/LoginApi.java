/*
 * Collects the request URLs of the login module as static string constants, each built by
 * appending a server path to BASE_HTTP_HEAD. Every URL except the protocol one ends in '?', so
 * callers can append query parameters straight after it.
 */
package com.zennoria.login.data.config;

import ui.zennoria.com.network.data.config.BaseApi;

/**
 * The constants use BASE_HTTP_HEAD from BaseApi unqualified, so this superclass must stay.
 */
public class LoginApi extends BaseApi {
    //register
    public final static String SEVER_REGISTER_API = BASE_HTTP_HEAD + "api/Reg/reg?";
    //getCode
    public final static String SEVER_GET_CODE_API = BASE_HTTP_HEAD + "extra/SendSms/SendSms?";
    //login
    public final static String SEVER_LOGIN_API = BASE_HTTP_HEAD + "api/Login/login?";
    //forgetpassword
    public final static String SEVER_FORGET_PASSWORD_API = BASE_HTTP_HEAD + "api/Index/forget?";

    //protocol
    public final static String SEVER_PROTOCOL_API = BASE_HTTP_HEAD + "api/Index/protocol";

    //login bindCheck
    public final static String SEVER_LOGIN_BIND_CHECK_API = BASE_HTTP_HEAD + "api/Login/OpenidLog?";

    //login bindreg
    public final static String SEVER_BIND_REG_API = BASE_HTTP_HEAD + "api/Login/Binding?";

    //check code
    public final static String SEVER_CHECK_CODE_API = BASE_HTTP_HEAD + "extra/SendSms/checkCode?";

}
