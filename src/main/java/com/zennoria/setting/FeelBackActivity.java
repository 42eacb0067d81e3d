/*
 * Shows the feedback screen: setLayoutId supplies the layout, initData looks up the title bar,
 * text field and confirm button and sets the title, and onClick closes the screen when the return
 * view is tapped, since that is the only view registered with this listener.
 */
package com.zennoria.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ui.zennoria.com.base.activity.BaseActivity;

public class FeelBackActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private EditText mEtWord;
    private Button mBtnConfirm;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feel_back;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mEtWord = (EditText) findViewById(R.id.et_word);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mTextTitle.setText("意见反馈");

        mTextReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Branches on view ids, so the same handler can serve any view given this listener.
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.btn_confirm) {
        }
    }
}
