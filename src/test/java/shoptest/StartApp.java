package shoptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.zennoria.com.util.PreferenceUtils;

/**
 * The app's start (scripts/start.sh; not part of the test run, its name matches no test pattern):
 * Robolectric creates the Application and launches the manifest's launcher activity, then this
 * follows the screens that the app opens by itself, printing each screen and its visible texts,
 * and saves a picture of the last one as target/start-screen.png. As the system would, it first
 * creates the manifest's content providers; the user's answers are the plain ones: every
 * permission asked for is granted, the ad is left to count down (the clock is moved on while a
 * screen waits), and the app's own dialogs are left open.
 * With -Dstart.run=later the app starts as on a later run (the "first" preference that
 * HomeActivity writes is already there), so the splash goes on to the home page.
 * The picture is drawn with Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE,
 * which scripts/start.sh sets where Robolectric ships its native runtime: Linux x86_64, macOS);
 * without them no picture is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    /** Real time that nothing changes before the clock is moved on. */
    private static final long SETTLE_MILLIS = 1000;
    /** How far the clock is moved on at a time. */
    private static final long STEP_MILLIS = 500;
    /** Clock time with nothing changing after which the screen is taken as the last one. */
    private static final long STILL_MILLIS = 6000;
    private static final long WAIT_MILLIS = 60000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("Application " + app.getClass().getName() + " created");
        startProviders(app);
        if ("later".equals(System.getProperty("start.run"))) {
            PreferenceUtils.commit("first", "true");
            say("(a later run: HomeActivity was reached before)");
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Jobs.open(launch);
        show(screen);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            say("asks for permissions " + Arrays.toString(asked.requestedPermissions) + ": granted");
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }

        List<Activity> below = new ArrayList<>();
        while (true) {
            Intent next = waitForNextScreen(screen);
            if (next == null) {
                break;
            }
            if (!screen.isFinishing()) {
                say("(" + name(screen) + " stays below)");
                below.add(screen);
            }
            screen = Jobs.open(next);
            show(screen);
        }
        // What the screens below went on to show meanwhile (the home page, once the device has its fix).
        for (Activity under : below) {
            say("(below) " + name(under) + " now shows: " + texts(under));
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            save(screen, new File("target/start-screen.png"));
        } else {
            say("no picture saved: drawing needs Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE)");
        }
    }

    /**
     * As the system does when the app's process starts, creates the content providers that the
     * manifest declares (Robolectric does not): okdownload's gives okdownload the app.
     */
    @SuppressWarnings("unchecked")
    private static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name))
                    .create(provider);
            say("content provider " + provider.name + " created");
        }
    }

    /**
     * Lets the screen work (its requests, its timers: while nothing shows up, the clock goes on
     * half a second at a time) until it starts another screen, or until nothing more has happened
     * for a while; prints what it shows on the way.
     */
    private static Intent waitForNextScreen(Activity screen) throws Exception {
        String shown = texts(screen);
        long quietSince = System.currentTimeMillis();
        long clock = 0;
        long clockQuiet = 0;
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end && clockQuiet < STILL_MILLIS) {
            Jobs.idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                say("  after " + clock + " ms: starts " + next.getComponent().getClassName());
                return next;
            }
            String now = texts(screen);
            if (!now.equals(shown)) {
                shown = now;
                quietSince = System.currentTimeMillis();
                clockQuiet = 0;
                say("  after " + clock + " ms shows: " + now);
            }
            if (System.currentTimeMillis() - quietSince > SETTLE_MILLIS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
                clock += STEP_MILLIS;
                clockQuiet += STEP_MILLIS;
                quietSince = System.currentTimeMillis() - SETTLE_MILLIS + 100;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(Activity screen) {
        Jobs.idle();
        Bundle extras = screen.getIntent().getExtras();
        StringBuilder shown = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                shown.append(shown.length() == 0 ? " (" : ", ").append(key).append('=')
                        .append(String.valueOf(extras.get(key)).replace('\n', ' '));
            }
        }
        if (shown.length() > 0) {
            shown.append(')');
        }
        say("== " + name(screen) + shown);
        say("  shows: " + texts(screen));
    }

    private static String name(Activity screen) {
        return screen.getClass().getName();
    }

    /**
     * The texts (and the described pictures) that can be seen on the screen, in the order of its
     * views, then those of each dialog shown over it.
     */
    private static String texts(Activity screen) {
        List<String> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), found);
        StringBuilder all = new StringBuilder(found.toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && ownerOf(dialog) == screen) {
                List<String> inDialog = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), inDialog);
                all.append(" + dialog ").append(dialog.getClass().getSimpleName()).append(' ').append(inDialog);
            }
        }
        return all.toString();
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : dialog.getOwnerActivity();
    }

    private static void collect(View view, List<String> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                found.add(text.replace('\n', ' '));
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            found.add("(picture: " + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + name(screen) + " as " + file.getAbsolutePath());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
