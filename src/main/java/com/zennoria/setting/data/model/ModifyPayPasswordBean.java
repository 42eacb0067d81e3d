package com.zennoria.setting.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the pay password change. Only code and message are read.
 */
public class ModifyPayPasswordBean extends BaseBean {
}
