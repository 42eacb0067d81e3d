/*
 * Sends six kinds of partner-area POST requests and reports each parsed reply to a
 * PromoteListener. Every public method follows the same path. It builds an OkGo post carrying the
 * saved token, adapts it to an RxJava Observable, runs it on the io scheduler and handles the
 * result on the Android main thread. The context given to the constructor is cast to a specific
 * activity in each onSubscribe so the request's Disposable reaches that screen. So each method may
 * only be called from its matching activity. Replies are parsed once with JsonParser to read code
 * and, for the list and price calls, again with Gson into the bean.
 */
package jalvaria.eb.com.data.source.remote.promote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.controler.personal.partner.ApplyWithdrawActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningDetailsActivity;
import jalvaria.eb.com.controler.personal.partner.MyFriendsActivity;
import jalvaria.eb.com.controler.personal.partner.PutForwardListActivity;
import jalvaria.eb.com.controler.personal.partner.UpdateBankCarActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.FriendListBean;
import jalvaria.eb.com.data.model.ProfitListBean;
import jalvaria.eb.com.data.model.PutForwardListBean;
import jalvaria.eb.com.data.model.PutForwardPriceBean;

/**
 * Keeps no per-request state: each call builds its own Observable. Several requests can be in
 * flight at once, and their results reach the same listener in whatever order the replies arrive.
 */
public class PromotePresenter {

    private static final String TAG = "PersonalPresenter";

    /**
     * Receives every result. The callback matching the request is called on the main thread, and
     * returnErrorResult is called when the request fails.
     */
    private PromoteListener promoteListener;
    /**
     * One Gson instance is reused for every bean conversion in this class.
     */
    public Gson gson = new Gson();
    /**
     * Must be the activity that each method casts it to in onSubscribe; any other type throws
     * ClassCastException as soon as the request subscribes.
     */
    private Context context;

    /**
     * Neither argument is checked. A null listener fails only when the first reply or error
     * arrives.
     */
    public PromotePresenter(PromoteListener promoteListener, Context context) {
        this.promoteListener = promoteListener;
        this.context = context;
    }

