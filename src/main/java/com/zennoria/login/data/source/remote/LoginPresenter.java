/*
 * Sends each account request of the sign-in flow to the server and passes the parsed reply to a
 * LoginListener. Every request is built with OkGo as a string request, adapted into an RxJava
 * Observable that does the network work on the IO scheduler and delivers its callbacks on the
 * Android main thread. The Context given to the constructor is cast to the calling Activity to
 * show and hide its loading dialog and to hand it the Disposable, so each method works only when
 * called from the activity types it casts to. Each reply is first read as a generic JsonObject: a
 * numeric code of 200 is mapped into that method's bean, any other code is shown in a toast and
 * reported with a null bean, and a network failure goes to returnErrorResult.
 */
package com.zennoria.login.data.source.remote;

import android.content.Context;

import com.zennoria.login.ForgetPasswordActivity;
import com.zennoria.login.LoginAndRegisterActivity;
import com.zennoria.login.QqWechatRegisterActivity;
import com.zennoria.login.RegisterActivity;
import com.zennoria.login.SecurityCheckActivity;
import com.zennoria.login.data.config.LoginApi;
import com.zennoria.login.data.model.BindRegBean;
import com.zennoria.login.data.model.CheckCodeBean;
import com.zennoria.login.data.model.ForgetPasswordBean;
import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.model.LoginBean;
import com.zennoria.login.data.model.LoginBindCheckBean;
import com.zennoria.login.data.model.ProtocolBean;
import com.zennoria.login.data.model.RegisterBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.Config;
import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

/**
 * Keeps no per-request state, so several requests can be in flight at once, each with its own
 * Observer; they share only the listener, the context and the Gson instance.
 */
public class LoginPresenter {

    private static final String TAG = "LoginPresenter";

    /**
     * Receives every outcome: a bean and its code on success, a null bean and the server code on a
     * refused request, or a call to returnErrorResult when the request itself fails.
     */
    private LoginListener loginListener;
    /**
     * Must be an Activity of the exact type each method casts it to; with any other type the casts
     * in the callbacks fail with ClassCastException.
     */
    private Context context;
    /**
     * Shared by all callbacks to map a raw body into a bean; one Gson instance can be reused for
     * every call.
     */
    public Gson gson = new Gson();

    /**
     * Both arguments are stored as given; nothing is sent until one of the request methods is
     * called.
     */
    public LoginPresenter(LoginListener loginListener, Context context){
        this.loginListener = loginListener;
        this.context = context;
    }

    /**
     * 注册
     */
    public void register(String code, String telphone, String password, String referee) {
        // Posts the sign-up form with request_type fixed to app; the request is sent only when
        // subscribe is called at the end of this chain.
        OkGo.<String>post(LoginApi.SEVER_REGISTER_API)
                .params("code", code)
                .params("telphone", telphone)
                .params("password", password)
                .params("request_type", "app")
                .params("referee", referee)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Because it sits after subscribeOn, this runs on the thread that called
                    // register, so the caller must be on the UI thread; it also requires context
                    // to be a RegisterActivity.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((RegisterActivity) context).startLoadingDialog();

                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable goes to the activity, which can dispose it to stop the
                    // callbacks below from running.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((RegisterActivity) context).addDisposable(d);
                    }

