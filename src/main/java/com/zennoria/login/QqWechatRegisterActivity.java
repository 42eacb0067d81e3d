/*
 * Binds a phone number to an account from a third-party sign-in and completes registration;
 * openid, avatar, nickname, gender and type come from baseBundle. The code button validates the
 * number, builds a signed request and asks LoginPresenter for a code; a 200 reply starts a
 * 60-second countdown that disables the button. Next validates the number, the code and the
 * optional referee number, then calls checkCode, and loginListener chains a 200 result into
 * bindReg or, on 400, offers to bind without a referee. A successful bind stores the profile and
 * token in preferences, finishes the tracked activities and routes to the home screen.
 */
package com.zennoria.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennoria.login.data.model.BindRegBean;
import com.zennoria.login.data.model.CheckCodeBean;
import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.model.ProtocolBean;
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
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;

@Route(path = "/login/QqWechatRegisterActivity")
public class QqWechatRegisterActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;

    private EditText mEditAccount;
    private EditText mEditCode;
    private TextView mTextCode;

    private TextView mTextProcoto;
    private Button mBtnNext;


    /**
     * Created once in initData and reused for every resend. onDestroy cancels it so that no tick
     * writes to the views of a destroyed screen.
     */
    private TimeCount timeCount;
    /**
     * Every presenter result comes back through loginListener. The listener reads the EditText
     * contents when the callback runs, not when the request was made.
     */
    private LoginPresenter loginPresenter;

    private EditText mEditPassword;
    /**
     * Each of these may be null if the bundle lacks the key. They are passed unchanged to bindReg.
     */
    private String openid;
    private String headimgurl;
    private String nickname;
    private String gender;
    private String type;

    private EditText mEtReferee;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_qq_wechat_register;
    }

    @Override
    protected void initData() {
        openid = baseBundle.getString("openid");
        headimgurl = baseBundle.getString("headimgurl");
        nickname = baseBundle.getString("nickname");
        gender = baseBundle.getString("gender");
        type = baseBundle.getString("type");

        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);

        mEditAccount = (EditText) findViewById(R.id.edit_account);
        mEditCode = (EditText) findViewById(R.id.edit_code);
        mTextCode = (TextView) findViewById(R.id.text_code);
        mTextProcoto = (TextView) findViewById(R.id.text_procoto);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEditPassword = (EditText) findViewById(R.id.edit_password);
        mEtReferee = (EditText) findViewById(R.id.edit_referee);

        mTextTitle.setText("绑定手机");

        //添加监听
        mTextReturn.setOnClickListener(this);
        mTextCode.setOnClickListener(this);
        mTextProcoto.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);


        // A total of 60000 ms with 1000 ms ticks gives a label that counts down from about 60 s to
        // 0, after which onFinish re-enables the button.
        timeCount = new TimeCount(60000, 1000);
        loginPresenter = new LoginPresenter(loginListener, this);


    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.text_code) {

            // All three actions check the number the same way: first that it is not empty, then
            // Validation.MatchMobile. Only a number that passes both checks reaches the presenter.
            if (TextUtils.isEmpty(mEditAccount.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else {
                //这边验证手机号规则是否正确
                if (!Validation.MatchMobile(mEditAccount.getText().toString())) {
                    ToastUtils.show("手机号码格式不正确");
                } else {
                    //去请求验证码
                    /**
                     * 参数说明
                     * timeStamp  时间戳
                     * nonce   随机字符串
                     * sign 由 timeStamp + nonce + 密钥 + 请求参数拼接，排序后进行MD5加密而成
                     */
                    //获取时间戳
                    String timeStamp = DateUtils.GetTimeStamp();
                    // The same timeStamp and nonce go into the signed map and into the request
                    // arguments. Generating them again for the call would make sign describe
                    // values other than the ones sent.
                    String nonce = CommonUtils.GetRandom();

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("telphone", mEditAccount.getText().toString());
                    // "1" appears both here and as the second argument of getCodeOfSecurityCheck,
                    // so the signed parameters match the request.
                    map.put("type", "1");
                    map.put("timeStamp", timeStamp);
                    map.put("nonce", nonce);

                    // content is the parameter string built from the map. The signed string is
                    // timeStamp, then nonce, then the secret, then content, in that order.
                    String content = CommonUtils.GetUrlParamsByMap(map);

                    //注意时间戳后面的一串密钥
                    String signStr = timeStamp + nonce + "YOUR_SIGN_SECRET" + content;
                    String signStrUTF8 = null;
                    try {
                        //使用URLEncoder.encode对要签名的字符串（UTF-8编码）进行URL编码得到待签名字符串
                        signStrUTF8 = URLEncoder.encode(signStr, "UTF-8");
                        //使用URLDecoder.decode对待签名字符串进行解码
                        signStrUTF8 = URLDecoder.decode(signStrUTF8, "UTF-8");
                    } catch (
                            UnsupportedEncodingException e
                            )

                    {
                        // UTF-8 is a standard charset on every Java platform, so this branch is
                        // not reached in practice. If it were, signStrUTF8 would remain null.
                        e.printStackTrace();
                    }
                    //对签名字符串进行ASCII码排序
                    String signStr_utf_8_sort = SortStringUtil.sortString(signStrUTF8);

                    //对排序后的待签名字符串使用MD5加密进行加密，生成最终的签名参数sign
                    String md5 = MD5Util.encrypt(signStr_utf_8_sort).toUpperCase();

                    loginPresenter.getCodeOfSecurityCheck(mEditAccount.getText().toString(), "1", timeStamp, nonce, md5);
                }
            }
        } else if (v.getId() == R.id.text_procoto) {
            // Opening the protocol also requires a valid phone number, even though protocol() is
            // called with no arguments.
            if (TextUtils.isEmpty(mEditAccount.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else {
                //这边验证手机号规则是否正确
                if (!Validation.MatchMobile(mEditAccount.getText().toString())) {
                    ToastUtils.show("手机号码格式不正确");
                } else {
                    loginPresenter.protocol();
                }
            }

        } else if (v.getId() == R.id.btn_next) {
            if (TextUtils.isEmpty(mEditAccount.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else {
                //这边验证手机号规则是否正确
                if (!Validation.MatchMobile(mEditAccount.getText().toString())) {
                    ToastUtils.show("手机号码格式不正确");
                } else {
                    if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                        ToastUtils.show("请输入验证码");
                    } else {
                        // The referee number is optional. An empty field skips its check, while a
                        // non-empty one must pass MatchMobile before checkCode is called.
                        if (mEtReferee.getText().toString().length() > 0) {
                            if (!Validation.MatchMobile(mEtReferee.getText().toString())) {
                                ToastUtils.show("推荐人手机号码格式不正确");
                            } else {
                                loginPresenter.checkCode(mEditCode.getText().toString().trim());
                            }
                        } else {
                            loginPresenter.checkCode(mEditCode.getText().toString().trim());
                        }


                    }
                }
            }
        }
    }

    /**
     * Each callback calls super first and then branches on status. Here 200 means success; other
     * codes get only the base handling, except 400 in checkCode.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void returnErrorResult(String message, int type, int status) {
            super.returnErrorResult(message, type, status);
        }

        @Override
        public void getCode(GetCodeBean getCodeBean, int status) {
            super.getCode(getCodeBean, status);
            if (status == 200) {
                // The countdown starts only on 200, so after a failed request the code button
                // stays clickable and the user can retry at once.
                timeCount.start();
            }
        }

        @Override
        public void checkCode(CheckCodeBean checkCodeBean, int status) {
            super.checkCode(checkCodeBean, status);
            if (status == 200) {
                // The fields are read again here, so any edit made while checkCode was in flight
                // is what bindReg sends.
                loginPresenter.bindReg(mEditCode.getText().toString().trim(),
                        mEditAccount.getText().toString().trim(), openid,
                        headimgurl, nickname, type, gender,
                        mEtReferee.getText().toString().trim());


            }else if(status==400){
//                验证码验证成功，但推荐人验证失败
                showHintDialog();
            }
        }

        @Override
        public void bindReg(BindRegBean BindRegBean, int status) {
            super.bindReg(BindRegBean, status);
            if (status == 200) {

                //判断是否是首次注册用户

                if (BindRegBean.getData().getCoupon_id() == null) {
                    // A null coupon id stores "0" under "first_reg", and any coupon id stores "1".
                    PreferenceUtils.commit("first_reg", "0");
                } else {
                    PreferenceUtils.commit("first_reg", "1");
                }
                startLoadingDialog();
                PreferenceUtils.commit("nickname", BindRegBean.getData().getNickname());
                PreferenceUtils.commit("username", BindRegBean.getData().getUsername());
                // The stored avatar is BaseApi.BASE_HTTP_HEAD followed by the returned path.
                // Numeric fields such as sex, user_id and apptoken_time are turned into strings by
                // appending "".
                PreferenceUtils.commit("avatars", BaseApi.BASE_HTTP_HEAD + BindRegBean.getData().getAvatars());
                PreferenceUtils.commit("sex", BindRegBean.getData().getSex() + "");
                PreferenceUtils.commit("user_money", BindRegBean.getData().getUser_money());
                PreferenceUtils.commit("user_id", BindRegBean.getData().getUser_id() + "");
                PreferenceUtils.commit("fullname", BindRegBean.getData().getFullname());
                PreferenceUtils.commit("token", BindRegBean.getData().getApptoken());
                PreferenceUtils.commit("token_uot_time", BindRegBean.getData().getApptoken_time() + "");


                // The activities tracked by ActivityManager are finished first, and only then is
                // the route "/app/HomeActivity" opened.
                ActivityManager.getAppManager().finishAllActivity();
                ARouter.getInstance().build("/app/HomeActivity").navigation();
            } else {
                stopLoadingDialog();
            }
        }

        @Override
        public void protocol(ProtocolBean protocolBean, int status) {
            super.protocol(protocolBean, status);
            if (status == 200) {
                Bundle bundle = new Bundle();
                // The protocol arrives as HTML text, not a URL, so it is passed as htmlData and
                // LoginWebViewActivity loads it with loadDataWithBaseURL.
                bundle.putString("htmlData", protocolBean.getData());
                // The protocol text is passed in the bundle, and LoginWebViewActivity reads it in
                // its initData.
                IntentUtil.startActivity(QqWechatRegisterActivity.this, LoginWebViewActivity.class, bundle);
            }
        }
    };

    /**
     * 此函数下的代码逻辑：
     * 1、提示用户推荐人手机号码可能填写有误，是确定，还是跳过（有按钮）
     * 2、点击确定，关闭弹框返回修改
     * 3、点击跳过，就不传推荐人，直接调绑定接口。
     */

    private void showHintDialog() {
        // Shown only when checkCode returns 400. The first button just cancels the dialog and
        // leaves the referee field to edit. The second button binds without a referee, using the
        // code that was already checked.
        DialogHelper.getConfirmDialog(this, "提示",
                "推荐人手机号码填写有误,请确认！点击确定返回修改,点击跳过直接完成",
                "确定", "跳过", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the field first makes the trim() read below yield "", so
                        // bindReg goes out with an empty referee.
                        mEtReferee.setText("");
                        loginPresenter.bindReg(
                                mEditCode.getText().toString().trim(),
                                mEditAccount.getText().toString().trim(), openid,
                                headimgurl, nickname, type, gender,
                                mEtReferee.getText().toString().trim());
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData has created the timer.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,
            // 和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // onTick disables the button on every tick, and only this callback makes it clickable
            // again.
            mTextCode.setText("重新获取");
            mTextCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mTextCode.setClickable(false);
            // Seconds below 10 get a leading zero. With 9500 ms left, 9500/1000 = 9 and the label
            // ends "(09s)"; with 15000 ms left it ends "(15s)".
            if ((millisUntilFinished / 1000) < 10) {
                mTextCode.setText("重新获取"+" ("+"0"+ millisUntilFinished / 1000 +"s)");
            } else {
                mTextCode.setText("重新获取"+" ("+ millisUntilFinished / 1000 +"s)");
            }
        }
    }
}
