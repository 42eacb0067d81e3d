/*
 * Shows three guide images in a ViewPager and reveals a full tap area only while the last page is
 * selected. Tapping that area opens LoginAndRegisterActivity with FirstLogin set to 1 and ends
 * this screen.
 */
package com.zennoria.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;

/**
 * 首页引导页。
 */
@Route(path = "/login/GuideActivity")
public class GuideActivity extends BaseActivity {
    private ViewPager viewpager;
    /**
     * Page images in display order. The last index, imgs.length - 1, is the page that shows the
     * tap area.
     */
    private int[] imgs = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private GuidePagerAdapter guideadapter;
    private View view;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
        // Only page selection changes this view's visibility, so its state before the first swipe
        // comes from the layout.
        view = findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        guideadapter = new GuidePagerAdapter(imgs, this);
        viewpager.setAdapter(guideadapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 images, only position 2 shows the view, and swiping back to any other
                // page hides it again.
                if (position == imgs.length - 1) {
                    showGotoMainBtn(true);
                } else {
                    showGotoMainBtn(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 跳转到登录注册界面
     */
    private void gotoMainActivity() {
        Bundle bundle = new Bundle();
        // The bundle passes FirstLogin = 1 to the next screen, and activityFinish then ends this
        // one.
        bundle.putInt("FirstLogin", 1);
        IntentUtil.startActivity(GuideActivity.this, LoginAndRegisterActivity.class, bundle);
        activityFinish();
    }

    /**
     * @param isShow 是否显示引导界面最后一张图片的点击界面
     */
    private void showGotoMainBtn(boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setUi() {
        return 2;
    }
}