                    // Runs on the main thread because of observeOn, so toasts and listener calls
                    // here may touch views.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logs the raw body before any parsing, so a reply that fails to parse is
                        // still visible in the log.
                        LogUtils.s("LoginPresenter------register", stringResponse.body().toString());
                        // The body is parsed twice: here as a generic tree to read code and
                        // message, and again by Gson into the bean on success.
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString returns JSON text, so a numeric code 200 gives
                        // "200" and matches, while a string code "200" gives the quoted text and
                        // falls to the else branch.
                        if(object.get("code").toString().equals("200")) {
                            // Gson maps the same body into RegisterBean, and the code handed to
                            // the listener is read back from the bean.
                            RegisterBean mModel = gson.fromJson(stringResponse.body(), RegisterBean.class);
                            loginListener.register(mModel, mModel.getCode());
                        } else {
                            // toString keeps the JSON quotes around the message, e.g. a message
                            // taken prints as "taken"; removing every double quote leaves taken
                            // for the toast.
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // The listener gets a null bean here, so its register handler must
                            // check the code before using the bean; Integer.valueOf needs the code
                            // as a bare integer such as 500.
                            loginListener.register(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    // Reached on a transport failure or on an exception raised further up the
                    // chain; no reply code is read here.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reports a fixed 404 whatever the cause; the middle argument is 0 here, 2
                        // in login and 1 in every other method.
                        loginListener.returnErrorResult("", 0, 404);
                        // The dialog is stopped here as well, since RxJava does not call
                        // onComplete after onError.
                        ToastUtils.show("网络异常！");
                        ((RegisterActivity) context).stopLoadingDialog();
                    }

                    // Runs after onNext has delivered the result, so the dialog closes only once
                    // the listener has been called.
                    @Override
                    public void onComplete() {
                        ((RegisterActivity) context).stopLoadingDialog();
                    }
                });

    }

    /**
     * 获取验证码
     */
    public void getCodeOfRegister(String telphone, String type, String timeStamp, String nonce, String signature) {
        // Sends the code request as a GET, so phone, type, timeStamp, nonce and signature travel
        // in the query string; getCodeOfSecurityCheck sends the same fields to the same URL as a
        // POST.
        OkGo.<String>get(LoginApi.SEVER_GET_CODE_API)
                .params("telphone", telphone)
                .params("type", type)
                .params("timeStamp", timeStamp)
                .params("nonce", nonce)
                .params("signature", signature)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Requires a RegisterActivity; the dialog opens on the caller's thread before
                    // the IO work begins.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((RegisterActivity) context).startLoadingDialog();
                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Lets the activity dispose the stream, which stops the getCode callback from
                    // reaching the listener.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((RegisterActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under the getCode label, which login and getCodeOfSecurityCheck
                        // also use, so the body is what tells those log lines apart.
                        LogUtils.s("LoginPresenter------getCode", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Same 200 test as register; success is delivered through the listener's
                        // getCode with a GetCodeBean.
                        if(object.get("code").toString().equals("200")) {
                            GetCodeBean mModel = gson.fromJson(stringResponse.body(), GetCodeBean.class);
                            loginListener.getCode(mModel, mModel.getCode());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Failure goes through the same getCode callback with a null bean and
                            // the server code.
                            loginListener.getCode(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Middle argument 1 is shared with getCodeOfSecurityCheck and the later
                        // methods, so from this value alone the listener cannot tell which of them
                        // failed.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((RegisterActivity) context).stopLoadingDialog();
                    }

                    // Closes the RegisterActivity dialog after a normal finish.
                    @Override
                    public void onComplete() {
                        ((RegisterActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 登录
     */
    public void login(String user, String pwd, final int loginType, String deviceId) {
        // The push token stored under push_token is read at call time, with an empty string sent
        // when none is stored; deviceId is sent as mac.
        OkGo.<String>post(LoginApi.SEVER_LOGIN_API)
                .params("user", user)
                .params("pwd", pwd)
                .params("request_type", "app")
                .params("xg_token", PreferenceUtils.getValue("push_token", ""))
                .params("device", "android")
                .params("tag", "")
                .params("login_device", "android")
                .params("app_login_version", Config.APP_ONLINE)
                .params("app_login_version", "1.7.9.45")
                .params("mac", deviceId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // loginType picks the activity: 0 casts to LoginAndRegisterActivity and
                        // any other value, e.g. 1, to RegisterActivity, so it must match the
                        // screen that called login.
                        if(loginType == 0) {
                            ((LoginAndRegisterActivity)context).startLoadingDialog();
                        } else {
                            ((RegisterActivity)context).startLoadingDialog();
                        }

                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // loginType is final and is tested the same way here, so this cast always
                        // names the same activity as the one in doOnSubscribe.
                        if(loginType == 0) {
                            ((LoginAndRegisterActivity)context).addDisposable(d);
                        } else {
                            ((RegisterActivity)context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------getCode", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // A 200 reply is mapped into LoginBean and passed with its code to
                        // listener.login.
                        if(object.get("code").toString().equals("200")) {
                            LoginBean mModel = gson.fromJson(stringResponse.body(), LoginBean.class);
                            loginListener.login(mModel, mModel.getCode());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Refused logins reach the same login callback with a null bean after
                            // the toast.
                            loginListener.login(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Middle argument 2 is passed only by login, so a failure with this value
                        // comes from here.
                        loginListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                        // Uses the same loginType choice as doOnSubscribe to close the dialog on
                        // the screen that opened it.
                        if(loginType == 0) {
                            ((LoginAndRegisterActivity)context).stopLoadingDialog();
                        } else {
                            ((RegisterActivity)context).stopLoadingDialog();
                        }
                    }

                    // No work on completion; the result was already passed to listener.login in
                    // onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取验证码(安全验证)
     */
    public void getCodeOfSecurityCheck(String telphone, String type, String timeStamp, String nonce, String signature) {
        // Same fields and URL as getCodeOfRegister, but sent as a POST and callable from two
        // screens.
        OkGo.<String>post(LoginApi.SEVER_GET_CODE_API)
                .params("telphone", telphone)
                .params("type", type)
                .params("timeStamp", timeStamp)
                .params("nonce", nonce)
                .params("signature", signature)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Chosen by runtime type: a SecurityCheckActivity is used directly and any
                        // other context is cast to QqWechatRegisterActivity, so a third activity
                        // type fails here.
                        if(context instanceof SecurityCheckActivity) {
                            ((SecurityCheckActivity)context).startLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).startLoadingDialog();
                        }

                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Same instanceof test as doOnSubscribe, so the Disposable goes to the
                        // activity whose dialog was opened.
                        if(context instanceof SecurityCheckActivity) {
                            ((SecurityCheckActivity)context).addDisposable(d);
                        } else {
                            ((QqWechatRegisterActivity)context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------getCode", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Reports through the listener's getCode, the callback getCodeOfRegister
                        // also uses, so one listener handles both code requests the same way.
                        if(object.get("code").toString().equals("200")) {
                            GetCodeBean mModel = gson.fromJson(stringResponse.body(), GetCodeBean.class);
                            loginListener.getCode(mModel, mModel.getCode());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            loginListener.getCode(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Uses the same middle argument 1 as getCodeOfRegister.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        // Closes the dialog on whichever of the two activities opened it.
                        if(context instanceof SecurityCheckActivity) {
                            ((SecurityCheckActivity)context).stopLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The same two-way choice as in onError, applied after a normal finish.
                        if(context instanceof SecurityCheckActivity) {
                            ((SecurityCheckActivity)context).stopLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String password, String passwords, String code, String tel) {
        // Posts the new password twice, as password and passwords, with the SMS code and the phone
        // number sent under tel rather than telphone.
        OkGo.<String>post(LoginApi.SEVER_FORGET_PASSWORD_API)
                .params("password", password)
                .params("passwords", passwords)
                .params("code", code)
                .params("tel", tel)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Requires a ForgetPasswordActivity; the dialog opens on the caller's thread.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ForgetPasswordActivity) context).startLoadingDialog();

                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The ForgetPasswordActivity keeps the Disposable and can stop the reset
                    // callback with it.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ForgetPasswordActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------forgetPassword", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On 200 the listener runs first and the server message from the bean is
                        // toasted afterwards, so this call shows a toast on success as well as on
                        // failure.
                        if(object.get("code").toString().equals("200")) {
                            ForgetPasswordBean mModel = gson.fromJson(stringResponse.body(), ForgetPasswordBean.class);
                            loginListener.forgetPassword(mModel, mModel.getCode());
                            ToastUtils.show(mModel.getMessage());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Failure passes a null ForgetPasswordBean with the server code.
                            loginListener.forgetPassword(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Middle argument 1, as in the code requests, with the fixed 404.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((ForgetPasswordActivity) context).stopLoadingDialog();
                    }

                    // Closes the ForgetPasswordActivity dialog once the result is delivered.
                    @Override
                    public void onComplete() {
                        ((ForgetPasswordActivity) context).stopLoadingDialog();
                    }
                });

    }

    /**
     * 获取用户协议
     */
    public void protocol() {
        // Posts with no parameters; only the reply body varies.
        OkGo.<String>post(LoginApi.SEVER_PROTOCOL_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // A RegisterActivity is used when it is the context, otherwise the context
                        // must be a QqWechatRegisterActivity.
                        if(context instanceof RegisterActivity) {
                            ((RegisterActivity)context).startLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).startLoadingDialog();
                        }
                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Same type test, so the Disposable goes to the activity that opened the
                        // dialog.
                        if(context instanceof RegisterActivity) {
                            ((RegisterActivity)context).addDisposable(d);
                        } else {
                            ((QqWechatRegisterActivity)context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------protocol", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // A 200 reply is mapped into ProtocolBean and delivered with its code
                        // through the listener's protocol callback.
                        if(object.get("code").toString().equals("200")) {
                            ProtocolBean mModel = gson.fromJson(stringResponse.body(), ProtocolBean.class);
                            loginListener.protocol(mModel, mModel.getCode());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Failure passes a null ProtocolBean after the toast.
                            loginListener.protocol(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Fixed 404 with middle argument 1, whatever the failure was.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        // Closes the dialog on the activity chosen by the same instanceof test.
                        if(context instanceof RegisterActivity) {
                            ((RegisterActivity)context).stopLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Same choice as onError, applied after a normal finish.
                        if(context instanceof RegisterActivity) {
                            ((RegisterActivity)context).stopLoadingDialog();
                        } else {
                            ((QqWechatRegisterActivity)context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 第三方快捷绑定/注册
     */
    public void bindReg(String code, String telphone, String openid, String headimgurl, String nickname, String type, String sex, String referee) {
        // Sends telphone under tel and headimgurl under thumb, together with the same push token,
        // device and tag fields that login sends.
        OkGo.<String>post(LoginApi.SEVER_BIND_REG_API)
                .params("code", code)
                .params("tel", telphone)
                .params("openid", openid)
                .params("thumb", headimgurl)
                .params("nickname", nickname)
                .params("type", type)
                .params("sex", sex)
                .params("xg_token", PreferenceUtils.getValue("push_token", ""))
                .params("device", "android")
                .params("tag", "")
                .params("referee", referee)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Only a QqWechatRegisterActivity may call this method.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((QqWechatRegisterActivity) context).startLoadingDialog();
                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The QqWechatRegisterActivity keeps the Disposable for the bind request.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((QqWechatRegisterActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------bindReg", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On success the listener gets the BindRegBean first and the server
                        // message is toasted afterwards, as in forgetPassword.
                        if(object.get("code").toString().equals("200")) {
                            BindRegBean mModel = gson.fromJson(stringResponse.body(), BindRegBean.class);
                            loginListener.bindReg(mModel, mModel.getCode());
                            ToastUtils.show(mModel.getMessage());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Failure passes a null BindRegBean with the server code.
                            loginListener.bindReg(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Fixed 404 with middle argument 1.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((QqWechatRegisterActivity) context).stopLoadingDialog();
                    }

                    // Closes the QqWechatRegisterActivity dialog after a normal finish.
                    @Override
                    public void onComplete() {
                        ((QqWechatRegisterActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 推荐码验证
     */
    public void checkCode(String code){
        // Posts only the referee code; the reply goes through the same 200 test as the other
        // calls.
        OkGo.<String>post(LoginApi.SEVER_CHECK_CODE_API)
                .params("code", code)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Requires a QqWechatRegisterActivity, the same screen that calls bindReg.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((QqWechatRegisterActivity) context).startLoadingDialog();
                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((QqWechatRegisterActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------checkCode", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // A 200 reply is mapped into CheckCodeBean and delivered with its code
                        // through the listener's checkCode callback.
                        if(object.get("code").toString().equals("200")) {
                            CheckCodeBean mModel = gson.fromJson(stringResponse.body(), CheckCodeBean.class);
                            loginListener.checkCode(mModel, mModel.getCode());
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Any other code is toasted and delivered with a null CheckCodeBean.
                            loginListener.checkCode(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Fixed 404 with middle argument 1.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((QqWechatRegisterActivity) context).stopLoadingDialog();
                    }

                    // Closes the QqWechatRegisterActivity dialog once checkCode has been
                    // delivered.
                    @Override
                    public void onComplete() {
                        ((QqWechatRegisterActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 第三方快捷登录
     */
    public void loginBindCheck(String openid, final String type, String deviceId) {
        // type is final so every callback below can pass it back to the listener unchanged; the
        // push token and deviceId are sent as in login.
        OkGo.<String>post(LoginApi.SEVER_LOGIN_BIND_CHECK_API)
                .params("openid", openid)
                .params("type", type)
                .params("xg_token", PreferenceUtils.getValue("push_token", ""))
                .params("device", "android")
                .params("tag", "")
                .params("app_login_version", Config.APP_ONLINE)
                .params("app_login_version", "1.7.9.45")
                .params("mac", deviceId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                //被观察者执行在IO线程
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Requires a LoginAndRegisterActivity, the screen login uses when loginType is
                    // 0.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((LoginAndRegisterActivity)context).startLoadingDialog();
                    }
                })
                //观察者回调在UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((LoginAndRegisterActivity)context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("LoginPresenter------loginBindCheck", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Three outcomes: 200 delivers the bean, 400 delivers a null bean with no
                        // toast, and any other code delivers a null bean after a toast.
                        if(object.get("code").toString().equals("200")) {
                            LoginBindCheckBean mModel = gson.fromJson(stringResponse.body(), LoginBindCheckBean.class);
                            loginListener.loginBindCheck(mModel, mModel.getCode(), type);
                        } else if(object.get("code").toString().equals("400")){//判断有没有注册
                            // No toast for 400, so the user sees nothing from this request; the
                            // listener gets the code and the type to decide what follows.
                            loginListener.loginBindCheck(null, Integer.valueOf(object.get("code").toString()), type);
                        } else {
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // For any other code the server message is shown and the listener
                            // still receives the type.
                            loginListener.loginBindCheck(null, Integer.valueOf(object.get("code").toString()), type);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Fixed 404 with middle argument 1; the type is not passed on this path.
                        loginListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((LoginAndRegisterActivity)context).stopLoadingDialog();
                    }

                    // Closes the LoginAndRegisterActivity dialog after a normal finish.
                    @Override
                    public void onComplete() {
                        ((LoginAndRegisterActivity)context).stopLoadingDialog();
                    }
                });
    }
}
