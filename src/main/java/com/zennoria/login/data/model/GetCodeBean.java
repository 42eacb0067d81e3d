/*
 * The code is a plain string, null when the answer carries no data.
 */
package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 获取验证码结果，data 为发出的验证码。
 */
public class GetCodeBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
