/*
 * Settings screen. initData binds the rows and shows the logged-in section only when a token is
 * stored. It also fills in the cache size and installed version, and creates the presenter, whose
 * replies come back through settingListener. onClick routes each row: address and password rows
 * need a non-empty token, the cache row empties the cache directory after a confirm dialog, the
 * check-up row asks the presenter for the latest version, and logout wipes the stored profile. The
 * version reply writes the isNeedUpdate preference, which onResume reads to show or hide the
 * update dot.
 */
package com.zennoria.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennoria.setting.data.model.VersionBean;
import com.zennoria.setting.data.source.remote.SettingListener;
import com.zennoria.setting.data.source.remote.SettingPresenter;
import com.tencent.tauth.Tencent;

import java.io.File;

import ui.zennoria.com.ActivityManager;
import ui.zennoria.com.Config;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.FileCacheUtils;
import ui.zennoria.com.util.FileUtils;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CacheDialogHelper;

/**
 * 设置页面
 */
@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private LinearLayout mLayoutModifyPassword, mLlNoLogin;
    private TextView mTextPhone;
    private LinearLayout mLayoutModifyPayPassword;
    private TextView mTextPayPhone;
    private LinearLayout mLayoutDeliveryAddress;
    private TextView mTextLoginPassword;
    private LinearLayout mLayoutFeelback;
    private TextView mTextGuide;
    private LinearLayout mLayoutCleanCache;
    private TextView mTextCleanCache;
    private LinearLayout mLayoutCheckUp;
    private TextView mTextCheckUp;
    private Button mBtnLogOut;
    /**
     * Points at the app's internal cache directory and is rebuilt before each size measurement.
     */
    private File file;
    /**
     * Size text from FileCacheUtils shown in the cache row. If measuring throws, it keeps its last
     * value, which is null before the first success.
     */
    private String cacheSize;
    private SettingPresenter settingPresenter;
    private ImageView mIvDot;

    /**
     * 网络请求的监听
     */
    SettingListener settingListener = new SettingListener() {
        @Override
        public void returnErrorResult(String errorMessage, int requestCode, int httpCode) {
            super.returnErrorResult(errorMessage, requestCode, httpCode);
        }

        // Reply to settingPresenter.version(), which the check-up row triggers.
        @Override
        public void version(VersionBean bean, int httpCode) {
            super.version(bean, httpCode);
            // Only HTTP 200 is handled here; any other code does nothing beyond the super call.
            if (httpCode == 200) {
                if (bean.getData() == null) {
                    ToastUtils.show("暂时无法获取版本信息状态，请稍后再试");
                } else {
                    // The server id is compared with Config.APP_VERSION, which must parse as an
                    // int. Example: id 12 against "11" is newer, so the flag becomes "1" and the
                    // update screen opens with name, url, description and force flag. Id 11 sets
                    // "0" and shows the up-to-date toast.
                    if (bean.getData().getId() > Integer.valueOf(Config.APP_VERSION)) {
                        // Persisting the flag lets onResume show the red dot when the user comes
                        // back to this screen.
                        PreferenceUtils.commit("isNeedUpdate", "1");
                        Bundle bundle = new Bundle();
                        bundle.putString("version_name", bean.getData().getVersion_number());
                        bundle.putString("version_url", bean.getData().getApk_url());
                        bundle.putString("version_describe", bean.getData().getDescribe());
                        bundle.putString("version_force", bean.getData().getForce());
                        ARouter.getInstance().build("/app/VersionUpdateActivity").with(bundle).navigation();
                    } else {
                        PreferenceUtils.commit("isNeedUpdate", "0");
                        ToastUtils.show("已经是最新版本了!");
                    }
                }
            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void initData() {
        mLlNoLogin = findViewById(R.id.ll_no_login);
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mLayoutModifyPassword = (LinearLayout) findViewById(R.id.ll_modify_password);
        mTextPhone = (TextView) findViewById(R.id.text_phone);
        mLayoutModifyPayPassword = (LinearLayout) findViewById(R.id.ll_modify_pay_password);
        mTextPayPhone = (TextView) findViewById(R.id.text_pay_phone);
        mLayoutDeliveryAddress = (LinearLayout) findViewById(R.id.layout_delivery_address);
        mTextLoginPassword = (TextView) findViewById(R.id.text_login_password);
        mLayoutFeelback = (LinearLayout) findViewById(R.id.layout_feelback);
        mTextGuide = (TextView) findViewById(R.id.text_guide);
        mLayoutCleanCache = (LinearLayout) findViewById(R.id.layout_clean_cache);
        mTextCleanCache = (TextView) findViewById(R.id.text_clean_cache);
        mLayoutCheckUp = (LinearLayout) findViewById(R.id.layout_check_up);
        mTextCheckUp = (TextView) findViewById(R.id.text_check_up);
        mBtnLogOut = (Button) findViewById(R.id.btn_log_out);
        mIvDot = findViewById(R.id.iv_mine_update_dot);

        mTextReturn.setOnClickListener(this);
        mLayoutModifyPassword.setOnClickListener(this);
        mLayoutModifyPayPassword.setOnClickListener(this);
        mLayoutDeliveryAddress.setOnClickListener(this);
        mLayoutFeelback.setOnClickListener(this);
        mLayoutCleanCache.setOnClickListener(this);
        mLayoutCheckUp.setOnClickListener(this);

        mBtnLogOut.setOnClickListener(this);

        // A non-empty token means logged in. This code only ever makes the section and the logout
        // button visible; it never hides them.
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
            mLlNoLogin.setVisibility(View.VISIBLE);
            mBtnLogOut.setVisibility(View.VISIBLE);
        }

        mTextTitle.setText("设置");

        Log.e("缓存路径", String.valueOf(getCacheDir()));

        //获取路请的缓存大小
        try {
            // Measures the whole cache directory. Any exception is printed, and cacheSize stays as
            // it was.
            file = new File(String.valueOf(getCacheDir()));
            cacheSize = FileCacheUtils.getCacheSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTextCleanCache.setText(cacheSize);//缓存

        String version = getVersion();//当前版本

        mTextCheckUp.setText("v" + version);//版本检测

        // settingListener is a field initializer, so it already exists when passed here. The
        // presenter must be built before any check-up tap reaches onClick.
        settingPresenter = new SettingPresenter(settingListener, this);

    }

    /**
     * Runs each time the screen returns to the foreground, so a flag written by the version reply
     * shows up then. A missing preference defaults to "0" and hides the dot; INVISIBLE keeps the
     * dot's space in the layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取到版本是否需要更新的信息标识
        if (PreferenceUtils.getValue("isNeedUpdate", "0").equals("1")) {
            mIvDot.setVisibility(View.VISIBLE);
        } else {
            mIvDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on view id; only views registered in initData reach this method.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.layout_delivery_address) {
            // Without a token the user is sent to login instead. Otherwise the address screen
            // opens with isConfirm false.
            if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {//判断token的情况进行登录的跳转
                goLogin();
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isConfirm",false);
                ARouter.getInstance().build("/address/ManageAddressActivity").with(bundle).navigation();
            }
        } else if (v.getId() == R.id.layout_feelback) {
            ARouter.getInstance().build("/app/FeedbackActivity").navigation();
        } else if (v.getId() == R.id.layout_clean_cache) {
            // Deletion runs only inside executeEvent, the callback of this dialog that acts here;
            // the other two callbacks have empty bodies.
            CacheDialogHelper.getInstance().showDialog(this, "是否清除缓存?", new CacheDialogHelper.DialogCallBack() {
                @Override
                public void executeEvent() {
                    FileUtils.deleteAllInDir(getCacheDir());//删除当前的文件
                    Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();

                    // Re-measures after deleting, so the row shows what is left rather than the
                    // old size.
                    file = new File(String.valueOf(getCacheDir()));
                    Log.e("缓存路径", String.valueOf(getCacheDir()));

                    //获取路请的缓存大小
                    try {
                        cacheSize = FileCacheUtils.getCacheSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTextCleanCache.setText(cacheSize);//缓存
                }

                @Override
                public void executeEditEvent(String editText) {

                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {

                }
            });
        } else if (v.getId() == R.id.layout_check_up) {
            // The answer arrives through settingListener.version, not as a return value.
            settingPresenter.version();
        } else if (v.getId() == R.id.ll_modify_password) {
            if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {//判断token的情况进行登录的跳转
                goLogin();
            } else {
                Bundle bundle = new Bundle();
                // Type "1" opens ModificationPayPasswordActivity directly. Type "2" first passes
                // through SettingSecurityCheckActivity, which forwards the same type plus the
                // typed code to that activity.
                bundle.putString("modifyType", "1");
                IntentUtil.startActivity(this, ModificationPayPasswordActivity.class, bundle);
            }

        } else if (v.getId() == R.id.ll_modify_pay_password) {
            //判断token的情况进行登录的跳转
            if (TextUtils.isEmpty(PreferenceUtils.getValue("token", ""))) {
                goLogin();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("modifyType", "2");
                IntentUtil.startActivity(this, SettingSecurityCheckActivity.class, bundle);
            }
        } else if (v.getId() == R.id.btn_log_out) {
            //清除退出登录的信息
            PreferenceUtils.commit("nickname", "");
            // Each profile key is overwritten rather than removed: an empty string, or "0" for
            // carNum. The empty token makes every token check on this screen treat the user as
            // logged out.
            PreferenceUtils.commit("avatars", "");
            PreferenceUtils.commit("phone", "");
            PreferenceUtils.commit("sex", "");
            PreferenceUtils.commit("birthday", "");
            PreferenceUtils.commit("user_money", "");
            PreferenceUtils.commit("user_id", "");
            PreferenceUtils.commit("fullname", "");
            PreferenceUtils.commit("province", "");
            PreferenceUtils.commit("city", "");
            PreferenceUtils.commit("area", "");
            PreferenceUtils.commit("address", "");
            PreferenceUtils.commit("location", "");
            PreferenceUtils.commit("status", "");
            PreferenceUtils.commit("token", "");
            PreferenceUtils.commit("token_uot_time", "");
            PreferenceUtils.commit("balance", "");
            PreferenceUtils.commit("coupon", "");
            PreferenceUtils.commit("carNum", "0");
            //清除qq账号的退出登录信息
            Tencent tencent = Tencent.createInstance(Config.QQ_APP_ID, this.getApplicationContext());
            // Ends the Tencent QQ SDK session under Config.QQ_APP_ID, in addition to clearing the
            // local session.
            tencent.logout(this);

            // Finishes every activity ActivityManager tracks, then opens the login screen.
            ActivityManager.getAppManager().finishAllActivity();
            ARouter.getInstance().build("/login/LoginAndRegisterActivity").navigation();
        }
    }

    /**
     * 获取当前的版本
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // Joins versionName and versionCode with a dot. getPackageInfo can throw
            // NameNotFoundException, which the broad catch turns into "".
            return info.versionName + "." + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
