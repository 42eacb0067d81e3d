/*
 * Sends the cart requests (list, delete, add, selection change and quantity change) as OkGo POSTs,
 * each carrying the stored token, and passes every result to the ShoppingCartListener given to the
 * constructor. Each request becomes an RxJava Observable that subscribes on the io scheduler and
 * is observed on the Android main thread, so listener calls, toasts and dialog calls happen there.
 * A reply is parsed twice: once as a JsonObject to read its code, then into the matching bean only
 * when that code is 200. The "carNum" preference is rewritten from successful delete, add and
 * quantity replies, and set to "0" on a failed list reply.
 */
package jalvaria.eb.com.data.source.remote.shoppingcart;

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
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.SearchResultActivity;
import jalvaria.eb.com.controler.home.TopicActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.DeleteShoppingCartBean;
import jalvaria.eb.com.data.model.ShoppingCartListBean;
import jalvaria.eb.com.data.model.ShoppingCartWriteSelectStatueBean;
import jalvaria.eb.com.data.model.UpdateCarNumBean;

/**
 * One presenter serves one context. Every method except addShoppingCart casts that context to
 * HomeActivity for its dialog, subscription and login calls, so those methods need a HomeActivity.
 */
public class ShoppingCartPresenter {

    private static final String TAG = "ShoppingCartPresenter";
    /**
     * Receives every parsed result and every network failure. Callbacks it does not override do
     * nothing, so those results are dropped.
     */
    private ShoppingCartListener shoppingCartListener;
    /**
     * Used as the activity that owns the loading dialog, the subscriptions and the login redirect,
     * and cast at each use.
     */
    private Context context;

    /**
     * Shared by all requests to map a 200 reply body into its bean.
     */
    public Gson gson = new Gson();

    public ShoppingCartPresenter(ShoppingCartListener shoppingCartListener_, Context context_) {
        this.shoppingCartListener = shoppingCartListener_;
        this.context = context_;
    }

