package jalvaria.eb.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.LogUtils;

import jalvaria.eb.com.config.AppDataConfig;

/**
 * Activity the WeChat SDK launches to deliver a payment's result (the pay request sent by
 * AwaitPayActivity or SelectRechargePackageActivity). A paid result posts "pay" on RxBus, any
 * other result (cancelled, failed) posts "cancel"; the screen that asked for the payment moves on
 * from there. The app id is the one the pay request was registered with.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, AppDataConfig.WECHAR_APP_ID);
        // An intent the SDK does not recognise carries no result; the screen just closes.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            LogUtils.s(TAG, "参数不合法，未被SDK处理，退出");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信支付的结果：0 成功，-2 用户取消，其它为失败
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.s(TAG, "错误码 : " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.getInstance().post(new RxBusMessageBean(resp.errCode == BaseResp.ErrCode.ERR_OK ? "pay" : "cancel"));
        }
        finish();
    }
}
