/*
 * Each public method sends one POST through OkGo for the order screens and turns the JSON reply
 * into a call on the shared OrderListener. Every request takes the same RxJava2 path. Its
 * parameters are set on the calling thread, it is sent on the IO scheduler, and the reply is
 * handled on the Android main thread. There the body is first read as a JsonObject for its "code"
 * and, on 200, parsed again by Gson into a typed bean. The stored Context is cast to whichever
 * activity each method expects, which receives the Disposable and the loading-dialog calls, so
 * each method must be called from that activity. Code 40037, where checked, goes to the activity's
 * goLogin instead of the listener, and transport failures go to returnErrorResult with a fixed
 * 404.
 */
package jalvaria.eb.com.data.source.remote.order;

import android.content.Context;
import android.text.TextUtils;

import com.zennoria.address.data.model.ReceivingAddressListBean;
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

import jalvaria.eb.com.controler.order.ApplyReturnsRefundActivity;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderObligationDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitReceivingDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import jalvaria.eb.com.data.config.AppApi;
import jalvaria.eb.com.data.model.ActivityBean;
import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.BalancePayBean;
import jalvaria.eb.com.data.model.CancelOrderBean;
import jalvaria.eb.com.data.model.CarterOrderBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.DeleteOrderBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderCommentBean;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.model.OrderFreightBean;
import jalvaria.eb.com.data.model.OrderReasonBean;
import jalvaria.eb.com.data.model.OrderReceivingBean;
import jalvaria.eb.com.data.model.PayTypeBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.RetreatBean;
import jalvaria.eb.com.data.model.WechatPayBean;

/**
 * Holds no per-request state: each method builds its own request and observer, so several requests
 * may be in flight at once, all reporting through the same listener and context.
 */
public class OrderPresenter {
    /**
     * All but two methods log under this tag plus six dashes and their own name, for example
     * OrderPresenter------myOrder.
     */
    private static final String TAG = "OrderPresenter";
    /**
     * One Gson instance is reused by every callback to turn replies into beans; the callbacks all
     * run on the main thread, and a Gson instance may be shared in any case.
     */
    public Gson gson = new Gson();
    /**
     * Receives every outcome: the parsed bean and its code on success, null plus the server's code
     * on most failures, and returnErrorResult when the request itself fails.
     */
    private OrderListener orderListener;
    /**
     * Never used as a plain Context: each method casts it to a specific activity for
     * addDisposable, the loading dialog and goLogin, so a Context of any other type makes that
     * cast throw ClassCastException.
     */
    private Context context;

    /**
     * Both arguments are stored as given, with no null check; they are dereferenced only later,
     * inside the request callbacks.
     */
    public OrderPresenter(OrderListener orderListener, Context context) {
        this.orderListener = orderListener;
        this.context = context;
    }

