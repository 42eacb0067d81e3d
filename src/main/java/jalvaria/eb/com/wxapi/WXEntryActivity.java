/*
 * Activity that receives WeChat SDK results. onCreate builds the API with the configured app id,
 * registers it, and hands the launching intent to handleIntent with this activity as the handler.
 * onNewIntent does the same for later intents and then finishes. onResp maps the error code and
 * response type to toasts. On a successful login it posts the auth code on RxBus. Every handled
 * error code leads to finish, so the activity does not stay on screen.
 */
package jalvaria.eb.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ui.zennoria.com.Config;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.LogUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI iwxapi;
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iwxapi is created only here, and onNewIntent relies on it being set already.
        iwxapi = WXAPIFactory.createWXAPI(this, Config.WECHAR_APP_ID);
        iwxapi.registerApp(Config.WECHAR_APP_ID);
        LogUtils.s(TAG, "------------------------------------");
        try {
            boolean result = iwxapi.handleIntent(getIntent(), this);
            // A false result means the SDK did not handle the intent, so the activity closes at
            // once instead of waiting for onResp.
            if (!result) {
                LogUtils.s(TAG, "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // started the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        finish();
    }

    /**
     * 微信发送的请求将回调到onReq方法
     *
     * @param req
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 发送到微信请求的响应结果
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.s(TAG, "错误码 : " + resp.errCode);
        // The outer switch picks the outcome by error code, and the inner switch picks by response
        // type: 1 is a login, 2 is a share.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:   //0
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //登录
                        String code = ((SendAuth.Resp) resp).code;
                        LogUtils.s(TAG, "code received");
                        Toast.makeText(this, "微信登录成功", Toast.LENGTH_SHORT).show();
                        //登录成功通知
                        RxBus.getInstance().post(new RxBusMessageBean(code));
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //分享
                        Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
                // A denied share shows the share failure message, and any other type is treated as
                // a login failure.
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //-2
                // A user cancel closes the activity without any toast.
                finish();
                break;
            default:
                // The toast joins the code and the error text directly; for example, errCode -3
                // with errStr "x" shows "-3x".
                Toast.makeText(this, resp.errCode + resp.errStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

}
