/*
 * Sends three POST requests, for goods categories, tracks and a goods list, and turns each JSON
 * reply into a bean that is passed to a GuangListener. Each request runs on an IO thread and
 * delivers on the Android main thread. Its subscription is handed to the calling activity, so the
 * constructor's context must be one of the activity types that method casts to. A reply whose
 * "code" is 200 is parsed a second time into the matching bean; any other code reaches the
 * listener with a null bean. A transport failure goes to returnErrorResult with a second argument
 * that differs per request, plus a fixed toast.
 */
package jalvaria.eb.com.data.source.remote.guangguang;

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

import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.SearchResultActivity;
import jalvaria.eb.com.controler.order.PaySuccessActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.model.TracksBean;

public class GuangPresenter {
    private static final String TAG = "GuangPresenter";
    private GuangListener guangListener;
    /**
     * Must be an activity that the called method's onSubscribe can cast. getGuangSort needs a
     * HomeActivity or GuangguangCommodityListActivity, tracks needs a HomeActivity, and goodsList
     * needs a GuangguangCommodityListActivity, PaySuccessActivity or SearchResultActivity.
     */
    private Context context;
    /**
     * Shared by all three methods to map a reply body onto its bean class.
     */
    public Gson gson = new Gson();

    public GuangPresenter(GuangListener guangListener, Context context) {
        this.guangListener = guangListener;
        this.context = context;
    }

    //TODO 获取商品分类
    public void getGuangSort(String pid) {
        // Sends only pid and attaches no token, unlike tracks.
        PostRequest<String> postRequest = OkGo.post(AppApi.SEVER_GOODS_SORT_API);
        postRequest.params("pid", pid)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Any context that is not a HomeActivity is cast to
                        // GuangguangCommodityListActivity, so a third activity type throws
                        // ClassCastException here.
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).addDisposable(d);
                        } else {
                            ((GuangguangCommodityListActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("GuangPresenter------getGuangSort", stringResponse.body().toString());
                        // The body is read twice: first as a JsonObject to check the code, then by
                        // Gson into the bean.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // The check is on the raw JSON text. A numeric 200 prints as "200" and
                        // matches. A quoted "200" prints with its quotes, fails the check, and
                        // then makes Integer.valueOf in the else branch throw.
                        if (jsonObject.get("code").toString().equals("200")) {
                            GuangSortBean guangSortBean = gson.fromJson(stringResponse.body(), GuangSortBean.class);
                            // The code handed on is the one Gson stored in the bean, not the text
                            // just compared.
                            guangListener.getGuangSort(guangSortBean, guangSortBean.getCode());
                        } else {
                            // Of the three methods, only this one shows the server's message for a
                            // non-200 code, with the quotes that toString() keeps on a JSON string
                            // removed.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // For example, {"code":401,"message":"x"} shows the toast x and calls
                            // the listener with null and 401.
                            guangListener.getGuangSort(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The second argument is 0 here, 1 in tracks and 2 in goodsList; no
                        // onComplete follows an error.
                        guangListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff01");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //TODO 足迹和猜你喜欢
    public void tracks(String page, String type) {
        PostRequest<String> postRequest = OkGo.post(AppApi.SEVER_SHOW_TRACKS_API);
        // page and type are sent as given, along with the stored token, which defaults to an empty
        // string.
        postRequest.params("page", page)
                .params("type", type)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {

                    // Casts without a check, so tracks may only be called with a HomeActivity
                    // context.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("GuangPresenter------tracks", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // A non-200 reply shows no toast here; the listener gets a null bean and
                        // the parsed code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            TracksBean tracksBean = gson.fromJson(stringResponse.body(), TracksBean.class);
                            guangListener.tracks(tracksBean, tracksBean.getCode());
                        } else {
                            guangListener.tracks(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        guangListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff01");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //TODO 逛逛商品列表
    public void goodsList(String t_id, String g_id, String page, String sorting, String key) {
        // Each filter is added only when it is neither null nor empty, so a caller passes null or
        // "" to leave it out. For example, goodsList(null, "7", "1", "", null) sends only g_id=7
        // and page=1, and no token.
        PostRequest<String> postRequest = OkGo.post(AppApi.SEVER_GOODS_LIST_API);
        if (!TextUtils.isEmpty(g_id)) {
            postRequest.params("g_id", g_id);
        }
        if (!TextUtils.isEmpty(t_id)) {
            postRequest.params("t_id", t_id);
        }
        if (!TextUtils.isEmpty(page)) {
            postRequest.params("page", page);
        }
        if (!TextUtils.isEmpty(sorting)) {
            postRequest.params("sorting", sorting);
        }
        if (!TextUtils.isEmpty(key)) {
            postRequest.params("key", key);
        }
        postRequest
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The checks go in order: GuangguangCommodityListActivity, then
                        // PaySuccessActivity. Any other context is cast to SearchResultActivity
                        // and throws ClassCastException if it is not one.
                        if (context instanceof GuangguangCommodityListActivity) {
                            ((GuangguangCommodityListActivity) context).addDisposable(d);
                        } else if (context instanceof PaySuccessActivity) {
                            ((PaySuccessActivity) context).addDisposable(d);
                        } else {
                            ((SearchResultActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("GuangPresenter------goodsList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // This is the same text check as in getGuangSort: a quoted code never
                        // equals "200", and it then fails in Integer.valueOf in the else branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            GoodsListBean guangListBean = gson.fromJson(stringResponse.body(), GoodsListBean.class);
                            guangListener.goodsList(guangListBean, guangListBean.getCode());
                        } else {
                            guangListener.goodsList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        guangListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff01");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
