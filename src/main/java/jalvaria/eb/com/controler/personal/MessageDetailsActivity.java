/*
 * Shows one message's title, date and content, read from the bundle under "title", "date" and
 * "content", under a fixed page title, with a return button that closes the screen.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zennoria.login.utils.DateUtils;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;

public class MessageDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_message_title) TextView mTvTitle;
    @Bind(R.id.tv_message_date) TextView mTvDate;
    @Bind(R.id.tv_message_content) TextView mTvContent;

    @Bind(R.id.text_title) TextView textTitle;
    @Bind(R.id.text_return) TextView textReturn;

    private String titleStr;
    private String dateStr;
    private String contentStr;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initData() {
        textTitle.setText("消息详情");

        titleStr = baseBundle.getString("title");
        dateStr = baseBundle.getString("date");
        contentStr = baseBundle.getString("content");

        // A missing title or content is shown as empty text. A missing date falls back to a fixed
        // placeholder, while a date that is present is formatted through DateUtils.timeS first.
        mTvTitle.setText(titleStr==null?"":titleStr);
        mTvDate.setText(dateStr==null?"未知时间":DateUtils.timeS(dateStr));
        mTvContent.setText(contentStr==null?"":contentStr);
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @OnClick({R.id.text_return})
    public void onViewClicked(View view) {
        // The switch holds only the return id, the one view bound to this handler.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }
}
