package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 忘记密码（重置密码）结果，只读 code 和 message。
 */
public class ForgetPasswordBean extends BaseBean {
}
