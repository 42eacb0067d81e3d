package com.zennoria.address.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of deleting a receiving address. Only code and message are read.
 */
public class DeleteReceivingAddressBean extends BaseBean {
}
