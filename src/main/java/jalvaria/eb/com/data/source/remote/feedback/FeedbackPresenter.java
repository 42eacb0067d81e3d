/*
 * Submits user feedback to the server and passes the reply to a FeedbackListener. The POST runs on
 * an IO thread, and its results arrive on the Android main thread. The constructor's context must
 * be a FeedbackActivity, because the loading dialog and the subscription are handed to it through
 * casts.
 */
package jalvaria.eb.com.data.source.remote.feedback;

import android.content.Context;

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

import jalvaria.eb.com.controler.personal.FeedbackActivity;
import jalvaria.eb.com.data.config.AppApi;

public class FeedbackPresenter {
    /**
     * Cast to FeedbackActivity in the subscription callbacks below, so any other Context type
     * fails there with a ClassCastException.
     */
    private Context context;
    private FeedbackListener feedbackListener;
    public Gson gson = new Gson();

    public FeedbackPresenter(FeedbackListener feedbackListener, Context context) {
        this.feedbackListener = feedbackListener;
        this.context = context;
    }

    //TODO 用户反馈
    public void postFeedback(String content, String name, String phone, String img_url) {
        // Each argument is sent as a form field under its own name. The token is also sent, read
        // from the "token" preference and defaulting to an empty string.
        PostRequest<String> postRequest = OkGo.post(AppApi.SEVER_FEEDBACK_API);
        // subscribeOn puts the network call on an IO thread, and observeOn moves the Observer
        // callbacks to the main thread, where they can touch the activity and show toasts.
        postRequest
                .params("content", content)
                .params("token", PreferenceUtils.getValue("token", ""))
                .params("name", name)
                .params("phone", phone)
                .params("img_url", img_url)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Starts the loading dialog when the request is subscribed, before any reply;
                    // it is closed only in onError and onComplete.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((FeedbackActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((FeedbackActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull com.lzy.okgo.model.Response<String> stringResponse) {
                        LogUtils.s("FeedbackPresenter------postFeedback", stringResponse.body().toString());
                        // JsonParser throws on a body that is not JSON, and getAsJsonObject throws
                        // if the top level is not an object.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // The reply is forwarded whatever the code is; the listener decides what a
                        // code means. toString() on a JSON string keeps its surrounding quotes, so
                        // they are stripped before the message is passed on. "code" must be a JSON
                        // number: a quoted code such as "200" would make Integer.valueOf throw. A missing
                        // "message" or "code" key gives null and a NullPointerException.
                        feedbackListener.postFeedback(jsonObject.get("message").toString().replace("\"",""), Integer.valueOf(jsonObject.get("code").toString()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request reports an empty text, 0 and 404 to the listener, shows
                        // a fixed toast and closes the dialog; no onComplete follows an error.
                        feedbackListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff01");
                        ((FeedbackActivity) context).stopLoadingDialog();
                    }

                    // Follows a successful onNext and closes the dialog opened in doOnSubscribe.
                    @Override
                    public void onComplete() {
                        ((FeedbackActivity) context).stopLoadingDialog();
                    }
                });
    }


}
