/*
 * Base dialog that inflates the given layout with the system LayoutInflater and sets it as the
 * content view during construction. Because of this, subclasses can call findViewById in their own
 * constructors. The two-argument form applies ContactsDialogStyle.
 */
package com.zennoria.address.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennoria.address.R;

public class AddressBaseDialog extends Dialog {
    Context mContext;
    public AddressBaseDialog(Context context, int layoutResID) {
        this(context, layoutResID, R.style.ContactsDialogStyle);
    }

    public AddressBaseDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutResID, null);
        setContentView(view);
    }
}
