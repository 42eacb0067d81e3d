package com.zennoria.login.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * 注册结果，只读 code 和 message。
 */
public class RegisterBean extends BaseBean {
}