    /**
     * 订单提交
     */
    public void carterOrder(String goods_id, String num, final String address_id, String coupon_id, String delivery_date, String is_car,
                            String content, String city, String area, String address, String consignee_name, String phone,
                            int cityId, int areaId, int address_type,
                            double lat, double lng) {
        // The request is built in steps because three fields are optional; all the required ones
        // are chained on afterwards.
        PostRequest<String> postRequest = OkGo.post(AppApi.SEVER_CARTER_ORDER_API);
        // TextUtils.isEmpty is true for both null and "", so a coupon_id of either kind is left
        // out of the form rather than sent empty.
        if (!TextUtils.isEmpty(coupon_id)) {
            postRequest.params("coupon_id", coupon_id);
        }
        // The same rule holds for is_car: null or "" means the key is absent from the request.
        if (!TextUtils.isEmpty(is_car)) {
            postRequest.params("is_car", is_car);
        }
        // delivery_date is optional too; for example, an empty date string sends no delivery_date
        // key at all.
        if (!TextUtils.isEmpty(delivery_date)) {
            postRequest.params("delivery_date", delivery_date);
        }
        // The token is read from preferences with "" as the default, so a user with no stored
        // token still sends the request, with an empty token; address_id goes out under the key
        // delivery_id.
        postRequest.params("token", (String) PreferenceUtils.getValue("token", ""))
                .params("goods_id", goods_id)
                .params("num", num)
                .params("content", content)
                .params("consignee_name", consignee_name)
                .params("phone", phone)
                .params("city", city)
                .params("area", area)
                .params("address", address)
                .params("delivery_id", address_id)
                .params("address_type", address_type)
                .params("city_id", cityId)
                .params("area_id", areaId)
                .params("lat", lat)
                .params("lng", lng)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the calling thread when subscribe is called, before the request is
                    // handed to the IO scheduler, so the dialog is shown before any network work
                    // starts.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ConfrimOrderActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Passes the Disposable to ConfrimOrderActivity; the presenter keeps no
                    // reference to it, so only the activity can cancel this request.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    // Runs on the main thread because of observeOn, so toasts, goLogin and
                    // listener calls here may touch views.
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------carterOrder", stringResponse.body().toString());
                        // The body is parsed into a generic JsonObject only to read "code".
                        // JsonElement.toString on a JSON number gives its digits, so {"code":200}
                        // equals "200". A quoted "200" would not match, and Integer.valueOf would
                        // throw on it in the else branch.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            // On 200 the same body is parsed a second time, now by Gson into the
                            // typed bean the listener expects.
                            CarterOrderBean carterOrderBean = gson.fromJson(stringResponse.body(), CarterOrderBean.class);
                            // The cart count is saved under "carNum" before the listener runs, so
                            // a listener that reads that preference already sees the new value.
                            PreferenceUtils.commit("carNum", carterOrderBean.getData().getCar_num());
                            orderListener.carterOrder(carterOrderBean, carterOrderBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")){
                            ((ConfrimOrderActivity) context).goLogin();
                        } else if (jsonObject.get("code").toString().equals("401")){
                            // For 401 the body is parsed as a GetOrderGoodBean rather than a
                            // CarterOrderBean and handed to carterOrderFail with its own code.
                            GetOrderGoodBean getOrderGoodBean = gson.fromJson(stringResponse.body(), GetOrderGoodBean.class);
                            orderListener.carterOrderFail(getOrderGoodBean, getOrderGoodBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("402")){
                            // For 402 the message is passed exactly as JsonElement.toString leaves
                            // it, still wrapped in its JSON quotes, and no toast is shown here;
                            // the code string is turned back into the int 402.
                            orderListener.carterOrderLate(jsonObject.get("message").toString(),Integer.valueOf(jsonObject.get("code").toString()) );
                        } else {
                            // Any other code toasts the server message with its quotes removed, so
                            // the JSON text "\"msg\"" is shown as msg, then reports a null bean
                            // with that code.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.carterOrder(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A transport failure never reaches onNext; the listener gets an empty
                        // message, this method's fixed number 0 and 404, which is a literal here
                        // and not a status the server sent.
                        orderListener.returnErrorResult("", 0, 404);
                        // The dialog is stopped here as well as in onComplete because a stream
                        // ends with one of the two, never both, so each path closes it once.
                        ToastUtils.show("网络异常！");
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }

                    // Reached after the response has been delivered whatever its code, so the
                    // dialog closes for success, server error codes and the 40037 login branch
                    // alike.
                    @Override
                    public void onComplete() {
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 获取用户优惠券列表
     */
    public void getCouponList() {
        // Always asks for page "1" with type "1", so only that first page is fetched.
        OkGo.<String>post(AppApi.SEVER_GET_COUPON_LIST_API)
                .params("type", "1")
                .params("page", "1")
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // No loading dialog is opened for this request; the hook does nothing.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // The context must be a ConfrimOrderActivity, the same screen that submits
                    // orders, or this cast throws.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getCouponList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On 200 a CouponListBean is parsed; 40037 goes to login and the listener
                        // hears nothing; any other code reaches the listener as null plus the
                        // code, with no toast.
                        if (jsonObject.get("code").toString().equals("200")) {
                            CouponListBean couponListBean = gson.fromJson(stringResponse.body(), CouponListBean.class);
                            orderListener.getCouponList(couponListBean, couponListBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")){
                            ((ConfrimOrderActivity) context).goLogin();
                        } else {
                            orderListener.getCouponList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 1 as this method's fixed number; with no dialog opened, there is
                        // none to stop in onError or onComplete.
                        orderListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取支付方式
     */
    public void payType() {
        // Sends no token and no parameters, and runs on AwaitPayActivity, whose loading dialog
        // spans the call.
        OkGo.<String>post(AppApi.SEVER_GET_PAY_TYPE_API)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((AwaitPayActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((AwaitPayActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------payType", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // There is no 40037 branch here, so a 40037 reply falls to the else and
                        // reaches payType as a null bean with code 40037.
                        if (jsonObject.get("code").toString().equals("200")) {
                            PayTypeBean payTypeBean = gson.fromJson(stringResponse.body(), PayTypeBean.class);
                            orderListener.payType(payTypeBean, payTypeBean.getCode());
                        } else {
                            orderListener.payType(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 2 as this method's fixed number.
                        orderListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                        ((AwaitPayActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((AwaitPayActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 支付
     */
    public void pay(String order_sn, final String pay_type_id, final String pass) {
        // pay_type_id is declared final so the anonymous observer can read it later to pick which
        // bean to parse; pass is sent as given.
        OkGo.<String>post(AppApi.SEVER_PAY_API)
                .params("order_sn", order_sn)
                .params("pay_type_id", pay_type_id)
                .params("pass", pass)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((AwaitPayActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((AwaitPayActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // The reply type follows the chosen pay type: "1" gives an AliPayBean for
                        // alipay, "2" a WechatPayBean for wechatpay, and any other value, say "3",
                        // a BalancePayBean for balancepay. pay_type_id must not be null, since
                        // equals is called on it.
                        if (pay_type_id.equals("1")) {
                            LogUtils.s(TAG + "------pay", stringResponse.body().toString());
                            JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                            if (jsonObject.get("code").toString().equals("200")) {
                                AliPayBean aliPayBean = gson.fromJson(stringResponse.body(), AliPayBean.class);
                                // Success is not toasted for this pay type; the listener alone
                                // reacts.
                                orderListener.alipay(aliPayBean, aliPayBean.getCode());
                            } else if (jsonObject.get("code").toString().equals("40037")){
                                ((AwaitPayActivity) context).goLogin();
                            } else {
                                ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                                orderListener.alipay(null, Integer.valueOf(jsonObject.get("code").toString()));
                            }
                        } else if (pay_type_id.equals("2")) {
                            LogUtils.s(TAG + "------pay", stringResponse.body().toString());
                            JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                            if (jsonObject.get("code").toString().equals("200")) {
                                WechatPayBean wechatPayBean = gson.fromJson(stringResponse.body(), WechatPayBean.class);
                                // Same handling as the first branch, with the WeChat bean and
                                // listener method.
                                orderListener.wechatpay(wechatPayBean, wechatPayBean.getCode());
                            } else if (jsonObject.get("code").toString().equals("40037")){
                                ((AwaitPayActivity) context).goLogin();
                            } else {
                                ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                                orderListener.wechatpay(null, Integer.valueOf(jsonObject.get("code").toString()));
                            }
                        } else {
                            LogUtils.s(TAG + "------pay", stringResponse.body().toString());
                            JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                            if (jsonObject.get("code").toString().equals("200")) {
                                // Only the balance path toasts on success, after balancepay
                                // returns, using the message field Gson parsed, which carries no
                                // JSON quotes.
                                BalancePayBean balancePayBean = gson.fromJson(stringResponse.body(), BalancePayBean.class);
                                orderListener.balancepay(balancePayBean, balancePayBean.getCode());
                                ToastUtils.show(balancePayBean.getMessage());
                            } else if (jsonObject.get("code").toString().equals("40037")){
                                ((AwaitPayActivity) context).goLogin();
                            }  else {
                                ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                                orderListener.balancepay(null, Integer.valueOf(jsonObject.get("code").toString()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 3 as this method's fixed number, the same for every pay type.
                        orderListener.returnErrorResult("", 3, 404);
                        ToastUtils.show("网络异常！");
                        ((AwaitPayActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((AwaitPayActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 我的订单
     */
    public void myOrder(final String state, String page) {
        // state and page go out exactly as passed, along with the token; no loading dialog is
        // opened.
        OkGo.<String>post(AppApi.SEVER_MY_ORDER_API)
                .params("state", state)
                .params("page", page)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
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
                        ((OrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------myOrder", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // No 40037 branch: an expired login reaches myOrder as a null bean with
                        // code 40037, as does every other non-200 code, without a toast.
                        if (jsonObject.get("code").toString().equals("200")) {
                            MyOrderBean myOrderBean = gson.fromJson(stringResponse.body(), MyOrderBean.class);
                            orderListener.myOrder(myOrderBean, myOrderBean.getCode());
                        } else {
                            orderListener.myOrder(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 4, which orderConfirmReceipt, orderCancelRefund, addGoodsCarBatch
                        // and getActivityData also pass, so that argument alone does not tell
                        // these failures apart.
                        orderListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 订单详情
     */
    public void orderDetails(String order_id) {
        // Four detail screens share this call. Every callback below tests the context type in the
        // same order and falls back to OrderCompletedDetailsActivity, so any other context type
        // ends in a ClassCastException there.
        OkGo.<String>post(AppApi.SEVER_ORDER_DETAILS_API)
                .params("order_id", order_id)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The chain of instanceof tests is needed because the four activities are
                        // handled as separate types here; the same chain repeats in each callback.
                        if (context instanceof OrderWaitShipmentsDetailsActivity) {
                            ((OrderWaitShipmentsDetailsActivity) context).startLoadingDialog();
                        } else if (context instanceof OrderObligationDetailsActivity) {
                            ((OrderObligationDetailsActivity) context).startLoadingDialog();
                        } else if (context instanceof OrderWaitReceivingDetailsActivity) {
                            ((OrderWaitReceivingDetailsActivity) context).startLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Same dispatch as the dialog hook, here picking the activity that keeps
                        // the Disposable.
                        if (context instanceof OrderWaitShipmentsDetailsActivity) {
                            ((OrderWaitShipmentsDetailsActivity) context).addDisposable(d);
                        } else if (context instanceof OrderObligationDetailsActivity) {
                            ((OrderObligationDetailsActivity) context).addDisposable(d);
                        } else if (context instanceof OrderWaitReceivingDetailsActivity) {
                            ((OrderWaitReceivingDetailsActivity) context).addDisposable(d);
                        } else {
                            ((OrderCompletedDetailsActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------orderDetails", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On 200 the bean goes to orderDetails; codes other than 200 and 40037
                        // come back as null with the code, with no toast.
                        if (jsonObject.get("code").toString().equals("200")) {
                            OrderDetailsBean orderDetailsBean = gson.fromJson(stringResponse.body(), OrderDetailsBean.class);
                            orderListener.orderDetails(orderDetailsBean, orderDetailsBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")){
                            // 40037 opens login on whichever detail screen made the call; the
                            // listener is not told.
                            if (context instanceof OrderWaitShipmentsDetailsActivity) {
                                ((OrderWaitShipmentsDetailsActivity) context).goLogin();
                            } else if (context instanceof OrderObligationDetailsActivity) {
                                ((OrderObligationDetailsActivity) context).goLogin();
                            } else if (context instanceof OrderWaitReceivingDetailsActivity) {
                                ((OrderWaitReceivingDetailsActivity) context).goLogin();
                            } else {
                                ((OrderCompletedDetailsActivity) context).goLogin();
                            }
                        } else {
                            orderListener.orderDetails(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 5 as this method's fixed number.
                        orderListener.returnErrorResult("", 5, 404);
                        ToastUtils.show("网络异常！");
                        // The dialog is closed on the same screen that opened it, matched by the
                        // same type tests.
                        if (context instanceof OrderWaitShipmentsDetailsActivity) {
                            ((OrderWaitShipmentsDetailsActivity) context).stopLoadingDialog();
                        } else if (context instanceof OrderObligationDetailsActivity) {
                            ((OrderObligationDetailsActivity) context).stopLoadingDialog();
                        } else if (context instanceof OrderWaitReceivingDetailsActivity) {
                            ((OrderWaitReceivingDetailsActivity) context).stopLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion closes the dialog after success, a server error code or the
                        // login branch.
                        if (context instanceof OrderWaitShipmentsDetailsActivity) {
                            ((OrderWaitShipmentsDetailsActivity) context).stopLoadingDialog();
                        } else if (context instanceof OrderObligationDetailsActivity) {
                            ((OrderObligationDetailsActivity) context).stopLoadingDialog();
                        } else if (context instanceof OrderWaitReceivingDetailsActivity) {
                            ((OrderWaitReceivingDetailsActivity) context).stopLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String order_id, String reason_id, final int position) {
        // position is not sent to the server; it stays on the client and is attached to the
        // result, so the listener gets back the same position it passed in.
        OkGo.<String>post(AppApi.SEVER_CANCEL_ORDER_API)
                .params("order_id", order_id)
                .params("reason_id", reason_id)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((OrderActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((OrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------cancelOrder", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            CancelOrderBean cancelOrderBean = gson.fromJson(stringResponse.body(), CancelOrderBean.class);
                            // The position is written into the bean after parsing and before the
                            // listener is called; for example cancelOrder(id, reason, 3) delivers
                            // a bean whose position is 3.
                            cancelOrderBean.setPosition(position);
                            orderListener.cancelOrder(cancelOrderBean, cancelOrderBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")){
                            ((OrderActivity) context).goLogin();
                        } else {
                            // On failure the listener gets null and the code, so no position comes
                            // back, and no toast is shown.
                            orderListener.cancelOrder(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 6 as this method's fixed number.
                        orderListener.returnErrorResult("", 6, 404);
                        ToastUtils.show("网络异常！");
                        ((OrderActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((OrderActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 不要/取消订单原因
     */
    public void orderReason(String type) {
        // Only type is sent, with no token, and no loading dialog is opened.
        OkGo.<String>post(AppApi.SEVER_REASON_API)
                .params("type", type)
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
                        // Two screens use this call; any context that is not an OrderActivity is
                        // cast to ApplyReturnsRefundActivity.
                        if (context instanceof OrderActivity) {
                            ((OrderActivity) context).addDisposable(d);
                        } else {
                            ((ApplyReturnsRefundActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------orderReason", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // No 40037 branch and no toast: every non-200 code reaches orderReason as
                        // a null bean with that code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            OrderReasonBean orderReasonBean = gson.fromJson(stringResponse.body(), OrderReasonBean.class);
                            orderListener.orderReason(orderReasonBean, orderReasonBean.getCode());
                        } else {
                            orderListener.orderReason(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 7 as this method's fixed number.
                        orderListener.returnErrorResult("", 7, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String order_id, final int position) {
        // Called from either OrderActivity or OrderCompletedDetailsActivity; as in cancelOrder,
        // position is kept locally and returned on the bean.
        OkGo.<String>post(AppApi.SEVER_DELETE_ORDER_API)
                .params("order_id",  order_id)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Any context that is not an OrderActivity is taken to be
                        // OrderCompletedDetailsActivity, in this hook and in every callback below.
                        if (context instanceof OrderActivity) {
                            ((OrderActivity) context).startLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).startLoadingDialog();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (context instanceof OrderActivity) {
                            ((OrderActivity) context).addDisposable(d);
                        } else {
                            ((OrderCompletedDetailsActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------deleteOrder", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            DeleteOrderBean deleteOrderBean = gson.fromJson(stringResponse.body(), DeleteOrderBean.class);
                            // The position is set on the bean after parsing, so deleteOrder(id, 0)
                            // returns a bean whose position is 0.
                            deleteOrderBean.setPosition(position);
                            orderListener.deleteOrder(deleteOrderBean, deleteOrderBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            if (context instanceof OrderActivity) {
                                ((OrderActivity) context).goLogin();
                            } else {
                                ((OrderCompletedDetailsActivity) context).goLogin();
                            }
                        } else {
                            // Unlike cancelOrder, a failed delete toasts the server's message,
                            // quotes removed, before reporting null and the code.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.deleteOrder(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 8 as this method's fixed number; the dialog is then closed on
                        // whichever screen opened it.
                        orderListener.returnErrorResult("", 8, 404);
                        ToastUtils.show("网络异常！");
                        if (context instanceof OrderActivity) {
                            ((OrderActivity) context).stopLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).stopLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (context instanceof OrderActivity) {
                            ((OrderActivity) context).stopLoadingDialog();
                        } else {
                            ((OrderCompletedDetailsActivity) context).stopLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 申请退货退款
     */
    public void applyReturns(String or_id, String content) {
        // or_id and content go out with the token; the loading dialog and Disposable belong to
        // ApplyReturnsRefundActivity.
        OkGo.<String>post(AppApi.SEVER_RETREAT_API)
                .params("or_id", or_id)
                .params("content", content)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ApplyReturnsRefundActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ApplyReturnsRefundActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------applyReturns", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            RetreatBean retreatBean = gson.fromJson(stringResponse.body(), RetreatBean.class);
                            orderListener.retreat(retreatBean, retreatBean.getCode());
                            // On success the listener runs first and the message is toasted
                            // afterwards, taken from the parsed bean, so no quote stripping is
                            // needed there.
                            ToastUtils.show(retreatBean.getMessage());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((ApplyReturnsRefundActivity) context).goLogin();
                        } else {
                            // Failures toast the raw message with its JSON quotes removed, then
                            // pass null and the code to retreat.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.retreat(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 9 as this method's fixed number.
                        orderListener.returnErrorResult("", 9, 404);
                        ToastUtils.show("网络异常！");
                        ((ApplyReturnsRefundActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((ApplyReturnsRefundActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 订单评论
     */
    public void orderComment(String goods_id, String content, String order_sn, String star, String pictures) {
        // All five values are sent as strings exactly as passed; pictures is a single form field.
        OkGo.<String>post(AppApi.SEVER_ORDER_COMMENT_API)
                .params("goods_id", goods_id)
                .params("content", content)
                .params("order_sn", order_sn)
                .params("star", star)
                .params("pictures", pictures)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ImmediateEvaluationActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ImmediateEvaluationActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------orderComment", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            OrderCommentBean orderCommentBean = gson.fromJson(stringResponse.body(), OrderCommentBean.class);
                            orderListener.orderComment(orderCommentBean, orderCommentBean.getCode());
                            // As in applyReturns, the toast follows the listener call and uses the
                            // bean's unquoted message.
                            ToastUtils.show(orderCommentBean.getMessage());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((ImmediateEvaluationActivity) context).goLogin();
                        } else {
                            // Failures toast the stripped message and then report null with the
                            // code.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.orderComment(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 10 as this method's fixed number.
                        orderListener.returnErrorResult("", 10, 404);
                        ToastUtils.show("网络异常！");
                        ((ImmediateEvaluationActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((ImmediateEvaluationActivity) context).stopLoadingDialog();
                    }
                });
    }


    /**
     * 收货时间
     */
    public void receiptTime() {
        // Sends no token or parameters; the Disposable goes to ConfrimOrderActivity and no dialog
        // is shown.
        OkGo.<String>post(AppApi.SEVER_RECEIPT_TIME_API)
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
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------receiptTime", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // No 40037 branch: any non-200 reply toasts its message and reports null
                        // with the code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            ReceiptTimeBean receiptTimeBean = gson.fromJson(stringResponse.body(), ReceiptTimeBean.class);
                            orderListener.receiptTime(receiptTimeBean, receiptTimeBean.getCode());
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.receiptTime(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 11 as this method's fixed number.
                        orderListener.returnErrorResult("", 11, 404);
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
        // Only the token is sent; the reply becomes a ReceivingAddressListBean from the address
        // package, delivered through this presenter's listener.
        OkGo.<String>post(AppApi.SEVER_RECEIVING_ADDRESS_LIST_API)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ConfrimOrderActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // This log line and the one in orderFreight use the literal prefix
                        // AddressPresenter rather than TAG, so tracing these two calls needs that
                        // prefix.
                        LogUtils.s("AddressPresenter------getReceivingAddressList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // No 40037 branch and no toast: non-200 codes reach the listener as null
                        // plus the code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            ReceivingAddressListBean receivingAddressListBean = gson.fromJson(stringResponse.body(), ReceivingAddressListBean.class);
                            orderListener.getReceivingAddressList(receivingAddressListBean, receivingAddressListBean.getCode());
                        } else {
                            orderListener.getReceivingAddressList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 12 as this method's fixed number.
                        orderListener.returnErrorResult("", 12, 404);
                        ToastUtils.show("网络异常！");
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 订单邮费接口
     */
    public void orderFreight(String goods_id, String num) {
        // goods_id and num go out with the token; the dialog and Disposable are handled on
        // ConfrimOrderActivity, as in carterOrder.
        OkGo.<String>post(AppApi.SEVER_ORDER_FREIGHT_API)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        ((ConfrimOrderActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s("AddressPresenter------orderFreight", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Non-200 replies toast the stripped message before reporting null and the
                        // code; 40037 is treated like any other failure here.
                        if (jsonObject.get("code").toString().equals("200")) {
                            OrderFreightBean orderFreightBean = gson.fromJson(stringResponse.body(), OrderFreightBean.class);
                            orderListener.orderFreight(orderFreightBean, orderFreightBean.getCode());
                        } else {
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            orderListener.orderFreight(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 12, like getReceivingAddressList, so the listener receives
                        // identical arguments when either of these requests fails.
                        orderListener.returnErrorResult("", 12, 404);
                        ToastUtils.show("网络异常！");
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((ConfrimOrderActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 确认收货
     */
    public void orderConfirmReceipt(String order_id){
        // Runs from OrderActivity without a dialog; only order_id and the token are sent.
        OkGo.<String>post(AppApi.SEVER_CONFIRM_RECEIPT_API_)
                .params("order_id", order_id)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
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
                        ((OrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------orderConfirmReceipt", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // No toast and no 40037 branch: every non-200 code reaches the listener as
                        // null with that code.
                        if (jsonObject.get("code").toString().equals("200")) {
                            OrderReceivingBean bean = gson.fromJson(stringResponse.body(), OrderReceivingBean.class);
                            orderListener.orderConfirmReceipt(bean, bean.getCode());
                        } else {
                            orderListener.orderConfirmReceipt(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 4, shared with myOrder and the methods below.
                        orderListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消退货退款
     */
    public void orderCancelRefund(String order_id){
        // The order_id argument is sent under the key or_id, the same key applyReturns uses.
        OkGo.<String>post(AppApi.SEVER_CANCEL_RETREAT_API)
                .params("or_id", order_id)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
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
                        ((OrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------orderCancelRefund", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Every code, 200 or not, goes to the same listener method, with the
                        // message's JSON quotes stripped (the listener toasts it). The listener
                        // can tell success from failure only by the code.
                        orderListener.orderCancelRefund(jsonObject.get("message").toString().replace("\"", ""), Integer.valueOf(jsonObject.get("code").toString()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 4; no dialog was opened, so there is nothing to stop.
                        orderListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts goods_id and num with the token to SERVER_BATCH_ADD_GOODS_CAR_API from OrderActivity,
     * with no dialog.
     */
    public void addGoodsCarBatch(String goods_id, String num) {
        OkGo.<String>post(AppApi.SERVER_BATCH_ADD_GOODS_CAR_API)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("token", (String) PreferenceUtils.getValue("token", ""))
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
                        ((OrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------addGoodsCarBatch", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Every reply code reaches addGoodsCarBatch unfiltered, with the message's
                        // JSON quotes stripped.
                        orderListener.addGoodsCarBatch(jsonObject.get("message").toString().replace("\"", ""), Integer.valueOf(jsonObject.get("code").toString()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 4, like the other OrderActivity requests that show no dialog.
                        orderListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * price is the only parameter and no token is sent; the Disposable goes to
     * ConfrimOrderActivity.
     */
    public void getActivityData(double price) {
        OkGo.<String>post(AppApi.SERVER_GET_ACTIVITY_API)
                .params("price", price)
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
                        ((ConfrimOrderActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getActivityData", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();

                        // An empty data array is answered at once: for {"code":200,"data":[]} the
                        // text of data is "[]", so the listener gets null with a fixed 200 and
                        // Gson is not run. The reply must contain a data key, since get returns
                        // null without it.
                        if (jsonObject.get("data").toString().equals("[]") || TextUtils.isEmpty(jsonObject.get("data").toString())) {
                            orderListener.getActivityData(null, 200);
                            return;
                        }

                        // The code is not checked here: any reply with non-empty data is parsed,
                        // and its own code is passed on.
                        try {
                            ActivityBean carterGoodBean = gson.fromJson(stringResponse.body(), ActivityBean.class);
                            orderListener.getActivityData(carterGoodBean, carterGoodBean.getCode());
                        } catch (Exception e) {
                            // A body Gson cannot map onto ActivityBean, for example a field whose
                            // JSON type does not match the bean, goes to parsingError with the
                            // exception text, 4 and 400 instead of escaping from onNext.
                            orderListener.parsingError(e.getMessage(), 4, 400);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passes 4 with 404, as the other requests here that use 4 do.
                        orderListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
