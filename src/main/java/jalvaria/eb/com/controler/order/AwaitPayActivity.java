/*
 * Shows an unpaid order's amount, lets the user pick a payment type from a server-supplied list,
 * and pays through the presenter, the Alipay SDK or the WeChat SDK. It then moves on to the
 * success screen or the order list. initData reads the order from the launch bundle, asks
 * OrderPresenter for the payment types, and subscribes to RxBus for "pay" and "cancel" messages.
 * The confirm button sends the chosen type to the presenter, and the callbacks in orderListener
 * either finish the flow or hand off to the Alipay thread or the WeChat API. Alipay results come
 * back through mHandler, and onDestroy disposes the bus subscription and silences the handler.
 */
package jalvaria.eb.com.controler.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.RegularUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;
import ui.zennoria.com.widget.PayPwdEditText;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.order.adapter.PayTypeAdapter;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.BalancePayBean;
import jalvaria.eb.com.data.model.PayTypeBean;
import jalvaria.eb.com.data.model.WechatPayBean;
import jalvaria.eb.com.data.model.override.PayResult;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

public class AwaitPayActivity extends BaseActivity {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.money_symbol)
    TextView moneySymbol;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.checkbox_pay)
    CheckBox checkboxPay;
    @Bind(R.id.layout_pay)
    LinearLayout layoutPay;
    @Bind(R.id.checkbox_alipay)
    CheckBox checkboxAlipay;
    @Bind(R.id.layout_alipay)
    LinearLayout layoutAlipay;
    @Bind(R.id.checkbox_wechat)
    CheckBox checkboxWechat;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One field serves both password dialogs; their listeners dismiss whichever dialog was built
     * last.
     */
    private CustomDialog setPayPwdDialog;
    private PayTypeAdapter payTypeAdapter;
    private OrderPresenter orderPresenter;
    private CompositeDisposable compositeDisposable;
    /**
     * Copied from the launch bundle in initData and passed on to the next screens;
     * Bundle.getString leaves any of them null if its key was absent.
     */
    private String price, order_sn, goodId, order_id, isShopCart;
    /**
     * Tag that marks Alipay results posted to mHandler; messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 159;
    /**
     * Set in onDestroy and checked by mHandler, so a result arriving after destruction does
     * nothing.
     */
    private boolean destroyed;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_await_pay;
    }

    @Override
    protected void initData() {
        // Note that goods_id is read here but forwarded under the key goodId.
        price = baseBundle.getString("price");
        order_sn = baseBundle.getString("order_sn");
        goodId = baseBundle.getString("goods_id");
        order_id = baseBundle.getString("order_id");
        isShopCart = baseBundle.getString("isShopCart");
        money.setText(price);
        textTitle.setText("支付订单");
        // The adapter must exist before payType() is requested, because the payType callback
        // writes the response into it.
        recycler();
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.payType();
        rxbus();
    }

    /**
     * Subscribes for the life of the screen. On "pay" it opens PaySuccessActivity with the order
     * fields, and on "cancel" it returns to OrderActivity with index 1; both finish this activity,
     * and other messages are ignored.
     */
    private void rxbus() {
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(RxBusMessageBean.class)
                .subscribe(new Observer<RxBusMessageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onDestroy end the subscription through
                        // RxBus.rxBusUnbund.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RxBusMessageBean rxBusMessageBean) {
                        if (rxBusMessageBean.getMessage().equals("pay")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("price", price);
                            bundle.putString("goodId", goodId);
                            bundle.putString("order_id", order_id);
                            bundle.putString("isShopCart", isShopCart);
                            IntentUtil.startActivityAfterFinish(AwaitPayActivity.this,
                                    PaySuccessActivity.class, bundle);
                        } else if (rxBusMessageBean.getMessage().equals("cancel")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", 1);
                            IntentUtil.startActivityAfterFinish(AwaitPayActivity.this, OrderActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void recycler() {
        // Starts empty; the list is replaced when the payType response arrives.
        payTypeAdapter = new PayTypeAdapter(this, new ArrayList<PayTypeBean.DataBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(payTypeAdapter);
    }

    /**
     * Each callback acts only on code 200; any other code gets just the base OrderListener
     * handling.
     */
    OrderListener orderListener = new OrderListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void payType(PayTypeBean payTypeBean, int code) {
            super.payType(payTypeBean, code);
            if (code == 200) {
                payTypeAdapter.setNewData(payTypeBean.getData());
            }
        }

        @Override
        public void alipay(AliPayBean aliPayBean, int code) {
            super.alipay(aliPayBean, code);
            if (code == 200) {
                aliPay(aliPayBean);
            }
        }

        @Override
        public void balancepay(BalancePayBean balancePayBean, int code) {
            super.balancepay(balancePayBean, code);
            // On success it goes straight to the success screen with the same four values the bus
            // "pay" path sends.
            if (code == 200) {
                Bundle bundle = new Bundle();
                bundle.putString("price", price);
                bundle.putString("goodId", goodId);
                bundle.putString("order_id", order_id);
                bundle.putString("isShopCart", isShopCart);
                IntentUtil.startActivityAfterFinish(AwaitPayActivity.this,
                        PaySuccessActivity.class, bundle);
            }
        }

        @Override
        public void wechatpay(WechatPayBean wechatPayBean, int code) {
            super.wechatpay(wechatPayBean, code);
            if (code == 200) {
                weCharPay(wechatPayBean);
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result map
     * to mHandler instead of touching views there.
     */
    private void aliPay(AliPayBean aliPayBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AwaitPayActivity.this);
                // The sign field passes through RegularUtils.getFromBASE64 before it reaches the
                // SDK.
                Map<String, String> result = alipay.payV2(RegularUtils.getFromBASE64(aliPayBean.getData().getSgin()), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the activity, and handleMessage can start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Covers a result the pay thread posts after onDestroy has already cleared the queue.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map from payV2 is wrapped in PayResult to read its status string.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("price", price);
                        bundle.putString("goodId", goodId);
                        bundle.putString("order_id", order_id);
                        bundle.putString("isShopCart", isShopCart);
                        IntentUtil.startActivityAfterFinish(AwaitPayActivity.this,
                                PaySuccessActivity.class, bundle);

                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 1);
                        IntentUtil.startActivityAfterFinish(AwaitPayActivity.this, OrderActivity.class, bundle);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show("正在处理中");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils.show("订单支付失败");

                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.show("重复请求");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.show("网络连接出错");

                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            ToastUtils.show("支付结果未知");

                        } else {
                            ToastUtils.show("其它支付错误");


                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Stores the app id in the shared AppDataConfig.WECHAR_APP_ID, registers it with a fresh
     * IWXAPI, and sends a PayReq built from the server's fields. sendReq's return value is
     * ignored; this screen reacts to the outcome only through the bus "pay" and "cancel" messages.
     */
    private void weCharPay(WechatPayBean weCharPayBean) {
        PayReq req = new PayReq();
        AppDataConfig.WECHAR_APP_ID = weCharPayBean.getData().getAppid();
        final IWXAPI api = WXAPIFactory.createWXAPI(this, weCharPayBean.getData().getAppid());
        api.registerApp(weCharPayBean.getData().getAppid());
        req.appId = weCharPayBean.getData().getAppid();
        req.partnerId = weCharPayBean.getData().getPartnerid();
        req.prepayId = weCharPayBean.getData().getPrepayid();
        req.nonceStr = weCharPayBean.getData().getNoncestr();
        req.timeStamp = weCharPayBean.getData().getTimestamp() + "";
        req.packageValue = weCharPayBean.getData().getPackageX();
        req.sign = weCharPayBean.getData().getSign();
        api.sendReq(req);
    }


    @OnClick({R.id.layout_pay, R.id.layout_alipay, R.id.layout_wechat, R.id.text_return, R.id.text_right, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // checkBox only changes the visible checkboxes; confirm reads the adapter's selected
            // row, not these boxes.
            case R.id.layout_pay:
                checkBox(1);
                break;
            case R.id.layout_alipay:
                checkBox(2);
                break;
            case R.id.layout_wechat:
                checkBox(3);
                break;
            case R.id.btn_confirm:
                // A position of -1 means no row of the payment-type list is selected.
                if (payTypeAdapter.getSelectPosition() == -1) {
                    ToastUtils.show("请选择支付方式");
                } else {
                    // Type id 5 goes through a password dialog. A stored pay_password of "0"
                    // offers to set one instead, while any other value, including the "" default
                    // when the key is missing, opens the password entry dialog.
                    if ((payTypeAdapter.getData().get(payTypeAdapter.getSelectPosition())).getId() == 5) {
                        String pay_password = PreferenceUtils.getValue("pay_password", "");
                        if(pay_password.equals("0")) {
                            initSetPayPwdDialog();
                        } else {
                            initEditPayPwdDialog();
                        }
                    } else {
                        // Type id 3 is sent as "1" and every other id except 5 as "2", with an
                        // empty password; the result comes back in one of orderListener's
                        // callbacks.
                        orderPresenter.pay(order_sn, (payTypeAdapter.getData().get(payTypeAdapter.getSelectPosition())).getId() == 3 ? "1" : "2", "");
                    }
                }
                break;
            case R.id.text_return:
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                IntentUtil.startActivityAfterFinish(this, OrderActivity.class, bundle);
                break;
            // text_right is routed here but does nothing.
            case R.id.text_right:

                break;
        }
    }

    /**
     * Opens the password entry dialog; once the field is complete, it submits payment type "4"
     * with the entered password.
     */
    private void initEditPayPwdDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.style(R.style.Dialog)
                .height(LinearLayout.LayoutParams.WRAP_CONTENT)
                .width(LinearLayout.LayoutParams.WRAP_CONTENT)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_pay_pwd);


        final PayPwdEditText payPwdEditText = (PayPwdEditText) builder.getView(R.id.ppet);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_99, R.color.color_99, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The dialog closes before the request is sent, so a rejected password needs
                // another tap on confirm to enter it again.
                setPayPwdDialog.dismiss();
                // getPwdText is sent rather than the str handed to onFinish.
                orderPresenter.pay(order_sn, "4", payPwdEditText.getPwdText());
            }
        });
        setPayPwdDialog = builder.build();
        setPayPwdDialog.show();
    }

    /**
     * Asks whether to go and set a payment password; its button routes to the settings security
     * path with modifyType "2" and then closes the dialog, while this activity stays open.
     */
    private void initSetPayPwdDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.style(R.style.Dialog)
                .height(LinearLayout.LayoutParams.WRAP_CONTENT)
                .widthdp(200)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_tip)
                .setText(R.id.text_dialog_tip, "是否去设置支付密码")
                .addViewOnclick(R.id.text_dialog_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("modifyType", "2");
                                ARouter.getInstance().build("/setting/SettingSecurityCheckActivity").with(bundle).navigation();
                                setPayPwdDialog.dismiss();
                            }
                        }
                );
        setPayPwdDialog = builder.build();
        setPayPwdDialog.show();
    }

    /**
     * Clears all three boxes before checking one, so exactly one stays checked; any value other
     * than 1 or 2 checks the WeChat box.
     */
    private void checkBox(int checkBox) {
        checkboxPay.setChecked(false);
        checkboxAlipay.setChecked(false);
        checkboxWechat.setChecked(false);
        if (checkBox == 1) {
            checkboxPay.setChecked(true);
        } else if (checkBox == 2) {
            checkboxAlipay.setChecked(true);
        } else {
            checkboxWechat.setChecked(true);
        }

    }

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * Only a first, non-repeated back press is handled here: it leaves for the order list with
     * index 1 and returns true. Held repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            IntentUtil.startActivityAfterFinish(AwaitPayActivity.this, OrderActivity.class, bundle);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Releases the bus subscription and drops Alipay results so a late "pay", "cancel" or payment
     * result cannot start navigation from a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.rxBusUnbund(compositeDisposable);
        destroyed = true;
        // Removing queued messages drops results already posted; the destroyed flag covers any
        // that arrive later.
        mHandler.removeCallbacksAndMessages(null);
    }
}
