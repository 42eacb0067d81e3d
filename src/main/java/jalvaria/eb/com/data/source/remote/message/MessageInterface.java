/*
 * Declares the callback through which a message-list request delivers its parsed result and status
 * code.
 */
package jalvaria.eb.com.data.source.remote.message;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.MessageListBean;

/**
 * 消息接口
 */

public interface MessageInterface extends BaseInterface {

    void getMessageList(MessageListBean messageListBean, int code);

}
