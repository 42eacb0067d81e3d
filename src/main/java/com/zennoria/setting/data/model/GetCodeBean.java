package com.zennoria.setting.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the send-code request. data holds the verification code the server sent, which the
 * security check screen compares with what the user types.
 */
public class GetCodeBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
