package com.zennoria.address.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of making an address the default one. Only code and message are read.
 */
public class SetStatusBean extends BaseBean {
}
