/*
 * Change-login-password form: initData binds the old, new and repeat fields and the confirm
 * button. onClick on confirm checks the fields in order and shows a toast for the first problem
 * found.
 */
package com.zennoria.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.ToastUtils;

/**
 * 修改登录密码页面
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private EditText mEditOldpasswordname;
    private EditText mEditNewpassword;
    private EditText mEditNewPasswordVerify;
    private Button mBtnConfirm;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mEditOldpasswordname = (EditText) findViewById(R.id.edit_oldpasswordname);
        mEditNewpassword = (EditText) findViewById(R.id.edit_newpassword);
        mEditNewPasswordVerify = (EditText) findViewById(R.id.edit_new_password_verify);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mTextReturn.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mTextTitle.setText("修改登录密码");
    }


    @Override
    public void onClick(View v) {
        // Only the back text and the confirm button are registered, so these are the only ids
        // handled.
        if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.btn_confirm) {
            //进行输入框是否输入了信息的判断校验
            if (TextUtils.isEmpty(mEditOldpasswordname.getText().toString())) {
                ToastUtils.show("请输入原密码");
            } else if (TextUtils.isEmpty(mEditNewpassword.getText().toString())) {
                ToastUtils.show("请输入新密码");
            } else if (TextUtils.isEmpty(mEditNewPasswordVerify.getText().toString())) {
                ToastUtils.show("请再次输入新密码");
            } else if (!mEditNewPasswordVerify.getText().toString().equals(mEditNewpassword.getText().toString())) {
                ToastUtils.show("两次输入的密码的不符");
            }
        }
    }
}
