/*
 * Shows an app update dialog, downloads the new APK and hands it to the system installer. onCreate
 * binds the views and builds a notification listener. It then reads the version name, description,
 * force flag and URL from the intent extras, builds one DownloadTask in the cache directory and
 * restores any stored progress. The force flag picks the flow: with "1" the download runs in the
 * foreground and its own listener drives the status text and progress bar; otherwise the task is
 * queued on the shared GlobalTaskManager with the notification listener and the dialog closes.
 * Once the file is complete, requestPermissions checks the unknown-sources permission on Android
 * 8+ before installNormal launches the installer.
 */
package jalvaria.eb.com.controler.other.version;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.UnifiedListenerManager;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.List;
import java.util.Map;

import ui.zennoria.com.ActivityManager;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.utils.NotificationSampleListener;

/**
 * Other modules open this activity by this ARouter path, and they must supply the version_* extras
 * that initData reads.
 */
@Route(path = "/app/VersionUpdateActivity")
public class VersionUpdateActivity extends AppCompatActivity {
    private static final String TAG = "VersionUpdateActivity";
    /**
     * Set when the file is known to be complete, either at start-up in initStatus or in taskEnd;
     * once true, the update button installs instead of downloading.
     */
    private boolean isCompleted = false;
    /**
     * Set only when initData finds this task already pending or running and cancels it, so a
     * non-forced dialog can offer to continue.
     */
    private boolean isPause = false;
    /**
     * Request code that onRequestPermissionsResult matches for the install permission.
     */
    private static final int INSTALL_APK_REQUESTCODE = 1001;
    /**
     * Request code passed when opening the unknown-app-sources settings screen.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 1002;

    @Bind(R.id.tv_update_title)
    TextView mTvTitle;
    @Bind(R.id.tv_update_describe)
    TextView mTvDescribe;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;
    @Bind(R.id.ll_update_cancel)
    RelativeLayout mLlCancel;
    @Bind(R.id.cl_download)
    ConstraintLayout mClDownload;
    @Bind(R.id.tv_update_status)
    TextView mTvStatus;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The single download task, built once in initData. Its URL and file name fix its identity,
     * which StatusUtil and the manager use to find earlier progress.
     */
    private DownloadTask task;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        // Views must be bound before initData and initView write to them. initListener must come
        // before initData, which attaches the listener to the task.
        ButterKnife.bind(this);
        initListener();
        initData();
        initView();
    }

    private NotificationSampleListener listener;
    /**
     * Force flag from the extras: "1" means forced, and it defaults to "0" when the extra is
     * missing.
     */
    private String force;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A forced download is stopped when the dialog is destroyed. A non-forced download is left
        // running so its notification continues.
        if (force.equals("1")) {
            if (task != null){
                task.cancel();
            }
        }
        // Undoes attachTaskEndRunnable from initListener; that runnable captures this activity's
        // button.
        listener.releaseTaskEndRunnable();
    }

    private String name;
    private String url;
    private void initData() {
        // getExtras is dereferenced directly, so the intent must carry extras.
        name = getIntent().getExtras().getString("version_name", "");
        mTvTitle.setText("发现新版本" + name);
        mTvDescribe.setText(getIntent().getExtras().getString("version_describe", ""));
        force = getIntent().getExtras().getString("version_force", "0");
        // The URL is a path appended to BaseApi.BASE_HTTP_HEAD. When the extra is missing, it
        // becomes the text "null" in both strings below.
        url = getIntent().getExtras().getString("version_url", null);
        String s = BaseApi.BASE_HTTP_HEAD + url;
        if (s.contains("/") && s.contains(".")) {
            s = s.replace("/", "").replace(".", "");
        }
        // The file name is a fixed prefix, then the version name, then the cleaned URL, so each
        // version and URL gets its own file and never reuses another's progress.
        initTask("maicaibei" + name + s, BaseApi.BASE_HTTP_HEAD + url);
        initStatus(mTvStatus, progressBar);
        // Attaching by task id lets the notification listener receive this task's callbacks
        // through the shared manager. The next call removes those listeners once the task ends.
        GlobalTaskManager.getImpl().attachListener(task, listener);
        GlobalTaskManager.getImpl().addAutoRemoveListenersWhenTaskEnd(task.getId());

        // A task still pending or running from an earlier dialog is cancelled, and the button tag
        // is cleared so the next tap enqueues it again; the button label then offers to continue.
        if (StatusUtil.isSameTaskPendingOrRunning(task)) {
            isPause = true;
            task.cancel();
            mBtnUpdate.setTag(null);
        }
        // A forced update hides the cancel area, leaving only the download or a double back press
        // as a way out.
        if (force.equals("1")) {
            mLlCancel.setVisibility(View.INVISIBLE);
        } else {
            mLlCancel.setVisibility(View.VISIBLE);
            if (isPause) {
                mBtnUpdate.setText("继续下载");
            }
        }
    }

    private void initView() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
        p.alpha = 0.95f;
        getWindow().setAttributes(p);     //设置生效

        //点击dialog外部dialog不消失
        this.setFinishOnTouchOutside(false);
    }

    private void initListener() {
        // The end runnable clears the update button's tag, which marks an enqueued download, so a
        // later tap can enqueue it again.
        listener = new NotificationSampleListener(this);
        listener.attachTaskEndRunnable(new Runnable() {
            @Override
            public void run() {
                mBtnUpdate.setTag(null);
            }
        });
        listener.initNotification();
    }

    @OnClick({R.id.ll_update_cancel, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // Forced path: download in the foreground with its own progress listener and keep
                // the dialog open.
                if (force.equals("1")) {
                    if (isCompleted) {
                        mBtnUpdate.setText("立即安装");
                        requestPermissions();
                    } else {
                        mBtnUpdate.setVisibility(View.GONE);
                        mClDownload.setVisibility(View.VISIBLE);
                        // The task tag doubles as a running marker. It is set right after
                        // startTask enqueues and cleared in taskEnd, so repeated taps do not
                        // enqueue twice.
                        boolean started = task.getTag() != null;
                        if (!started) {
                            startTask(mTvStatus, progressBar);
                            task.setTag("maicaibei" + name + BaseApi.BASE_HTTP_HEAD + url);
                        }
                    }
                }else {
                    // Non-forced path: the view's tag marks that the task was handed to the
                    // manager, and the task-end runnable clears it. The dialog then closes and the
                    // download continues under the notification listener.
                    if (isCompleted) {
                        mBtnUpdate.setText("立即安装");
                        requestPermissions();
                    } else {
                        if (view.getTag() == null) {
                            GlobalTaskManager.getImpl().enqueueTask(task, listener);
                            view.setTag(new Object());
                        }
                        onBackPressed();
                    }
                }
                break;
            case R.id.ll_update_cancel:
                // Cancel only closes the dialog; for a non-forced update, onDestroy leaves any
                // queued download running.
                finish();
                break;
        }
    }

    private void initTask(String taskTag, String url) {
        File parentFile = getParentFile(this);
        // The 16 ms minimum interval limits progress callbacks to about one per frame.
        // setPassIfAlreadyCompleted(false) makes a completed file download again when enqueued
        // instead of being skipped.
        task = new DownloadTask.Builder(url, parentFile)
                .setFilename(taskTag)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void initStatus(TextView statusTv, ProgressBar progressBar) {
        // Reads the stored status for this task's URL and file. COMPLETED means the APK is already
        // on disk, so the button switches to install.
        StatusUtil.Status status = StatusUtil.getStatus(task);
        if (status == StatusUtil.Status.COMPLETED) {
            progressBar.setProgress(progressBar.getMax());
            isCompleted = true;
            mBtnUpdate.setText("立即安装");
        }
        statusTv.setText(status.toString());
        // Breakpoint info exists for a partial download, and its offsets restore the bar; for
        // example, 3 MB of 12 MB on a max of 100 shows 25.
        BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
        if (currentInfo != null) {
            Log.d(TAG, "init status with: " + currentInfo.toString());
            calcProgressToView(progressBar, currentInfo.getTotalOffset(), currentInfo.getTotalLength());
        }
    }

    private void startTask(final TextView statusTv, final ProgressBar progressBar) {
        // Enqueued directly rather than through GlobalTaskManager, so only this listener updates
        // the dialog. OkDownload delivers these callbacks on the main thread by default, which
        // lets them touch the views.
        task.enqueue(new DownloadListener4WithSpeed() {
            private String readableTotalLength;
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                statusTv.setText(R.string.task_start);
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                                  boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                statusTv.setText(R.string.info_ready);
                // The total is kept for progress(), and its readable form is computed once here
                // instead of on every callback.
                this.totalLength = info.getTotalLength();
                this.readableTotalLength = Util.humanReadableBytes(totalLength, true);
                calcProgressToView(progressBar, info.getTotalOffset(), totalLength);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex,
                                     @NonNull Map<String, List<String>> requestHeaders) {
                String status = "Connect Start " + blockIndex;
                statusTv.setText(status);
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                                   @NonNull Map<String, List<String>> responseHeaders) {
                String status = "Connect End " + blockIndex;
                statusTv.setText(status);
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex,
                                      long currentBlockOffset,
                                      @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset,
                                 @NonNull SpeedCalculator taskSpeed) {
                // Builds status text such as "1.5 MB/12 MB(300 kB/s)" from the current offset, the
                // cached total and the task speed.
                final String readableOffset = Util.humanReadableBytes(currentOffset, true);
                final String progressStatus = readableOffset + "/" + readableTotalLength;
                final String speed = taskSpeed.speed();
                final String progressStatusWithSpeed = progressStatus + "(" + speed + ")";

                statusTv.setText(progressStatusWithSpeed);
                calcProgressToView(progressBar, currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                                 @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                                @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                final String statusWithSpeed = cause.toString() + " " + taskSpeed.averageSpeed();
                statusTv.setText(statusWithSpeed);
                // Clearing the tag lets the next tap start the task again after a failure or a
                // cancel.
                task.setTag(null);
                if (cause == EndCause.COMPLETED) {
                    isCompleted = true;
                    mBtnUpdate.setVisibility(View.VISIBLE);
                    mBtnUpdate.setText("立即安装");
                    mClDownload.setVisibility(View.GONE);
                    // On completion the install starts at once, without another tap.
                    requestPermissions();
                } else {
                    mBtnUpdate.setVisibility(View.VISIBLE);
                    mClDownload.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        // From Android 8, installing needs the per-app unknown-sources permission; below that,
        // installNormal runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                installNormal(this, task.getFile().getAbsolutePath());
            } else {
                //没有权限，去申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        INSTALL_APK_REQUESTCODE);
            }
        } else {
            installNormal(this, task.getFile().getAbsolutePath());
        }
    }

    //重写权限回调，
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_APK_REQUESTCODE:
                // If the result is empty or denied, a toast is shown and the user is sent to the
                // unknown-sources settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许安装
                    installNormal(this, task.getFile().getAbsolutePath());
                } else {
                    Toast.makeText(this, "请在安装未知应用授权界面允许'买菜呗'客户端安装", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
        }
    }

    /**
     * Opens the system installer for the APK. FLAG_ACTIVITY_NEW_TASK allows starting from any
     * Context, and the read grant lets the installer open the content URI.
     */
    private static void installNormal(Context context, String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7 the installer may read the file only through a content URI (res/xml/file_paths.xml).
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath))
                : Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }

    /**
     * Scales offset/total onto the bar's max: offset 512 and total 2048 with a max of 100 give
     * 0.25 and progress 25. The float division keeps the fraction from truncating to 0.
     */
    public static void calcProgressToView(ProgressBar progressBar, long offset, long total) {
        float percent = offset / (float) total;
        int progress = (int) (progressBar.getMax() * percent);
        progressBar.setProgress(progress);
    }

    /**
     * Process-wide holder of one UnifiedListenerManager, so listeners attached and tasks enqueued
     * by one dialog outlive it and are shared with later instances.
     */
    static class GlobalTaskManager {
        private UnifiedListenerManager manager = new UnifiedListenerManager();

        private GlobalTaskManager() {
        }

        static GlobalTaskManager getImpl() {
            return VersionUpdateActivity.GlobalTaskManager.ClassHolder.INSTANCE;
        }

        void addAutoRemoveListenersWhenTaskEnd(int id) {
            manager.addAutoRemoveListenersWhenTaskEnd(id);
        }

        void attachListener(final @NonNull DownloadTask task, final @NonNull DownloadListener listener) {
            manager.attachListener(task, listener);
        }

        void enqueueTask(final @NonNull DownloadTask task, final @NonNull DownloadListener listener) {
            manager.enqueueTaskWithUnifiedListener(task, listener);
        }

        /**
         * Holder idiom: the JVM creates INSTANCE once, on the first getImpl call.
         */
        private static class ClassHolder {
            private static final VersionUpdateActivity.GlobalTaskManager INSTANCE = new VersionUpdateActivity.GlobalTaskManager();
        }
    }

    /**
     * Obtain the cache dir
     *
     * @param context to find out the files.
     * @return the cache dir.
     */
    public static File getParentFile(@NonNull Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache serves as the fallback.
        File parentFile = context.getExternalCacheDir();
        if (parentFile == null) parentFile = context.getCacheDir();
        return parentFile;
    }

    /**
     * Static, so the last back-press time carries over between dialog instances.
     */
    private static long firstTime;

    @Override
    public void onBackPressed() {
        if (force.equals("0")) {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            // Two presses within 2000 ms quit. A press at t=10000 sets firstTime; a second press
            // at 11500 passes (12000 > 11500), calls ActivityManager.finishActivity and finishes
            // this activity; a second press at 12500 only shows the toast again.
            if (firstTime + 2000 > System.currentTimeMillis()) {
                ActivityManager activityManager = ActivityManager.getAppManager();
                activityManager.finishActivity();
                finish();
            } else {
                ToastUtils.show("再按一次退出程序");
            }
            // Updated on every forced press, so each press restarts the 2000 ms window.
            firstTime = System.currentTimeMillis();
        }
    }

}
