package shoptest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.login.R;
import com.zennoria.login.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.PreferenceUtils;

/** What a job's test does as the user: type, click, wait for the server's answer to show. */
public final class Jobs {
    private static long phoneSeed = System.nanoTime() % 100000000L;

    private Jobs() {
    }

    /** A phone number that no earlier test registered. */
    public static String newPhone() {
        return String.format("139%08d", (phoneSeed++) % 100000000L);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the server's answer has been handled). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the server's answer");
    }

    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity any context started (an ARouter route starts from the application). */
    public static Intent waitForStarted(final String className) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen that an intent the app started names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start the named screen, then opens it. */
    public static <T extends Activity> T follow(String className) {
        return open(waitForStarted(className));
    }

    /** The last code that the stand-in server's SMS outbox (its log) sent to this phone. */
    public static String smsCode(String phone) throws Exception {
        Pattern pattern = Pattern.compile("\\[SMS\\] to " + phone + ": \\D*(\\d+)");
        String code = null;
        List<String> lines = Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8);
        for (String line : lines) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        if (code == null) {
            fail("no SMS code sent to " + phone);
        }
        return code;
    }

    /** A code that is not the last one sent to this phone. */
    public static String wrongSmsCode(String phone) throws Exception {
        return smsCode(phone).equals("000000") ? "111111" : "000000";
    }

    /**
     * Registers a new account through the register screen (password "abc12345"), which logs it in
     * and saves the session; returns its phone. The screens started on the way are dropped.
     */
    public static String signUp() throws Exception {
        View screen = Robolectric.setupActivity(RegisterActivity.class).getWindow().getDecorView();
        String phone = newPhone();
        type(screen, R.id.edit_username, phone);
        click(screen, R.id.text_get_code);
        TextView getCode = screen.findViewById(R.id.text_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(screen, R.id.edit_code, smsCode(phone));
        type(screen, R.id.edit_password, "abc12345");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen, R.id.btn_register);
        waitFor(() -> phone.equals(PreferenceUtils.getValue("username", ""))
                && !PreferenceUtils.getValue("token", "").isEmpty());
        forgetStarted();
        return phone;
    }

    /**
     * Waits until home has popped up the new user's coupons and the daily recommendation, which
     * answers of its own bring: one coming later would cover the dialog a test is using.
     */
    public static void waitForHomePopUps() {
        waitFor(() -> "0".equals(PreferenceUtils.getValue("first_reg", "0"))
                && PreferenceUtils.getValue("get_sign_time", null) != null);
    }

    /** Drops what the app started so far, so the next wait sees only what comes after. */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The server's whole answer to a form POST (as the app sends it), as text. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BaseApi.BASE_HTTP_HEAD + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The object a screen keeps in this field. */
    public static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog shown last, once it is showing. */
    public static Dialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the open picker's button ("btnSubmit" or "btnCancel"). */
    public static void pickerButton(String tag) {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    /** Taps the row showing this text in a column ("options1", "options2") of the open picker. */
    public static void pick(String column, String row) {
        ListView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(column);
        waitFor(() -> position(list, row) >= 0);
        int position = position(list, row);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The index of the picker column's row showing this text; -1 while it has none. */
    public static int position(ListView list, String row) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lays a list out as a tall screen shows it, so its rows (and a load-more footer) are there.
     * Measured afresh each time: a size cached for the same spec may predate the list's last change.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.forceLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** The shown row of this adapter position. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** The text the view of this id shows in the row of this adapter position. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the row of this adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Taps the view of this id in the row of this adapter position. */
    public static void tapInRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }
}
