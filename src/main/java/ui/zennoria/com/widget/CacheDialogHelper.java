/*
 * Shows a two-button confirmation dialog through one lazily made instance that holds no fields,
 * and only the positive button reaches the caller's callback, through executeEvent.
 */
package ui.zennoria.com.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Confirmation dialogs of the settings page (clearing the cache).
 */
public class CacheDialogHelper {

    private static CacheDialogHelper instance;

    private CacheDialogHelper() {
    }

    /**
     * Synchronized so two threads asking at once still get one instance; having no fields, the
     * shared instance carries nothing from one dialog to the next.
     */
    public static synchronized CacheDialogHelper getInstance() {
        if (instance == null) {
            instance = new CacheDialogHelper();
        }
        return instance;
    }

    /**
     * Asks the question with 取消 and 确定; 确定 runs callBack.executeEvent().
     */
    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the callback runs, so whatever executeEvent
                        // does happens with it already gone.
                        dialog.dismiss();
                        callBack.executeEvent();
                    }
                })
                .show();
    }

    public interface DialogCallBack {
        /**
         * 确定
         */
        void executeEvent();

        /**
         * 确定，带输入框的文字
         */
        void executeEditEvent(String editText);

        /**
         * 确定，带旧密码和新密码
         */
        void updatePassword(String oldPassword, String newPassword);
    }
}
