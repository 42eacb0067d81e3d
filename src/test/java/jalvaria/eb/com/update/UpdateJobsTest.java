package jalvaria.eb.com.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.root;
import static shoptest.Jobs.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.zennoria.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.other.version.VersionUpdateActivity;
import ui.zennoria.com.network.data.config.BaseApi;

/**
 * Updating the app: the new version's APK comes from the server through okdownload, with its
 * progress in a notification (or, for a forced update, on the screen), and then goes to the
 * system's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private static final String APK_URL = "uploads/apk/shop-1.8.0.46.apk";
    private static final String INSTALLER_TYPE = "application/vnd.android.package-archive";

    /**
     * okdownload keeps one instance for the process (its database, its handler), made from the
     * first app that asks; each test has an app of its own, so an earlier test's instance goes.
     */
    @After
    public void dropTheDownloaderOfThisApp() throws Exception {
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** FileProvider keeps the folders that it shares for the process; each test's app has folders of its own. */
    @After
    public void forgetTheFoldersThatFileProviderShares() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * On a device the system creates the content providers the manifest declares when the app
     * starts, okdownload's among them (it gives okdownload the app); Robolectric does not.
     */
    @Before
    public void startTheAppsProviders() throws Exception {
        dropTheDownloaderOfThisApp();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "jalvaria.eb.com.com.liulishuo.okdownload");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The update screen as the settings' check opens it for a version the server has. */
    private static VersionUpdateActivity updateScreen(String url, String force) {
        Intent intent = new Intent(app(), VersionUpdateActivity.class)
                .putExtra("version_name", "1.8.0.46")
                .putExtra("version_url", url)
                .putExtra("version_describe", "1.新增自提点选择")
                .putExtra("version_force", force);
        return Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();
    }

    /** The text of the download's notification once it starts with this. */
    private static Notification downloadNotification(String startsWith) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (text != null && text.toString().startsWith(startsWith)) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Where the update screen puts the download of this version. */
    private static File apkFile(String url) {
        String s = (BaseApi.BASE_HTTP_HEAD + url).replace("/", "").replace(".", "");
        return new File(VersionUpdateActivity.getParentFile(app()), "maicaibei1.8.0.46" + s);
    }

    /** The next screen started that installs a package: the system's installer. */
    private static Intent installer() {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && INSTALLER_TYPE.equals(next.getType())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The installer is handed a URI that another app may read, naming the downloaded file with its size. */
    private static void assertHandedToInstaller(Intent install) throws Exception {
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = app().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apkFile(APK_URL).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served(APK_URL).length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(BaseApi.BASE_HTTP_HEAD + url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void homeOffersTheNewVersionWhichDownloadsWithItsProgressAndTheSettingsCheckInstallsIt() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        VersionUpdateActivity update = follow(VersionUpdateActivity.class.getName());
        assertEquals("发现新版本1.8.0.46", text(update, R.id.tv_update_title));
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_update_cancel).getVisibility());

        click(root(update), R.id.btn_update);
        assertTrue(update.isFinishing());
        Notification done = downloadNotification("下载完成");
        assertEquals(1, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertArrayEquals(served(APK_URL), Files.readAllBytes(apkFile(APK_URL).toPath()));

        // The settings' check finds the download done: the button installs it.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(root(setting), R.id.layout_check_up);
        VersionUpdateActivity again = follow(VersionUpdateActivity.class.getName());
        assertEquals("立即安装", text(again, R.id.btn_update));
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        click(root(again), R.id.btn_update);
        Intent install = installer();
        assertHandedToInstaller(install);
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndDownloadsOnTheScreen() throws Exception {
        VersionUpdateActivity update = updateScreen(APK_URL, "1");
        assertEquals(View.INVISIBLE, update.findViewById(R.id.ll_update_cancel).getVisibility());
        update.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        click(root(update), R.id.btn_update);
        assertEquals(View.VISIBLE, update.findViewById(R.id.cl_download).getVisibility());
        waitFor(() -> "立即安装".equals(text(update, R.id.btn_update))
                && update.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE);
        ProgressBar progress = update.findViewById(R.id.progressBar);
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(text(update, R.id.tv_update_status).startsWith("COMPLETED"));

        // Installing needs the user's leave to install apps from here.
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES,
                shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        update.onRequestPermissionsResult(1001, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = installer();
        assertHandedToInstaller(install);
        assertFalse(update.isFinishing());
    }

    @Test
    public void aDownloadTheServerDoesNotHaveEndsFailed() {
        String missing = "uploads/apk/shop-1.8.0.99.apk";
        VersionUpdateActivity update = updateScreen(missing, "0");
        click(root(update), R.id.btn_update);
        downloadNotification("下载失败");
        assertFalse(apkFile(missing).exists());
    }
}
