/*
 * The agreement is kept as one raw string, with no parsing here.
 */
package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 用户协议，data 为协议的 HTML 文本。
 */
public class ProtocolBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
