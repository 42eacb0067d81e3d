/*
 * Runs the app's start and the home page's tabs under Robolectric, moving the main looper's clock
 * by hand for the ad's countdown and other delays. launch builds the splash from the launcher
 * intent and grants what it asks; adShown waits for the ad, and started drains the queue of
 * started intents so a check sees only what followed its last look. On the home page, tab finds a
 * tab's fragment view, texts lays a view out tall and gathers its visible texts, and row relies on
 * that layout to reach a list's rows. A location property set by one test is cleared after every
 * test.
 */
package jalvaria.eb.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.open;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.text;
import static shoptest.Jobs.root;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalvaria.eb.com.controler.SplashActivity;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.GuangguangFragment;
import jalvaria.eb.com.controler.home.fragment.HomeFragment_RE;
import jalvaria.eb.com.controler.home.fragment.MineFragment;
import jalvaria.eb.com.controler.home.fragment.ShoppingCartFragment;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * The app's start (the launcher's SplashActivity: permissions, the server's ad and its countdown,
 * then the guide or the home page) and the home page's four tabs as the user opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The guide is matched by name only; no test builds it.
     */
    private static final String GUIDE = "com.zennoria.login.GuideActivity";
    private static final String HOME = HomeActivity.class.getName();
    private static final String DETAILS = CommodityDetailsActivity.class.getName();

    /** The app as the launcher starts it; the user grants the permissions it asks for. */
    private static ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent must name SplashActivity, so the app's entry point is checked as
        // well.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // The splash asks for permissions while it is set up; fine location must be among them.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Both steps stand for the user's answer: the shadow grant makes later permission checks
        // pass, and the result callback is what the activity itself reacts to.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the same order.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return splash;
    }

    /** Moves the clock on (the ad's countdown, the splash's and the picture loader's delays). */
    private static void tick(long millis) {
        // Runs every main-looper task due within the given time, so delays pass without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the splash shows the server's ad with its skip corner and countdown. */
    private static void adShown(SplashActivity splash) {
        View skip = splash.findViewById(R.id.rl_enter);
        // Each check that finds the skip corner hidden moves the clock 50 ms, so the ad's loading
        // delays elapse while waiting.
        waitFor(() -> {
            if (skip.getVisibility() != View.VISIBLE) {
                tick(50);
            }
            return skip.getVisibility() == View.VISIBLE;
        });
        // The loading view is gone once the ad is up.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_splash_loading).getVisibility());
    }

    /** The class names of the screens started since the last look. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent next;
        // Each call takes intents off the queue until it is empty, so a second call returns only
        // newer starts; intents without a component are dropped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    /** The view of the tab's fragment once the user has it on screen. */
    private static <T extends Fragment> View tab(HomeActivity home, Class<T> type) {
        // The first fragment of the type that has a view counts; a tab not yet shown has none, and
        // the lookup then fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Every text the view shows, its rows included, once laid out as a tall screen. */
    private static List<String> texts(View view) {
        // Width 720 exact and height up to 5000 let a RecyclerView build its rows, which exist
        // only after layout; the view is then placed at its measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // Hidden views are skipped with all their children, so a hidden empty-state or label text
        // is not reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The home page, its window focused as the user sees it. */
    private static HomeActivity home() {
        // Set up and given window focus, as the screen has when it is in front.
        return Robolectric.buildActivity(HomeActivity.class).setup().windowFocusChanged(true).get();
    }

    /** The list of the tab (逛逛 or the cart) as it is now shown. */
    private static <T extends Fragment> RecyclerView list(HomeActivity home, Class<T> type) {
        // The PullLoadMoreRecyclerView wraps the RecyclerView that holds the rows.
        return ((PullLoadMoreRecyclerView) tab(home, type).findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The home page once the server's categories and both goods lists are shown. */
    private static View homePage(HomeActivity home) {
        View page = tab(home, HomeFragment_RE.class);
        RecyclerView offers = page.findViewById(R.id.recycle_view_spec);
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        // The first category's name and both goods lists having rows mark that all three server
        // answers are shown.
        waitFor(() -> "新鲜水果".equals(text(page, R.id.text_sort_one))
                && offers.getAdapter().getItemCount() > 0 && hot.getAdapter().getItemCount() > 0);
        return page;
    }

    /** The shown row of the list at this adapter position. */
    private static View row(RecyclerView list, int position) {
        // Laid out first, because findViewHolderForAdapterPosition returns null for a position
        // with no row built.
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstRunShowsTheAdCountingDownThenTheGuide() {
        ActivityController<SplashActivity> splash = launch();
        adShown(splash.get());
        // Drains the starts so far, so the checks below see only what the countdown starts.
        started();

        // The server's ad lasts 3 seconds.
        tick(2800);
        // At 2800 ms nothing has started; 300 ms more, 3100 in all, passes the 3 seconds and the
        // guide opens.
        assertEquals(List.of(), started());
        tick(300);
        waitForStarted(GUIDE);
        assertTrue(splash.get().isFinishing());
    }

    @After
    public void noDevicePosition() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    @Test
    public void laterRunSkipsTheAdToHomeWhichShowsTheServersHomePageAndWhereTheDeviceIs() {
        // The earlier run reached the home page.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        // Drops that start so the screen followed below is the one the skip opens.
        started();
        // A position for the location client to report, read from a system property; the @After
        // clears it so later tests have none.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "23.1300,113.2990,东风东路杨箕大街,越秀区");

        ActivityController<SplashActivity> splash = launch();
        adShown(splash.get());
        // Tapping the skip corner goes on at once, without waiting out the countdown.
        click(root(splash.get()), R.id.rl_enter);
        HomeActivity home = follow(HOME);
        assertTrue(splash.get().isFinishing());

        View page = homePage(home);
        // The banner's first child is its RecyclerView of pictures, one item per banner.
        RecyclerView banners = (RecyclerView) ((ViewGroup) page.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getItemCount());
        assertEquals("有机蔬菜", text(page, R.id.text_sort_two));
        assertEquals("今日特价", text(page, R.id.tv_home_spec_title));
        assertTrue(texts(page.findViewById(R.id.recycle_view_spec)).contains("海南金钻凤梨"));
        assertTrue(texts(page.findViewById(R.id.recycle_view_rec)).contains("散养土鸡蛋"));

        // The device reports its position once it has a fix: 越秀区 is in the delivery area.
        assertEquals("正在定位中...", text(page, R.id.tv_home_address));
        // Until the fix delay has passed the address row shows the locating text; moving the clock
        // by FIX_MILLIS lets the position arrive.
        tick(AMapLocationClient.FIX_MILLIS);
        // Which of the two delivery hints shows is not pinned, so either counts.
        waitFor(() -> "东风东路杨箕大街".equals(text(page, R.id.tv_home_address))
                && List.of("当日送达", "次日送达").contains(text(page, R.id.tv_home_receipt_hint)));
    }

    @Test
    public void tappingTheAdOpensItsGoodsAndComingBackGoesOn() {
        ActivityController<SplashActivity> splash = launch();
        adShown(splash.get());
        // Tapping the ad picture opens its goods, gid 3.
        splash.get().findViewById(R.id.iv_splash).performClick();
        Intent goods = waitForStarted(DETAILS);
        assertEquals("3", goods.getStringExtra("gid"));
        // The splash is paused and stopped while the details screen covers it.
        splash.pause().stop();
        CommodityDetailsActivity details = open(goods);
        waitFor(() -> "麒麟西瓜".equals(text(root(details), R.id.text_name)));

        // The countdown ends while the goods page is shown: the splash stays.
        tick(3100);
        // 3100 ms passes the 3-second countdown, yet no guide starts while the splash is stopped.
        assertFalse(started().contains(GUIDE));
        details.finish();
        // Once the splash is back in front it goes on to the guide, and its skip corner is hidden
        // by then.
        splash.restart().start().resume();
        waitForStarted(GUIDE);
        assertEquals(View.GONE, splash.get().findViewById(R.id.rl_enter).getVisibility());
    }

    @Test
    public void ramblingTabShowsTheCategoriesAndTheGoodsJustOpened() throws Exception {
        Jobs.signUp();
        // The controller is kept so the home page can be paused behind the details screen and
        // brought back.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView hot = homePage(home).findViewById(R.id.recycle_view_rec);
        // The 逛逛 tab's first list (nothing seen yet) has come, so it cannot land over the one asked for on coming back.
        waitFor(() -> texts(list(home, GuangguangFragment.class)).contains("暂无数据"));
        // Row 1 of the hot list holds the eggs, the goods opened below so that 逛逛 can show it
        // afterwards.
        assertTrue(texts(row(hot, 1)).contains("散养土鸡蛋"));
        row(hot, 1).performClick();
        Intent goods = waitForStarted(DETAILS);
        controller.pause().stop();
        CommodityDetailsActivity details = open(goods);
        waitFor(() -> "散养土鸡蛋".equals(text(root(details), R.id.text_name)));
        details.finish();
        controller.restart().start().resume();

        // Back on the home page, the 逛逛 tab lists the goods just opened along with the categories
        // and an add-to-cart label.
        click(root(home), R.id.i_ramble);
        waitFor(() -> texts(list(home, GuangguangFragment.class)).contains("散养土鸡蛋"));
        List<String> shown = texts(list(home, GuangguangFragment.class));
        // shown.toString() as the message prints every text found if a check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("新鲜水果", "有机蔬菜", "肉禽蛋品", "粮油调味", "乳品烘焙")));
        assertTrue(shown.toString(), shown.contains("+ 放入购物车"));
    }

    @Test
    public void cartTabShowsTheSessionsCartOrItsEmptyView() throws Exception {
        Jobs.signUp();
        HomeActivity home = home();
        homePage(home);
        click(root(home), R.id.i_shopping_cart);
        // A new account's cart tab shows the empty text.
        waitFor(() -> texts(list(home, ShoppingCartFragment.class)).contains("购物车还是空的"));

        click(root(home), R.id.i_home);
        RecyclerView hot = homePage(home).findViewById(R.id.recycle_view_rec);
        // The add icon in hot row 1 puts one unit in the cart, and the carNum kept in preferences
        // becomes 1.
        row(hot, 1).findViewById(R.id.iv_adapter_add_car).performClick();
        waitFor(() -> "1".equals(PreferenceUtils.getValue("carNum", "")));
        click(root(home), R.id.i_shopping_cart);
        waitFor(() -> texts(list(home, ShoppingCartFragment.class)).contains("散养土鸡蛋"));
        // The empty text is now hidden, so texts no longer reports it, and the select-all bar
        // shows.
        assertFalse(texts(list(home, ShoppingCartFragment.class)).contains("购物车还是空的"));
        assertEquals(View.VISIBLE, tab(home, ShoppingCartFragment.class).findViewById(R.id.rl_all_select).getVisibility());
    }

    @Test
    public void mineTabShowsTheLoggedInProfile() throws Exception {
        String phone = Jobs.signUp();
        HomeActivity home = home();
        click(root(home), R.id.i_mine);
        View mine = tab(home, MineFragment.class);
        // With 12345678901 the mask gives 123****8901.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        // A new account: its nickname is the masked phone, it holds the new user's coupon.
        waitFor(() -> "1".equals(text(mine, R.id.text_coupon)));
        assertEquals(masked, text(mine, R.id.text_username));
        assertEquals(masked, text(mine, R.id.text_phone));
        // A new account has 0 points and the ordinary member card.
        assertEquals("0", text(mine, R.id.text_integral));
        assertEquals("普通会员", text(mine, R.id.tv_mine_card));
        // The banner is the picture on the shop's web host (Picasso hands it over 200 ms batches apart).
        ImageView banner = mine.findViewById(R.id.iv_mine_banner);
        // Each check moves the clock 100 ms, so the loader's delayed batches are handed over until
        // the banner holds a bitmap.
        waitFor(() -> {
            tick(100);
            return banner.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void aGuestsTabsAskForALogin() {
        // No sign-up: every tab is seen as a guest.
        HomeActivity home = home();
        homePage(home);
        click(root(home), R.id.i_ramble);
        // The 逛逛 tab still shows the categories beside its login prompt.
        waitFor(() -> texts(list(home, GuangguangFragment.class)).containsAll(List.of("去登录", "新鲜水果")));
        click(root(home), R.id.i_shopping_cart);
        waitFor(() -> texts(list(home, ShoppingCartFragment.class)).contains("去登录"));

        click(root(home), R.id.i_mine);
        View mine = tab(home, MineFragment.class);
        assertEquals("尚未登录", text(mine, R.id.text_username));
        // The profile shows placeholders, and the coupon row leads to the login screen.
        assertEquals("----", text(mine, R.id.text_coupon));
        mine.findViewById(R.id.ll_coupon).performClick();
        waitForStarted("com.zennoria.login.LoginAndRegisterActivity");
    }
}
