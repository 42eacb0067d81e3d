/*
 * Login and registration screen offering phone-and-password login plus QQ and WeChat sign-in, all
 * ending in LoginPresenter, whose results come back through loginListener. The QQ path runs
 * Tencent.login, then iUiListener stores the openid and token, then userInfoListener reads the
 * profile and calls loginBindCheck with type "2". The WeChat path sends an auth request whose code
 * arrives as an RxBus message, then getAccessToken, processGetAccessTokenResult and loginWechat,
 * which calls loginBindCheck with type "1". The nickname, gender, figureurl and openId fields are
 * filled before loginBindCheck and read back when the server answers 400. On a successful login
 * the user fields are written to PreferenceUtils and the home route is opened.
 */
package com.zennoria.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.zennoria.login.data.model.LoginBean;
import com.zennoria.login.data.model.LoginBindCheckBean;
import com.zennoria.login.data.source.remote.LoginListener;
import com.zennoria.login.data.source.remote.LoginPresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import ui.zennoria.com.ActivityManager;
import ui.zennoria.com.Config;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DeviceIDUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;
import ui.zennoria.com.widget.DeleteEditText;

/**
 * Callers can put an int "FirstLogin" in the launching bundle; initData reads it through
 * baseBundle and switches the forget link into a browse link when it is 1.
 */
