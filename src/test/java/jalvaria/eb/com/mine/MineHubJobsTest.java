/*
 * Checks the 我的 tab against the server: a logged-in user's masked phone, coupon and point counts,
 * member card and badges. It also covers pull to refresh and the logged-out state. Each test
 * starts with a new account from Jobs.signUp or the seed's demo login, then opens the tab through
 * MineScreens. Server-side changes made directly with ask, such as taking a coupon or logging in
 * elsewhere, are what pull to refresh and the session check must pick up. Entries that need a
 * session are checked by waiting for the login screen to start.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.LOGIN;
import static jalvaria.eb.com.mine.MineScreens.ask;
import static jalvaria.eb.com.mine.MineScreens.badge;
import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static jalvaria.eb.com.mine.MineScreens.mine;
import static jalvaria.eb.com.mine.MineScreens.mineTab;
import static jalvaria.eb.com.mine.MineScreens.profile;
import static jalvaria.eb.com.mine.MineScreens.pullDown;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.mine.MineScreens.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static shoptest.Jobs.click;
import static shoptest.Jobs.field;
import static shoptest.Jobs.forgetStarted;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.MineFragment;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** The 我的 tab (MineFragment): the profile and counts from the server, the entries, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobsTest {

    @Test
    public void loggedInMineShowsTheProfileMemberCardAndBadges() throws Exception {
        String phone = Jobs.signUp();
        // Two system messages have come by push (the push receiver counts them).
        PreferenceUtils.commit(AppDataConfig.PUSH_SYSTEM_MESSAGE_NUM, "2");
        HomeActivity home = home().get();
        View mine = loggedInMine(home, phone);

        // Keeps the first three digits and everything from index 7, so 13800138000 becomes
        // 138****8000.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        assertEquals(masked, text(mine, R.id.text_username));
        // A fresh sign-up holds one coupon and no points.
        assertEquals("1", text(mine, R.id.text_coupon));
        assertEquals("0", text(mine, R.id.text_integral));
        assertEquals("普通会员", text(mine, R.id.tv_mine_card));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_mine_card).getVisibility());
        MineFragment page = mine(home);
        // The push count stored above appears on the message badge.
        assertEquals(2, badge(field(page, "messageBadges")));
        List<?> orderBadges = (List<?>) field(page, "badges");
        JsonObject server = profile();
        // The first two order badges must match the counts the server reports in order_b and
        // order_c.
        assertEquals(server.get("order_b").getAsInt(), badge(orderBadges.get(0)));
        assertEquals(server.get("order_c").getAsInt(), badge(orderBadges.get(1)));
    }

    @Test
    public void orderBadgesCountTheUsersOrdersOnTheServer() {
        // The seed's demo user has one order waiting for delivery.
        com.zennoria.login.LoginAndRegisterActivity login = Robolectric.setupActivity(com.zennoria.login.LoginAndRegisterActivity.class);
        View screen = Jobs.root(login);
        Jobs.type(screen, com.zennoria.login.R.id.edit_username, "13800138000");
        Jobs.type(screen, com.zennoria.login.R.id.edit_password, "abc12345");
        click(screen, com.zennoria.login.R.id.btn_login);
        // Login ends when a token is stored; the home screen is built only after that so it starts
        // with a session.
        waitFor(() -> !token().isEmpty());

        HomeActivity home = home().get();
        loggedInMine(home, "13800138000");
        List<?> orderBadges = (List<?>) field(mine(home), "badges");
        assertEquals(0, badge(orderBadges.get(0)));
        // Only the second order badge counts the demo user's one waiting order; the first and
        // third stay at zero.
        assertEquals(1, badge(orderBadges.get(1)));
        assertEquals(0, badge(orderBadges.get(2)));
    }

    @Test
    public void pullDownReloadsTheProfileFromTheServer() throws Exception {
        String phone = Jobs.signUp();
        HomeActivity home = home().get();
        View mine = loggedInMine(home, phone);
        assertEquals("1", text(mine, R.id.text_coupon));

        // Meanwhile the user takes a coupon on another device.
        ask("api/User/coupon", "token=" + token() + "&cid=4");
        SwipeRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        // Runs the layout's refresh listener as a released pull would.
        pullDown(refresh);
        waitFor(() -> "2".equals(text(mine, R.id.text_coupon)));
        // The spinner must stop once the reload has finished.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void loggedOutEntriesThatNeedASessionSendToLogin() {
        HomeActivity home = home().get();
        View mine = mineTab(home);
        assertEquals("尚未登录", text(mine, R.id.text_username));
        // Logged out, the counts show "----" placeholders and the member card is hidden.
        assertEquals("----", text(mine, R.id.text_coupon));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_mine_card).getVisibility());

        for (int entry : new int[]{R.id.ll_personal_data, R.id.ll_balance, R.id.ll_coupon, R.id.layout_collect}) {
            // Each entry's start is checked on its own, so earlier starts are forgotten before
            // every tap.
            forgetStarted();
            click(mine, entry);
            waitForStarted(LOGIN);
        }

        SwipeRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        pullDown(refresh);
        // A logged-out pull does not reload; it shows this toast and stops the spinner.
        waitForToast("亲,请登录才能刷新哦!");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aSessionEndedElsewhereShowsLoggedOutAndSendsToLogin() throws Exception {
        String phone = Jobs.signUp();
        // The same account logs in on another device, which ends this session.
        ask("api/Login/login", "user=" + phone + "&pwd=abc12345");

        HomeActivity home = home().get();
        View mine = mineTab(home);
        // Opening the tab makes the app find out that the session ended; it clears the token and
        // shows the logged-out texts.
        waitFor(() -> "尚未登录".equals(text(mine, R.id.text_username)) && token().isEmpty());
        assertEquals("----", text(mine, R.id.text_coupon));
        forgetStarted();
        click(mine, R.id.ll_personal_data);
        waitForStarted(LOGIN);
    }
}
