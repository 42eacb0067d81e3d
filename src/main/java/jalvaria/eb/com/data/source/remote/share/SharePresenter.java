/*
 * Sends the share screen's five requests (gift list, referral count, referred friends, claim gift,
 * advertisement) as OkGo POSTs adapted to RxJava observables, and reports each outcome to the
 * ShareListener given to the constructor. Each request runs on the io scheduler and is observed on
 * the Android main thread, so listener callbacks and the JSON parsing in onNext run on the UI
 * thread. Each subscription is handed to the context, which must be a ShareEventActivity. A reply
 * whose code is 200 is parsed into its bean, any other code yields a null bean, and a request
 * error goes to returnErrorResult with a toast.
 */
package jalvaria.eb.com.data.source.remote.share;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.controler.other.share.ShareEventActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.AdBannerBean;
import jalvaria.eb.com.data.model.GiftListBean;
import jalvaria.eb.com.data.model.RecommendBean;
import jalvaria.eb.com.data.model.RecommendedFriends;

/**
 * Keeps no per-request state, so several requests may be in flight at once and their callbacks can
 * arrive in any order.
 */
public class SharePresenter {

    private static final String TAG = "SharePresenter";
    /**
     * Receives every result; its methods are called on the main thread from onNext or onError.
     */
    private ShareListener shareListener;
    /**
     * Must be a ShareEventActivity: any other Context makes the cast in each onSubscribe throw
     * ClassCastException.
     */
    private Context context;
    /**
     * One Gson instance is reused for every response body, turning the whole body into the bean
     * once the code check has passed.
     */
    public Gson gson = new Gson();

    public SharePresenter(ShareListener shareListener, Context context) {
        this.shareListener = shareListener;
        this.context = context;
    }

    /**
     * 获取红包列表
     */
    public void getGiftList(int type, int num) {
        // Posts type and num with no token. The body is kept as a raw String so the code field can
        // be checked before mapping it to GiftListBean.
        OkGo.<String>post(AppApi.SERVER_GET_GIFT_LIST_API)
                .params("type", type)
                .params("num", num)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())  // 请求加入调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable
                                               disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribe(new Observer<Response<String>>() {

                    // Hands the disposable to the activity as soon as the request subscribes,
                    // ahead of any result.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ShareEventActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String>
                                               stringResponse) {
                        LogUtils.s(TAG, stringResponse.body().toString());
                        // Parses the body as a generic tree only to read code; Gson parses the
                        // same text again below into the typed bean.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString yields JSON text, so a numeric code 200 matches
                        // "200", but a string code "200" prints with its quotes and falls to the
                        // else branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            GiftListBean getGiftListBean =
                                    gson.fromJson(stringResponse.body(), GiftListBean.class);
                            // On success the bean's own getCode value is passed as the type
                            // argument, alongside the bean.
                            shareListener.getGiftList(getGiftListBean, getGiftListBean.getCode());
                        } else {
                            // Any other code reaches the listener with a null bean; for example, a
                            // body {"code":500} gives the text "500" and type 500.
                            shareListener.getGiftList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Errors from the request arrive here instead of onNext: the listener gets
                        // an empty message with 2 and 404, and a network-error toast is shown.
                        shareListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取推荐人数
     */
    public void getRecommendedNumber() {
        // Sends only the stored token; the reply is mapped to RecommendBean when code is 200.
        OkGo.<String>post(AppApi.SERVER_GET_RECOMMENDED_NUMBER_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())  // 请求加入调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable
                                               disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ShareEventActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String>
                                               stringResponse) {
                        LogUtils.s(TAG, stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            RecommendBean getRecommendedBean = gson.fromJson(stringResponse.body(), RecommendBean.class);
                            // The parsed bean's getCode supplies the type argument, matching the
                            // 200 just checked.
                            shareListener.getRecommendedNumber(getRecommendedBean, getRecommendedBean.getCode());
                        } else {
                            // Non-200 replies pass a null bean with the server's code, as in
                            // getGiftList.
                            shareListener.getRecommendedNumber(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        shareListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取推荐好友列表
     */

    public void getRecommendedFriends(int thisPage) {
        // Requests one page of referred friends. thisPage comes from the caller while pageSize is
        // fixed at 100, so more than 100 friends need further pages.
        OkGo.<String>post(AppApi.SERVER_GET_RECOMMENDED_FRIENDS_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .params("thisPage", thisPage)
                .params("pageSize", "100")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())  // 请求加入调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable
                                               disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ShareEventActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String>
                                               stringResponse) {
                        LogUtils.s(TAG, stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            RecommendedFriends getRecommendedFriendsBean = gson.fromJson(stringResponse.body(), RecommendedFriends.class);
                            // As in the other requests, the bean's getCode is passed back as the
                            // type argument.
                            shareListener.getRecommendedFriends(getRecommendedFriendsBean, getRecommendedFriendsBean.getCode());
                        } else {
                            shareListener.getRecommendedFriends(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Passes 10 as the second argument where the other four requests pass 2,
                        // so the listener's returnErrorResult can tell this failure apart.
                        shareListener.returnErrorResult("", 10, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 领取红包
     */

    public void receiveGift(int order, int index) {
        // Only order goes to the server. index never leaves the device and is echoed back to the
        // listener with the result.
        OkGo.<String>post(AppApi.SERVER_RECEIVE_GIFT_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .params("order", order)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())  // 请求加入调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable
                                               disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ShareEventActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String>
                                               stringResponse) {
                        LogUtils.s(TAG, stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // A missing message member makes get return null, and the fallback text
                        // below is used instead.
                        JsonElement message = jsonObject.get("message");
                        // toString keeps the JSON quoting; the quote marks are dropped so the
                        // screen shows the message itself.
                        String msg = message == null ? null : message.toString().replace("\"", "");
                        // code is kept as JSON text, so Integer.valueOf below turns a numeric code
                        // such as 200 or 403 into that int.
                        String code = jsonObject.get("code").toString();
                        if (msg == null) {
                            // Fallback text shown when the reply carries no message.
                            msg = "未正常显示通知,请稍后再试!";
                        }
                        // Both branches make the same call. Success and failure alike reach
                        // receiveGift with the message, the numeric code and the index, and the
                        // listener must check the code itself.
                        if (code.equals("200")) {
                            shareListener.receiveGift(msg, Integer.valueOf(code), index);
                        } else {
                            shareListener.receiveGift(msg, Integer.valueOf(code), index);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Request errors never call receiveGift, so the listener learns of them
                        // only through returnErrorResult.
                        shareListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取广告信息
     */

    public void getAdvertisement() {
        // Sends no parameters at all, neither token nor paging.
        OkGo.<String>post(AppApi.SERVER_GET_ADVERTISEMENT_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())  // 请求加入调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable
                                               disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  // 最后在主线程中执行
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ShareEventActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String>
                                               stringResponse) {
                        LogUtils.s(TAG, stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")){
                            AdBannerBean getRecommendedBean = gson.fromJson(stringResponse.body(), AdBannerBean.class);
                            // The banner bean carries its own code, which is passed back as type.
                            shareListener.getAdvertisement(getRecommendedBean, getRecommendedBean.getCode());
                        }else {
                            shareListener.getAdvertisement(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Same error path as the other requests: empty message, 2, 404 and a
                        // toast.
                        shareListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
