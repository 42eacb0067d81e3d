/*
 * Shows the account-security menu. initData binds the title bar and two rows, titles the screen
 * and makes this activity the click listener for the return view and both rows; onClick then
 * either finishes or opens the matching password screen.
 */
package com.zennoria.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;

public class SecurityAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private LinearLayout mLayoutModificationLoginPassword;
    private LinearLayout mLayoutModificationPayPassword;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_security_account;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mLayoutModificationLoginPassword = (LinearLayout) findViewById(R.id.layout_modification_login_password);
        mLayoutModificationPayPassword = (LinearLayout) findViewById(R.id.layout_modification_pay_password);

        // Registering the two rows is what lets their taps reach onClick; the right-hand text view
        // gets no listener.
        mTextReturn.setOnClickListener(this);
        mLayoutModificationLoginPassword.setOnClickListener(this);
        mLayoutModificationPayPassword.setOnClickListener(this);

        mTextTitle.setText("账户安全");
    }

    /**
     * Branches by view id. Other ids fall through with no effect. The pay password goes through
     * the security check with modifyType "2", as from the settings page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.layout_modification_login_password) {
            // No bundle is passed, so the login-password path skips the security check and any
            // mode flag.
            IntentUtil.startActivity(this, UpdatePasswordActivity.class);
        } else if (view.getId() == R.id.layout_modification_pay_password) {
            // The key and value match what ModificationPayPasswordActivity checks for its
            // pay-password mode, which also reads a code entry that this bundle does not carry.
            Bundle bundle = new Bundle();
            bundle.putString("modifyType", "2");
            IntentUtil.startActivity(this, SettingSecurityCheckActivity.class, bundle);
        }
    }
}
