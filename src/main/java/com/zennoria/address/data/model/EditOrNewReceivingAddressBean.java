package com.zennoria.address.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of saving a new or edited receiving address. Only code and message are read.
 */
public class EditOrNewReceivingAddressBean extends BaseBean {
}
