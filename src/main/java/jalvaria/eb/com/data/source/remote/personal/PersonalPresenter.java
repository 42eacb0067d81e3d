/*
 * Sends the personal-centre POST requests (recharge packages, coupons, balance, user info,
 * favourites, recharge orders, app sharing) and reports each result to a PersonalListener. Every
 * public method uses the same pipeline: build an OkGo POST, usually with the token from
 * PreferenceUtils, convert the body to a String, adapt it to an RxJava Observable, run it on the
 * io scheduler and observe it on the Android main thread. In onNext the body is first parsed as a
 * JsonObject to read "code". When that code is 200, Gson parses the body a second time into the
 * matching bean. The shared context is cast to a specific Activity to register the Disposable,
 * show or hide a loading dialog and, on code 40037, call goLogin, so each method must be called
 * from the activity types it casts to.
 */
package jalvaria.eb.com.data.source.remote.personal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.personal.BalanceActivity;
import jalvaria.eb.com.controler.personal.CollectionActivity;
import jalvaria.eb.com.controler.personal.CouponActivity;
import jalvaria.eb.com.controler.personal.GetCouponActivity;
import jalvaria.eb.com.controler.personal.PersonalDataActivity;
import jalvaria.eb.com.controler.personal.SelectRechargePackageActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.BalanceInfoBean;
import jalvaria.eb.com.data.model.CollectionListBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.DeleteCouponBean;
import jalvaria.eb.com.data.model.GetCouponBean;
import jalvaria.eb.com.data.model.ModifyUserInfoBean;
import jalvaria.eb.com.data.model.SelectRechargePackageBean;
import jalvaria.eb.com.data.model.ShareAppBean;
import jalvaria.eb.com.data.model.UserInfoBean;
import jalvaria.eb.com.data.model.WechatPayBean;

/**
 * Keeps no per-request state; each call builds its own request and observer, so several requests
 * can run at once and each reports through the listener on its own.
 */
public class PersonalPresenter {
    /**
     * A single Gson instance that every onNext reuses to map response bodies onto beans; because
     * it is public and not final, other code can read it or replace it.
     */
    public Gson gson;
    /**
     * Must be an instance of the Activity type that the called method casts to; any other Context
     * type fails with a ClassCastException in doOnSubscribe, onSubscribe or the 40037 branch.
     */
    private Context context;
    /**
     * Gets a bean and its code on 200, null and the server code on most other codes, and
     * returnErrorResult when the pipeline errors; code 40037 goes to goLogin instead, where a
     * method handles it.
     */
    private PersonalListener personalListener;
    /**
     * Prefix for the LogUtils.s lines; each method appends its own name so the logged bodies can
     * be told apart.
     */
    private static final String TAG ="PersonalPresenter";

    /**
     * Only stores its arguments; no request is sent until one of the public methods is called.
     */
    public PersonalPresenter(PersonalListener personalListener, Context context) {
        gson = new Gson();
        this.personalListener = personalListener;
        this.context = context;
    }


