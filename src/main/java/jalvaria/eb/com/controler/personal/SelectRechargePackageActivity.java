/*
 * Shows a list of recharge packages and lets the user pick one and pay for it by WeChat or Alipay.
 * A pull-to-refresh on the list asks PersonalPresenter for packages, and the presenter answers
 * through the personalListener field, which fills the adapter. Tapping the recharge button opens a
 * bottom dialog with the selected package's price, and confirming calls the presenter's recharge
 * with the amount and a pay-type code. The matching listener callback then hands the returned
 * order data to aliPay or weCharPay. Alipay results come back from a worker thread through
 * mHandler, while a "pay" message on RxBus closes the screen; that subscription lives in
 * compositeDisposable until onDestroy.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.RegularUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.personal.adapter.SelectRechargePackageAdapter;
import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.SelectRechargePackageBean;
import jalvaria.eb.com.data.model.WechatPayBean;
import jalvaria.eb.com.data.model.override.PayResult;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

/**
 * 功能描述：选择充值套餐
 */

public class SelectRechargePackageActivity extends BaseActivity {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.btn_immediate_recharge)
    Button btnImmediateRecharge;
    /**
     * Created in initData. The refresh listener and the dialog's confirm button both call it.
     */
    private PersonalPresenter personalPresenter;
    private OrderPresenter orderPresenter;
    /**
     * Holds the loaded packages and the selected position that showDialog and the confirm button
     * read.
     */
    private SelectRechargePackageAdapter selectRechargePackageAdapter;
    /**
     * Tags the message that carries the Alipay result from the worker thread to mHandler;
     * handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 159;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_recharge_package;
    }

    @Override
    protected void initData() {
        textTitle.setText("选择充值套餐");
        recycler();
        // onRefresh calls personalPresenter.selectRechargePackage(), so the presenter is created
        // before refresh() starts the first load.
        personalPresenter = new PersonalPresenter(personalListener, this);
        recyclerView.refresh();
        // The spinner shown here is stopped by setPullLoadMoreCompleted() in selectRechargePackage
        // or returnErrorResult.
        recyclerView.setRefreshing(true);
        rxbus();
    }

    private void rxbus(){
        compositeDisposable = new CompositeDisposable();
        // Every RxBusMessageBean on the bus reaches onNext. Only the message "pay" finishes this
        // screen; any other message is ignored.
        RxBus.getInstance().toObservable(RxBusMessageBean.class).subscribe(new Observer<RxBusMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so onDestroy can end the subscription and stop events from reaching a
                // finished activity.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RxBusMessageBean rxBusMessageBean) {
                if (rxBusMessageBean.getMessage().equals("pay")){
                    activityFinish();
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


    @Override
    protected void onDestroy() {
        // Stays null if rxbus() never ran, since the container is created there.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Precondition: the adapter list is non-empty, because the selected position indexes into it;
     * onViewClicked checks the size first. The price text is the package money with 元 appended, so
     * money 50 shows "50元".
     */
    private void showDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_select_recharge_package)
                .setText(R.id.text_price,selectRechargePackageAdapter.getData().get(selectRechargePackageAdapter.getSelectPosition()).getMoney()+"元");
        CheckBox checkBoxWeChat = (CheckBox) builder.getView(R.id.checkbox_wechat);
        CheckBox checkBoxAlipay = (CheckBox) builder.getView(R.id.checkbox_alipay);
        Button btnConfirm = (Button) builder.getView(R.id.btn_confirm);
        CustomDialog rechargePackageDialog = builder.build();
        // The two listeners make the boxes exclusive: checking one unchecks the other. The
        // unchecked box's listener then sees false and does nothing, so they do not loop. Both
        // boxes may still be unchecked.
        checkBoxWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkBoxAlipay.setChecked(false);
                }
            }
        });
        checkBoxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkBoxWeChat.setChecked(false);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one box must be checked. WeChat sends pay type "2" and Alipay sends "1",
                // each with the selected package money as a string, and the dialog is dismissed
                // before the request. With neither box checked, the dialog stays open and a toast
                // asks for a payment method.
                if (checkBoxWeChat.isChecked() && !checkBoxAlipay.isChecked()){
                    rechargePackageDialog.dismiss();
                    personalPresenter.recharge(selectRechargePackageAdapter.getData().get(selectRechargePackageAdapter.getSelectPosition()).getMoney() + "","2");
                }else if (!checkBoxWeChat.isChecked() && checkBoxAlipay.isChecked()){
                    rechargePackageDialog.dismiss();
                    personalPresenter.recharge(selectRechargePackageAdapter.getData().get(selectRechargePackageAdapter.getSelectPosition()).getMoney() + "","1");
                }else {
                    ToastUtils.show("请选择支付方式");
                }
            }
        });
        rechargePackageDialog.show();
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.text_return, R.id.btn_immediate_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.btn_immediate_recharge:
                // An empty stored token sends the user to log in instead of opening the dialog.
                if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                    goLogin();
                } else {
                    // With no packages loaded the button does nothing, which keeps showDialog from
                    // indexing an empty list.
                    if (selectRechargePackageAdapter.getData().size() != 0) {
                        showDialog();
                    }
                }
                break;
        }
    }

    /** 支付宝 */
    private void aliPay(final AliPayBean aliPayBean){
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectRechargePackageActivity.this);
                // payV2 blocks until the Alipay flow ends. It is given the sign decoded from
                // Base64 by RegularUtils, and its result map becomes the message object.
                Map<String,String> result = alipay.payV2(RegularUtils.getFromBASE64(aliPayBean.getData().getSgin()), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the result back to the thread that created the
                // handler, where the toast and finish can run.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /** 微信 */
    private void weCharPay(WechatPayBean weCharPayBean){
        PayReq req = new PayReq();
        // Stores the app id from the server response in the shared AppDataConfig field before the
        // API is created and registered with that same id.
        AppDataConfig.WECHAR_APP_ID = weCharPayBean.getData().getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(SelectRechargePackageActivity.this, weCharPayBean.getData().getAppid());
        api.registerApp(weCharPayBean.getData().getAppid());
        req.appId = weCharPayBean.getData().getAppid();  //appid
        req.partnerId = weCharPayBean.getData().getPartnerid();// 商户号
        req.prepayId = weCharPayBean.getData().getPrepayid();  //预支付号码
        req.nonceStr = weCharPayBean.getData().getNoncestr();//随机字符串
        // PayReq takes the timestamp as a String, so the value is concatenated into one.
        req.timeStamp = weCharPayBean.getData().getTimestamp()+"";//时间戳
        req.packageValue = weCharPayBean.getData().getPackageX();//扩展字段
        req.sign = weCharPayBean.getData().getSign();
        // Hands the filled request to the WeChat SDK; this method does not wait for a result.
        api.sendReq(req);
    }


    /**
     * Built by the field initializer on the thread creating the activity, so handleMessage runs
     * there and can show toasts and finish the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in aliPay; PayResult reads the
                    // resultStatus from it.
                    PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtils.show("支付成功");
                        activityFinish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (TextUtils.equals(resultInfo, "6001")){
                            // 用户取消，不提示
                        }else if (TextUtils.equals(resultInfo, "8000")) {
                            // Every status other than 9000 leaves the screen open. 6001 shows
                            // nothing, each listed code gets its own toast, and an unlisted one
                            // gets the generic error toast.
                            ToastUtils.show("正在处理中");
                        } else if (TextUtils.equals(resultInfo, "4000")) {
                            ToastUtils.show("订单支付失败");
                        } else if (TextUtils.equals(resultInfo, "5000")) {
                            ToastUtils.show("重复请求");
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            ToastUtils.show("网络连接出错");
                        } else if (TextUtils.equals(resultInfo, "6004")) {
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
     * Push loading is disabled, so only onRefresh issues a request and onLoadMore stays empty.
     */
    private void recycler(){
        selectRechargePackageAdapter = new SelectRechargePackageAdapter(new ArrayList<SelectRechargePackageBean.DataBean>());
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(selectRechargePackageAdapter);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                personalPresenter.selectRechargePackage();
            }
            @Override
            public void onLoadMore() {
            }
        });
        // Attaches the adapter to the inner RecyclerView, which setEmptyView with a layout id in
        // the listener relies on.
        selectRechargePackageAdapter.bindToRecyclerView(recyclerView.getRecyclerView());
        selectRechargePackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored position decides which package, and so which amount, the dialog shows
                // and sends.
                selectRechargePackageAdapter.setSelectPosition(position);
            }
        });
    }

    /**
     * 监听
     */
    PersonalListener personalListener = new PersonalListener(){
        @Override
        public void returnErrorResult(String returnResult, int method, int code) {
            super.returnErrorResult(returnResult, method, code);
            // Stops the spinner on a failed request so the list does not stay in the refreshing
            // state.
            recyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void selectRechargePackage(SelectRechargePackageBean selectRecharge, int code) {
            super.selectRechargePackage(selectRecharge, code);
            // The spinner is stopped first, whatever the code.
            recyclerView.setPullLoadMoreCompleted();
            if (code == 200){
                // Code 200 with no packages clears the list and shows the empty image. A non-empty
                // list replaces the data, and loadMoreEnd marks that no more pages follow. Any
                // other code shows the empty image but keeps the previous data.
                if (selectRecharge.getData().size() == 0){
                    selectRechargePackageAdapter.setNewData(new ArrayList<SelectRechargePackageBean.DataBean>());
                    selectRechargePackageAdapter.setEmptyView(R.layout.layout_empty_image);
                }else {
                    selectRechargePackageAdapter.setNewData(selectRecharge.getData());
                    selectRechargePackageAdapter.loadMoreEnd();
                }
            }else {
                selectRechargePackageAdapter.setEmptyView(R.layout.layout_empty_image);
            }
        }

        @Override
        public void rechargeAlipay(AliPayBean aliPayBean, int code) {
            super.rechargeAlipay(aliPayBean, code);
            // Only code 200 starts the Alipay flow; other codes stop after the superclass call.
            if (code == 200){
                aliPay(aliPayBean);
            }
        }

        @Override
        public void rechargeWechatpay(WechatPayBean wechatPayBean, int code) {
            super.rechargeWechatpay(wechatPayBean, code);
            // Only code 200 sends the WeChat request; other codes stop after the superclass call.
            if (code == 200){
                weCharPay(wechatPayBean);
            }
        }
    };
}
