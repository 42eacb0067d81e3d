/*
 * Shows the coupon screen as three CouponFragment pages in a pager, with tabs kept in step by a
 * TabLayout. The pages are built with types 1, 2 and 3 and are titled from string resources. The
 * right title button opens GetCouponActivity and the return button closes the screen.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.adapter.BaseFragmentPageAdapter;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.widget.NoScrollViewPager;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.fragment.CouponFragment;

/**
 * 优惠券页面
 */
public class CouponActivity extends BaseActivity {


    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    private CouponFragment couponWaitUseFragment;//待使用
    private CouponFragment couponAlreadyUseFragment;//已使用
    private CouponFragment couponAlreadyInvalidFragment;//已失效


    @Override
    protected int setLayoutId() {
        return R.layout.activity_coupon;
    }

    /**
     * The title and button texts are set before the pages are built; fragment() needs the bound
     * views, so it runs here rather than in a field initializer.
     */
    @Override
    protected void initData() {
        textTitle.setText("优惠券");
        textRight.setText("领取");
        fragment();
    }

    /**
     * Each page's title string is passed to its fragment under the key title and is also added to
     * titleList. Both lists are filled in the same order, so index i of one matches index i of the
     * other.
     */
    private void fragment() {

        couponWaitUseFragment = new CouponFragment(1);//待使用
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", getString(R.string.coupon_wait_use));
        couponWaitUseFragment.setArguments(bundle1);

        couponAlreadyUseFragment = new CouponFragment(2);//已使用
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", getString(R.string.coupon_already_use));
        couponAlreadyUseFragment.setArguments(bundle2);

        couponAlreadyInvalidFragment = new CouponFragment(3);//已失效
        Bundle bundle3 = new Bundle();
        bundle3.putString("title", getString(R.string.coupon_already_invalid));
        couponAlreadyInvalidFragment.setArguments(bundle3);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(couponWaitUseFragment);
        fragmentList.add(couponAlreadyUseFragment);
        fragmentList.add(couponAlreadyInvalidFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.coupon_wait_use));
        titleList.add(getString(R.string.coupon_already_use));
        titleList.add(getString(R.string.coupon_already_invalid));

        // The child fragment manager is not used here; the pages belong to this activity's support
        // fragment manager.
        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentPageAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is set on
        // the pager first.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.text_return, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            // The right button opens GetCouponActivity with no extras.
            case R.id.text_right:
                IntentUtil.startActivity(this, GetCouponActivity.class);
                break;
        }
    }
}
