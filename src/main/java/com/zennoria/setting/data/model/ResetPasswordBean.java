package com.zennoria.setting.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the login password reset. Only code and message are read.
 */
public class ResetPasswordBean extends BaseBean {
}
