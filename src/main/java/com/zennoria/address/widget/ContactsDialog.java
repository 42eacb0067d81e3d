/*
 * Collects a receiver name and phone number in a dialog built on AddressBaseDialog, optionally
 * prefilled from the constructor's name and tel. The confirm button checks both fields in order.
 * Only when every check passes does it hand the trimmed values to the IContactsDialogEventListener
 * and dismiss. Whenever the window gains focus, its height is capped at 80% of the display height.
 */
package com.zennoria.address.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zennoria.address.R;

import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;

public class ContactsDialog extends AddressBaseDialog implements View.OnClickListener {
    private IContactsDialogEventListener onCustomDialogEventListener;
    private EditText mEtName;
    private EditText mEtTel;
    private Button mBtnConfirm;
    private Context mContext;
    private String name;
    private String tel;

    public ContactsDialog(@NonNull Context context, IContactsDialogEventListener onCustomDialogEventListener, String name, String tel) {
        super(context, R.layout.dialog_contacts, R.style.ContactsDialogStyle);
        this.mContext = context;
        this.name = name;
        this.tel = tel;
        this.onCustomDialogEventListener = onCustomDialogEventListener;
        // initView can find the views here because the superclass constructor has already set the
        // content view.
        initView();
        // A tap outside does not close the dialog, so the entered text is not discarded that way.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.et_dialog_name);
        mEtTel = (EditText) findViewById(R.id.et_dialog_tel);
        mBtnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        mBtnConfirm.setOnClickListener(this);
        if (name != null) {
            mEtName.setText(name);
        }
        if (tel != null) {
            mEtTel.setText(tel);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_confirm) {
            // The checks stop at the first failure: empty name, then empty phone, then
            // Validation.MatchMobile on the trimmed phone. Each failure shows its own toast and
            // keeps the dialog open.
            if (mEtName.getText().toString().trim().isEmpty()) {
                ToastUtils.show("收货人姓名不能为空");
            } else if (mEtTel.getText().toString().trim().isEmpty()) {
                ToastUtils.show("联系电话不能为空");
            } else if (!Validation.MatchMobile(mEtTel.getText().toString().trim())) {
                ToastUtils.show("手机号码格式不正确");
            } else {
                onCustomDialogEventListener.customDialogEvent(mEtName.getText().toString().trim(), mEtTel.getText().toString().trim());
                dismiss();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setHeight();
        }
    }

    private void setHeight() {
        Window window = getWindow();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int height = window.getDecorView().getHeight();
        // The decor view's current height is compared with 80% of the display height. On a 2000 px
        // display, a 1700 px window is cut to 1600 px, while a 1500 px window keeps its own
        // height.
        if (height >= (int) (displayMetrics.heightPixels * 0.8)) {
            attributes.height = (int) (displayMetrics.heightPixels * 0.8);
        }
        window.setAttributes(attributes);
    }

    public interface IContactsDialogEventListener {
        void customDialogEvent(String name, String tel);
    }
}
