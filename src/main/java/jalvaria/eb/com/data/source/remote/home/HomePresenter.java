/*
 * Sends POST requests to the app's server with OkGo, turns each response into an RxJava Observable
 * that runs on the io scheduler and delivers on the Android main thread, and hands the result to
 * the HomeListener given at construction. Every request registers its Disposable with the hosting
 * activity through the stored Context, so the context must be one of the activity types each
 * method casts to. Four methods share one path: read the top-level code, map the whole body with
 * the shared Gson into a bean on 200, and otherwise toast the server's message and call the
 * listener with null. getUserInfo instead writes the profile into PreferenceUtils and drives a
 * loading dialog when hosted by PersonalDataActivity.
 */
package jalvaria.eb.com.data.source.remote.home;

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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.TopicActivity;
import jalvaria.eb.com.controler.personal.PersonalDataActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.ClassificationBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.HomeDataBean;
import jalvaria.eb.com.data.model.RecommendGoodListBean;
import jalvaria.eb.com.data.model.UserInfoBean;

public class HomePresenter {
    private static final String TAG = "CommonPresenter";
    /**
     * Receives the results and network errors of every method except getUserInfo, always on the
     * main thread because of observeOn.
     */
    private HomeListener homeListener;
    /**
     * Reused by every response callback to map the full body onto the bean class.
     */
    public Gson gson = new Gson();
    /**
     * Cast to HomeActivity, PersonalDataActivity or TopicActivity to register disposables and show
     * or hide the loading dialog; which casts are tried depends on the method.
     */
    private Context context;

    public HomePresenter(HomeListener homeListener, Context context) {
        this.homeListener = homeListener;
        this.context = context;
    }

