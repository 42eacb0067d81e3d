package com.zennoria.login.data.model;

/**
 * 第三方（QQ/微信）openid 快捷登录结果，data 为已绑定用户的资料和 apptoken：与登录结果同形。
 */
public class LoginBindCheckBean extends LoginBean {
}
