/*
 * Gives an empty body for the message callback on top of BaseListener, so a subclass can override
 * just getMessageList.
 */
package jalvaria.eb.com.data.source.remote.message;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.MessageListBean;

/**
 * 消息监听
 */

public class MessageListener extends BaseListener implements MessageInterface {

    @Override
    public void getMessageList(MessageListBean messageListBean, int code) {

    }
}
