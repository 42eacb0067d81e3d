/*
 * Sends the settings requests with OkGo as RxJava observables and passes each outcome to a
 * SettingListener. Every request method follows the same path: it builds a form POST, subscribes
 * on an io scheduler, starts the caller's loading dialog, switches to the main thread and parses
 * the body. It then calls the matching listener callback with a bean when the code is 200, or with
 * null and the server code otherwise. Network failures go to returnErrorResult instead. Each
 * method casts the Context to one specific activity, so it may only be called from that activity.
 */
package com.zennoria.setting.data.source.remote;

import android.content.Context;

import com.zennoria.setting.ModificationPayPasswordActivity;
import com.zennoria.setting.SettingActivity;
import com.zennoria.setting.SettingSecurityCheckActivity;
import com.zennoria.setting.data.config.SettingApi;
import com.zennoria.setting.data.model.GetCodeBean;
import com.zennoria.setting.data.model.ModifyPayPasswordBean;
import com.zennoria.setting.data.model.ResetPasswordBean;
import com.zennoria.setting.data.model.VersionBean;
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

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

public class SettingPresenter {
    private static final String TAG = "SettingPresenter";
    private SettingListener settingListener;
    /**
     * One shared Gson instance turns a successful response body into its typed bean.
     */
    public Gson gson = new Gson();
    /**
     * Must be an instance of whichever activity the called method casts it to; any other type
     * makes the cast throw ClassCastException.
     */
    private Context context;

    /**
     * Only stores the listener and context; nothing is sent until a request method is called.
     */
    public SettingPresenter(SettingListener settingListener, Context context) {
        this.settingListener = settingListener;
        this.context = context;
    }


