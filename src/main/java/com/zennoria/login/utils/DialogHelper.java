/*
 * Builds a two-button confirm dialog with the framework AlertDialog, not the support one. Showing
 * it is left to the caller.
 */
package com.zennoria.login.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框帮助类。
 */
public class DialogHelper {

    /**
     * 确认对话框：标题、内容，确定按钮（positive）和另一按钮（negative）各带自己的点击监听。
     * 返回 Builder，由调用方 show()。
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okString, String cancelString,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener okListener,
                                                       DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // When cancelable is false, neither the back key nor a tap outside closes the dialog, so
        // the user must press a button.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(okString, okListener);
        // A null listener is allowed; the button then just closes the dialog.
        builder.setNegativeButton(cancelString, cancelListener);
        return builder;
    }
}
