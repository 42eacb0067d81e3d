/*
 * Hosts a web page in a WVJBWebView and exposes native actions to that page through named bridge
 * handlers. initData reads the start url and title from baseBundle, sets up page and progress
 * callbacks in initWebView, and registers every handler before the delayed loadUrl. Handlers
 * either reply through their callback or start native screens. Picture picking and the phone
 * permission finish later in onActivityResult and onRequestPermissionsResult, which push results
 * back to the page or dial the saved number. The return button and the back key step through web
 * history before leaving.
 */
package jalvaria.eb.com.controler.web;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dearxy.wxcircleaddpic.PictureSelectorConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.Base64Util;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity;
import jalvaria.eb.com.data.model.js.TokenCallbackBean;
import jalvaria.eb.com.data.model.js.UploadImageCallbackBean;
import jalvaria.eb.com.widget.WVJBWebView;

public class NewWebViewActivity extends BaseActivity {

    private static final String TAG = "NewWebViewActivity";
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
     * Start address; also the reference host that isOriginalHostPage compares the current page
     * against.
     */
    private String url;
    private String htmlData;
    /**
     * Kept in a field because onCall may return while the permission dialog is open, and
     * onRequestPermissionsResult needs the number afterwards.
     */
    private String phone;
    /**
     * Address of the page most recently started, set in onPageStarted; it stays null until the
     * first page starts, so getUserToken refuses until then.
     */
    private String pageUrl;

