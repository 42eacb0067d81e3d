/*
 * Phone-and-password login screen. initData binds the views and sends clicks on the return button,
 * the login button and the forget-password link to the single onClick. It also builds a tip dialog
 * whose two buttons report to onClick as well. onClick tells the sources apart by view id. The
 * login branch runs its field checks in a fixed order and shows a toast for the first one that
 * fails, and the forget-password link opens the "/app/HomeActivity" route through ARouter.
 */
package com.zennoria.login;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.RegularUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;
import ui.zennoria.com.widget.CustomDialog;

/**
 * 登录界面
 */
@Deprecated
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextReturn, mTextTitle, mTextRight;
    private EditText mEditPhone, mEditPassword;
    private Button mBtnLogin;
    //忘记密码
    private TextView mTextForgetPassword;
    /**
     * Built once in initData and only dismissed in onClick, so initData must run before either
     * dialog button can be clicked.
     */
    private CustomDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditPassword = (EditText) findViewById(R.id.edit_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTextForgetPassword = (TextView)findViewById(R.id.text_forget_password);
        mTextReturn.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTextForgetPassword.setOnClickListener(this);
        mTextTitle.setText("登录");
        // The dialog's text_right button shares its id with the title bar's mTextRight, but only
        // the dialog's button gets this activity as its listener. A text_right click that reaches
        // onClick therefore comes from the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        dialog = builder
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .view(R.layout.dialog_tb_tip)
                .setText(R.id.text_content, "密码输入有误，请重新输入!")
                .addViewOnclick(R.id.text_left, this)
                .addViewOnclick(R.id.text_right, this)
                .build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_left) {
            dialog.dismiss();
        } else if (v.getId() == R.id.text_right) {
            dialog.dismiss();
        } else if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.btn_login) {
            // The checks stop at the first failure: with an empty phone and an empty password only
            // the empty-phone toast appears. The password rule in RegularUtils.isPassword is
            // tested only once the phone passes Validation.MatchMobile.
            if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码不能为空");
            } else if (!Validation.MatchMobile(mEditPhone.getText().toString())) {
                ToastUtils.show("手机号码格式不正确");
            } else if (TextUtils.isEmpty(mEditPassword.getText().toString())) {
                ToastUtils.show("密码不能为空");
            } else if (!RegularUtils.isPassword(mEditPassword.getText().toString())) {
                ToastUtils.show("密码格式必须6-16位数字和字母组合");
            }
        } else if(v.getId() == R.id.text_forget_password){
            //进入HomeActivity
            ARouter.getInstance().build("/app/HomeActivity").navigation();
        }
    }


}
