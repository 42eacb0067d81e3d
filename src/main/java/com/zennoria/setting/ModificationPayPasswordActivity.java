/*
 * Lets the user set a new login or pay password, chosen by the modifyType string in the launch
 * bundle. initData reads that mode and picks title, hint and keyboard type, then creates a
 * SettingPresenter with the listener field. Tapping the confirm button reruns a validation chain
 * for the current mode and toasts the first failure; only when all checks pass does it call the
 * presenter. The listener closes the screen when the matching response reports code 200.
 */
package com.zennoria.setting;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoria.setting.data.model.ModifyPayPasswordBean;
import com.zennoria.setting.data.model.ResetPasswordBean;
import com.zennoria.setting.data.source.remote.SettingListener;
import com.zennoria.setting.data.source.remote.SettingPresenter;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.RegularUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.DeleteEditText;

public class ModificationPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private DeleteEditText mEditOldPassword;
    private DeleteEditText mEditNewPassword;
    private Button mBtnSure;
    /**
     * "1" means login password and "2" pay password; onClick reads it again on every tap, so it
     * decides both keyboard type and validation rules. Any other value leaves the title unset and
     * makes the confirm button do nothing.
     */
    private String modifyType;
    /**
     * Set only in mode "2", from the bundle, and passed unchanged to modifyPayPwd.
     */
    private String code;
    private SettingPresenter settingPresenter;
    private TextView mTextDes;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modification_pay_password;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mEditOldPassword = (DeleteEditText) findViewById(R.id.edit_old_password);
        mEditNewPassword = (DeleteEditText) findViewById(R.id.edit_new_password);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mTextDes = (TextView) findViewById(R.id.text_des);

        mTextReturn.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);


        // If this returns null because the bundle lacks modifyType, the equals call below throws.
        modifyType = baseBundle.getString("modifyType");
        if (modifyType.equals("1")) {
            mTextTitle.setText("修改登录密码");
            mEditOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mTextDes.setText("密码由6-20位英文字母、数字组成");
        } else if (modifyType.equals("2")) {
            mTextTitle.setText("修改支付密码");
            code = baseBundle.getString("code");
            // Numeric password input limits the keyboard to digits, matching the six-character
            // rule enforced in onClick.
            mEditOldPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mEditNewPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mTextDes.setText("密码由6位数字组成");
        }

        // Created last; results come back through settingListener, which is declared as a field
        // below.
        settingPresenter = new SettingPresenter(settingListener, this);

    }

    /**
     * Each override calls super first and finishes the activity only on code 200; any other code,
     * or an error result, leaves the screen open for another try.
     */
    SettingListener settingListener = new SettingListener() {

        @Override
        public void returnErrorResult(String result, int wh, int code) {
            super.returnErrorResult(result, wh, code);
        }

        @Override
        public void resetPassword(ResetPasswordBean resetPasswordBean, int code) {
            super.resetPassword(resetPasswordBean, code);
            if (code == 200) {
                activityFinish();
            }
        }

        @Override
        public void modifyPayPwd(ModifyPayPasswordBean modifyPayPasswordBean, int code) {
            super.modifyPayPwd(modifyPayPasswordBean, code);
            if (code == 200) {
                activityFinish();
            }
        }
    };

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.btn_sure) {
            // Checks run in order and stop at the first failure, so one tap shows one toast. The
            // first field holds the new password and the second its repeat, and lengths are
            // measured after trimming. For "abc12" the second check fires with the under-6
            // message.
            if (modifyType.equals("1")) {
                if (TextUtils.isEmpty(mEditOldPassword.getText().toString().trim())) {
                    ToastUtils.show("新密码不能为空");
                } else if (mEditOldPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.show("新密码长度不能少于6位");
                } else if (mEditOldPassword.getText().toString().trim().length() > 20) {
                    ToastUtils.show("新密码长度不能多于20位");
                } else if (!RegularUtils.isPassword(mEditOldPassword.getText().toString())) {
                    ToastUtils.show("新密码格式必须6-20位数字和字母组合");
                } else if (TextUtils.isEmpty(mEditNewPassword.getText().toString().trim())) {
                    ToastUtils.show("请再次输入新密码");
                } else if (mEditNewPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.show("再次输入新密码长度不能少于6位");
                } else if (mEditNewPassword.getText().toString().trim().length() > 20) {
                    ToastUtils.show("再次输入新密码长度不能多于20位");
                } else if (!RegularUtils.isPassword(mEditNewPassword.getText().toString())) {
                    ToastUtils.show("再次输入新密码格式必须6-20位数字和字母组合");
                } else if (!mEditNewPassword.getText().toString().equals(mEditOldPassword.getText().toString())) {
                    ToastUtils.show("两次输入的密码不符");
                } else {
                    // Once this point is reached both strings are identical, so the presenter
                    // receives the same value twice.
                    settingPresenter.resetPassword(mEditOldPassword.getText().toString(), mEditNewPassword.getText().toString());
                }
            } else if (modifyType.equals("2")) {

                // Pay mode needs exactly six characters after trimming and has no isPassword
                // check; digit-only content rests on the numeric input type set in initData.
                if (TextUtils.isEmpty(mEditOldPassword.getText().toString().trim())) {
                    ToastUtils.show("新密码不能为空");
                } else if (mEditOldPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.show("新密码长度不能少于6位");
                } else if (mEditOldPassword.getText().toString().trim().length() > 6) {
                    ToastUtils.show("新密码长度不能多于6位");
                } else if (TextUtils.isEmpty(mEditNewPassword.getText().toString().trim())) {
                    ToastUtils.show("请再次输入新密码");
                } else if (mEditNewPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.show("再次输入新密码长度不能少于6位");
                } else if (mEditNewPassword.getText().toString().trim().length() > 6) {
                    ToastUtils.show("再次输入新密码长度不能多于6位");
                } else if (!mEditNewPassword.getText().toString().equals(mEditOldPassword.getText().toString())) {
                    ToastUtils.show("两次输入的密码不符");
                } else {
                    // code is the value read from the bundle in initData; both password arguments
                    // are equal here.
                    settingPresenter.modifyPayPwd(code, mEditOldPassword.getText().toString(), mEditNewPassword.getText().toString());
                }

            }
        }
    }
}