    /**
     * Posts the new password and its confirmation along with the uid stored under "user_id", which
     * is an empty string if nothing is stored. The context must be a
     * ModificationPayPasswordActivity.
     */
    public void resetPassword(String password, String password_confirm){
        OkGo.<String>post(SettingApi.SEVER_RESET_PASSWORD_API)
                .params("uid", PreferenceUtils.getValue("user_id",""))
                .params("password", password)
                .params("password_confirm", password_confirm)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Starts the loading dialog as the subscription is set up; onComplete or
                    // onError stops it, whichever ends the stream.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ModificationPayPasswordActivity)context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Passes this request's Disposable to the activity through addDisposable, so
                    // the activity holds the handle that can cancel it.
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ((ModificationPayPasswordActivity)context).addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Because of observeOn, this runs on the Android main thread, so toasts
                        // and listener calls here may touch the UI.
                        LogUtils.s(TAG+"------resetPassword", stringResponse.body().toString());
                        // Parses the body into a generic tree first, so code and message can be
                        // read before deciding whether to build the typed bean.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // toString returns the JSON text of the code field, so a numeric 200 gives
                        // "200" and takes the success branch; every other code goes to the else
                        // branch.
                        if (jsonObject.get("code").toString().equals("200")){
                            // The body is parsed a second time into the typed bean, and the
                            // listener receives that bean's own getCode value.
                            ResetPasswordBean resetPasswordBean = gson.fromJson(stringResponse.body(), ResetPasswordBean.class);
                            settingListener.resetPassword(resetPasswordBean, resetPasswordBean.getCode());
                            ToastUtils.show(resetPasswordBean.getMessage());
                        }else {
                            // toString of a JSON string keeps its quotes, which replace strips:
                            // for {"code":400,"message":"wrong"} the toast shows wrong.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // For the same body the listener receives resetPassword(null, 400);
                            // Integer.valueOf parses the code text "400".
                            settingListener.resetPassword(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        // onComplete does not follow an error, so the dialog is stopped here as
                        // well. The listener receives "", 1, 404 whatever the actual failure was.
                        settingListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((ModificationPayPasswordActivity)context).stopLoadingDialog();
                    }

                    // Runs after the single response has been handled, ending the loading dialog
                    // on the normal path.
                    @Override
                    public void onComplete() {
                        ((ModificationPayPasswordActivity)context).stopLoadingDialog();
                    }
                });
    }



    /**
     * Posts with no parameters; the context must be a SettingActivity. Unlike the other requests,
     * a successful reply shows no toast and only the listener receives the bean.
     */
    public void version(){
        OkGo.<String>post(SettingApi.SEVER_VERSION_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((SettingActivity)context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ((SettingActivity)context).addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG+"------version", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // Same rule as the other requests: only the JSON text "200" counts as
                        // success.
                        if (jsonObject.get("code").toString().equals("200")){
                            VersionBean versionBean = gson.fromJson(stringResponse.body(), VersionBean.class);
                            settingListener.version(versionBean, versionBean.getCode());
                        }else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // On failure the stripped message is shown and the listener receives a
                            // null bean with the parsed code.
                            settingListener.version(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        // Same error path as resetPassword, ending in the SettingActivity dialog.
                        settingListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((SettingActivity)context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((SettingActivity)context).stopLoadingDialog();
                    }
                });
    }

    /**
     * Requests an SMS code for the given telphone and type, both passed through unchanged. The
     * context must be a SettingSecurityCheckActivity, and the result arrives through the
     * listener's getCode.
     */
    public void getCodeOfSecurityCheck(String telphone, String type){
        OkGo.<String>post(SettingApi.SEVER_GET_CODE_API)
                .params("telphone", telphone)
                .params("type", type)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((SettingSecurityCheckActivity)context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ((SettingSecurityCheckActivity)context).addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG+"------getCode", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        if (jsonObject.get("code").toString().equals("200")){
                            GetCodeBean getCodeBean = gson.fromJson(stringResponse.body(), GetCodeBean.class);
                            // The listener is called before the server's message is shown as a
                            // toast.
                            settingListener.getCode(getCodeBean, getCodeBean.getCode());
                            ToastUtils.show(getCodeBean.getMessage());
                        }else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            settingListener.getCode(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        // Passes 0 as the middle argument, where the other three request methods
                        // pass 1.
                        settingListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                        ((SettingSecurityCheckActivity)context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((SettingSecurityCheckActivity)context).stopLoadingDialog();
                    }
                });
    }


    /**
     * Posts the verification code, the token stored under "token" (empty if missing), the password
     * as pass and its confirmation as passw. The context must be a
     * ModificationPayPasswordActivity, the same activity resetPassword uses.
     */
    public void modifyPayPwd(String code, String password, String password_confirm){
        OkGo.<String>post(SettingApi.SEVER_SET_PAY_PASSWORD_API)
                .params("code", code)
                .params("token", PreferenceUtils.getValue("token",""))
                .params("pass", password)
                .params("passw", password_confirm)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ModificationPayPasswordActivity)context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ((ModificationPayPasswordActivity)context).addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG+"------modifyPayPwd", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        if (jsonObject.get("code").toString().equals("200")){
                            ModifyPayPasswordBean modifyPayPasswordBean = gson.fromJson(stringResponse.body(), ModifyPayPasswordBean.class);
                            // On success the listener receives the typed bean and its code, then
                            // the server message is shown as a toast.
                            settingListener.modifyPayPwd(modifyPayPasswordBean, modifyPayPasswordBean.getCode());
                            ToastUtils.show(modifyPayPasswordBean.getMessage());
                        }else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // A non-200 reply gives the listener a null bean and the parsed server
                            // code, for example 400.
                            settingListener.modifyPayPwd(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        // Reports the network failure and closes the dialog, because onComplete
                        // will not run after this.
                        settingListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((ModificationPayPasswordActivity)context).stopLoadingDialog();
                    }

                    // Closes the loading dialog once the response has been handled without error.
                    @Override
                    public void onComplete() {
                        ((ModificationPayPasswordActivity)context).stopLoadingDialog();
                    }
                });
    }
}
