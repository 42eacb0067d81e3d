package jalvaria.eb.com.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builds the app's plain dialogs. Each method returns the builder; the caller shows it.
 */
public class DialogHelper {

    /**
     * A dialog with a title, a message and one button; the listener runs when that button is
     * tapped, after which the dialog closes.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, String okString,
                                                       DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okString, onClickListener);
        return builder;
    }

    /**
     * A question with "确定" and "取消": the listener runs on "确定"; "取消" only closes the dialog.
     * cancelable says whether the back key and a touch outside may close it too.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, boolean cancelable,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
}
