package com.zennoria.address.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builds the plain message dialogs of the address screens. The caller shows the builder.
 */
public class DialogHelper {

    /**
     * A dialog with a title, a message and one button; the listener runs when that button is
     * tapped, after which the dialog closes.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, String okString, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okString, onClickListener);
        return builder;
    }
}
