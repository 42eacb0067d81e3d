/*
 * Verification step before the password screen. On start it shows the stored phone masked
 * (12345678901 becomes 123****8901) and at once requests an SMS code of type "3" for it; tapping
 * the get-code text repeats that request. A 200 reply starts a 60-second countdown that blocks the
 * get-code text, and marks codeSent. Next continues only after a code was sent and the input is
 * non-empty, forwarding modifyType and the code to ModificationPayPasswordActivity. onDestroy
 * cancels the countdown.
 */
package com.zennoria.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennoria.setting.data.model.GetCodeBean;
import com.zennoria.setting.data.source.remote.SettingListener;
import com.zennoria.setting.data.source.remote.SettingPresenter;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

/**
 * 安全检测页面
 */
@Route(path = "/setting/SettingSecurityCheckActivity")
public class SettingSecurityCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private TextView mTextPhone;
    private EditText mEditCode;
    private TextView mTextGetCode;
    private Button mBtnNext;
    private SettingPresenter settingPresenter;
    /**
     * Taken from the incoming bundle and passed on unchanged; this screen never interprets it.
     */
    private String modifyType;
    /**
     * Becomes true after the first 200 reply and is never reset, so a later failed request leaves
     * it true.
     */
    private boolean codeSent;
    /**
     * Built in initData before the first code request, so the getCode reply always finds a timer
     * to start.
     */
    private TimeCount timeCount;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_security_check;
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mTextPhone = (TextView) findViewById(R.id.text_phone);
        mEditCode = (EditText) findViewById(R.id.edit_code);
        mTextGetCode = (TextView) findViewById(R.id.text_get_code);
        mBtnNext = (Button) findViewById(R.id.btn_next);


        mTextReturn.setOnClickListener(this);
        mTextGetCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        // Only forwarded to the next screen when Next succeeds.
        modifyType = baseBundle.getString("modifyType");//获取到操作类型

        mTextTitle.setText("安全检测");

        //获取到安全信息
        mTextPhone.setText(PreferenceUtils.getValue("phone", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        //设置定时器
        timeCount = new TimeCount(60000, 1000);

        //数据请求的初始化
        settingPresenter = new SettingPresenter(settingListener, this);
        //请求验证码
        settingPresenter.getCodeOfSecurityCheck(PreferenceUtils.getValue("phone", ""), "3");
    }

    /**
     * 网络请求的监听
     */
    SettingListener settingListener = new SettingListener() {
        @Override
        public void returnErrorResult(String errorMessage, int requestCode, int httpCode) {
            super.returnErrorResult(errorMessage, requestCode, httpCode);
        }

        // Only a 200 reply starts the countdown and sets codeSent. Failures go to
        // returnErrorResult and leave the get-code text clickable.
        @Override
        public void getCode(GetCodeBean bean, int httpCode) {
            super.getCode(bean, httpCode);
            if (httpCode == 200) {
                timeCount.start();
                codeSent = true;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back text, the get-code text and Next are registered, so only these ids arrive
        // here.
        if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.text_get_code) {
            //请求验证码
            settingPresenter.getCodeOfSecurityCheck(PreferenceUtils.getValue("phone", ""), "3");
        } else if (v.getId() == R.id.btn_next) {
            //验证码的输入的非空校验；是否正确由服务器在设置支付密码时校验
            if (!codeSent) {
                // Checks run in order: first whether a code was sent, then whether the input is
                // empty.
                ToastUtils.show("请先获取验证码");
            } else if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                ToastUtils.show("请输入验证码");
            } else {
                //跳转出入支付密码的页面
                Bundle bundle = new Bundle();
                bundle.putString("modifyType", modifyType);
                bundle.putString("code", mEditCode.getText().toString());
                // Passes the operation type and the raw typed code to the password screen.
                IntentUtil.startActivityAfterFinish(SettingSecurityCheckActivity.this, ModificationPayPasswordActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from rewriting the text after the screen is gone; the null check
        // covers destruction before initData ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Both values are milliseconds; the 60000/1000 used here gives roughly one tick per second
         * for a minute.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mTextGetCode.setText("重新获取");
            // Re-enables the get-code text that onTick disabled.
            mTextGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on each tick, so the text stays clickable until the first tick
            // arrives.
            mTextGetCode.setClickable(false);
            // Whole seconds left under 10 get a leading zero: 9500 ms gives 9 and "(09s)", while
            // 45000 ms gives "(45s)".
            if (millisUntilFinished / 1000 < 10)
                mTextGetCode.setText("重新获取 (0" + millisUntilFinished / 1000 + "s)");
            else
                mTextGetCode.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
        }
    }
}
