package ui.zennoria.com.base.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a listener: onPassed when every
 * permission is already held (or the system grants at install time), onSuccessful with the
 * results once the user has answered the request, onFailure when the request came back without
 * results (it was cancelled).
 */
public class PermissionActivity extends AppCompatActivity {

    private PermissionsResultListener permissionsResultListener;
    private int permissionRequestCode;

    /**
     * 检查并申请权限
     *
     * @param permissions 需要的权限
     * @param requestCode 请求码
     * @param listener    结果回调
     */
    public void checkPermissions(String[] permissions, int requestCode, PermissionsResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPassed();
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPassed();
            return;
        }
        permissionsResultListener = listener;
        permissionRequestCode = requestCode;
        // The whole list is asked for, so the results handed to onSuccessful follow the caller's
        // own order and can be read by its index.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsResultListener == null || requestCode != permissionRequestCode) {
            return;
        }
        PermissionsResultListener listener = permissionsResultListener;
        permissionsResultListener = null;
        if (grantResults.length == 0) {
            listener.onFailure();
        } else {
            listener.onSuccessful(grantResults);
        }
    }

    /**
     * 权限申请结果
     */
    public interface PermissionsResultListener {
        /**
         * The user answered the request; grantResults holds one PackageManager result per
         * requested permission (negative when refused).
         */
        void onSuccessful(int[] grantResults);

        /**
         * The request was interrupted and came back without results.
         */
        void onFailure();

        /**
         * Every permission was already held, nothing was asked.
         */
        void onPassed();
    }
}
