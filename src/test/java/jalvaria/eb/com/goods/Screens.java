package jalvaria.eb.com.goods;

import static shoptest.Jobs.row;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.text;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.HomeFragment_RE;

import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** What the goods jobs' tests look at and tap: texts, rows of lists, dialogs, the server's records. */
final class Screens {
    static final String LOGIN = "com.zennoria.login.LoginAndRegisterActivity";

    private Screens() {
    }

    /** The view of the activity's fragment of this class (the first one, once it has a view). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits until the list holds this many adapter positions. */
    static void waitForCount(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The text of the list's last position (a load-more footer), once laid out. */
    static String lastRowText(RecyclerView list) {
        View last = row(list, list.getAdapter().getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /** The shown dialog of this class, once there is one. */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * The app's first screen as the user gets it: started, shown, and with the window's focus
     * (which the home screen needs to know where its cart tab is).
     */
    static ActivityController<HomeActivity> startHome() {
        return opened(Robolectric.buildActivity(HomeActivity.class).setup().windowFocusChanged(true));
    }

    /** Screens a test opened, closed by closeAll (they listen to the app-wide message bus). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /** The user closes every screen opened so far. */
    static void closeAll() {
        // What the last taps left to do (ButterKnife lets taps through again only after it).
        Jobs.idle();
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already paused, stopped or gone
                try {
                    screen.destroy();
                } catch (RuntimeException ignored) {
                    // gone
                }
            }
        }
        OPENED.clear();
    }

    static HomeActivity openHome() {
        return startHome().get();
    }

    /** The home page of a fresh start, once its categories and both goods lists are shown. */
    static View homePage(HomeActivity home) {
        View page = fragment(home, HomeFragment_RE.class).getView();
        RecyclerView offers = page.findViewById(R.id.recycle_view_spec);
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        waitFor(() -> "粮油调味".equals(text(page, R.id.text_sort_forth))
                && offers.getAdapter().getItemCount() > 0 && hot.getAdapter().getItemCount() > 0);
        return page;
    }

    /** Opens, as the system would, the screen that the app started (the last one of this class). */
    static <T extends Activity> T follow(Class<T> type) {
        return opened(Robolectric.buildActivity(type, Jobs.waitForStarted(type.getName())).setup()).get();
    }

    /** Items in the list of a BaseQuickAdapter (its header, empty view and footer not counted). */
    static int items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Whether a text view in this view tree shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The footer of a pull-to-refresh layout (SmartRefreshLayout's ClassicsFooter). */
    static View footer(View refreshLayout) {
        if (refreshLayout instanceof ClassicsFooter) {
            return refreshLayout;
        }
        if (refreshLayout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) refreshLayout;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = footer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets answers still on their way arrive and be handled (before checking that nothing changed). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Jobs.idle();
            Thread.sleep(50);
        }
    }

    /** Lets this much time go by on the main thread (animations, delayed steps). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user leaves the screen for another one that covers it ... */
    static void covered(ActivityController<?> screen) {
        screen.pause().stop();
    }

    /** ... and comes back to it. */
    static void back(ActivityController<?> screen) {
        screen.restart().start().resume();
        Jobs.idle();
    }

    /** The number a badge view shows. */
    static int badge(Object owner, String field) {
        try {
            Field badgeField = owner.getClass().getDeclaredField(field);
            badgeField.setAccessible(true);
            Object badge = badgeField.get(owner);
            Field number = badge.getClass().getDeclaredField("badgeNumber");
            number.setAccessible(true);
            return number.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many requests for this path the server has logged so far. */
    static long requests(String path) {
        String needle = "/" + path.toLowerCase() + " ";
        try {
            return Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.toLowerCase().contains(needle)).count();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The saved session's token. */
    static String token() {
        return PreferenceUtils.getValue("token", "");
    }

    /** The data of the server's answer to this request (a form POST, as the app sends it). */
    static JsonElement ask(String path, String form) throws IOException {
        JsonObject answer = JsonParser.parseString(Jobs.post(path, form)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer.get("data");
    }

    /** Units of the goods in the signed-in user's cart on the server (0 when it has no row). */
    static int cartUnits(int goodsId) throws IOException {
        int units = 0;
        for (JsonElement row : ask("api/ShopCars/get_goods_car", "token=" + token()).getAsJsonObject().getAsJsonArray("coupon")) {
            if (row.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                units += row.getAsJsonObject().get("num").getAsInt();
            }
        }
        return units;
    }

    /** Whether the server holds the goods in the signed-in user's collection. */
    static boolean collected(int goodsId) throws IOException {
        return ask("api/Goods/get_goods_details", "gid=" + goodsId + "&token=" + token())
                .getAsJsonObject().get("is_coll").getAsInt() == 1;
    }
}
