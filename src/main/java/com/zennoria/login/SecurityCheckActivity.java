/*
 * Checks a phone number by SMS before a password reset. initData fills the phone from the incoming
 * bundle and, when one is given, requests a code at once; the get-code control requests again
 * after the same phone checks the user sees. Code requests are signed as on the register screen
 * but with type "3", and a successful reply starts the 60-second TimeCount and sets codeSent. The
 * next button proceeds only once codeSent is true and a code is typed, then opens
 * ForgetPasswordActivity with the phone and code.
 */
package com.zennoria.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.source.remote.LoginListener;
import com.zennoria.login.data.source.remote.LoginPresenter;
import com.zennoria.login.utils.CommonUtils;
import com.zennoria.login.utils.DateUtils;
import com.zennoria.login.utils.MD5Util;
import com.zennoria.login.utils.SortStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;

/**
 * 安全检测界面，校验手机验证码后进入找回密码
 */
public class SecurityCheckActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditPhone;
    private EditText mEditCode;
    private TextView mTextGetCode;
    private Button mBtnNext;

    private TimeCount timeCount;
    private LoginPresenter loginPresenter;
    /**
     * Becomes true on the first successful code response and is not cleared afterwards.
     */
    private boolean codeSent;
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_security_check;
    }

    @Override
    protected void initData() {

        mTextReturn = findViewById(R.id.text_return);
        mTextTitle = findViewById(R.id.text_title);
        mTextRight = findViewById(R.id.text_right);

        mEditPhone=findViewById(R.id.edit_phone);
        mEditCode=findViewById(R.id.edit_code);
        mTextGetCode=findViewById(R.id.text_get_code);
        mBtnNext=findViewById(R.id.btn_next);

        mTextReturn.setOnClickListener(this);
        mTextGetCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        mTextTitle.setText("安全检测");

        // The phone comes from the bundle held by BaseActivity and may be absent, which leaves the
        // field empty.
        mEditPhone.setText(baseBundle.getString("phone"));

        timeCount = new TimeCount(60000, 1000);

        loginPresenter = new LoginPresenter(loginListener, this);

        // Only a non-empty phone from the bundle starts this automatic request.
        if (!TextUtils.isEmpty(baseBundle.getString("phone"))) {
            GetCodeOfSecurityCheck();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.text_return){
            activityFinish();
        }else if (view.getId()==R.id.text_get_code){

            if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            } else {
                GetCodeOfSecurityCheck();
            }

        }else if (view.getId()==R.id.btn_next){
            // Checks run in order and stop at the first failure, each showing its own toast.
            if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            }  else if (!codeSent) {
                ToastUtils.show("请获取验证码");
            }  else if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                ToastUtils.show("请输入验证码");
            } else {
                // The typed code goes on with the reset, where the server checks it.
                Bundle bundle=new Bundle();
                bundle.putString("phone",mEditPhone.getText().toString());
                bundle.putString("code",mEditCode.getText().toString());
                // Passes the phone and typed code on, and this screen is left through
                // IntentUtil.startActivityAfterFinish.
                IntentUtil.startActivityAfterFinish(this,ForgetPasswordActivity.class,bundle);
            }
        }
    }

    LoginListener loginListener = new LoginListener() {

        @Override
        public void returnErrorResult(String errorInfo, int method, int code) {
            super.returnErrorResult(errorInfo, method, code);
        }

        @Override
        public void getCode(GetCodeBean bean, int code) {
            super.getCode(bean, code);
            if (code == 200) {
                // The countdown and the codeSent flag are set together, only on a 200 reply.
                timeCount.start();
                codeSent = true;
            }
        }
    };


    /**
     * 获取验证码（type 3：安全检测），请求参数带签名
     */
    private void GetCodeOfSecurityCheck() {
        // Builds the string to hash from timestamp, nonce, the fixed key string and the query
        // string of the four parameters. It is then sorted through SortStringUtil, hashed by
        // MD5Util and upper-cased, and the timestamp and nonce go along with the hash.
        String timeStamp = DateUtils.GetTimeStamp();
        String nonce = CommonUtils.GetRandom();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("telphone", mEditPhone.getText().toString());
        mapSign.put("type", "3");
        mapSign.put("timeStamp", timeStamp);
        mapSign.put("nonce", nonce);
        String content = CommonUtils.GetUrlParamsByMap(mapSign);

        String signStr = timeStamp + nonce + "YOUR_SIGN_KEY" + content;
        String signStrUTF8 = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            signStrUTF8 = URLEncoder.encode(signStr, "UTF-8");
            signStrUTF8 = URLDecoder.decode(signStrUTF8, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String signStr_utf_8_sort = SortStringUtil.sortString(signStrUTF8);
        String md5 = MD5Util.encrypt(signStr_utf_8_sort).toUpperCase();

        loginPresenter.getCodeOfSecurityCheck(mEditPhone.getText().toString(), "3", timeStamp, nonce, md5);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching mTextGetCode after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /*定义一个倒计时的内部类*/
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTextGetCode.setText("重新获取");
            mTextGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextGetCode.setClickable(false);
            // Seconds under 10 get a leading zero, so 9500 ms shows "(09s)".
            if (millisUntilFinished / 1000 < 10) {
                mTextGetCode.setText("重新获取 (0" + millisUntilFinished / 1000 + "s)");
            } else {
                mTextGetCode.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
            }

        }
    }
}
