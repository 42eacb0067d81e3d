/*
 * Runs the phone-number sign-up screen. It checks the form on the client, asks LoginPresenter for
 * an SMS code through a signed request, and submits the registration. Results come back through
 * the loginListener callbacks. A successful registration goes straight into a login with the same
 * phone and password, and a successful login saves the returned profile with PreferenceUtils and
 * replaces the whole activity stack with the home screen. One TimeCount locks the get-code control
 * for 60 seconds after each accepted code request, and onDestroy cancels it.
 */
package com.zennoria.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.model.LoginBean;
import com.zennoria.login.data.model.ProtocolBean;
import com.zennoria.login.data.model.RegisterBean;
import com.zennoria.login.data.source.remote.LoginListener;
import com.zennoria.login.data.source.remote.LoginPresenter;
import com.zennoria.login.utils.CommonUtils;
import com.zennoria.login.utils.DateUtils;
import com.zennoria.login.utils.DialogHelper;
import com.zennoria.login.utils.MD5Util;
import com.zennoria.login.utils.SortStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import ui.zennoria.com.ActivityManager;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DeviceIDUtil;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;
import ui.zennoria.com.widget.DeleteEditText;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextInputLayout mTilUsername;
    private DeleteEditText mEditUsername;
    private DeleteEditText mEditCode;
    private TextView mTextGetCode;
    private DeleteEditText mEditPassword;
    private CheckBox mCheckbox;
    private TextView mTextUserAgreement;
    private Button mBtnRegister;
    private CheckBox mCheckPwd;
    private EditText mEtInvite;
    private ImageView imageBack;

    /**
     * Created once in initData and restarted by each successful get-code response.
     */
    private TimeCount timeCount;
    private LoginPresenter loginPresenter;
    /**
     * Set from the data of the last successful get-code response.
     */
    private String code = "";


    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        mTilUsername = findViewById(R.id.til_username);
        mEditUsername = findViewById(R.id.edit_username);
        mEditCode = findViewById(R.id.edit_code);
        mTextGetCode = findViewById(R.id.text_get_code);
        mEditPassword = findViewById(R.id.edit_password);
        mCheckbox = findViewById(R.id.checkbox);
        mTextUserAgreement = findViewById(R.id.text_user_agreement);
        mBtnRegister = findViewById(R.id.btn_register);
        imageBack = findViewById(R.id.image_back);
        mCheckPwd = findViewById(R.id.check_pwd);
        mEtInvite = findViewById(R.id.edit_invite);

        // Switches the password between shown and masked; after each setInputType the selection is
        // moved to the text end so the cursor stays after the last character.
        mCheckPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPassword.setSelection(mEditPassword.getText().length());
                } else {
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPassword.setSelection(mEditPassword.getText().length());
                }
            }
        });

        mTextGetCode.setOnClickListener(this);
        mTextUserAgreement.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        imageBack.setOnClickListener(this);

        // 60000 ms in steps of 1000 ms gives a 60-second lockout counted in whole seconds.
        timeCount = new TimeCount(60000, 1000);

        // loginListener is a field initializer, so it is already set when initData runs on the
        // constructed activity.
        loginPresenter = new LoginPresenter(loginListener, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            activityFinish();
        } else if (v.getId() == R.id.text_get_code) {
            // The phone is checked for emptiness and then for format; the first failing check
            // shows a toast and no request is sent.
            if (TextUtils.isEmpty(mEditUsername.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(mEditUsername.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            } else {
                // The four request parameters become a query string through
                // CommonUtils.GetUrlParamsByMap. The string to hash is timestamp, then nonce, then
                // the fixed key string, then that query string. The same timestamp and nonce are
                // passed to getCodeOfRegister next to the hash, with type "1" where
                // SecurityCheckActivity uses "3".
                String timeStamp = DateUtils.GetTimeStamp();
                String nonce = CommonUtils.GetRandom();
                HashMap<String, String> mapSign = new HashMap<>();
                mapSign.put("telphone", mEditUsername.getText().toString());
                mapSign.put("type", "1");
                mapSign.put("timeStamp", timeStamp);
                mapSign.put("nonce", nonce);
                String content = CommonUtils.GetUrlParamsByMap(mapSign);
                String signStr = timeStamp + nonce + "YOUR_SIGN_KEY" + content;
                String signStrUTF8 = null;
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run.
                try {
                    signStrUTF8 = URLEncoder.encode(signStr, "UTF-8");
                    signStrUTF8 = URLDecoder.decode(signStrUTF8, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The text goes through SortStringUtil.sortString and then MD5Util, and the digest
                // is upper-cased; changing any of these steps changes the hash sent as the last
                // argument.
                String signStr_utf_8_sort = SortStringUtil.sortString(signStrUTF8);
                String md5 = MD5Util.encrypt(signStr_utf_8_sort).toUpperCase();

                loginPresenter.getCodeOfRegister(mEditUsername.getText().toString(), "1", timeStamp, nonce, md5);
            }

        } else if (v.getId() == R.id.text_user_agreement) {
            loginPresenter.protocol();
        } else if (v.getId() == R.id.btn_register) {

            // Checks run in order and stop at the first failure, so only one toast shows per tap.
            if (TextUtils.isEmpty(mEditUsername.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(mEditUsername.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            } else if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                ToastUtils.show("验证码不能为空");
            } else if (TextUtils.isEmpty(mEditPassword.getText().toString())) {
                ToastUtils.show("密码不能为空");
            } else if (mEditPassword.getText().toString().length() < 6 || mEditPassword.getText().toString().length() > 20) {
                ToastUtils.show("密码格式必须6-20位");
            } else if (!mEditPassword.getText().toString().equals(mEditPassword.getText().toString())) {
                ToastUtils.show("两次输入的密码不相同");
            } else if (!mCheckbox.isChecked()) {
                ToastUtils.show("需同意用户使用协议");
            } else if (mEditUsername.getText().toString().equals(mEtInvite.getText().toString())) {
                ToastUtils.show("推荐人手机不能填写自己");
            } else if (mEtInvite.getText().toString().length() > 0) {
                if (!Validation.MatchMobile(mEtInvite.getText().toString())) {
                    ToastUtils.show("推荐人手机号码格式不正确");
                } else {
                    // Only the code is trimmed; the phone, password and invite text are sent as
                    // typed.
                    loginPresenter.register(mEditCode.getText().toString().trim(), mEditUsername.getText().toString(), mEditPassword.getText().toString(), mEtInvite.getText().toString());
                }
            } else {
                loginPresenter.register(mEditCode.getText().toString().trim(), mEditUsername.getText().toString(), mEditPassword.getText().toString(), mEtInvite.getText().toString());
            }
        }
    }

    /**
     * Each override first calls the LoginListener default and then acts only on the result codes
     * it handles.
     */
    LoginListener loginListener = new LoginListener() {

        @Override
        public void returnErrorResult(String errorInfo, int method, int code) {
            super.returnErrorResult(errorInfo, method, code);
        }

        @Override
        public void register(RegisterBean bean, int code) {
            super.register(bean, code);
            if (code == 200) {
                // Saved only when registration returns 200, before the follow-up login is sent.
                PreferenceUtils.commit("first_reg", "1");

                // Logs in with the phone and password just registered, using login type 1 and the
                // device id from DeviceIDUtil.
                loginPresenter.login(mEditUsername.getText().toString().trim(), mEditPassword.getText().toString(), 1, DeviceIDUtil.getDeviceId(getApplicationContext()));
                stopLoadingDialog();
            } else if (code == 40050) {

            } else if (code == 400) {
                // A 400 reply opens the invite-number dialog, which lets the user correct the
                // number or register without it.
                showHintDialog();
            }
        }

        @Override
        public void getCode(GetCodeBean bean, int code) {
            super.getCode(bean, code);
            if (code == 200) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the control clickable.
                timeCount.start();
                RegisterActivity.this.code = bean.getData();
            }
        }

        @Override
        public void protocol(ProtocolBean bean, int code) {
            super.protocol(bean, code);
            if (code == 200) {
                Bundle bundle = new Bundle();
                // The protocol HTML from the response is handed to LoginWebViewActivity under the
                // "htmlData" key.
                bundle.putString("htmlData", bean.getData());
                IntentUtil.startActivity(RegisterActivity.this, LoginWebViewActivity.class, bundle);
            }
        }

        @Override
        public void login(LoginBean bean, int code) {
            super.login(bean, code);
            if (code == 200) {
                ToastUtils.show("注册成功");

                // Numeric fields are stored as strings through + "", and "thumb" holds the avatar
                // path with BaseApi.BASE_HTTP_HEAD in front while "avatars" keeps it as returned.
                PreferenceUtils.commit("nickname", bean.getData().getNickname());
                PreferenceUtils.commit("username", bean.getData().getUsername());
                PreferenceUtils.commit("thumb", BaseApi.BASE_HTTP_HEAD + bean.getData().getAvatars());
                PreferenceUtils.commit("avatars", bean.getData().getAvatars());
                PreferenceUtils.commit("sex", bean.getData().getSex() + "");
                PreferenceUtils.commit("user_money", bean.getData().getUser_money());
                PreferenceUtils.commit("user_id", bean.getData().getUser_id() + "");
                PreferenceUtils.commit("fullname", bean.getData().getFullname());
                PreferenceUtils.commit("token", bean.getData().getApptoken());
                PreferenceUtils.commit("token_uot_time", bean.getData().getApptoken_time() + "");
                PreferenceUtils.commit("carNum", bean.getData().getCar_num());
                PreferenceUtils.commit("pay_password", bean.getData().getPay_password());

                // Every activity is finished before the home route opens, so back cannot lead to
                // the sign-up or login screens.
                ActivityManager.getAppManager().finishAllActivity();
                ARouter.getInstance().build("/app/HomeActivity").navigation();
            }
            // Runs for every result code, so the loading dialog closes whether or not the login
            // succeeded.
            stopLoadingDialog();
        }

    };

    /**
     * "确定" only closes the dialog so the invite can be edited; "跳过" registers again without an
     * invite.
     */
    private void showHintDialog() {
        DialogHelper.getConfirmDialog(this, "提示", "推荐人手机号码填写有误,请确认！点击确定返回修改,点击跳过直接注册", "确定", "跳过", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the field first makes the next read of mEtInvite send an empty invite.
                mEtInvite.setText("");
                loginPresenter.register(mEditCode.getText().toString(), mEditUsername.getText().toString(), mEditPassword.getText().toString(), mEtInvite.getText().toString());
            }
        }).show();
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the get-code view after the activity is
        // destroyed.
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
            // Disabling on every tick keeps the control locked for the whole countdown; onFinish
            // turns it back on.
            mTextGetCode.setClickable(false);
            // Seconds under 10 get a leading zero: 9500 ms becomes 9 and shows "(09s)", while
            // 45000 ms shows "(45s)".
            if (millisUntilFinished / 1000 < 10) {
                mTextGetCode.setText("重新获取 (0" + millisUntilFinished / 1000 + "s)");
            } else {
                mTextGetCode.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
            }
        }
    }
}
