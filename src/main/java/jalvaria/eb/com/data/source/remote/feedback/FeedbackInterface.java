/*
 * Declares the one callback that receives the server's reply to a feedback submission.
 */
package jalvaria.eb.com.data.source.remote.feedback;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

public interface FeedbackInterface extends BaseInterface {
    //TODO 用户反馈
    void postFeedback(String msg, int code);
}
