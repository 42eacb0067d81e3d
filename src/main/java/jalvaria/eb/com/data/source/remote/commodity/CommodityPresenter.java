/*
 * Wraps commodity-related server endpoints in public methods. Each one builds an OkGo POST
 * request, adapts it into an RxJava Observable, runs it on the io scheduler and delivers the
 * result on the Android main thread. Most methods log the reply, parse it into a JsonObject and
 * route it by its "code" member: 200 is turned into a typed bean with the shared Gson and passed
 * to the CommodityListener, some methods send 40037 to goLogin on the hosting activity, and other
 * codes reach the listener with a null bean. Network failures call returnErrorResult with a
 * per-method integer and show a toast. The constructor's Context is cast to specific activities
 * for disposables, loading dialogs and login, so each method works only from the activity types
 * its casts expect.
 */
package jalvaria.eb.com.data.source.remote.commodity;

import android.content.Context;
import android.text.TextUtils;

import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.setting.data.config.SettingApi;
import com.zennoria.setting.data.model.VersionBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.controler.commodity.AllEvaluateActivity;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.AddCollectionBean;
import jalvaria.eb.com.data.model.CommodityDetailsBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.GetCommentBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.ServiceBean;
import jalvaria.eb.com.data.model.SingleRecommendationBean;

/**
 * Keeps no per-request state between calls. Each method starts an independent request, several can
 * be in flight at once, and all of them report to the same listener.
 */
public class CommodityPresenter {
    /**
     * Receives every parsed result and every network failure. Because of observeOn, these
     * callbacks always arrive on the Android main thread.
     */
    private CommodityListener commodityListener;
    /**
     * Shared by all onNext callbacks. They all run on the main thread, so two of them never use it
     * at the same moment.
     */
    public Gson gson = new Gson();
    /**
     * Must be the hosting activity. Methods cast it to CommodityDetailsActivity,
     * AllEvaluateActivity or HomeActivity to register disposables, show or hide loading dialogs
     * and call goLogin. A context of any other type makes the unconditional casts throw
     * ClassCastException.
     */
    private Context context;

    private static final String TAG = "CommonPresenter";

    public CommodityPresenter(CommodityListener commodityListener, Context context) {
        this.commodityListener = commodityListener;
        this.context = context;
    }

