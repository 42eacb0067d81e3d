/*
 * Implements the feedback callback with an empty body; a subclass overrides it to receive the
 * reply.
 */
package jalvaria.eb.com.data.source.remote.feedback;

import ui.zennoria.com.network.data.source.remote.BaseListener;

public class FeedbackListener extends BaseListener implements FeedbackInterface {
    @Override
    public void postFeedback(String msg, int code) {

    }
}