    /**
     * Posts the page number and page size unchanged, with the stored token. For example, thisPage
     * 1 and pageSize 10 go out as thisPage=1 and pageSize=10. With no saved token, an empty string
     * is sent as the token.
     */
    public void getFriendsList(int thisPage, int pageSize) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_FRIENDS_LIST_API)
                .params("thisPage", thisPage)
                .params("pageSize", pageSize)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // subscribeOn puts the network call on an io thread and observeOn moves every Observer
        // callback to the main thread, so listener code may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Passes the Disposable to the activity's addDisposable; the cast requires the
                    // context to be a MyFriendsActivity.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((MyFriendsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        // The body is parsed as a JSON object only to read code; a body that is
                        // not a JSON object throws here.
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();

                        // JsonElement.toString returns JSON text, so a numeric 200 matches. A code
                        // sent as the string "200" would render with quotes and fail this test,
                        // and Integer.valueOf in the else branch would then throw. The server must
                        // therefore send code as a number.
                        if (asJsonObject.get("code").toString().equals("200")) {
                            // Only on success is the whole body mapped to the bean, and the code
                            // passed on is the one Gson read into it.
                            FriendListBean friendListBean = gson.fromJson(tracksResponse.body(), FriendListBean.class);
                            promoteListener.getFriendsList(friendListBean, friendListBean.getCode());
                        } else {
                            // On any other code the listener gets a null bean, so its
                            // implementation must check the bean before use. For example, a reply
                            // with code 500 arrives as (null, 500).
                            promoteListener.getFriendsList(null, Integer.valueOf(asJsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The arguments are the same fixed values in all six methods, so the
                        // listener cannot tell from them which request failed.
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends only the token. type chooses which activity receives the Disposable, and the request
     * runs the same way whatever its value.
     */
    public void getPutForwardPrice(int type) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_WITHWARD_PRICE_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // 0 means MyEarningActivity and 1 means MyEarningDetailsActivity. Any
                        // other value leaves the Disposable unregistered while the request still
                        // runs. The context must match: type 1 from a MyEarningActivity throws
                        // ClassCastException here.
                        if (type == 0) {
                            ((MyEarningActivity) context).addDisposable(d);
                        } else if (type == 1) {
                            ((MyEarningDetailsActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();

                        if (asJsonObject.get("code").toString().equals("200")) {
                            PutForwardPriceBean bean = gson.fromJson(tracksResponse.body(), PutForwardPriceBean.class);
                            promoteListener.getPutForwardPrice(bean, bean.getCode());
                        } else {
                            promoteListener.getPutForwardPrice(null, Integer.valueOf(asJsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same paging parameters and reply handling as getFriendsList against a different
     * endpoint, and hands the Disposable to a PutForwardListActivity.
     */
    public void getPutForwardList(int thisPage, int pageSize) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_PUTFORWARD_LIST)
                .params("thisPage", thisPage)
                .params("pageSize", pageSize)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((PutForwardListActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();
                        if (asJsonObject.get("code").toString().equals("200")) {
                            PutForwardListBean bean = gson.fromJson(tracksResponse.body(), PutForwardListBean.class);
                            promoteListener.getPutForwardList(bean, bean.getCode());
                        } else {
                            promoteListener.getPutForwardList(null, Integer.valueOf(asJsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Paged like getFriendsList. Its Disposable goes to MyEarningDetailsActivity, the same screen
     * getPutForwardPrice uses when type is 1, so both requests can be registered with one
     * activity.
     */
    public void getProfitList(int thisPage, int pageSize) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_PROFIT_LIST_API)
                .params("thisPage", thisPage)
                .params("pageSize", pageSize)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((MyEarningDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();
                        if (asJsonObject.get("code").toString().equals("200")) {
                            ProfitListBean bean = gson.fromJson(tracksResponse.body(), ProfitListBean.class);
                            promoteListener.getProfitList(bean, bean.getCode());
                        } else {
                            promoteListener.getProfitList(null, Integer.valueOf(asJsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the amount exactly as the text it is given, without parsing or checking it, so
     * formatting such as decimals is left to the caller and the server.
     */
    public void putForward(String price) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_PUT_FORWARD_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .params("price", price)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ApplyWithdrawActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();
                        // toString() returns the JSON text; its quotes are dropped so the screen
                        // shows the message itself. A body with no "message" field throws here.
                        String message = asJsonObject.get("message").toString().replace("\"", "");
                        // Unlike the list calls there is no 200 check. Every parsed reply passes
                        // its message and code on, and the listener decides success from the code.
                        promoteListener.putForward(message, Integer.valueOf(asJsonObject.get("code").toString()));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the three bank fields as given, together with the token. Empty strings are sent
     * unchanged, so any input checks belong to the calling screen.
     */
    public void updateBark(String bank_no, String bank_name, String bank_open_name) {
        Observable<Response<String>> observable = null;
        observable = OkGo.<String>post(AppApi.SEVER_BANGDING_CAR_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .params("bank_no", bank_no)
                .params("bank_name", bank_name)
                .params("bank_open_name", bank_open_name)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The cast requires the context to be an UpdateBankCarActivity.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((UpdateBankCarActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> tracksResponse) {
                        LogUtils.s("GuangPresenter------tracks", tracksResponse.body().toString());
                        JsonObject asJsonObject = new JsonParser().parse(tracksResponse.body().toString()).getAsJsonObject();
                        // As in putForward, the message has its JSON quotes dropped, and a missing
                        // "message" field throws.
                        String message = asJsonObject.get("message").toString().replace("\"", "");
                        // The code is converted with Integer.valueOf as in the other methods, so
                        // it must also be a JSON number here.
                        promoteListener.updateBark(message, Integer.valueOf(asJsonObject.get("code").toString()));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        promoteListener.returnErrorResult("",1,404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