    /**
     * Fetches the cart with only the token. Unlike the other requests it shows no loading dialog
     * and has no 40037 login branch; any non-200 code reaches the listener as a null bean with
     * that code, and no toast is shown.
     */
    public void getShoppingCartList() {
        OkGo.<String>post(AppApi.SEVER_SHOPPING_CART_LIST_API)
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
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                        LogUtils.s("ShoppingCartPresenter------getShoppingCartList", stringResponse.body().toString());

                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // JsonElement.toString gives the JSON text, so a numeric 200 gives "200"
                        // and matches, while a quoted "200" would give the text with its quotes
                        // and take the else branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            ShoppingCartListBean shoppingCartListBean = gson.fromJson(stringResponse.body(), ShoppingCartListBean.class);
                            shoppingCartListener.getShoppingCartList(shoppingCartListBean, shoppingCartListBean.getCode());
                        } else {
                            // Resets the stored cart count to "0" before the listener is told, so
                            // carNum reads as an empty cart after any non-200 list reply.
                            PreferenceUtils.commit("carNum", "0");
                            // Integer.valueOf parses the same JSON text, e.g. 40037 for a numeric
                            // code; a quoted or non-integer code would throw NumberFormatException
                            // here.
                            shoppingCartListener.getShoppingCartList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or stream failure. The listener gets an empty message, a
                        // per-request second argument (0 here, 1 for delete and add, 3 for
                        // selection, 4 for quantity) and 404.
                        shoppingCartListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Removes the cart entry car_id. The loading dialog opens on subscribe and closes in onError
     * or onComplete; onComplete follows onNext, so the dialog stays up while the listener handles
     * the reply.
     */
    public void deleteShoppingCart(String car_id) {
        OkGo.<String>post(AppApi.SEVER_DELETE_SHOPPING_CART_COMMODITY_API)
                .params("car_id", car_id)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((HomeActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                        LogUtils.s("ShoppingCartPresenter------deleteShoppingCart", stringResponse.body().toString());

                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        if (jsonObject.get("code").toString().equals("200")) {
                            DeleteShoppingCartBean deleteShoppingCartBean = gson.fromJson(stringResponse.body(), DeleteShoppingCartBean.class);
                            // The reply's data becomes the stored cart count before the listener
                            // runs, so the listener already sees the updated count.
                            PreferenceUtils.commit("carNum", deleteShoppingCartBean.getData());
                            shoppingCartListener.deleteShoppingCart(deleteShoppingCartBean, deleteShoppingCartBean.getCode());
                            // Shows the server's own message for a successful delete.
                            ToastUtils.show(deleteShoppingCartBean.getMessage());
                            PreferenceUtils.commit("carNum", deleteShoppingCartBean.getData());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((HomeActivity) context).goLogin();
                        } else {
                            // toString of a JSON string keeps its quotes, so they are stripped,
                            // e.g. "\"Sold out\"" becomes Sold out. On a 40037 reply the branch
                            // above goes to goLogin instead and the listener is not called.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // The listener gets null and the numeric code.
                            shoppingCartListener.deleteShoppingCart(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        shoppingCartListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((HomeActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((HomeActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * Adds num of goods_id to the cart from any of five activities. Each step checks the context
     * against them in the same order. A context that matches none gets no dialog, no subscription
     * registration and no login redirect, but the request still runs and the listener is still
     * called.
     */
    public void addShoppingCart(String goods_id, String num) {
        OkGo.<String>post(AppApi.SEVER_ADD_CAR_API)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (context instanceof HomeActivity)
                            ((HomeActivity) context).startLoadingDialog();
                        else if (context instanceof CommodityDetailsActivity)
                            ((CommodityDetailsActivity) context).startLoadingDialog();
                        else if (context instanceof GuangguangCommodityListActivity)
                            ((GuangguangCommodityListActivity) context).startLoadingDialog();
                        else if (context instanceof SearchResultActivity)
                            ((SearchResultActivity) context).startLoadingDialog();
                        else if (context instanceof TopicActivity)
                            ((TopicActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Same activity order as the dialog start, so the subscription goes to the
                        // activity that opened the dialog.
                        if (context instanceof HomeActivity)
                            ((HomeActivity) context).addDisposable(d);
                        else if (context instanceof CommodityDetailsActivity)
                            ((CommodityDetailsActivity) context).addDisposable(d);
                        else if (context instanceof GuangguangCommodityListActivity)
                            ((GuangguangCommodityListActivity) context).addDisposable(d);
                        else if (context instanceof SearchResultActivity)
                            ((SearchResultActivity) context).addDisposable(d);
                        else if (context instanceof TopicActivity)
                            ((TopicActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                        LogUtils.s("ShoppingCartPresenter------addShoppingCart", stringResponse.body().toString());

                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        if (jsonObject.get("code").toString().equals("200")) {
                            AddCarBean addCarBean = gson.fromJson(stringResponse.body(), AddCarBean.class);
                            // The reply's data becomes the stored cart count before the listener
                            // runs.
                            PreferenceUtils.commit("carNum", addCarBean.getData());
                            shoppingCartListener.addShoppingCart(addCarBean, addCarBean.getCode());
                            // Only the commodity details page shows the success toast; the other
                            // pages get the listener call alone.
                            if (context instanceof CommodityDetailsActivity)
                                ToastUtils.show(addCarBean.getMessage());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            // A 40037 reply sends the user to login through whichever activity
                            // matches, and the listener is not called.
                            if (context instanceof HomeActivity)
                                ((HomeActivity) context).goLogin();
                            else if (context instanceof CommodityDetailsActivity)
                                ((CommodityDetailsActivity) context).goLogin();
                            else if (context instanceof GuangguangCommodityListActivity)
                                ((GuangguangCommodityListActivity) context).goLogin();
                            else if (context instanceof SearchResultActivity)
                                ((SearchResultActivity) context).goLogin();
                            else if (context instanceof TopicActivity)
                                ((TopicActivity) context).goLogin();
                        } else {
                            // Strips the quotes that JsonElement.toString keeps around a string
                            // message before showing it.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            shoppingCartListener.addShoppingCart(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Uses the same second argument, 1, as a failed delete, then closes the
                        // dialog, because onComplete is not called after onError.
                        shoppingCartListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        if (context instanceof HomeActivity)
                            ((HomeActivity) context).stopLoadingDialog();
                        else if (context instanceof CommodityDetailsActivity)
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        else if (context instanceof GuangguangCommodityListActivity)
                            ((GuangguangCommodityListActivity) context).stopLoadingDialog();
                        else if (context instanceof SearchResultActivity)
                            ((SearchResultActivity) context).stopLoadingDialog();
                        else if (context instanceof TopicActivity)
                            ((TopicActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after onNext has already delivered the result.
                        if (context instanceof HomeActivity)
                            ((HomeActivity) context).stopLoadingDialog();
                        else if (context instanceof CommodityDetailsActivity)
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        else if (context instanceof GuangguangCommodityListActivity)
                            ((GuangguangCommodityListActivity) context).stopLoadingDialog();
                        else if (context instanceof SearchResultActivity)
                            ((SearchResultActivity) context).stopLoadingDialog();
                        else if (context instanceof TopicActivity)
                            ((TopicActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * Sends a selection change for id. position and check are not sent; they are only handed back
     * to the listener with the result.
     */
    public void writeSelectStatue(String id, String type, int position, boolean check) {
        // Built in two steps because the type parameter is conditional; the chain then continues
        // on postRequest.
        PostRequest<String> postRequest
                = OkGo.<String>post(AppApi.SEVER_WRITE_SELECT_STATUE_API)
                .params("id", id);
        // TextUtils.isEmpty is true for both null and "", so either leaves the type parameter out
        // of the request.
        if (!TextUtils.isEmpty(type))
            postRequest.params("type", type);
        postRequest.params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((HomeActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                        LogUtils.s("GuangPresenter------writeSelectStatue", stringResponse.body().toString());

                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // This request does not touch carNum.
                        if (jsonObject.get("code").toString().equals("200")) {
                            ShoppingCartWriteSelectStatueBean shoppingCartWriteSelectStatueBean = gson.fromJson(stringResponse.body(), ShoppingCartWriteSelectStatueBean.class);
                            shoppingCartListener.writeSelectStatue(shoppingCartWriteSelectStatueBean, shoppingCartWriteSelectStatueBean.getCode(), position, check);
                        } else {
                            // Any non-200 code, 40037 included, reaches the listener as null plus
                            // the code and the passed-back position and check, with no toast or
                            // login redirect.
                            shoppingCartListener.writeSelectStatue(null, Integer.valueOf(jsonObject.get("code").toString()), position, check);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Second argument 3 marks a failed selection request; the dialog is closed
                        // here because onComplete will not follow.
                        shoppingCartListener.returnErrorResult("", 3, 404);
                        ToastUtils.show("网络异常！");
                        ((HomeActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((HomeActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * The server receives updateNum as the num parameter, while the listener gets back num,
     * position, type and id. For example, updateCarNum(id, type, 2, 3, 4) posts num=4 and reports
     * num 3 at position 2.
     */
    public void updateCarNum(String id, String type, int position, int num, int updateNum) {
        OkGo.<String>post(AppApi.SEVER_UPDATE_CARNUM_API)
                .params("id", id)
                .params("type", type)
                .params("token", PreferenceUtils.getValue("token", ""))
                .params("num", updateNum)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((HomeActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                        LogUtils.s("GuangPresenter------updateCarNum", stringResponse.body().toString());

                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        if (jsonObject.get("code").toString().equals("200")) {
                            UpdateCarNumBean updateCarNumBean = gson.fromJson(stringResponse.body(), UpdateCarNumBean.class);
                            // The reply's data becomes the stored cart count before the listener
                            // runs.
                            PreferenceUtils.commit("carNum", updateCarNumBean.getData());
                            shoppingCartListener.updateCarNum(updateCarNumBean, updateCarNumBean.getCode(), position, type, num, id);
                        } else {
                            // A non-200 code gives the listener null plus the code and the
                            // caller's values, with no toast, login redirect or count change.
                            shoppingCartListener.updateCarNum(null, Integer.valueOf(jsonObject.get("code").toString()), position, type, num, id);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Second argument 4 marks a failed quantity request; the dialog is closed
                        // here because onComplete will not follow.
                        shoppingCartListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                        ((HomeActivity) context).stopLoadingDialog();
                    }

                    // Closes the dialog once the reply has been handled.
                    @Override
                    public void onComplete() {
                        ((HomeActivity) context).stopLoadingDialog();
                    }
                });
    }
}
