/*
 * Shows a customer-service web page in a WVJBWebView and registers three bridge handlers the page
 * can call: one dials a phone number, one copies a WeChat id to the clipboard, and one opens a QQ
 * chat. While the page loads, a progress bar animates toward each reported value and then fades
 * out once loading reaches 100. Dialing goes through a check for the CALL_PHONE runtime permission
 * on API 23 and above. The requested number is kept in a field so the permission callback can
 * still dial it after the user grants access.
 */
package jalvaria.eb.com.controler.web;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.WVJBWebView;

public class CustomerServiceWebActivity extends BaseActivity {

    @Bind(R.id.webView)
    WVJBWebView mWebView;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.view_line)
    View line;

    /**
     * Set while the fade-out runs and cleared when it ends, so repeated reports of 100 start only
     * one fade.
     */
    private boolean isAnimStart = false;
    /**
     * Holds the bar's value just before each progress update and is used as the start point of the
     * increase animation.
     */
    private int currentProgress;
    private String url;
    /**
     * Written by the telephone handler and read again in onRequestPermissionsResult once the
     * permission is granted.
     */
    private String phone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_webview;
    }

    @Override
    protected void initData() {
        url = "http://shop.example/huodong/dist/#/other/service";

        textTitle.setText("客服中心");

        // initWebView only schedules the page load for 500 ms later, so the handlers registered
        // below are already in place when the page starts.
        initWebView();

        mWebView.registerHandler("getServiceTelephone", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(getServiceTelephone)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getServiceTelephone)收到Web发来的数据，回传数据给你");
                // The phone number is saved before onCall because the permission request may
                // answer asynchronously. The data must be non-null for toString to work.
                phone = data.toString();
                onCall(phone);
            }
        });

        mWebView.registerHandler("getWechatNum", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(getWechatNum)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getWechatNum)收到Web发来的数据，回传数据给你");

                // Copies whatever value the page sent as plain text and then tells the user.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(data.toString());
                ToastUtils.show("复制成功,请前往微信添加");
            }
        });

        mWebView.registerHandler("jumpToQQ", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(jumpToQQ)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getServiceTelephone)收到Web发来的数据，回传数据给你");

                // The data sent by the page is ignored here.
                jumpToQQ();
            }
        });
    }

    @OnClick(R.id.text_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                finish();
                break;
        }
    }

    private void initWebView()
    {
        // 覆写WebVIewClient类
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The fade-out leaves the bar at alpha 0 and GONE, so each new page shows it again
                // at full opacity.
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1f);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 覆写WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                currentProgress = mProgressBar.getProgress();
                // Suppose loading reports 30, 70 and then 100. The first two reports animate the
                // bar from its current value up to 30 and then to 70. At 100 the bar jumps to 100
                // and the fade begins. Any further reports that arrive during the fade fall
                // through to the increase branch.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }
        });

        // Delays the load by 500 ms after setup.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        }, 500);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {

        activityFinish();
    }

    /**
     * progressBar递增动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates from the value captured in onProgressChanged to the new one over 300 ms,
        // slowing down toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progressBar消失动画
     */
    private void startDismissAnimation(final int progress) {
        // Fades alpha from 1 to 0 over 1500 ms. At the same time, the update listener moves the
        // progress from its starting value up to 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // The progress is progress + (100 − progress) × fraction. For example, starting at
                // 80 with fraction 0.5 gives 90. Starting at 100 gives an offset of 0, so the bar
                // stays full.
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and clearing the flag lets the next page load animate and fade
                // again from the start.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    /**
     * Identifies the CALL_PHONE request when its result comes back in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    public void onCall(String mobile) {
        // Below API 23 the permission is granted at install, so the number is dialed right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The request runs asynchronously. On a grant, the dial happens in
                // onRequestPermissionsResult using the saved phone field, not this mobile
                // argument.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                callDirectly(mobile);
            }
        } else {
            callDirectly(mobile);
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are passed on to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    callDirectly(phone);
                } else {
                    // Permission Denied
                    ToastUtils.show("调用失败，请同意拨打电话权限！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves it to the user to place
     * the call. Uri.fromParts encodes the number as the part after "tel:".
     */
    private void callDirectly(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.fromParts("tel", mobile, null));
        startActivity(intent);
    }


    private void jumpToQQ()
    {
        // The chat is opened through the QQ app's own URI scheme, so it only works when that app
        // is installed.
        if (isQQClientAvailable(this)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345678&version=1")));
        } else {
            ToastUtils.show("请安装QQ客户端");
        }
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans the full list of installed packages for the QQ package name. Passing 0 requests no
        // extra package details. The method returns false when the list is null or contains no
        // match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