    /**
     * 选择充值套餐
     */
    public void selectRechargePackage() {
        // Loads the recharge packages with no parameters, not even the token. The context must be
        // a SelectRechargePackageActivity, and on failure returnErrorResult receives index 0.
        OkGo.<String>post(AppApi.SEVER_SELECT_RECHARGE_PACKAGE_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Empty hook, so this request shows no loading dialog.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Passing the Disposable to the activity is the only place it is kept, so
                    // cancelling the request is left to that activity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((SelectRechargePackageActivity) context).addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // body() is already the String built by StringConvert, so toString()
                        // returns the same text, and the whole raw body is logged.
                        LogUtils.s(TAG+"------selectRechargePackage",stringResponse.body().toString());
                        // This parse reads only the envelope fields, code and message; the full
                        // bean mapping happens below and only for code 200.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString() returns JSON text. A numeric code such as 200
                        // becomes "200" and matches, but a quoted code "200" becomes "\"200\"" and
                        // falls through to the else branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Second parse of the same body, this time into the typed bean.
                            SelectRechargePackageBean selectRechargePackageBean = gson.fromJson(stringResponse.body(),SelectRechargePackageBean.class);
                            // The code passed on is read from the bean, so on this path it carries
                            // the 200 that was just checked.
                            personalListener.selectRechargePackage(selectRechargePackageBean, selectRechargePackageBean.getCode());
                        } else {
                            // toString() on a JSON string keeps its quotes, so a message of
                            // "Invalid package" arrives as "\"Invalid package\"". Replacing every
                            // double quote makes the toast show Invalid package.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // Integer.valueOf expects the code to be a bare JSON number, because
                            // quotes from toString() are not stripped here.
                            personalListener.selectRechargePackage(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Any error signalled by the pipeline ends here instead of onNext.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The listener gets an empty message, index 0 to mark this request and the
                        // constant 404, whatever the real cause was.
                        personalListener.returnErrorResult("",0,404);
                        // The toast is shown after the listener call.
                        ToastUtils.show("网络异常！");
                    }
                    // Nothing to close, because no loading dialog was opened.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取优惠券列表
     */
    public void getCouponList(String type,String page) {
        // Asks for one page of coupons of the given type. page and type are sent exactly as
        // passed, with the token read from PreferenceUtils using "" as the default argument.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_GET_COUPON_LIST_API);
        // params on the PostRequest returns the same request, so the converter and adapter that
        // follow act on this request.
        postRequest.params("page",page)
                .params("token",PreferenceUtils.getValue("token",""))
                .params("type",type)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // No loading dialog for list pages.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Two screens share this request: a CouponActivity, or otherwise a context
                        // that must be a GetCouponActivity.
                        if (context instanceof CouponActivity) {
                            ((CouponActivity) context).addDisposable(d);
                        }else {
                            ((GetCouponActivity) context).addDisposable(d);
                        }
                    }
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // The same envelope check as in the other methods, with "getCouponList" as
                        // the log suffix.
                        LogUtils.s(TAG+"------getCouponList",stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // A numeric code 200 maps the body to CouponListBean.
                        if (jsonObject.get("code").toString().equals("200")) {
                            CouponListBean couponListBean = gson.fromJson(stringResponse.body(),CouponListBean.class);
                            // On this path the code comes from the parsed bean.
                            personalListener.getCouponList(couponListBean, couponListBean.getCode());
                        } else {
                            // Quotes are stripped from the message before it is toasted.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // A null bean tells the screen that no list arrived, and the server
                            // code comes with it.
                            personalListener.getCouponList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 1.
                        personalListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }
                    // Nothing to close, because no dialog was opened.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除优惠券
     */
    public void deleteCoupon(String coupon_id) {
        // Deletes one coupon by coupon_id with a loading dialog. It is only usable from
        // CouponActivity, which every callback casts to.
        OkGo.<String>post(AppApi.SEVER_DELETE_COUPON_API)
                .params("coupon_id",coupon_id)
                .params("token", PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This sits after subscribeOn, so RxJava runs it on the calling thread as soon
                    // as subscribe is called, before the request moves to an io thread. The dialog
                    // is therefore started from the caller, normally the main thread.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((CouponActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Registers the Disposable with CouponActivity like the other methods do.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((CouponActivity) context).addDisposable(d);
                    }
                    // There are three outcomes: 200 maps to DeleteCouponBean, 40037 calls goLogin
                    // with no listener callback, and any other code shows a toast and sends a null
                    // bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "deleteCoupon".
                        LogUtils.s(TAG+"------deleteCoupon",stringResponse.body().toString());
                        // The envelope parse runs before the code check.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // With a numeric 200, the body is parsed into DeleteCouponBean.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Second Gson parse of the same body text.
                            DeleteCouponBean deleteCouponBean = gson.fromJson(stringResponse.body(), DeleteCouponBean.class);
                            // On success the listener is called without a toast.
                            personalListener.deleteCoupon(deleteCouponBean, deleteCouponBean.getCode());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((CouponActivity) context).goLogin();
                        } else {
                            // The message text has its quotes stripped before it is shown.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // The server code is passed to the listener as an Integer.
                            personalListener.deleteCoupon(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // An Observable ends with exactly one of onError or onComplete, so closing the
                    // dialog in both handlers closes it on every path, including after goLogin.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 2.
                        personalListener.returnErrorResult("",2,404);
                        // The toast comes before the dialog is stopped.
                        ToastUtils.show("网络异常！");
                        ((CouponActivity) context).stopLoadingDialog();
                    }
                    // Normal end of the stream, reached after onNext, including the goLogin and
                    // non-200 branches.
                    @Override
                    public void onComplete() {
                        ((CouponActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * 获取余额
     */
    public void getBalanceInfo(String page) {
        // Asks for one page of balance information. The context must be a BalanceActivity, and on
        // failure returnErrorResult receives index 3.
        OkGo.<String>post(AppApi.SEVER_BALANCE_INFO_API)
                .params("page",page)
                .params("token", PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // No loading dialog is shown for this request.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable is handed to BalanceActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((BalanceActivity) context).addDisposable(d);
                    }
                    // Three branches as in deleteCoupon: bean on 200, goLogin on 40037, otherwise
                    // a toast and a null bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "getBalanceInfo".
                        LogUtils.s(TAG+"------getBalanceInfo",stringResponse.body().toString());
                        // Only the code and message fields are read from this parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Compares the JSON text of the code with "200".
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to BalanceInfoBean.
                            BalanceInfoBean balanceInfoBean = gson.fromJson(stringResponse.body(),BalanceInfoBean.class);
                            // The bean's own code is passed along with it.
                            personalListener.getBalanceInfo(balanceInfoBean, balanceInfoBean.getCode());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((BalanceActivity) context).goLogin();
                        }else {
                            // The quote-stripped server message is shown as a toast.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // A null bean signals that no balance data is present.
                            personalListener.getBalanceInfo(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Any pipeline error reaches the listener with index 3.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Index 3 and the constant 404 go to the listener.
                        personalListener.returnErrorResult("",3,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                    }
                    // Nothing to close, because no dialog was opened.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Loads the user profile with only the token. It is called from a PersonalDataActivity,
        // which gets a loading dialog, or otherwise from a HomeActivity, which gets none.
        OkGo.<String>post(AppApi.SEVER_GET_USER_INFO_API)
                .params("token", PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the calling thread because it sits after subscribeOn.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only PersonalDataActivity shows a dialog; for HomeActivity this hook
                        // does nothing.
                        if(context instanceof PersonalDataActivity){
                            ((PersonalDataActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Any context that is not a PersonalDataActivity must be a HomeActivity, or
                    // the cast fails.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if(context instanceof PersonalDataActivity){
                            ((PersonalDataActivity) context).addDisposable(d);
                        }else {
                            ((HomeActivity) context).addDisposable(d);
                        }
                    }
                    // Unlike most methods, any non-200 code, 40037 included, goes straight to the
                    // listener with a null bean and no toast, because this method has no goLogin
                    // branch.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "getUserInfo".
                        LogUtils.s(TAG+"------getUserInfo",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Requires a numeric 200 code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to UserInfoBean.
                            UserInfoBean userInfoBean = gson.fromJson(stringResponse.body(),UserInfoBean.class);
                            // The listener gets the bean and its code.
                            personalListener.getUserInfo(userInfoBean, userInfoBean.getCode());
                        } else{
                            // The code must be a bare number for Integer.valueOf.
                            personalListener.getUserInfo(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Same error path for both screens, with the dialog closed only for
                    // PersonalDataActivity.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 4.
                        personalListener.returnErrorResult("",4,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                        // HomeActivity never opened a dialog, so only PersonalDataActivity is told
                        // to stop one.
                        if(context instanceof PersonalDataActivity){
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }
                    // Closes the dialog on normal completion, again only for PersonalDataActivity.
                    @Override
                    public void onComplete() {
                        // The instanceof check matches the one in doOnSubscribe.
                        if(context instanceof PersonalDataActivity){
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }


    /**
     * 编辑用户信息
     */
    public void modifyUserInfo(String nickname,String sex,String thumb,String birthday) {
        // The request is built step by step so that only the fields given are sent.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_MODIFY_USER_INFO_API);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the field out.
        // For example, modifyUserInfo("nick", null, "", null) sends only nickname and token.
        if(!TextUtils.isEmpty(nickname))
            postRequest.params("nickname",nickname);
        // sex is sent only when non-empty.
        if(!TextUtils.isEmpty(sex))
            postRequest.params("sex",sex);
        // thumb is sent only when non-empty.
        if(!TextUtils.isEmpty(thumb))
            postRequest.params("thumb",thumb);
        // birthday is sent only when non-empty.
        if(!TextUtils.isEmpty(birthday))
            postRequest.params("birthday",birthday);
        // The token is always added, after the optional fields, and then the shared pipeline
        // follows.
        postRequest.params("token", PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Empty hook.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The context must be a PersonalDataActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((PersonalDataActivity) context).addDisposable(d);
                    }
                    // Three branches: success with a toast, goLogin on 40037, or a toast and a
                    // null bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "modifyUserInfo".
                        LogUtils.s(TAG+"------modifyUserInfo",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Numeric 200 check.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to ModifyUserInfoBean.
                            ModifyUserInfoBean modifyUserInfoBean = gson.fromJson(stringResponse.body(),ModifyUserInfoBean.class);
                            // The listener is called before the success message is shown.
                            personalListener.modifyUserInfo(modifyUserInfoBean, modifyUserInfoBean.getCode());
                            // The message is read from the bean, so Gson has already removed the
                            // JSON quotes and no replace is needed.
                            ToastUtils.show(modifyUserInfoBean.getMessage());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((PersonalDataActivity) context).goLogin();
                        } else {
                            // The raw JsonElement text needs its quotes stripped here.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // A null bean and the server code are passed on.
                            personalListener.modifyUserInfo(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Error path for the profile update.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 5.
                        personalListener.returnErrorResult("",5,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                        ((PersonalDataActivity) context).stopLoadingDialog();
                    }
                    // Normal end of the stream.
                    @Override
                    public void onComplete() {
                        ((PersonalDataActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * 获取收藏列表
     */
    public void getCollectionList(String page) {
        // Asks for one page of the user's favourites. The context must be a CollectionActivity,
        // and on failure returnErrorResult receives index 6.
        OkGo.<String>post(AppApi.SEVER_GET_COLLECTION_LIST_API)
                .params("token",PreferenceUtils.getValue("token",""))
                .params("page",page)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // No loading dialog is shown.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable is handed to CollectionActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((CollectionActivity) context).addDisposable(d);
                    }
                    // Codes other than 200 and 40037 reach the listener with a null bean and no
                    // toast.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "getCollectionList".
                        LogUtils.s(TAG+"------getCollectionList",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Numeric 200 check.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to CollectionListBean.
                            CollectionListBean collectionListBean = gson.fromJson(stringResponse.body(),CollectionListBean.class);
                            // The bean's code is forwarded.
                            personalListener.getCollectionList(collectionListBean, collectionListBean.getCode());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((CollectionActivity) context).goLogin();
                        } else{
                            // Integer.valueOf parses the bare numeric code.
                            personalListener.getCollectionList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Error path for the favourites list.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Index 6 and the constant 404 go to the listener.
                        personalListener.returnErrorResult("",6,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                    }
                    // Nothing to close.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除收藏
     */
    public void deleteCollection(String id) {
        // Removes one favourite by id with a loading dialog. The context must be a
        // CollectionActivity.
        OkGo.<String>post(AppApi.SEVER_DELETE_COLLECTION_API)
                .params("token",PreferenceUtils.getValue("token",""))
                .params("id",id)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Starts the dialog on the calling thread, before the request runs on io.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((CollectionActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable is handed to CollectionActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((CollectionActivity) context).addDisposable(d);
                    }
                    // Three branches: success with a toast, goLogin on 40037, or a toast and a
                    // null bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "deleteCollection".
                        LogUtils.s(TAG+"------deleteCollection",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Numeric 200 check.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to DeleteCollectionBean.
                            DeleteCollectionBean deleteCollectionBean = gson.fromJson(stringResponse.body(),DeleteCollectionBean.class);
                            // The listener is called before the toast.
                            personalListener.deleteCollection(deleteCollectionBean, deleteCollectionBean.getCode());
                            // Shows the server message taken from the bean.
                            ToastUtils.show(deleteCollectionBean.getMessage());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((CollectionActivity) context).goLogin();
                        } else {
                            // Quotes are stripped from the raw message.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // A null bean and the server code are passed on.
                            personalListener.deleteCollection(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Error path for the delete request.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 7.
                        personalListener.returnErrorResult("",7,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                        ((CollectionActivity) context).stopLoadingDialog();
                    }
                    // Closes the dialog that doOnSubscribe opened.
                    @Override
                    public void onComplete() {
                        ((CollectionActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * 去充值
     */
    public void recharge(String money,String pay_type_id) {
        // Places a recharge order for money through pay_type_id, both sent as given, from a
        // SelectRechargePackageActivity with a loading dialog. pay_type_id must not be null,
        // because onNext calls equals on it.
        OkGo.<String>post(AppApi.SEVER_RECHARGE_API)
                .params("money",money)
                .params("pay_type_id",pay_type_id)
                .params("token",PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The dialog is started on the calling thread.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((SelectRechargePackageActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable is handed to SelectRechargePackageActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((SelectRechargePackageActivity) context).addDisposable(d);
                    }
                    // The branch is chosen by the argument the caller passed, not by anything in
                    // the response.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "recharge".
                        LogUtils.s(TAG+"------recharge",stringResponse.body().toString());
                        // Envelope parse, shared by both payment branches.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // "1" selects the AliPayBean branch, and any other value, such as "2",
                        // selects the WechatPayBean branch. Each branch has its own listener
                        // method.
                        if(pay_type_id.equals("1")){
                            // Numeric 200 check for the Alipay branch.
                            if (jsonObject.get("code").toString().equals("200")) {
                                // Maps the body to AliPayBean.
                                AliPayBean aliPayBean = gson.fromJson(stringResponse.body(),AliPayBean.class);
                                // rechargeAlipay gets the bean and its code.
                                personalListener.rechargeAlipay(aliPayBean, aliPayBean.getCode());
                                // Shows the bean's message after the callback.
                                ToastUtils.show(aliPayBean.getMessage());
                            }else if(jsonObject.get("code").toString().equals("40037")){
                                ((SelectRechargePackageActivity) context).goLogin();
                            } else {
                                // Quotes are stripped from the raw message.
                                ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                                // A null bean and the server code go to rechargeAlipay.
                                personalListener.rechargeAlipay(null, Integer.valueOf(jsonObject.get("code").toString()));
                            }
                        }else{
                            // Numeric 200 check for the WeChat branch.
                            if (jsonObject.get("code").toString().equals("200")) {
                                // Maps the body to WechatPayBean.
                                WechatPayBean weChatPayBean = gson.fromJson(stringResponse.body(),WechatPayBean.class);
                                // rechargeWechatpay gets the bean and its code.
                                personalListener.rechargeWechatpay(weChatPayBean, weChatPayBean.getCode());
                                // Shows the bean's message after the callback.
                                ToastUtils.show(weChatPayBean.getMessage());
                            }else if(jsonObject.get("code").toString().equals("40037")){
                                ((SelectRechargePackageActivity) context).goLogin();
                            } else {
                                // Quotes are stripped from the raw message.
                                ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                                // A null bean and the server code go to rechargeWechatpay.
                                personalListener.rechargeWechatpay(null, Integer.valueOf(jsonObject.get("code").toString()));
                            }
                        }
                    }
                    // The same error path serves both payment types.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request pass index 7 to the listener.
                        personalListener.returnErrorResult("",7,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                        ((SelectRechargePackageActivity) context).stopLoadingDialog();
                    }
                    // Closes the dialog on normal completion.
                    @Override
                    public void onComplete() {
                        ((SelectRechargePackageActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * 领取优惠券
     */
    public void getCoupon(String couponId) {
        // Claims a coupon, sending couponId under the key "cid". The context must be a
        // GetCouponActivity, and on failure returnErrorResult receives index 8.
        OkGo.<String>post(AppApi.SEVER_GET_COUPON_API)
                .params("cid",couponId)
                .params("token", PreferenceUtils.getValue("token",""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // No loading dialog is shown.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable is handed to GetCouponActivity.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((GetCouponActivity) context).addDisposable(d);
                    }
                    // Three branches: success with a toast, goLogin on 40037, or a toast and a
                    // null bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "getCoupon".
                        LogUtils.s(TAG+"------getCoupon",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Numeric 200 check.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to GetCouponBean.
                            GetCouponBean getCouponBean = gson.fromJson(stringResponse.body(), GetCouponBean.class);
                            // The listener is called before the toast.
                            personalListener.getCoupon(getCouponBean, getCouponBean.getCode());
                            // Shows the message taken from the bean.
                            ToastUtils.show(getCouponBean.getMessage());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((GetCouponActivity) context).goLogin();
                        } else {
                            // Quotes are stripped from the raw message.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // A null bean and the server code are passed on.
                            personalListener.getCoupon(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }
                    // Error path for claiming a coupon.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Index 8 and the constant 404 go to the listener.
                        personalListener.returnErrorResult("",8,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                    }
                    // Nothing to close.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 分享app
     */
    public void shareApp(String type) {
        // Fetches share data with no parameters. type is not sent; it is only handed back in the
        // shareApp callback so the caller can tell which share it asked for.
        OkGo.<String>post(AppApi.SEVER_SHARE_APP_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the calling thread, before the request starts.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Serves a HomeActivity, or otherwise a context that must be a
                        // CommodityDetailsActivity; both get a loading dialog.
                        if(context instanceof HomeActivity){
                            ((HomeActivity) context).startLoadingDialog();
                        }else {
                            ((CommodityDetailsActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The Disposable goes to whichever of the two activities the context is.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Uses the same instanceof split as doOnSubscribe.
                        if(context instanceof HomeActivity){
                            ((HomeActivity) context).addDisposable(d);
                        }else {
                            ((CommodityDetailsActivity) context).addDisposable(d);
                        }
                    }
                    // There is no 40037 branch here, so every non-200 code shows a toast and sends
                    // a null bean.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Logged under "shareApp".
                        LogUtils.s(TAG+"------shareApp",stringResponse.body().toString());
                        // Envelope parse.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Numeric 200 check.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // Maps the body to ShareAppBean.
                            ShareAppBean shareAppBean = gson.fromJson(stringResponse.body(), ShareAppBean.class);
                            // The caller's type is echoed back with the bean.
                            personalListener.shareApp(shareAppBean, shareAppBean.getCode(),type);
                        } else {
                            // Quotes are stripped from the raw message.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"",""));
                            // type is echoed back on failure as well.
                            personalListener.shareApp(null, Integer.valueOf(jsonObject.get("code").toString()),type);
                        }
                    }
                    // Error path for the share request.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures of this request use index 9.
                        personalListener.returnErrorResult("",9,404);
                        // Network-error toast.
                        ToastUtils.show("网络异常！");
                        // Closes the dialog on whichever activity opened it.
                        if(context instanceof HomeActivity){
                            ((HomeActivity) context).stopLoadingDialog();
                        }else {
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        }
                    }
                    // Normal end of the stream.
                    @Override
                    public void onComplete() {
                        // Uses the same instanceof split as in doOnSubscribe, so the dialog that
                        // was started is the one that gets stopped.
                        if(context instanceof HomeActivity){
                            ((HomeActivity) context).stopLoadingDialog();
                        }else {
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }


}
