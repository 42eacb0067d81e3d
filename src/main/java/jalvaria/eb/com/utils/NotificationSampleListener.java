/*
 * Mirrors an okdownload task in a single system notification. initNotification creates the manager
 * and the builder. Each task callback updates the one shared builder and re-posts it under the
 * same id, so the notification changes in place. taskStart shows a running bar, infoReady learns
 * the total length, progress shows the amount, speed and fraction, and taskEnd makes the
 * notification dismissable and then runs the attached runnable. Every callback does nothing to the
 * notification while the builder is null, that is, before initNotification.
 */
package jalvaria.eb.com.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

import jalvaria.eb.com.R;

/**
 * Shows a download (the new version's APK) in a notification: a progress bar with the amount
 * and speed while it runs, then how it ended. initNotification must be called before the task
 * starts. okdownload calls a listener on the main thread, so the task-end runnable runs there.
 */
public class NotificationSampleListener extends DownloadListener4WithSpeed {

    private static final String CHANNEL_ID = "version_update";
    /**
     * One fixed id, so every show() replaces the same notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 0x4c01;

    private final Context context;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private Runnable taskEndRunnable;

    /**
     * Set by infoReady. It stays 0 until then, and 0 makes setProgress show a running bar instead
     * of dividing by it.
     */
    private long totalLength;

    public NotificationSampleListener(Context context) {
        // Only the application context is kept, so the listener holds no reference to the screen
        // that created it.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs once the task has ended, however it ended.
     */
    public void attachTaskEndRunnable(Runnable taskEndRunnable) {
        this.taskEndRunnable = taskEndRunnable;
    }

    /**
     * Drops the task-end runnable, e.g. when the screen that gave it goes away.
     */
    public void releaseTaskEndRunnable() {
        taskEndRunnable = null;
    }

    /**
     * Sets up the notification (and on Android 8+ its channel); nothing is shown until the task
     * starts.
     */
    public void initNotification() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps progress updates from making a sound on Android 8 and later.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        // Ongoing keeps the notification from being swiped away during the download.
        // Only-alert-once stops the repeated notify calls from alerting again.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setDefaults(0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setSmallIcon(android.R.drawable.stat_sys_download);
    }

    private void show() {
        // Before initNotification there is nothing to post, so the call is skipped.
        if (manager != null && builder != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        if (builder == null) {
            return;
        }
        // The length is unknown at this point, so the bar runs until infoReady supplies it.
        builder.setTicker("开始下载新版本")
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText(context.getString(R.string.task_start))
                .setProgress(0, 0, true);
        show();
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex,
                             @NonNull Map<String, List<String>> requestHeaders) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                           @NonNull Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                          @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        if (builder == null) {
            return;
        }
        // When resuming from a breakpoint, the total offset can already be above 0, so the bar
        // starts at the part already downloaded.
        totalLength = info.getTotalLength();
        builder.setContentText(context.getString(R.string.info_ready));
        setProgress(info.getTotalOffset());
        show();
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset,
                              @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        if (builder == null) {
            return;
        }
        // The text shows the downloaded and total amounts as readable byte sizes, followed by the
        // current speed in brackets.
        builder.setContentText(Util.humanReadableBytes(currentOffset, true) + "/"
                + Util.humanReadableBytes(totalLength, true) + "(" + taskSpeed.speed() + ")");
        setProgress(currentOffset);
        show();
    }

    /**
     * A bar in thousandths of the whole; an unknown length shows a running bar.
     */
    private void setProgress(long offset) {
        if (totalLength > 0) {
            // The offset is multiplied as a long before dividing, so large files don't overflow,
            // e.g. 2,500,000 of 10,000,000 bytes gives 250 of 1000.
            builder.setProgress(1000, (int) (offset * 1000 / totalLength), false);
        } else {
            builder.setProgress(0, 0, true);
        }
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                         @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                        @NonNull SpeedCalculator taskSpeed) {
        if (builder != null) {
            String text;
            // Any end other than completed or canceled, errors included, reads as failed.
            if (cause == EndCause.COMPLETED) {
                text = "下载完成";
            } else if (cause == EndCause.CANCELED) {
                text = "下载已暂停";
            } else {
                text = "下载失败";
            }
            // No longer ongoing and auto-cancelled, so the finished notification can be swiped
            // away or disappears on tap.
            builder.setOngoing(false)
                    .setAutoCancel(true)
                    .setTicker(text)
                    .setContentText(text + " " + taskSpeed.averageSpeed())
                    .setSmallIcon(android.R.drawable.stat_sys_download_done);
            if (cause == EndCause.COMPLETED) {
                // A completed download shows a full bar; any other ending removes the bar.
                builder.setProgress(1, 1, false);
            } else {
                builder.setProgress(0, 0, false);
            }
            show();
        }
        // The runnable runs even when the builder was never set up, after the notification has
        // been updated.
        if (taskEndRunnable != null) {
            taskEndRunnable.run();
        }
    }
}
