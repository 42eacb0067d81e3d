/*
 * Runs the launch screen: initData requests permissions, and whatever the outcome initView shows a
 * loading bar and asks SplashPresenter for an ad. The listener sends the user home on a request
 * error, a non-200 code, an empty list or a failed image; otherwise it shows the first ad with a
 * skip control and a countdown. The isJump and isAdTimeFinish flags link the countdown, the taps
 * and onResume, so that coming back from an ad page still leads home. jumpToHome opens the guide
 * page on first run and the home page otherwise.
 */
package jalvaria.eb.com.controler;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushManager;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.activity.PermissionActivity;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.AdBean;
import jalvaria.eb.com.data.source.remote.splash.SplashListener;
import jalvaria.eb.com.data.source.remote.splash.SplashPresenter;
import jalvaria.eb.com.widget.progressView.OnFinishListener;
import jalvaria.eb.com.widget.progressView.ProgressView;

/**
 * Description :  该类为启动页面 用于申请权限、展示广告；判断是否第一次进入客户端  跳转到首页(第一次显示引导页)
 */


public class SplashActivity extends BaseActivity {
    @Bind(R.id.iv_splash)
    ImageView mIvSplash;
    @Bind(R.id.rl_enter)
    RelativeLayout mRlEnter;
    @Bind(R.id.progress)
    ProgressView mProgressView;
    @Bind(R.id.ll_splash_loading)
    LinearLayout mLlLoading;
    private SplashPresenter splashPresenter;
    /**
     * Set when the user taps the ad or skip, so the countdown end does not navigate a second time
     * and onResume routes home on return.
     */
    private boolean isJump = false;
    /**
     * Set when the countdown ends; onResume uses it to go home if the countdown finished while the
     * activity was not in front.
     */
    private boolean isAdTimeFinish = false;
    private static final int REQUEST_CODE = 1003;
    /**
     * Requested once at startup; a refusal does not stop the splash flow.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    SplashListener splashListener = new SplashListener() {
        @Override
        public void returnErrorResult(String message, int methodindex, int errorcode) {
            super.returnErrorResult(message, methodindex, errorcode);
            // Any request failure skips the ad and goes straight home.
            jumpToHome();
        }

        @Override
        public void getAd(final AdBean adBean, int errorCode) {
            super.getAd(adBean, errorCode);
            mLlLoading.setVisibility(View.GONE);
            // Only code 200 counts as success, and only the first ad entry is ever used.
            if (errorCode != 200) {
                jumpToHome();
            } else if (adBean.getData() != null && adBean.getData().size() > 0) {
                // The image address is the base image host followed by the ad's relative pic path;
                // the bundled splash image shows while loading and on failure.
                Picasso.with(SplashActivity.this).load(BaseApi.BASE_IMG_HTTP_HEAD + adBean.getData().get(0).getPic())
                        .placeholder(R.mipmap.splash)
                        .error(R.mipmap.splash)
                        .into(mIvSplash, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The skip control appears only once the ad image has loaded.
                                mRlEnter.setVisibility(View.VISIBLE);
                                mIvSplash.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Set before opening the target page so the countdown end
                                        // will not open home over it; onResume then goes home when
                                        // the user returns.
                                        isJump = true;
                                        String title = adBean.getData().get(0).getName();
                                        String url = adBean.getData().get(0).getAndroid_links();
                                        String id = adBean.getData().get(0).getLink_id();
                                        Bundle bundle = new Bundle();
                                        // Any link containing "http" opens the web page with its
                                        // url and name; any other value opens commodity details
                                        // with link_id as gid.
                                        if (url.contains("http")) {
                                            bundle.putString("url", url);
                                            bundle.putString("name", title);
                                            IntentUtil.startActivity(SplashActivity.this, NewWebViewActivity.class, bundle);
                                        } else {
                                            bundle.putString("gid", id);
                                            IntentUtil.startActivity(SplashActivity.this, CommodityDetailsActivity.class, bundle);
                                        }
                                    }
                                });

                                mRlEnter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isJump = true;
                                        jumpToHome();
                                    }
                                });

                                // show_time is taken as seconds: 0 falls back to 2000 ms, and 3
                                // becomes 3000 ms.
                                long showTime = adBean.getData().get(0).getShow_time();
                                if (showTime == 0) {
                                    showTime = 2000;
                                } else {
                                    showTime = showTime * 1000;
                                }
                                startAd(showTime);
                            }

                            @Override
                            public void onError() {
                                jumpToHome();
                            }
                        });
            } else {
                jumpToHome();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // All three outcomes call initView, so the ad request runs whether permissions are
        // granted, refused or already held.
        checkPermissions(needPermissions, REQUEST_CODE, new PermissionActivity.PermissionsResultListener() {
            @Override
            public void onSuccessful(int[] grantResults) {
                initView();
            }

            @Override
            public void onFailure() {
                initView();
            }

            @Override
            public void onPassed() {
                initView();
            }
        });
    }

    private void initView() {
        // The loading bar stays until getAd's response hides it.
        mLlLoading.setVisibility(View.VISIBLE);
        mProgressView.setPaintColor("#FF74A5");
        // The presenter reports back only through splashListener, which drives every later step.
        splashPresenter = new SplashPresenter(splashListener, this);
        splashPresenter.getAd();
    }

    @Override
    protected int setUi() {
        return 4;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the XG push SDK as an activity stop.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 开始广告倒计时，结束后跳转到首页
     */
    private void startAd(long time) {
        // The progress view runs the countdown; when it ends, it jumps home only if no tap has
        // already navigated.
        mProgressView.startDownTime(time, new OnFinishListener() {
            @Override
            public void onFinish() {
                isAdTimeFinish = true;
                if (!isJump) {
                    jumpToHome();
                }
            }
        });
    }

    private void jumpToHome() {
        // A zero delay posts the navigation to the next pass of this thread's looper instead of
        // running it inside the current callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty "first" preference marks a first run, which opens the guide page by
                // router path and finishes this activity; otherwise home starts and the splash
                // finishes.
                String firstrun = PreferenceUtils.getValue("first", "");

                // The current app version is stored on every pass, first run or not.
                PreferenceUtils.commit("appversion", AppDataConfig.APP_VERSION);
                if (TextUtils.isEmpty(firstrun)) {
                    ARouter.getInstance().build("/login/GuideActivity").navigation();
                    activityFinish();
                } else {
                    IntentUtil.startActivityAfterFinish(SplashActivity.this, HomeActivity.class);
                }
            }
        }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume both flags are false, so nothing happens; later it hides skip and
        // goes home after an ad page or a finished countdown.
        if (isJump || isAdTimeFinish) {
            mRlEnter.setVisibility(View.GONE);
            jumpToHome();
        }
    }
}