    /**
     * The bar's shown value, captured on each progress report so the next animation starts where
     * the last one left off.
     */
    private int currentProgress;
    /**
     * Set while the fade-out runs, so that a page reaching 100 starts only one dismiss animation.
     */
    private boolean isAnimStart = false;
    /**
     * Buffer of base64 image strings; each send to the page fills it, serializes it and then
     * clears it.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_webview;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        //赋值给全局变量
        url = baseBundle.getString("url");
        htmlData = baseBundle.getString("htmlData");

        // Falls back to a default name when the bundle has no "name"; onPageFinished later
        // replaces the title with the page's own title if that is non-empty.
        textTitle.setText(baseBundle.getString("name", "买菜呗"));
        // 只有推广合伙人协议页显示标题下的分割线
        if (textTitle.getText().toString().equals("推广合伙人协议")) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        initWebView();
        //h5传参数过来
        mWebView.registerHandler("getShopId", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("WebViewActivity", "指定Handler(showTest)接收来自web的数据：" + data);
                callback.onResult("指定Handler(showTest)收到Web发来的数据，回传数据给你");

                // The page gets its reply before the new screen opens; the string form of data
                // becomes the gid passed to CommodityDetailsActivity.
                Bundle bundle = new Bundle();
                bundle.putString("gid", data.toString());
                IntentUtil.startActivity(NewWebViewActivity.this, CommodityDetailsActivity.class, bundle);

            }
        });
        //加入购物车
        mWebView.registerHandler("addShopCar", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("WebViewActivity", "指定Handler(addShopCar)接收来自web的数据：" + data);
                //判断登录没
                String token = PreferenceUtils.getValue("token", "");
                // Replies 1 when no token is stored and 0 when one is; an empty stored value
                // counts as logged out. checkLogin below applies the same rule.
                if (token.length() == 0) {
                    //未登录
                    callback.onResult(1);
                } else {
                    callback.onResult(0);
                }

            }
        });
        //判断登录没
        mWebView.registerHandler("checkLogin", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                String token = PreferenceUtils.getValue("token", "");
                if (token.length() == 0) {
                    //未登录
                    callback.onResult(1);
                } else {
                    callback.onResult(0);
                }

            }
        });
        //h5传参数过来
        mWebView.registerHandler("getUserToken", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("WebViewActivity", "指定Handler(getUserToken)接收来自web的数据：" + data);
                // A token is handed out only when the current page's host matches the start url's
                // host. For example, if the page started on host a and navigated to host b, the
                // reply is code 400 with an empty token.
                if (!isOriginalHostPage()) {
                    callback.onResult(createTokenCallbackJson(400, "", "获取token失败,请退出重试"));
                    return;
                }
                if (data != null) {
                    // data must be a JSON object string with a func member. If func is
                    // getUserToken, the stored token is returned with 200, or 400 when the token
                    // is empty. Any other func gets 200 with whatever token is stored, even an
                    // empty one.
                    JsonObject newProductResult = jsonToObject(data.toString());
                    if (newProductResult.get("func").getAsString().equals("getUserToken")) {
                        //返回token
                        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                            Log.e("xxxxxx", PreferenceUtils.getValue("token", ""));
                            String jsonStr = createTokenCallbackJson(200, PreferenceUtils.getValue("token", ""), "获取token成功");
                            callback.onResult(jsonStr);
                        } else {
                            String jsonStr = createTokenCallbackJson(400, "", "获取token失败,请退出重试");
                            callback.onResult(jsonStr);
                        }
                    } else {
                        Log.e("xxxxxx", PreferenceUtils.getValue("token", ""));
                        String jsonStr = createTokenCallbackJson(200, PreferenceUtils.getValue("token", ""), "获取token成功");
                        callback.onResult(jsonStr);
                    }


                } else {

                    String jsonStr = createTokenCallbackJson(400, "", "返回数据不能为空,请退出重试");
                    callback.onResult(jsonStr);

                }

            }
        });

        //返回token过期,重新登录
        mWebView.registerHandler("sendTokenTimeout", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("WebViewActivity", "指定Handler(sendTokenTimeout)接收来自web的数据：" + data);
                if (data != null) {
                    JsonObject newProductResult = jsonToObject(data.toString());
                    // Both branches act the same: a toast, a 200 reply with a null token, goLogin,
                    // then finish. The reply is sent before the activity finishes.
                    if (newProductResult.get("func").toString().trim().equals("sendTokenTimeout")) {

                        ToastUtils.show("登录信息已过期请重新登录");
                        String jsonStr = createTokenCallbackJson(200, null, "登录信息过期,正在重新登录");
                        callback.onResult(jsonStr);

                        goLogin();
                        finish();
                    } else {
                        ToastUtils.show("登录信息已过期请重新登录");
                        String jsonStr = createTokenCallbackJson(200, null, "登录信息过期,正在重新登录");
                        callback.onResult(jsonStr);

                        goLogin();
                        finish();
                    }


                } else {

                    String jsonStr = createTokenCallbackJson(400, "", "返回数据不能为空,请退出重试");
                    callback.onResult(jsonStr);

                }

            }
        });

        //获取上传的base64图片
        mWebView.registerHandler("getUploadImage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data != null) {
                    // Expects data shaped like {"params":{"num":n}}, where n is the number of
                    // pictures the page already holds. The picker opens for the rest of three; for
                    // example, num 1 allows 2. The pictures reach the page later through
                    // onActivityResult, not through this callback.
                    JsonObject newProductResult = jsonToObject(data.toString());
                    // params is turned back into text and parsed again, so it must itself be a
                    // JSON object.
                    String params = newProductResult.get("params").toString();
                    JsonObject paramsResult = jsonToObject(params);
                    int num = paramsResult.get("num").getAsInt();
                    selectPic(3 - num);
                }
            }
        });
        //出错时关闭当前页
        mWebView.registerHandler("sendErrorResult", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data != null) {
                    activityFinish();
                }
            }
        });
        //跳转到订单详情(带订单id过来)
        mWebView.registerHandler("jumpToOrderDetailsPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data != null) {
                    JsonObject newProductResult = jsonToObject(data.toString());
                    String params = newProductResult.get("params").toString();
                    JsonObject paramsResult = jsonToObject(params);
                    JsonElement orderIdElement = paramsResult.get("orderId");
                    // An absent or JSON-null orderId opens nothing. Otherwise order details open
                    // with orderState fixed at "10".
                    String orderId = (orderIdElement == null || orderIdElement.isJsonNull()) ? null : orderIdElement.getAsString();
                    if (orderId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        bundle.putString("orderState", "10");
                        IntentUtil.startActivity(NewWebViewActivity.this, OrderCompletedDetailsActivity.class, bundle);
                    }
                }
            }
        });

        //客服中心,获取电话号码
        mWebView.registerHandler("getServiceTelephone", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(getServiceTelephone)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getServiceTelephone)收到Web发来的数据，回传数据给你");

                //获取手机号码,拨打电话
                phone = data.toString();
                onCall(phone);

            }
        });

        //客服中心,复制到粘贴版
        mWebView.registerHandler("getWechatNum", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(getWechatNum)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getWechatNum)收到Web发来的数据，回传数据给你");
                //复制到粘贴版设置复粘贴板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(data.toString());
                ToastUtils.show("复制成功,请前往微信添加");

            }
        });

        //跳转到qq
        mWebView.registerHandler("jumpToQQ", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("CustomerServiceWeb", "指定Handler(jumpToQQ)接收来自web的数据：" + data);
                callback.onResult("指定Handler(getServiceTelephone)收到Web发来的数据，回传数据给你");

                jumpToQQ();

            }
        });


        // Runs 500 ms later on the view's message queue, after every handler above has been
        // registered.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟加载页面
                mWebView.loadUrl(url);
            }
        }, 500);

    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageUrl = url;
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1f);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty page title leaves the current title in place, whether that is the
                // bundle name or an earlier page's title.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    textTitle.setText(view.getTitle());
                    Log.e(TAG, "this is url title-->" + view.getTitle());
                }
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //更新进度条
                currentProgress = mProgressBar.getProgress();
                if (newProgress >= 100 && !isAnimStart) {
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    startProgressAnimation(newProgress);
                }
            }
        });
    }


    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {
        // When the WebView can go back but its history holds fewer than two entries, the activity
        // finishes; otherwise it goes back one page. With no back history, BaseActivity's
        // activityFinish is used instead.
        if (mWebView.canGoBack()) {
            if (mWebView.copyBackForwardList().getSize() < 2)
                this.finish();
            else
                mWebView.goBack();
        } else {
            activityFinish();
        }
    }

    @OnClick(R.id.tv_close)
    public void closeClicked() {
        activityFinish();
    }

    /**
     * 进度条开始动画
     */
    private void startProgressAnimation(int newProgress) {
        // Moves the bar from the last captured value to the new one over 300 ms, for example 30 to
        // 70, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 进度条结束动画
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1.5 s while filling the gap to 100. With progress 80, fraction
        // 0.5 sets 90. The caller passes the value it has just set, so the offset is usually zero.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction(); // 0.0f ~ 1.0f
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0, hides it and clears isAnimStart so the next page load can
                // fade again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled only on ACTION_DOWN; any other action for back falls through
                // into default and goes to the superclass. Unlike onViewClicked, an empty history
                // calls finish directly.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        if (mWebView.copyBackForwardList().getSize() < 2)
                            this.finish();
                        else
                            mWebView.goBack();
                    } else {
                        this.finish();
                    }
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 对象转json
     */
    private String objectToJson(Object obj) {

        // A new Gson with default settings serializes the bean's fields as they are.
        Gson gson = new Gson();
        String objJson = gson.toJson(obj);
        return objJson;
    }