    /**
     * 商品详情
     *
     * @param id
     */
    public void getCommodityDetails(String id) {
        // Sends the goods id as gid, together with the stored user id and token. Both are read
        // with an empty-string default, so the request is still sent when nothing is stored.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_COMMODITY_DETAILS_API)
                .params("gid", id)
                .params("uid", PreferenceUtils.getValue("user_id", ""))
                .params("token", PreferenceUtils.getValue("token", ""));
        // StringConvert keeps the body as a raw String, and ObservableResponse wraps it in an
        // Observable of Response. subscribeOn moves the HTTP call to the io scheduler. observeOn
        // brings every Observer callback back to the main thread, where the UI and listener calls
        // below must run.
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This doOnSubscribe sits after subscribeOn, so it fires on the thread that
                    // calls getCommodityDetails at subscribe time, not on the io thread. The
                    // loading dialog therefore opens before the request starts.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        ((CommodityDetailsActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Hands the Disposable to CommodityDetailsActivity through addDisposable. The
                    // cast means this method can only be called with that activity as the context.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((CommodityDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        // Logs the whole body before any parsing, so a reply that later fails to
                        // parse is still in the log.
                        LogUtils.s("CommonPresenter------getCommodityDetails", result.body().toString());
                        // Expects the body to be a JSON object with a code member. JsonParser
                        // throws on text that is not JSON, and getAsJsonObject throws when the top
                        // level is an array or a primitive.
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        // JsonElement.toString returns JSON text. A numeric code 200 gives the
                        // text 200 and matches. A quoted "200" would keep its quote marks and fall
                        // through to the later branches.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // The body is parsed a second time, now by Gson into the typed bean.
                            // This happens only on the 200 branch, and the JsonObject above serves
                            // only to read code and message.
                            CommodityDetailsBean commodityDetailsBean = gson.fromJson(result.body(), CommodityDetailsBean.class);
                            // For 40037, handled next, the listener is not called at all. Only
                            // goLogin runs, so the details screen gets no getCommodityDetails
                            // callback in that case.
                            commodityListener.getCommodityDetails(commodityDetailsBean, commodityDetailsBean.getCode());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            ((CommodityDetailsActivity) context).goLogin();
                        } else {
                            // toString on a string element keeps its JSON quotes, so replace
                            // strips them. For example, the element "not found" (with quotes)
                            // becomes not found. Every double-quote character is removed,
                            // including any inside the message text.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // Integer.valueOf parses the same JSON text, so this works only when
                            // code is a bare number. The bean is null on this path, so the
                            // listener must check the code before touching it.
                            commodityListener.getCommodityDetails(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Any Throwable that arrives here is reported as 404, with an empty string
                        // and 0 as the other arguments. The exception e itself is not passed on.
                        commodityListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                        ((CommodityDetailsActivity) context).stopLoadingDialog();
                    }

                    // onComplete follows a successful onNext, and onError is the other terminal
                    // path. Between them, the dialog opened at subscribe time is closed on either
                    // outcome.
                    @Override
                    public void onComplete() {
                        ((CommodityDetailsActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 获取商品评论列表
     *
     * @param id
     * @param star
     * @param page
     */
    public void getCommentList(String id, String star, String page) {
        // Sends no token or user id, unlike most other calls. The goods id, star filter and page
        // number are forwarded unchanged as strings, so filtering and paging happen on the server.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_GET_COMMENT_API)
                .params("goods_id", id)
                .params("star", star)
                .params("page", page);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Empty hook: this request opens no loading dialog, so nothing needs closing
                    // in onError or onComplete.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Registers with AllEvaluateActivity. The presenter used for comment lists
                    // must therefore be built with that activity as its context.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((AllEvaluateActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommonPresenter------getCommentList", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            GetCommentBean getCommentBean = gson.fromJson(result.body(), GetCommentBean.class);
                            commodityListener.getCommentList(getCommentBean, getCommentBean.getCode());
                        } else {
                            // This method has no 40037 branch and no error toast. Every non-200
                            // code, 40037 included, reaches the listener with a null bean and the
                            // numeric code.
                            commodityListener.getCommentList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    // Reports 1 as the second argument and shows the network toast. No dialog is
                    // closed because none was opened.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        commodityListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除收藏
     *
     * @param id
     */
    public void deleteCollection(String id) {
        // Sends the collection entry id as id, plus the stored token. On success, the reply bean
        // supplies both the code for the listener and the toast text.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_DELETE_COLLECTION_API)
                .params("token", PreferenceUtils.getValue("token", ""))
                .params("id", id);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((CommodityDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommodityPresenter------deleteCollection", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        // On 200, the listener is told first and then the server's own success
                        // message is shown.
                        if (jsonObject.get("code").toString().equals("200")) {
                            DeleteCollectionBean deleteCollectionBean = gson.fromJson(result.body(), DeleteCollectionBean.class);
                            commodityListener.deleteCollection(deleteCollectionBean, deleteCollectionBean.getCode());
                            ToastUtils.show(deleteCollectionBean.getMessage());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            // Unlike getCommodityDetails, the listener learns about 40037 with a
                            // null bean before goLogin runs.
                            commodityListener.deleteCollection(null, Integer.valueOf(jsonObject.get("code").toString()));
                            ((CommodityDetailsActivity) context).goLogin();
                        } else {
                            // Other server errors show the quote-stripped message, then give the
                            // listener a null bean and the parsed code.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            commodityListener.deleteCollection(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 2 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 添加收藏
     *
     * @param id
     */
    public void addCollection(String id) {
        // Same flow as deleteCollection, but sends the goods id as goods_id. Success, 40037 and
        // other codes are handled in the same order.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_ADD_COLLECTION_API)
                .params("token", PreferenceUtils.getValue("token", ""))
                .params("goods_id", id);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((CommodityDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommodityPresenter------addCollection", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            AddCollectionBean addCollectionBean = gson.fromJson(result.body(), AddCollectionBean.class);
                            commodityListener.addCollection(addCollectionBean, addCollectionBean.getCode());
                            ToastUtils.show(addCollectionBean.getMessage());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            commodityListener.addCollection(null, Integer.valueOf(jsonObject.get("code").toString()));
                            ((CommodityDetailsActivity) context).goLogin();
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            commodityListener.addCollection(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 3 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 3, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取地区信息列表
     *
     * @param type
     */
    public void getRegions(String id, int type, int regionsType) {
        // The request is created without parameters so that id can be added only when present.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_GET_REGIONS_API);
        // TextUtils.isEmpty is true for both null and the empty string. In either case the id
        // parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(id)) {
            postRequest.params("id", id);
        }
        // type is sent as an int parameter. regionsType is never sent; it is only handed back to
        // the listener with the result, so the caller can match each reply to the request that
        // produced it.
        postRequest.params("type", type)
                .params("token", PreferenceUtils.getValue("token", ""));
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Accepts either CommodityDetailsActivity or HomeActivity. For any other
                        // context, the disposable is not registered anywhere, but the request
                        // still runs.
                        if (context instanceof CommodityDetailsActivity) {
                            ((CommodityDetailsActivity) context).addDisposable(d);
                        } else if (context instanceof HomeActivity) {
                            ((HomeActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommodityPresenter------getRegions", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            GetRegionsBean getRegionsBean = gson.fromJson(result.body(), GetRegionsBean.class);
                            // The listener receives the bean, its code and the regionsType value
                            // that was passed in, unchanged.
                            commodityListener.getRegions(getRegionsBean, getRegionsBean.getCode(), regionsType);
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            // goLogin runs only for CommodityDetailsActivity. From HomeActivity, a
                            // 40037 reply produces no listener callback and no navigation.
                            if (context instanceof CommodityDetailsActivity) {
                                ((CommodityDetailsActivity) context).goLogin();
                            }
                        } else {
                            // Other non-200 codes reach the listener with a null bean and the same
                            // regionsType, without a toast.
                            commodityListener.getRegions(null, Integer.valueOf(jsonObject.get("code").toString()), regionsType);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 4 as the second argument. regionsType is not included in this
                        // failure callback.
                        commodityListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取服务配置
     *
     * @param province
     * @param city
     * @param area
     */
    public void service(String province, String city, String area) {
        // Sends province, city and area with no token. The reply is routed only as 200 or not 200,
        // with no login handling and no toast on a server error.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_SERVICE_API)
                .params("province", province)
                .params("city", city)
                .params("area", area);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((CommodityDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommodityPresenter------service", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            ServiceBean serviceBean = gson.fromJson(result.body(), ServiceBean.class);
                            commodityListener.service(serviceBean, serviceBean.getCode());
                        } else {
                            // A non-200 reply, 40037 included, gives the listener a null bean and
                            // the parsed code.
                            commodityListener.service(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 5 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 5, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取订单商品详情
     *
     * @param id           商品ID
     * @param number       购买数量
     */
    public void getOrderGood(String id, String number) {
        // Sends the goods id and quantity, both as strings, with the stored token.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_CONFIRM_ORDER_GOODS_DETAILS_API)
                .params("goods_id", id)
                .params("goods_num", number)
                .params("token", PreferenceUtils.getValue("token", ""));
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // Shows the loading dialog on whichever activity hosts the call. Any
                        // context that is not a CommodityDetailsActivity is cast to HomeActivity,
                        // so only these two types work here.
                        if (context instanceof CommodityDetailsActivity){
                            ((CommodityDetailsActivity) context).startLoadingDialog();
                        }else{
                            ((HomeActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Same two-way dispatch as the dialog hook above. A context that is
                        // neither type throws at the HomeActivity cast.
                        if (context instanceof CommodityDetailsActivity) {
                            ((CommodityDetailsActivity) context).addDisposable(d);
                        } else {
                            ((HomeActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("CommodityPresenter------getOrderGood", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            GetOrderGoodBean getOrderGoodBean = gson.fromJson(result.body(), GetOrderGoodBean.class);
                            commodityListener.getOrderGood(getOrderGoodBean, getOrderGoodBean.getCode());
                        }else if(jsonObject.get("code").toString().equals("40037")){
                            // Here both activity types are checked with instanceof, and the
                            // listener is not called for 40037.
                            if (context instanceof CommodityDetailsActivity){
                                ((CommodityDetailsActivity) context).goLogin();
                            }else if(context instanceof HomeActivity){
                                ((HomeActivity) context).goLogin();
                            }
                        } else {
                            // Other codes give the listener a null bean, with no toast.
                            commodityListener.getOrderGood(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 6, then closes the dialog on the same activity type that opened
                        // it.
                        commodityListener.returnErrorResult("", 6, 404);
                        ToastUtils.show("网络异常！");
                        if (context instanceof CommodityDetailsActivity){
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        }else{
                            ((HomeActivity) context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Mirrors onError, so the dialog opened at subscribe time is closed on
                        // both terminal paths.
                        if (context instanceof CommodityDetailsActivity){
                            ((CommodityDetailsActivity) context).stopLoadingDialog();
                        }else{
                            ((HomeActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 获取APP版本信息
     */
    public void getVersionInfo() {
        // Uses the version endpoint from SettingApi rather than AppApi, and sends no parameters.
        PostRequest<String> postRequest = OkGo.<String>post(SettingApi.SEVER_VERSION_API);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Registers with HomeActivity, so this call expects the home screen as its
                    // context.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("getVersionInfo------version", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            VersionBean versionBean = gson.fromJson(result.body(), VersionBean.class);
                            commodityListener.getVersionInfo(versionBean, versionBean.getCode());
                        } else {
                            // Server errors show the message with its JSON quotes removed, then
                            // give the listener a null bean.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            commodityListener.getVersionInfo(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 2 as the second argument, shows the network toast and closes the
                        // HomeActivity loading dialog.
                        commodityListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                        ((HomeActivity) context).stopLoadingDialog();
                    }

                    // Closes the HomeActivity loading dialog on completion. This method itself
                    // does not open one.
                    @Override
                    public void onComplete() {
                        ((HomeActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 获取收货时间
     */
    public void receiptTime() {
        // Posts with no parameters and no token. The reply is parsed by code like the others, and
        // the call registers with HomeActivity.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_RECEIPT_TIME_API);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("commodityListener------receiptTime", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            ReceiptTimeBean receiptTimeBean = gson.fromJson(result.body(), ReceiptTimeBean.class);
                            commodityListener.receiptTime(receiptTimeBean, receiptTimeBean.getCode());
                        } else {
                            // Non-200 replies show the server message, quotes removed, and pass a
                            // null bean with the parsed code.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            commodityListener.receiptTime(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 11 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 11, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 收货地址列表
     */
    public void getReceivingAddressList() {
        // Sends only the stored token. The success bean type, ReceivingAddressListBean, comes from
        // the address package.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SEVER_RECEIVING_ADDRESS_LIST_API)
                .params("token", PreferenceUtils.getValue("token", ""));
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("commodityListener------getReceivingAddressList", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            ReceivingAddressListBean receivingAddressListBean = gson.fromJson(result.body(), ReceivingAddressListBean.class);
                            commodityListener.getReceivingAddressList(receivingAddressListBean, receivingAddressListBean.getCode());
                        } else {
                            // Non-200 codes, 40037 included, reach the listener with a null bean,
                            // with no toast and no login redirect.
                            commodityListener.getReceivingAddressList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 12 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 12, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取ST价格，原样返回响应内容
     */
    public void getStPrice() {
        // Posts with no parameters and registers with CommodityDetailsActivity.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SERVER_ST_PRICE_APT);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((CommodityDetailsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("commodityListener------getStPrice", result.body().toString());
                        // Unlike the other methods, the body is never parsed or checked for a
                        // code. The raw response text goes straight to the listener, which must do
                        // its own parsing and error handling.
                        commodityListener.getStPrice(result.body().toString());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A transport failure still reports 12 and shows the toast. A server error
                        // reply arrives above as ordinary text instead.
                        commodityListener.returnErrorResult("", 12, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取单品推荐
     */
    public void getSingleRecommendation() {
        // Posts with no parameters and registers with HomeActivity.
        PostRequest<String> postRequest = OkGo.<String>post(AppApi.SERVER_GET_SINGLE_RECOMMENDATIOM);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((HomeActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> result) {
                        LogUtils.s("commodityListener------getSingleRecommendation", result.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(result.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            SingleRecommendationBean singleRecommendationBean= gson.fromJson(result.body(), SingleRecommendationBean.class);
                            commodityListener.getSingleRecommendation(singleRecommendationBean, singleRecommendationBean.getCode());
                        } else {
                            // Every non-200 code, 40037 included, gives the listener a null bean,
                            // without a toast.
                            commodityListener.getSingleRecommendation(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Reports 12 as the second argument and shows the network toast.
                        commodityListener.returnErrorResult("", 12, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
