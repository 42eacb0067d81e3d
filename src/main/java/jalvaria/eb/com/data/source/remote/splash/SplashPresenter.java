package jalvaria.eb.com.data.source.remote.splash;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;

import jalvaria.eb.com.controler.SplashActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.AdBean;

/**
 * Asks the server for the start-up ad and hands the answer to the SplashListener on the main
 * thread. The context must be a SplashActivity, which keeps the request's disposable. The ad is
 * optional, so no failure is shown to the user: every outcome reaches the listener (getAd or
 * returnErrorResult) and the splash moves on from there.
 */
public class SplashPresenter {
    private SplashListener splashListener;
    private Context context;
    public Gson gson = new Gson();

    public SplashPresenter(SplashListener splashListener, Context context) {
        this.splashListener = splashListener;
        this.context = context;
    }

    /**
     * Sends no parameters. The result goes to splashListener.getAd.
     */
    public void getAd() {
        OkGo.<String>post(AppApi.SERVER_AD_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((SplashActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("SplashPresenter------getAd", stringResponse.body());
                        AdBean adBean;
                        int code;
                        try {
                            JsonObject jsonObject = new JsonParser().parse(stringResponse.body()).getAsJsonObject();
                            code = jsonObject.get("code").getAsInt();
                            adBean = code == 200 ? gson.fromJson(stringResponse.body(), AdBean.class) : null;
                        } catch (JsonParseException | IllegalStateException | NullPointerException
                                | UnsupportedOperationException | NumberFormatException e) {
                            // An answer that cannot be read counts as no answer, so the splash
                            // still goes on.
                            splashListener.returnErrorResult(String.valueOf(e.getMessage()), 0, 404);
                            return;
                        }
                        if (adBean != null) {
                            splashListener.getAd(adBean, adBean.getCode());
                        } else {
                            splashListener.getAd(null, code);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        splashListener.returnErrorResult("", 0, 404);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
