/*
 * Resets a password using a phone number and code read from baseBundle. The confirm button runs a
 * chain of checks on the two password fields. Only if every check passes does it send both values,
 * with code and phone, through LoginPresenter, and a 200 reply to forgetPassword closes the
 * screen. A 200 reply to getCode starts a 60-second TimeCount, which keeps the get-code label
 * unclickable and shows the remaining seconds until it finishes. The timer is cancelled in
 * onDestroy.
 */
package com.zennoria.login;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennoria.login.data.model.ForgetPasswordBean;
import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.source.remote.LoginListener;
import com.zennoria.login.data.source.remote.LoginPresenter;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.RegularUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;
import ui.zennoria.com.widget.DeleteEditText;

/**
 * 忘记密码。
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextInputLayout mTilUsername;
    private DeleteEditText mEditUsername;
    private TextInputLayout mTilCode;
    private DeleteEditText mEditCode;
    private TextView mTextGetCode;
    private DeleteEditText mEditOldPassword;
    private DeleteEditText mEditNewPassword;
    private Button mBtnSure;
    private View mViewStatus;
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private TimeCount timeCount;
    private String phone;
    private String code;
    private LoginPresenter loginPresenter;
    private CustomDialog dialog;

    /**
     * Presenter callbacks. Each one calls the base implementation first and then acts only on
     * return code 200.
     */
    LoginListener loginListener = new LoginListener() {

        @Override
        public void returnErrorResult(String message, int requestCode, int type) {
            super.returnErrorResult(message, requestCode, type);
        }

        @Override
        public void getCode(GetCodeBean getCodeBean, int returnCode) {
            super.getCode(getCodeBean, returnCode);
            if (returnCode == 200) {
                // timeCount is created in initData before the presenter, so it already exists when
                // any reply arrives.
                timeCount.start();
            }
        }

        @Override
        public void forgetPassword(ForgetPasswordBean forgetPasswordBean, int returnCode) {
            super.forgetPassword(forgetPasswordBean, returnCode);
            if (returnCode == 200) {
                activityFinish();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {
        mTilUsername = (TextInputLayout) findViewById(R.id.til_username);
        mEditUsername = (DeleteEditText) findViewById(R.id.edit_username);
        mTilCode = (TextInputLayout) findViewById(R.id.til_code);
        mEditCode = (DeleteEditText) findViewById(R.id.edit_code);
        mTextGetCode = (TextView) findViewById(R.id.text_get_code);
        mEditOldPassword = (DeleteEditText) findViewById(R.id.edit_old_password);
        mEditNewPassword = (DeleteEditText) findViewById(R.id.edit_new_password);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mViewStatus = (View) findViewById(R.id.view_status);
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);

        mTextGetCode.setOnClickListener(this);
        mTextReturn.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mTextTitle.setText("忘记密码");
        // Runs 60 s in 1 s steps, and onTick formats the remaining seconds.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        // Bundle.getString gives null for a missing key, so phone or code can be null here and is
        // passed on as-is.
        phone = baseBundle.getString("phone");
        code = baseBundle.getString("code");
        CustomDialog.Builder builder = new CustomDialog.Builder(ForgetPasswordActivity.this);
        // Builds a tip dialog holding the mismatch message, with this activity as the click
        // handler for its text_left and text_right views.
        dialog = builder.style(R.style.Dialog).height(ViewGroup.LayoutParams.WRAP_CONTENT) //
                .width(ViewGroup.LayoutParams.WRAP_CONTENT).view(R.layout.dialog_tb_tip).setText(R.id.text_content, "两次密码不一致，请重新输入!") //
                .addViewOnclick(R.id.text_left, this).addViewOnclick(R.id.text_right, this).build();
        // Created last, after timeCount, so the callbacks can reach everything they use.
        loginPresenter = new LoginPresenter(loginListener, ForgetPasswordActivity.this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.btn_sure) {
            // The checks run top to bottom and stop at the first failure. The first field must be
            // non-empty, 6 to 20 characters after trimming, and pass RegularUtils.isPassword. The
            // second field gets the same checks, and then the trimmed values must be equal. For
            // example, "abc12" stops at the length check, while "abc123" goes on to isPassword.
            if (TextUtils.isEmpty(mEditOldPassword.getText().toString().trim())) {
                ToastUtils.show("新密码不能为空");
            } else if (mEditOldPassword.getText().toString().trim().length() < 6) {
                ToastUtils.show("新密码长度不能少于6位");
            } else if (mEditOldPassword.getText().toString().trim().length() > 20) {
                ToastUtils.show("新密码长度不能多于20位");
            } else if (!RegularUtils.isPassword(mEditOldPassword.getText().toString())) {
                ToastUtils.show("再次输入新密码格式必须6-20位数字和字母组合");
            } else if (TextUtils.isEmpty(mEditNewPassword.getText().toString().trim())) {
                ToastUtils.show("请再次输入新密码");
            } else if (mEditNewPassword.getText().toString().trim().length() < 6) {
                ToastUtils.show("再次输入新密码长度不能少于6位");
            } else if (mEditNewPassword.getText().toString().trim().length() > 20) {
                ToastUtils.show("再次输入新密码长度不能多于20位");
            } else if (!RegularUtils.isPassword(mEditNewPassword.getText().toString())) {
                ToastUtils.show("再次输入新密码格式必须6-20位数字和字母组合");
            } else if (!mEditNewPassword.getText().toString().trim().equals(mEditOldPassword.getText().toString().trim())) {
                ToastUtils.show("两次输入的密码不符");
            } else {
                // The untrimmed field texts are sent, with code and phone exactly as read from the
                // bundle.
                loginPresenter.forgetPassword(mEditOldPassword.getText().toString(), mEditNewPassword.getText().toString(), code, phone);
            }
        } else if (view.getId() == R.id.text_get_code) {
        }
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, so they do not update the label
        // after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown for the get-code label. It is an inner class so its callbacks can reach
     * mTextGetCode.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is reset and made clickable again.
            mTextGetCode.setText("重新获取");
            mTextGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextGetCode.setClickable(false);
            // The seconds value is millisUntilFinished / 1000, rounded down, and values below 10
            // get a leading zero. For example, 7400 ms shows "(07s)" and 45000 ms shows "(45s)".
            if (millisUntilFinished / 1000 < 10) {
                mTextGetCode.setText("重新获取 (0" + millisUntilFinished / 1000 + "s)");
            } else {
                mTextGetCode.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
            }
        }
    }
}
