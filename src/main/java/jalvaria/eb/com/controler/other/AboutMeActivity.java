/*
 * Describes a static about-us screen for BaseActivity: it supplies the layout and a UI code, sets
 * the title text during data setup, and closes itself when the return view is tapped.
 */
package jalvaria.eb.com.controler.other;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;

public class AboutMeActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void initData() {
        textTitle.setText("关于我们");
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {
        finish();
    }

}
