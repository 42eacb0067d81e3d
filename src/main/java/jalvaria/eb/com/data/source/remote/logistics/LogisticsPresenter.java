/*
 * Fetches an order's logistics data over an OkGo POST adapted to an RxJava Observable, with the
 * network call on the io scheduler and the response handled on the Android main thread. The body
 * is checked for a code of 200, then parsed by Gson into a LogisticsBean and handed to the
 * LogisticsListener; any other code sends a null bean and that code instead. The Context must be a
 * CheckLogisticsActivity, since the callbacks cast it to open and close a loading dialog and to
 * register the subscription.
 */
package jalvaria.eb.com.data.source.remote.logistics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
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

import jalvaria.eb.com.controler.personal.CheckLogisticsActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.LogisticsBean;

/**
 * 物流请求
 */

public class LogisticsPresenter {

    /**
     * Receives every outcome of getLogisticsList: a parsed bean, a null bean for a non-200 code,
     * or a network error through returnErrorResult.
     */
    private LogisticsListener logisticsListener;
    private Context context;
    public Gson gson = new Gson();

    public LogisticsPresenter(LogisticsListener logisticsListener, Context context) {
        this.logisticsListener = logisticsListener;
        this.context = context;
    }

    /**
     * Sends orderId as order_id together with the token read from PreferenceUtils.
     */
    public void getLogisticsList(String orderId) {
        PostRequest<String> getLogistics = OkGo.post(AppApi.SEVER_LOGISTICS_API);
        getLogistics.params("order_id", orderId, new boolean[0])
                .params("token", PreferenceUtils.getValue("token", ""), new boolean[0])
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Sits after subscribeOn, so in RxJava 2 it runs on the thread that calls
                    // subscribe rather than on the io thread, which lets it open the dialog.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((CheckLogisticsActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((CheckLogisticsActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("LogisticsPresenter------getLogisticsList", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString returns JSON text, so only a numeric 200 matches; a
                        // quoted "200" keeps its quotes and falls to the else branch.
                        if (object.get("code").toString().equals("200")) {
                            // The body is parsed a second time, now into the bean, and the bean's
                            // own code is forwarded.
                            LogisticsBean LogisticsBean = gson.fromJson(stringResponse.body(), LogisticsBean.class);
                            logisticsListener.getLogisticsList(LogisticsBean, LogisticsBean.getCode());
                        } else {
                            // toString on a JSON string keeps its surrounding quotes, so they are
                            // stripped before the toast; the text "out of stock" shown with quotes
                            // becomes out of stock.
                            ToastUtils.show(object.get("message").toString().replace("\"", ""));
                            // Listeners must handle a null bean here; the code comes from the same
                            // JSON text, so a body code of 401 arrives as 401.
                            logisticsListener.getLogisticsList(null, Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reports an empty string, 0 and 404 for any failure; the dialog is closed
                        // here because onComplete is not called after onError.
                        logisticsListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                        ((CheckLogisticsActivity) context).stopLoadingDialog();
                    }

                    // Closes the dialog that doOnSubscribe opened, after a response has been
                    // delivered.
                    @Override
                    public void onComplete() {
                        ((CheckLogisticsActivity) context).stopLoadingDialog();
                    }
                });
    }
}