    /**
     * Fetches the home data with no request parameters and reports it through getHomeData.
     */
    public void getHomeData() {
        OkGo.<String>post(AppApi.SEVER_HOME_API)
                .converter(new StringConvert())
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
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s("CommonPresenter------getHome", stringResponse.body().toString());
                        // The body is parsed twice: once here as a generic JsonObject to read code
                        // and message, then with Gson into the typed bean.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString returns JSON text, so a numeric 200 gives "200" and
                        // matches, while a quoted string "200" gives the text with its quotes and
                        // takes the else branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            HomeDataBean homeDataBean = gson.fromJson(stringResponse.body(), HomeDataBean.class);
                            // The code passed on is read back from the parsed bean rather than
                            // from the JsonObject.
                            homeListener.getHomeData(homeDataBean, homeDataBean.getCode());
                        } else {
                            // toString keeps the quotes around a JSON string, so they are stripped
                            // before the toast; a message element written as "busy" with quotes is
                            // shown as busy.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            // The same code text is parsed with Integer.valueOf, so a bare number
                            // such as 401 reaches the listener as the int 401.
                            homeListener.getHomeData(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Whatever the failure, the listener's returnErrorResult gets an empty
                        // message, 0 and 404, and a network-error toast follows.
                        homeListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends page, the stored token and type as form parameters, all as strings; the token is an
     * empty string when none is stored, and the result goes to getCouponList.
     */
    public void getCouponList(String type, String page) {
        PostRequest<String> params = OkGo.<String>post(AppApi.SEVER_GET_COUPON_LIST_API);
        params.params("page", page)
                .params("token", PreferenceUtils.getValue("token", ""))
                .params("type", type)
                .converter(new StringConvert())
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
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s("PersonalPresenter------getCouponList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            CouponListBean couponListBean = gson.fromJson(stringResponse.body(), CouponListBean.class);
                            homeListener.getCouponList(couponListBean, couponListBean.getCode());
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            homeListener.getCouponList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // This request passes 1 as the second argument where the other requests
                        // pass 0.
                        homeListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the profile for the stored token and caches its fields in PreferenceUtils; unlike
     * the other methods it never calls the listener.
     */
    public void getUserInfo() {
        PostRequest<String> params = OkGo.<String>post(AppApi.SEVER_GET_USER_INFO_API);
        params.params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // doOnSubscribe sits below subscribeOn, so this runs on the subscribing
                        // thread before the request is sent; only PersonalDataActivity shows a
                        // loading dialog.
                        if (context instanceof PersonalDataActivity) {
                            ((PersonalDataActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Every context other than PersonalDataActivity is cast to HomeActivity,
                        // so this method works only from those two activities.
                        if (context instanceof PersonalDataActivity) {
                            ((PersonalDataActivity) context).addDisposable(d);
                        } else {
                            ((HomeActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s("PersonalPresenter------getUserInfo", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On a non-200 code nothing is stored, no toast is shown and the listener
                        // is not called, so values saved earlier stay in place.
                        if (jsonObject.get("code").toString().equals("200")) {
                            UserInfoBean userInfoBean = gson.fromJson(stringResponse.body(), UserInfoBean.class);
                            UserInfoBean.DataBean dataBean = userInfoBean.getData();
                            // thumb and mg_icon are stored with BASE_HTTP_HEAD prepended, thumb only
                            // when the server sends one. avatars is stored exactly as received.
                            PreferenceUtils.commit("thumb", TextUtils.isEmpty(userInfoBean.getData().getThumb()) ? "" : BaseApi.BASE_HTTP_HEAD + userInfoBean.getData().getThumb());
                            PreferenceUtils.commit("avatars", userInfoBean.getData().getAvatars());
                            PreferenceUtils.commit("nickname", dataBean.getNickname());
                            PreferenceUtils.commit("phone", dataBean.getPhone());
                            // Non-string values such as sex, coupon and mg_id are stored as text
                            // by appending "", so a sex of 1 is saved as "1".
                            PreferenceUtils.commit("sex", dataBean.getSex() + "");
                            PreferenceUtils.commit("birthday", dataBean.getBirthday());
                            PreferenceUtils.commit("balance", dataBean.getBalance());
                            PreferenceUtils.commit("coupon", dataBean.getCoupon() + "");
                            PreferenceUtils.commit("pay_password", dataBean.getPay_password());
                            PreferenceUtils.commit("bank_no", dataBean.getBank_no());
                            PreferenceUtils.commit("bank_name", dataBean.getBank_name());
                            PreferenceUtils.commit("bank_open_name", dataBean.getBank_open_name());
                            PreferenceUtils.commit("cancel_time", dataBean.getCancel_time());
                            PreferenceUtils.commit("mg_id", dataBean.getMg_id() + "");
                            PreferenceUtils.commit("mg_name", dataBean.getMg_name());
                            PreferenceUtils.commit("mg_discount", dataBean.getMg_discount());
                            PreferenceUtils.commit("mg_icon", BaseApi.BASE_HTTP_HEAD + dataBean.getMg_icon());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Closes the dialog opened in doOnSubscribe; a stream ends with either
                        // onError or onComplete, never both, so the dialog is closed once.
                        if (context instanceof PersonalDataActivity) {
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A normal finish, including one after a non-200 response, also closes the
                        // dialog.
                        if (context instanceof PersonalDataActivity) {
                            ((PersonalDataActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Fetches the recommended categories with no parameters and follows the same success and
     * failure path as getHomeData, including the HomeActivity requirement.
     */
    public void getRecommendedClassification() {
        OkGo.<String>post(AppApi.SEVER_GETECOMMENDEDASSIFICATION_API)
                .converter(new StringConvert())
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
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s("HomePresenter------getRecommendedClassification", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            ClassificationBean classificationBean = gson.fromJson(stringResponse.body(), ClassificationBean.class);
                            homeListener.getRecommendedClassification(classificationBean, classificationBean.getCode());
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            homeListener.getRecommendedClassification(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        homeListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests one page of goods for the given id, with type always sent as 3 and thisPage and
     * pageSize passed through unchanged. position is not sent to the server; it is only echoed
     * back to the listener so the caller can match the response to its request.
     */
    public void getRecommendGoods(int id, int thisPage, int pageSize, int position) {
        OkGo.<String>post(AppApi.SERVER_GETECOMMENDOODS_API)
                .params("id", id)
                .params("type", 3)
                .params("thisPage", thisPage)
                .params("pageSize", pageSize)
                .converter(new StringConvert())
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
                        // From any context other than HomeActivity or TopicActivity, the
                        // Disposable is not registered with any activity.
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).addDisposable(d);
                        } else if (context instanceof TopicActivity) {
                            ((TopicActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s("HomePresenter------getRecommendedClassification", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            RecommendGoodListBean recommendGoodListBean = gson.fromJson(stringResponse.body(), RecommendGoodListBean.class);
                            // position is captured from the enclosing call by the anonymous
                            // Observer and is returned unchanged on both the success and the
                            // failure branch.
                            homeListener.getRecommendGoods(recommendGoodListBean, recommendGoodListBean.getCode(), position);
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            homeListener.getRecommendGoods(null, Integer.valueOf(jsonObject.get("code").toString()), position);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The error callback carries no position, only the same empty message, 0
                        // and 404 as getHomeData.
                        homeListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
