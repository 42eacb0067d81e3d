/*
 * Shows a fixed screen after a withdrawal request, with a set title and a back text that closes it
 * through activityFinish.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;

public class PutForwardSuccessActivity extends BaseActivity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_return)
    TextView textReturn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_put_forward_success;
    }

    @Override
    protected void initData() {
        textTitle.setText("提现申请完成");
    }

    @OnClick(R.id.text_return)
    public void onViewClicked(View view) {
        // The back text is the only view routed here, so the switch has just one case.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }

    @Override
    protected int setUi() {
        return 4;
    }
}
