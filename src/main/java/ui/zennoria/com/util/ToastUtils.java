package ui.zennoria.com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ui.zennoria.com.App;

/**
 * Short toasts on the application context. A call from a worker thread is passed to the main
 * thread.
 */
public class ToastUtils {

    /**
     * 显示提示
     */
    public static void show(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows a number (an error code) as text.
     */
    public static void showShort(Context context, int message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }
}
