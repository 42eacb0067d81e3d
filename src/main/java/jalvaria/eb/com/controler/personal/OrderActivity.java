/*
 * Shows the user's orders split into five tabbed lists, each a fragment in a ViewPager whose tabs
 * use the same titles the fragments receive. initData reads the starting tab from the launch
 * bundle, builds the pager through fragment() and only then selects that tab. The return button
 * finishes the activity.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.adapter.BaseFragmentPageAdapter;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.fragment.OrderAllFragment;
import jalvaria.eb.com.controler.personal.fragment.OrderCompletedFragment;
import jalvaria.eb.com.controler.personal.fragment.OrderObligationFragment;
import jalvaria.eb.com.controler.personal.fragment.OrderWaitReceivingFragment;
import jalvaria.eb.com.controler.personal.fragment.OrderWaitShipmentsFragment;

/**
 * 我的订单
 */

public class OrderActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private OrderAllFragment orderAllFragment;
    private OrderObligationFragment orderObligationFragment;
    private OrderWaitShipmentsFragment orderWaitShipmentsFragment;
    private OrderWaitReceivingFragment orderWaitReceivingFragment;
    private OrderCompletedFragment orderCompletedFragment;

    /**
     * Tab position to open, 0 to 4 in the order fragment() adds the lists; a missing "index" key
     * reads as 0, the first tab.
     */
    private int index = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void initData() {
        index = baseBundle.getInt("index");
        textTitle.setText("我的订单");
        fragment();
        // Must come after fragment(): a ViewPager without an adapter ignores setCurrentItem, and
        // once it has one it clamps out-of-range values, so index 7 would open the last tab.
        viewPager.setCurrentItem(index);
    }

    /**
     * 五个订单列表
     */
    private void fragment() {
        orderAllFragment = new OrderAllFragment();
        // Each list receives its tab title as its "title" argument, the same string used for its
        // tab below.
        Bundle allFragmentBundle = new Bundle();
        allFragmentBundle.putString("title", getString(R.string.order_all));
        orderAllFragment.setArguments(allFragmentBundle);

        orderObligationFragment = new OrderObligationFragment();
        Bundle obligationBundle = new Bundle();
        obligationBundle.putString("title", getString(R.string.order_obligation));
        orderObligationFragment.setArguments(obligationBundle);

        orderWaitShipmentsFragment = new OrderWaitShipmentsFragment();
        Bundle waitShipmentsBundle = new Bundle();
        waitShipmentsBundle.putString("title", getString(R.string.order_wait_shipments));
        orderWaitShipmentsFragment.setArguments(waitShipmentsBundle);

        orderWaitReceivingFragment = new OrderWaitReceivingFragment();
        Bundle waitReceivingBundle = new Bundle();
        waitReceivingBundle.putString("title", getString(R.string.order_wait_receiving));
        orderWaitReceivingFragment.setArguments(waitReceivingBundle);

        orderCompletedFragment = new OrderCompletedFragment();
        Bundle completedBundle = new Bundle();
        completedBundle.putString("title", getString(R.string.order_completed));
        orderCompletedFragment.setArguments(completedBundle);

        // Position in this list is the tab position, so fragmentList and titleList must keep the
        // same order; e.g. position 2 is the wait-shipments list under its own title.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(orderAllFragment);
        fragmentList.add(orderObligationFragment);
        fragmentList.add(orderWaitShipmentsFragment);
        fragmentList.add(orderWaitReceivingFragment);
        fragmentList.add(orderCompletedFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.order_all));
        titleList.add(getString(R.string.order_obligation));
        titleList.add(getString(R.string.order_wait_shipments));
        titleList.add(getString(R.string.order_wait_receiving));
        titleList.add(getString(R.string.order_completed));
        // The adapter gets both lists and the activity's support fragment manager, which hosts the
        // five pages.
        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentPageAdapter);
        // setupWithViewPager builds one tab per pager page and keeps tab taps and page swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick(R.id.text_return)
    public void onViewClicked() {
        // Ends the screen through BaseActivity's activityFinish.
        activityFinish();
    }
}
