/*
 * Sends three POST requests through OkGo (hot search, keyword search and image upload), each
 * wrapped as an RxJava Observable that does network work on an io thread and handles the reply on
 * the Android main thread. Each reply body is first parsed as a JsonObject only to check its code.
 * A code of 200 leads to a full Gson parse into the matching bean, while any other code hands null
 * and that code to the CommonListener callback. Transport failures go to returnErrorResult
 * instead, with an index naming the request.
 */
package jalvaria.eb.com.data.source.remote.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.controler.home.SearchResultActivity;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.PersonalDataActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.HotSearchBean;
import jalvaria.eb.com.data.model.ImageUploadBean;
import jalvaria.eb.com.data.model.SearchBean;

public class CommonPresenter {
    private static final String TAG = "CommonPresenter";
    private CommonListener commonListener;
    private Context context;
    /**
     * Shared by all three requests to map a 200 reply body onto its bean class.
     */
    public Gson gson = new Gson();

    /**
     * context is cast to a concrete activity inside each request, so one presenter can run only
     * the requests matching its activity: getHotSearch needs SearchActivity, getSearch needs
     * SearchResultActivity, imageUpload needs ImmediateEvaluationActivity or PersonalDataActivity.
     */
    public CommonPresenter(CommonListener commonListener, Context context) {
        this.commonListener = commonListener;
        this.context = context;
    }

    /**
     * 热门搜索
     */
    public void getHotSearch() {
        // StringConvert yields the body as a String and ObservableResponse wraps it as
        // Response<String> in an Observable; the request is sent only when subscribe is called
        // below.
        Observable s = OkGo
                .<String>post(AppApi.SEVER_HOTSEARCH_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // subscribeOn moves the call to an io thread and observeOn brings every Observer callback
        // back to the main thread, so the toasts and listener calls below run there.
        s.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The subscription is registered with the hosting activity through
                    // addDisposable; this cast throws if context is not a SearchActivity.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((SearchActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getHotSearch", stringResponse.body().toString());
                        // The body is parsed here as a tree only to read code, then parsed again
                        // by Gson on success.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString())
                                .getAsJsonObject();
                        // code is compared by its JSON text, so a numeric 200 matches while a
                        // quoted "200" would not; the else branch's Integer.valueOf likewise needs
                        // a bare number.
                        if (jsonObject.get("code").toString().equals("200")) {
                            HotSearchBean hotSearchBean = CommonPresenter.this.gson.fromJson(stringResponse.body(),HotSearchBean.class);
                            commonListener.getHotSearch(hotSearchBean, hotSearchBean.getCode());
                        } else {
                            // toString on a JSON string keeps its quotes, so a message busy comes
                            // out as "busy" and replace strips them back to busy.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // On failure the listener gets a null bean, so an override must check
                            // the code before touching the bean.
                            commonListener.getHotSearch(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The second argument tells the requests apart (0 here, 1 for search, 2
                        // for upload); the first is always empty and the third always 404,
                        // whatever the Throwable was.
                        commonListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 搜索
     */
    public void getSearch(String page, String keyword) {
        // page and keyword go out as form parameters exactly as given, so page travels as text.
        Observable s = OkGo
                .<String>post(AppApi.SEVER_SEARCH_API)
                .params("page", page)
                .params("keyword", keyword)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        s.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // This cast throws unless context is a SearchResultActivity.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((SearchResultActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getSearch", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString())
                                .getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            SearchBean searchBean = CommonPresenter.this.gson.fromJson(stringResponse.body(), SearchBean.class);
                            commonListener.search(searchBean, searchBean.getCode());
                        } else {
                            // Unlike the other two requests, a failing code shows no toast here;
                            // only the listener learns of it.
                            commonListener.search(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        commonListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传图片
     * @param img
     */
    public void imageUpload(String img, int type) {
        // img is sent as one string form parameter; this method reads or encodes no file itself.
        Observable s = OkGo
                .<String>post(AppApi.SEVER_IMAGE_UPLOAD_API)
                .params("img", img)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        s.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Because this doOnSubscribe sits below subscribeOn, the loading dialog starts
                    // on the thread that called imageUpload, before the io work begins; any
                    // context that is not an ImmediateEvaluationActivity is cast to
                    // PersonalDataActivity.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        if (context instanceof ImmediateEvaluationActivity) {
                            ((ImmediateEvaluationActivity) context).startLoadingDialog();
                        } else {
                            ((PersonalDataActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The same two-way cast as in doOnSubscribe decides which activity owns the
                    // Disposable.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (context instanceof ImmediateEvaluationActivity) {
                            ((ImmediateEvaluationActivity) context).addDisposable(d);
                        } else {
                            ((PersonalDataActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------imageUpload", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString())
                                .getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            ImageUploadBean imageUploadBean = CommonPresenter.this.gson.fromJson(stringResponse.body(), ImageUploadBean.class);
                            // type plays no part in the request; it is only handed back so the
                            // caller can tell which upload a result belongs to.
                            commonListener.imageUpload(imageUploadBean, imageUploadBean.getCode(), type);
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            commonListener.imageUpload(null, Integer.valueOf(jsonObject.get("code").toString()), type);
                        }
                    }

                    // An error ends the stream without onComplete, so the dialog is stopped here
                    // as well; together with onComplete this closes it on either terminal path.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        commonListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                        if (context instanceof ImmediateEvaluationActivity) {
                            ((ImmediateEvaluationActivity) context).stopLoadingDialog();
                        } else {
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }

                    // Also runs after a non-200 reply, since that still arrives through onNext,
                    // closing the dialog opened in doOnSubscribe.
                    @Override
                    public void onComplete() {
                        if (context instanceof ImmediateEvaluationActivity) {
                            ((ImmediateEvaluationActivity) context).stopLoadingDialog();
                        } else {
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }
}
