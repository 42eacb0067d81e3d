package ui.zennoria.com.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import ui.zennoria.com.ActivityManager;
import ui.zennoria.com.R;
import ui.zennoria.com.util.ToastUtils;

/**
 * Base of every screen. onCreate sets up the window, shows the layout from setLayoutId, binds the
 * ButterKnife fields, copies the launch extras into baseBundle and then calls initData, so a
 * subclass can use its views and its extras there. It also owns the loading dialog and the
 * subscriptions of the screen's requests, which are cancelled when the screen is destroyed.
 */
public abstract class BaseActivity extends PermissionActivity {

    /**
     * setUi value: the window keeps the theme's status bar.
     */
    private static final int UI_DEFAULT = 1;
    /**
     * setUi value: a white status bar with dark icons, for pages with a plain title bar.
     */
    private static final int UI_LIGHT_STATUS_BAR = 2;
    /**
     * setUi value: a transparent status bar drawn over the page's own header.
     */
    private static final int UI_TRANSPARENT_STATUS_BAR = 4;

    /**
     * Two back presses within this many milliseconds leave the app on a page whose
     * isDoubleClick returns true.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * The extras the page was started with; an empty bundle when it got none.
     */
    protected Bundle baseBundle;

    private CompositeDisposable disposables;
    private Dialog loadingDialog;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        initWindow();
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        baseBundle = getIntent().getExtras();
        if (baseBundle == null) {
            baseBundle = new Bundle();
        }
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化数据，视图已绑定
     */
    protected abstract void initData();

    /**
     * 状态栏样式：1 主题默认，2 白底深色图标，4 透明状态栏
     */
    protected int setUi() {
        return UI_DEFAULT;
    }

    /**
     * Styles the status bar as setUi asks. Runs before the layout is set; a page that must keep
     * the plain window (the web pages) overrides it with an empty body.
     */
    protected void initWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        int ui = setUi();
        if (ui == UI_LIGHT_STATUS_BAR) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (ui == UI_TRANSPARENT_STATUS_BAR) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 是否双击返回键退出程序，默认否
     */
    protected boolean isDoubleClick() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isDoubleClick()) {
            if (System.currentTimeMillis() - lastBackTime > EXIT_INTERVAL) {
                ToastUtils.show("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                ActivityManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示加载框
     */
    public void startLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.BaseDialog);
            loadingDialog.setContentView(R.layout.base_dialog_loading);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void stopLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 保存请求的订阅，页面销毁时一并取消
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 跳转到登录页
     */
    public void goLogin() {
        ARouter.getInstance().build("/login/LoginAndRegisterActivity").navigation();
    }

    /**
     * 关闭当前页面
     */
    public void activityFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        stopLoadingDialog();
        ActivityManager.getAppManager().removeActivity(this);
    }
}
