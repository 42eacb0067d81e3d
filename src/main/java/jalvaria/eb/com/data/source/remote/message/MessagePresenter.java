/*
 * Loads one page of messages through the same OkGo-to-RxJava pipeline, with the POST on the io
 * scheduler and the response handled on the main thread. A code of 200 in the body leads to a
 * Gson-parsed MessageListBean for the MessageListener; any other code yields a null bean and that
 * code. Unlike the logistics request, no loading dialog is opened and no toast is shown for a
 * non-200 code. The Context must be a MessageListActivity, because onSubscribe casts it to
 * register the subscription.
 */
package jalvaria.eb.com.data.source.remote.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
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

import jalvaria.eb.com.controler.personal.MessageListActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.MessageListBean;

/**
 * 消息请求
 */

public class MessagePresenter {

    private static final String TAG = "MessagePresenter";

    private MessageListener messageListener;
    private Context context;
    public Gson gson = new Gson();

    public MessagePresenter(MessageListener messageListener, Context context) {
        this.messageListener = messageListener;
        this.context = context;
    }

    /**
     * page is sent as thisPage and pageSize as pageSize, along with the stored token.
     */
    public void getMessageList(int page, int pageSize) {
        OkGo.<String>post(AppApi.SEVER_MESSAGE_LIST_API)
                .params("thisPage",page,new boolean[0])
                .params("pageSize",pageSize,new boolean[0])
                .params("token", PreferenceUtils.getValue("token", ""), new boolean[0])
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
                        ((MessageListActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("GuangPresenter------tracks", stringResponse.body().toString());
                        JsonObject object = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Only a numeric 200 matches, since JsonElement.toString keeps the quotes
                        // around string values.
                        if (object.get("code").toString().equals("200")){
                            MessageListBean listBean = gson.fromJson(stringResponse.body(), MessageListBean.class);
                            messageListener.getMessageList(listBean, listBean.getCode());
                        }else {
                            // The code is parsed with Integer.valueOf, so this path expects a
                            // numeric code in the body.
                            messageListener.getMessageList(null,Integer.valueOf(object.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network failures reach the listener as an empty string, 1 and 404; the
                        // middle value differs from the 0 that the logistics request passes.
                        messageListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                    }

                    // Nothing needs closing here, as this request opens no dialog.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
