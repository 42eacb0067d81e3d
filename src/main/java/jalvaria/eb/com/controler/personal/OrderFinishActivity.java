/*
 * Shows a finished-order screen. initData puts a fixed title, a hint with the points earned and
 * the order number from the launch bundle into the views. The back text is the only click that
 * does anything, and it closes the screen.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;

public class OrderFinishActivity extends BaseActivity {


    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tv_order_sn)
    TextView mTvOrderSn;

    /*--------------------------------------------生命周期------------------------------------*/
    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_finish;
    }

    @Override
    protected void initData() {
        textTitle.setText("订单完成");
        // Missing bundle keys fall back to an empty string, so the text still builds with a blank
        // gap instead of the word null.
        mTvHint.setText("恭喜您获得" + baseBundle.getString("integral", "") + "积分");
        mTvOrderSn.setText("订单号:" + baseBundle.getString("order_sn", ""));
    }


    /**
     * 设置布局类型
     *
     * @return
     */
    @Override
    protected int setUi() {
        return 2;
    }

    /*--------------------------------------------生命周期结束------------------------------------*/

    /*----------------------------------------------点击事件------------------------------------*/
    @OnClick({R.id.text_return})
    public void onViewClicked(View view) {
        // Only the back id is registered in @OnClick, so this is the only case reached.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
        }
    }


}
