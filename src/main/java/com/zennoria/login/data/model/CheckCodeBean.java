package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 验证码校验结果，只读 code 和 message。
 */
public class CheckCodeBean extends BaseBean {
}