@Route(path = "/login/LoginAndRegisterActivity")
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnLogin;
    private TextView mTextRegister;
    //微信按钮
    private TextView mTextWechat;
    //QQ按钮
    private TextView mTextQq;
    /**
     * Created in initData. In the QQ flow, iUiListener sets its openid and token, and
     * userInfoListener and the code-400 branch read the openid back.
     */
    private Tencent mTencent;
    /**
     * Only used to send the WeChat auth request; the resulting code does not come back through
     * this object but as an RxBus message handled in rxbus().
     */
    private IWXAPI api;
    /**
     * Holds the RxBus subscription made in rxbus(); onDestroy hands it to RxBus.rxBusUnbund.
     * Per-request disposables go through addDisposable instead.
     */
    private CompositeDisposable compositeDisposable;
    private boolean ssoLoginSucceed;
    /**
     * Set from the WeChat token response in getAccessToken and used as the WeChat openid in the
     * code-400 bundle; the QQ flow reads mTencent.getOpenId() instead.
     */
    private String openId;
    private DeleteEditText editUsername;
    private DeleteEditText editPassword;
    private TextView textForget;
    private ImageView imageBack;
    private CheckBox mCheckPwd;
    /**
     * 0:正常登录
     * 1:首次登录
     */
    private int isFirstLogin = 0;

    /**
     * Created in initData from loginListener. loginListener is a field initializer, so it is
     * already assigned when the object is constructed.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected int setUi() {
        return 4;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_and_register;
    }

    @Override
    protected void initData() {

        // Entering this screen blanks the saved token and signs the analytics profile off, so the
        // user stays logged out until a login writes a new token.
        PreferenceUtils.commit("token", "");
        MobclickAgent.onProfileSignOff();
        // Both SDK clients are set up here, before any click can reach qqLogin or wechatLogin.
        mTencent = Tencent.createInstance(Config.QQ_APP_ID, getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, Config.WECHAR_APP_ID, true);
        api.registerApp(Config.WECHAR_APP_ID);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTextRegister = (TextView) findViewById(R.id.text_register);
        mTextWechat = (TextView) findViewById(R.id.text_wechat);
        mTextQq = (TextView) findViewById(R.id.text_qq);
        editUsername = (DeleteEditText) findViewById(R.id.edit_username);
        editPassword = (DeleteEditText) findViewById(R.id.edit_password);
        textForget = (TextView) findViewById(R.id.text_forget);
        imageBack = (ImageView) findViewById(R.id.image_back);
        mCheckPwd = (CheckBox) findViewById(R.id.check_pwd);


        mBtnLogin.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        mTextWechat.setOnClickListener(this);
        mTextQq.setOnClickListener(this);
        textForget.setOnClickListener(this);
        imageBack.setOnClickListener(this);


        // A missing key gives 0, the normal mode. With 1 the forget link reads as a browse link,
        // and the push token from XGPushConfig is stored under "push_token".
        isFirstLogin = baseBundle.getInt("FirstLogin", 0);
        if (isFirstLogin == 1) {
            textForget.setText("随便逛逛");
            PreferenceUtils.commit("push_token", XGPushConfig.getToken(this));
        } else {
            textForget.setText("忘记密码?");
        }

        //密码是否可见 :default invisible
        mCheckPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editPassword.setSelection(editPassword.getText().length());
                } else {
                    editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    editPassword.setSelection(editPassword.getText().length());
                }
            }
        });

        loginPresenter = new LoginPresenter(loginListener, this);


        // Must run in initData so the WeChat auth code can be received once wechatLogin has sent
        // its request.
        rxbus();
    }

    /**
     * Receives the presenter's answers for both the password login and the social bind check.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void returnErrorResult(String errorMsg, int methodResult, int code) {
            super.returnErrorResult(errorMsg, methodResult, code);

        }

        @Override
        public void login(LoginBean result, int code) {
            super.login(result, code);
            // On 200 the profile fields, token and token time are saved. "thumb" gets
            // BaseApi.BASE_HTTP_HEAD prefixed to the avatar path while "avatars" keeps the raw
            // path. Any other code only stops the loading dialog here.
            if (code == 200) {
                PreferenceUtils.commit("nickname", result.getData().getNickname());
                PreferenceUtils.commit("username", result.getData().getUsername());
                PreferenceUtils.commit("thumb", BaseApi.BASE_HTTP_HEAD + result.getData().getAvatars());
                PreferenceUtils.commit("avatars", result.getData().getAvatars());
                PreferenceUtils.commit("sex", result.getData().getSex() + "");
                PreferenceUtils.commit("user_money", result.getData().getUser_money());
                PreferenceUtils.commit("user_id", result.getData().getUser_id() + "");
                PreferenceUtils.commit("fullname", result.getData().getFullname());
                PreferenceUtils.commit("token", result.getData().getApptoken());
                PreferenceUtils.commit("token_uot_time", result.getData().getApptoken_time() + "");
                PreferenceUtils.commit("carNum", result.getData().getCar_num());
                PreferenceUtils.commit("pay_password", result.getData().getPay_password());

                // Ends the activities ActivityManager tracks, then opens the home route.
                ActivityManager.getAppManager().finishAllActivity();
                ARouter.getInstance().build("/app/HomeActivity").navigation();
            } else {
                stopLoadingDialog();
            }

        }

        @Override
        public void loginBindCheck(LoginBindCheckBean result, int code, String type) {
            super.loginBindCheck(result, code, type);
            // Same storage and navigation as a 200 from login; the loading dialog is started first
            // and not stopped in this branch.
            if (code == 200) {
                startLoadingDialog();
                PreferenceUtils.commit("nickname", result.getData().getNickname());
                PreferenceUtils.commit("username", result.getData().getUsername());
                PreferenceUtils.commit("thumb", BaseApi.BASE_HTTP_HEAD + result.getData().getAvatars());
                PreferenceUtils.commit("avatars", result.getData().getAvatars());
                PreferenceUtils.commit("sex", result.getData().getSex() + "");
                PreferenceUtils.commit("user_money", result.getData().getUser_money());
                PreferenceUtils.commit("user_id", result.getData().getUser_id() + "");
                PreferenceUtils.commit("fullname", result.getData().getFullname());
                PreferenceUtils.commit("token", result.getData().getApptoken());
                PreferenceUtils.commit("token_uot_time", result.getData().getApptoken_time() + "");
                PreferenceUtils.commit("carNum", result.getData().getCar_num());
                PreferenceUtils.commit("pay_password", result.getData().getPay_password());

                ActivityManager.getAppManager().finishAllActivity();
                ARouter.getInstance().build("/app/HomeActivity").navigation();

            } else if (code == 400) {
                //请先绑定手机号码
                Bundle bundle = new Bundle();
                // Type "2" is the QQ flow and takes the openid from mTencent; any other type takes
                // openId from the WeChat token step. The profile fields were set by
                // userInfoListener or loginWechat just before loginBindCheck ran.
                bundle.putString("openid", type.equals("2") ? mTencent.getOpenId() : openId);
                bundle.putString("headimgurl", figureurl);
                bundle.putString("nickname", nickname);
                bundle.putString("gender", gender);
                bundle.putString("type", type);
                IntentUtil.startActivity(LoginAndRegisterActivity.this, QqWechatRegisterActivity.class, bundle);

            }

        }

    };

    /**
     * Every RxBusMessageBean posted on the bus is passed to getAccessToken as a WeChat auth code,
     * with no check of what the message is; errors and completion are ignored.
     */
    private void rxbus() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(RxBusMessageBean.class).subscribe(new Observer<RxBusMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RxBusMessageBean rxBusMessageBean) {
                getAccessToken(rxBusMessageBean.getMessage());

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.text_register) {
            //进入注册页面
            IntentUtil.startActivity(this, RegisterActivity.class);
        } else if (v.getId() == R.id.text_wechat) {
            //进入微信登陆
            wechatLogin();
        } else if (v.getId() == R.id.text_qq) {
            //进入QQ登录
            qqLogin();
        } else if (v.getId() == R.id.btn_login) {
            // Checks run in order and stop at the first failure. The password length must be from
            // 6 to 20 inclusive: 5 characters are rejected and 20 accepted. A passing form is sent
            // with 0 as the third argument and the device id.
            if (TextUtils.isEmpty(editUsername.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(editUsername.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtils.show("密码不能为空");
            } else if (editPassword.getText().toString().length() < 6 || editPassword.getText().toString().length() > 20) {
                ToastUtils.show("密码格式必须6-20位");
            } else {
                loginPresenter.login(editUsername.getText().toString(), editPassword.getText().toString(), 0, DeviceIDUtil.getDeviceId(getApplicationContext()));
            }
        } else if (v.getId() == R.id.text_forget) {
            // In normal mode an empty phone or a valid one both open SecurityCheckActivity with
            // the text as "phone". Only a non-empty invalid number is stopped: "123" shows the
            // toast, while "" opens the page with an empty phone.
            if (isFirstLogin == 0) {
                if (!Validation.MatchMobile(editUsername.getText().toString()) && !TextUtils.isEmpty(editUsername.getText().toString())) {
                    ToastUtils.show("手机号码格式不正确");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", editUsername.getText().toString());
                    IntentUtil.startActivity(LoginAndRegisterActivity.this, SecurityCheckActivity.class, bundle);
                }
            } else {
                // In first-login mode the link skips login: it opens the home route and closes
                // this screen.
                ARouter.getInstance().build("/app/HomeActivity").navigation();
                activityFinish();
            }

        } else if (v.getId() == R.id.image_back) {
            activityFinish();
        }

    }


    private void qqLogin() {
        // The loading dialog is stopped by each of iUiListener's three callbacks.
        startLoadingDialog();
        mTencent.login(LoginAndRegisterActivity.this, "all", iUiListener);

    }

    private void wechatLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope is what lets loginWechat later fetch the nickname, avatar and sex
        // with the resulting access token.
        req.scope = "snsapi_userinfo" ;
        req.state = "app_wechat_xlnz";
        api.sendReq(req);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK reports its login through the activity result; this call forwards it to
        // iUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, iUiListener);
            }
        }


    }

    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Dialog work is posted with runOnUiThread so it runs on the main thread whichever
            // thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
            // A null response only leaves the dialog stopped.
            if (null == response) {
                return;
            }
            try {
                JSONObject jo = (JSONObject) response;
                int ret = jo.getInt("ret");
                // Only ret 0 continues; any other ret ends here with the dialog already stopped.
                // The openid and token are set on mTencent first, because UserInfo is built from
                // mTencent.getQQToken().
                if (ret == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startLoadingDialog();
                        }
                    });
                    // A missing key makes getString throw JSONException, which the catch below
                    // only prints.
                    String openID = jo.getString("openid");
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);
                    //获取用户信息:
                    UserInfo userInfo = new UserInfo(LoginAndRegisterActivity.this, mTencent.getQQToken());
                    userInfo.getUserInfo(userInfoListener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
            // Shows a toast after stopping the dialog; onCancel stops it without any message.
            ToastUtils.show("授权失败");
        }

        @Override
        public void onCancel() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
        }
    };
    /**
     * Shared by both social flows and loginListener: filled just before loginBindCheck, read back
     * in the code-400 bundle for QQWechatRegisterActivity.
     */
    private String nickname;
    private String gender;
    private String figureurl;
    // 获取用户信息监听类
    IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onError(UiError uiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
        }

        @Override
        public void onComplete(Object response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
            if (response != null) {
                try {
                    JSONObject jo = (JSONObject) response;
                    // The returned value is not used, but a response without "ret" throws here and
                    // skips loginBindCheck.
                    jo.getInt("ret");
                    System.out.println("json=" + String.valueOf(jo));
                    nickname = jo.getString("nickname");
                    figureurl = jo.getString("figureurl_qq_1");
                    // "男" maps to "1" and anything else to "2", the same codes the WeChat flow
                    // produces.
                    gender = jo.getString("gender").equals("男") ? "1" : "2";
                    // Type "2" marks the QQ flow, which loginListener's code-400 branch relies on
                    // to pick mTencent's openid.
                    loginPresenter.loginBindCheck(mTencent.getOpenId(), "2", DeviceIDUtil.getDeviceId(getApplicationContext()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onCancel() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingDialog();
                }
            });
        }
    };


    /**
     * Exchanges the WeChat auth code for an access token and openid. The request runs on the io
     * scheduler and results arrive on the main thread. The loading dialog starts on subscribe and
     * is stopped in onError or onComplete.
     */
    private void getAccessToken(String token) {
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_" +
                "token?" +
                "appid=" + Config.WECHAR_APP_ID + "" +
                "&secret=" + Config.WECHAR_APP_SECRET + "" +
                "&code=" + token + "" +
                "&grant_type=authorization_code";
        Observable<Response<String>> observable = OkGo.<String>get(url)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                startLoadingDialog();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Hands the request's disposable to addDisposable rather than to
                // compositeDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Response<String> stringResponse) {
                try {
                    // A response without access_token or openid makes getString throw, so it ends
                    // in the "授权失败" toast instead of loginWechat.
                    JSONObject jsonObject = new JSONObject(stringResponse.body().toString());
                    String access = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                    processGetAccessTokenResult(stringResponse.body().toString(), access, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("授权失败");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.show("登录失败");
                stopLoadingDialog();
            }

            @Override
            public void onComplete() {
                stopLoadingDialog();
            }
        });

    }


    /**
     * 处理获取openid返回的结果
     *
     * @param access
     */
    private void processGetAccessTokenResult(String jsonObject, String access, String openId) {
        // Only a body accepted by validateSuccess goes on to the profile request; otherwise a
        // toast is shown.
        if (validateSuccess(jsonObject)) {
            loginWechat(access, openId);
        } else {
            ToastUtils.show("授权失败");
        }
    }

    private boolean validateSuccess(String response) {
        String errFlag = "errmsg";
        return (errFlag.contains(response) && !"ok".equals(response))
                || (!"errcode".contains(response) && !errFlag.contains(response));
    }

    /**
     * 微信登陆
     *
     * @param access
     * @param openId
     */
    private void loginWechat(String access, String openId) {
        // Fetches the WeChat profile for the given token and openid, then fills nickname,
        // figureurl and gender before the bind check.
        final String url =
                "https://api.weixin.qq.com/sns/userinfo?" +
                        "access_token=" + access + "" +
                        "&openid=" + openId;
        Observable<Response<String>> observable = OkGo.<String>get(url)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                startLoadingDialog();

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Response<String> stringResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(stringResponse.body().toString());
                    nickname = jsonObject.getString("nickname");
                    figureurl = jsonObject.getString("headimgurl");
                    // WeChat sex "1" stays "1"; any other value becomes "2", so "0" also gives
                    // "2".
                    gender = jsonObject.getString("sex").equals("1") ? "1" : "2";
                    // Type "1" marks the WeChat flow, so the code-400 branch uses the openId
                    // field.
                    loginPresenter.loginBindCheck(openId, "1", DeviceIDUtil.getDeviceId(getApplicationContext()));
                } catch (JSONException e) {
                    // A body without nickname, headimgurl or sex ends here and loginBindCheck is
                    // not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                stopLoadingDialog();
            }

            @Override
            public void onComplete() {
                stopLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription from rxbus() so no auth code reaches this activity after
        // it is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
    }


}