    /**
     * json转对象
     */
    private JsonObject jsonToObject(String json) {

        // The text must be valid JSON whose top level is an object; otherwise the parser throws.
        // Callers pass data.toString() directly.
        return new JsonParser().parse(json).getAsJsonObject();

    }

    /**
     * 创建返回实体类
     */
    private String createTokenCallbackJson(int code, String token, String msg) {
        // Builds the reply shape {code, msg, data:{token}} that every token-related handler sends
        // back.
        TokenCallbackBean tokenCallbackBean = new TokenCallbackBean();
        tokenCallbackBean.setCode(code);
        tokenCallbackBean.setMsg(msg);
        TokenCallbackBean.DataBean dataBean = new TokenCallbackBean.DataBean();
        dataBean.setToken(token);
        tokenCallbackBean.setData(dataBean);
        String returnStr = objectToJson(tokenCallbackBean);
        return returnStr;
    }

    /**
     * 创建返回base类
     */
    private String createUploadImageCallbackJson(int code, ArrayList<String> list, String msg) {
        // The list is serialized right away, so clearing mPicList after this returns does not
        // change the string already built.
        UploadImageCallbackBean uploadImageCallbackBean = new UploadImageCallbackBean(list);
        uploadImageCallbackBean.setCode(code);
        uploadImageCallbackBean.setMsg(msg);
        String returnStr = objectToJson(uploadImageCallbackBean);
        return returnStr;
    }

    /**
     * 选择图片
     */
    private void selectPic(int maxTotal) {
        // maxTotal caps how many pictures can be picked. onActivityResult expects the result under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used only when the result code is RESULT_OK; a cancelled pick sends
        // nothing to the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
            }
        }


        //点击查看图片详情
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> toDeletePicList = data.getStringArrayListExtra("img_list");

            mPicList.clear();

            for (int i = 0; i < toDeletePicList.size(); i++) {
                String base64 = Base64Util.getFileStrBase64(toDeletePicList.get(i));
                mPicList.add(base64);
            }

            String jsonStr = createUploadImageCallbackJson(200, mPicList, "获取图片成功");
            mWebView.callHandler("getUploadImage", jsonStr, null);
            //清空数据
            mPicList.clear();
        }
    }

    //首次的数据
    private void refreshAdapter(List<LocalMedia> picList) {
        // Only compressed items are encoded, and the others are skipped without notice. For
        // example, 3 picked with 2 compressed sends 2 strings.
        for (LocalMedia media : picList) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                String base64 = Base64Util.getFileStrBase64(path);
                mPicList.add(base64);
            }

        }
        String jsonStr = createUploadImageCallbackJson(200, mPicList, "获取图片成功");
        // Calls the page's getUploadImage handler with no response callback, then empties the
        // buffer for the next pick.
        mWebView.callHandler("getUploadImage", jsonStr, null);
        //清空数据
        mPicList.clear();

    }

    /**
     * Request code that onRequestPermissionsResult matches in order to dial after a grant.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    public void onCall(String phone) {
        // Below API 23 the permission is granted at install time, so the number is dialed at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callDirectly(phone);
            }
        } else {
            callDirectly(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Dials the saved phone field when permission is granted. A denial, or an empty
                // grantResults such as after an interrupted request, shows a toast instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                } else {
                    ToastUtils.show("调用失败，请同意拨打电话权限！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean isOriginalHostPage() {
        // Before the first page starts, or without a start url, the check fails and no token is
        // handed out.
        if (url == null || pageUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    private void callDirectly(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI places the call directly rather than opening the dialer.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    private void jumpToQQ() {
        if (isQQClientAvailable(this)) {
            final String uin = "12345678"; // 如果uin为QQ号，则直接打开对应人的聊天界面；如果uin为QQ群号，打开对应聊天界面
            // Opens a chat through a custom URI scheme, but only after isQQClientAvailable has
            // found the client app installed.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                    + uin + "&version=1";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtils.show("请安装QQ客户端");
        }
    }

    /**
     * Scans every installed package for one fixed package name; a null package list returns false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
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
