package jalvaria.eb.com.mine;

import static shoptest.Jobs.post;
import static shoptest.Jobs.row;
import static shoptest.Jobs.text;
import static shoptest.Jobs.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.MineFragment;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** What the 我的 jobs' tests look at and tap: the 我的 tab, texts, list rows, dialogs, the server's records. */
final class MineScreens {
    static final String LOGIN = "com.zennoria.login.LoginAndRegisterActivity";

    private MineScreens() {
    }

    /** The app's home screen, as the app opens it after its start. */
    static ActivityController<HomeActivity> home() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Taps the 我的 item of the bottom navigation and gives the 我的 page. */
    static View mineTab(HomeActivity home) {
        BottomNavigationViewEx bar = home.findViewById(R.id.bnve);
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("我的".contentEquals(menu.getItem(i).getTitle())) {
                bar.getBottomNavigationItemView(i).performClick();
                Jobs.idle();
            }
        }
        return mine(home).getView();
    }

    static MineFragment mine(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null && f.isResumed()) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no 我的 page shown");
    }

    /** The 我的 page of a logged-in user, once the server's profile is shown. */
    static View loggedInMine(HomeActivity home, String phone) {
        View mine = mineTab(home);
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        waitFor(() -> masked.equals(text(mine, R.id.text_phone)) && !"----".equals(text(mine, R.id.text_coupon)));
        return mine;
    }

    /** The list of a screen built on PullLoadMoreRecyclerView (id recyclerView). */
    static RecyclerView list(View root) {
        return ((PullLoadMoreRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /**
     * Waits until the list shows this many rows of data (an empty view is no row) and, as all of
     * them fit on the screen, its footer has asked for the next page and says there is no more.
     */
    static void waitForRows(RecyclerView list, int rows) {
        waitFor(() -> list.getAdapter() != null && data(list).size() == rows
                && (rows == 0 || "没有更多数据".equals(lastRowText(list))));
    }

    /** Waits until the list (one without paging) shows this many rows of data. */
    static void waitForData(RecyclerView list, int rows) {
        waitFor(() -> list.getAdapter() != null && data(list).size() == rows);
    }

    /** The text of the list's last position (its load-more footer), once laid out. */
    static String lastRowText(RecyclerView list) {
        View last = row(list, list.getAdapter().getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /** The rows of data the list's adapter holds. */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The user pulls the page down far enough to let go for a refresh. */
    static void pullDown(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            Jobs.idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The number a badge hung by the page shows (the badge's own count; 0 when hidden). */
    static int badge(Object badge) {
        try {
            Field number = badge.getClass().getDeclaredField("badgeNumber");
            number.setAccessible(true);
            return number.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String token() {
        return PreferenceUtils.getValue("token", "");
    }

    /** The data of the server's answer to this request; fails unless the answer is code 200. */
    static JsonElement ask(String path, String form) throws IOException {
        JsonObject answer = JsonParser.parseString(post(path, form)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer.get("data");
    }

    /** The signed-in user's profile as the server holds it now. */
    static JsonObject profile() throws IOException {
        return ask("api/User/UserInfo", "token=" + token()).getAsJsonObject();
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** The first group of the last line of the server's log that the pattern finds, or null. */
    static String lastLogged(String regex) throws IOException {
        Pattern pattern = Pattern.compile(regex);
        String found = null;
        List<String> lines = Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8);
        for (String line : lines) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                found = m.groupCount() > 0 ? m.group(1) : m.group();
            }
        }
        return found;
    }

}
