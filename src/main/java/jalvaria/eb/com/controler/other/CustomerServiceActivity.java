/*
 * Shows a customer-service screen with a stored phone number and a WeChat contact. Taps on the
 * return, copy and call views all reach onViewClicked, which closes the screen, copies the WeChat
 * text to the clipboard, or starts a call. Calling goes through onCall, which on Android 6.0 and
 * later checks the CALL_PHONE permission and asks for it if needed. When that request is answered,
 * onRequestPermissionsResult reads the number from mTvTel again and dials it.
 */
package jalvaria.eb.com.controler.other;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;

public class CustomerServiceActivity extends BaseActivity {

    /**
     * Tags the permission request made in onCall so onRequestPermissionsResult can recognise its
     * answer.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.tv_wechat)
    TextView mTvWechat;
    @Bind(R.id.btn_copy)
    Button mBtnCopy;
    @Bind(R.id.btn_tel)
    Button mBtnTel;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initData() {
        textTitle.setText("客服中心");
        mTvTel.setText(PreferenceUtils.getValue("kefu_tel",""));
    }

    @OnClick({R.id.text_return, R.id.btn_tel, R.id.btn_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(mTvWechat.getText());
                ToastUtils.show("复制成功,请前往微信添加");
                break;
            case R.id.btn_tel:
                // The number comes from the displayed text and is trimmed, so " 123 " becomes
                // "123" before it is put into the tel: URI.
                onCall(mTvTel.getText().toString().trim());
                break;
        }
    }

    public void onCall(String mobile) {
        //打电话需要的权限调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The request returns at once and the number is not kept, which is why the result
                // handler re-reads mTvTel.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                callDirectly(mobile);
            }
        } else {
            callDirectly(mobile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty result array, as when the request is interrupted, counts as a refusal
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(mTvTel.getText().toString().trim());
                } else {
                    ToastUtils.show("调用失败，请同意拨打电话权限！");
                }
                break;
            default:
                // Other request codes go to BaseActivity's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void callDirectly(String mobile) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is needed.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

}
