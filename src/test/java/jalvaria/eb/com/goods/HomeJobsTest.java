/*
 * Robolectric tests of the home screen: its category names, the offers row and the hot list, and
 * the screens that a banner, a category tile or a goods opens. They also cover paging the hot list
 * to its end, the delivery hint for the located district, the new-user coupons, the daily
 * recommendation and the quick add to cart. Expected names, counts and ids are asked of the server
 * through Screens.ask, so the checks follow its current data. A test places the device with
 * deviceAt before it opens home, and close() clears that place and closes every opened screen
 * after each test.
 */
package jalvaria.eb.com.goods;

import static jalvaria.eb.com.goods.Screens.ask;
import static jalvaria.eb.com.goods.Screens.badge;
import static jalvaria.eb.com.goods.Screens.cartUnits;
import static jalvaria.eb.com.goods.Screens.homePage;
import static jalvaria.eb.com.goods.Screens.later;
import static jalvaria.eb.com.goods.Screens.openHome;
import static jalvaria.eb.com.goods.Screens.requests;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.goods.Screens.shownDialog;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.widget.CouponListViewDialog;
import jalvaria.eb.com.widget.RecommendDialog;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** The home page (HomeFragment_RE, the first tab of HomeActivity, the screen the app starts on). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Matched by waitForStarted, which returns the intent whose "gid" extra names the goods that
     * was opened.
     */
    private static final String DETAILS = "jalvaria.eb.com.controler.commodity.CommodityDetailsActivity";

    /** The device is at this place: the location stand-in reports it once it has a fix. */
    private static void deviceAt(String lat, String lng, String address, String district) {
        // Joins the four values into one comma-separated property, such as
        // "23.1330,113.3210,体育西路103号,天河区"; it stays set until close() clears it.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, String.join(",", lat, lng, address, district));
    }

    /** The goods of a recommended section as the server lists them now. */
    private static JsonArray section(int id) throws Exception {
        // Asks for page 1 with 20 per page, so a section of more than 20 goods would come back as
        // only its first 20.
        return ask("api/index/getRecommendGoods", "id=" + id + "&type=3&thisPage=1&pageSize=20").getAsJsonArray();
    }

    @After
    public void close() {
        // Clears the place so that a later test starts with no location.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        // Screens opened in this test stay alive until this destroys them.
        Screens.closeAll();
    }

    @Test
    public void homePageShowsBannersCategoriesAndGoodsThatOpenTheirScreens() throws Exception {
        HomeActivity home = openHome();
        View page = homePage(home);
        assertEquals("新鲜水果", text(page, R.id.text_sort_one));
        assertEquals("有机蔬菜", text(page, R.id.text_sort_two));
        assertEquals("肉禽蛋品", text(page, R.id.text_sort_three));

        // The first recommended section is the row of offers; the hot list starts with the fifth.
        assertEquals("今日特价", text(page, R.id.tv_home_spec_title));
        RecyclerView offers = page.findViewById(R.id.recycle_view_spec);
        assertEquals(5, offers.getAdapter().getItemCount());
        assertEquals("海南金钻凤梨", rowText(offers, 0, R.id.tv_adapter_sale_name));
        assertEquals("￥9.90", rowText(offers, 0, R.id.adapter_sale_name));
        // The hot list: a heading, then the best sellers as the server counts them now.
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        JsonArray bestSellers = section(5);
        // The hot list is one heading plus section 5's goods; with 8 best sellers it holds 9
        // positions, and position 1 is the first best seller.
        assertEquals(1 + bestSellers.size(), hot.getAdapter().getItemCount());
        JsonObject best = bestSellers.get(0).getAsJsonObject();
        assertEquals(best.get("name").getAsString(), rowText(hot, 1, R.id.tv_adapter_sale_name));

        // A banner opens its page.
        RecyclerView banners = (RecyclerView) ((ViewGroup) page.findViewById(R.id.home_banner)).getChildAt(0);
        // The banner's first child is the pager's RecyclerView, and position 0 is the first
        // banner.
        tapRow(banners, 0);
        Intent web = waitForStarted("jalvaria.eb.com.controler.web.NewWebViewActivity");
        // The url is the failure message, so a wrong url is printed.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/pages/summer-fruit.html"));
        assertEquals("夏日鲜果节", web.getStringExtra("name"));

        // A category tile opens the category list at that category.
        click(page, R.id.ll_xx);
        Intent list = waitForStarted("jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity");
        // The tile passes its category as the "position" extra, here 2.
        assertEquals(2, list.getIntExtra("position", -1));

        // A goods of either list opens its details.
        tapRow(offers, 0);
        // Offer row 0 is the first offer, whose details open with gid "1".
        assertEquals("1", waitForStarted(DETAILS).getStringExtra("gid"));
        tapRow(hot, 1);
        assertEquals(best.get("id").getAsString(), waitForStarted(DETAILS).getStringExtra("gid"));
    }

    @Test
    public void hotListPagesThroughTheRemainingSectionsToItsEnd() throws Exception {
        HomeActivity home = openHome();
        View page = homePage(home);
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        NestedScrollView scroll = page.findViewById(R.id.home_scroll_view);

        // Scrolling to the bottom loads the sixth section, the last one.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Jobs.idle();
        // Each section adds its own heading, so with 8 goods in section 5 and 6 in section 6 the
        // list should reach 9 + 7 = 16 positions.
        int first = 1 + section(5).size();
        int last = 1 + section(6).size();
        waitFor(() -> hot.getAdapter().getItemCount() == first + last);
        // Position first is section 6's heading, so first + 1 is its first goods.
        assertEquals("五常大米", rowText(hot, first + 1, R.id.tv_adapter_sale_name));

        // Back at the bottom again, the footer says there is no more, and nothing is asked for.
        long asked = requests("api/index/getRecommendGoods");
        // Going to the top and back to the bottom fires load-more a second time, which should now
        // ask for nothing.
        scroll.scrollTo(0, 0);
        Jobs.idle();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Jobs.idle();
        View footer = page.findViewById(R.id.smartRefreshLayout_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer's second child holds its text.
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) footer).getChildAt(1)).getText().toString());
        assertEquals(asked, requests("api/index/getRecommendGoods"));
    }

    @Test
    public void deliveryHintTellsWhenGoodsArriveInTheLocatedDistrict() throws Exception {
        Jobs.signUp();
        deviceAt("23.1330", "113.3210", "体育西路103号", "天河区");
        View page = homePage(openHome());
        // Before the location has a fix, the hint shows the non-delivery text.
        assertEquals("非配送区域", text(page, R.id.tv_home_receipt_hint));
        // Runs the main looper past the fix delay so that the place is reported.
        later(AMapLocationClient.FIX_MILLIS);
        // Compares today's date with the date of the server's first receipt slot: on a match the
        // hint should read 当日送达, otherwise 次日送达.
        boolean today = LocalDate.now().toString().equals(
                ask("api/Order/ReceiptTime", "").getAsJsonArray().get(0).getAsJsonObject().get("date").getAsString());
        String expected = today ? "当日送达" : "次日送达";
        waitFor(() -> expected.equals(text(page, R.id.tv_home_receipt_hint)));
        assertEquals("体育西路103号", text(page, R.id.tv_home_address));
    }

    @Test
    public void firstStartAfterRegisteringShowsTheNewUserCouponsOnce() throws Exception {
        Jobs.signUp();
        // Signing up sets first_reg to "1"; showing the coupons sets it back to "0", which is what
        // makes them appear only once.
        assertEquals("1", PreferenceUtils.getValue("first_reg", ""));
        openHome();
        CouponListViewDialog coupons = shownDialog(CouponListViewDialog.class);
        PullLoadMoreRecyclerView list = coupons.findViewById(R.id.recyclerView);
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount());
        assertEquals("满39元减10元", rowText(list.getRecyclerView(), 0, R.id.tv_adapter_coupon_title));
        assertEquals("0", PreferenceUtils.getValue("first_reg", ""));
    }

    @Test
    public void dailyRecommendationPopsUpAndItsBuyButtonOpensTheGoods() throws Exception {
        // The expected pick is fetched before home opens, so the dialog can be compared with it.
        JsonObject pick = ask("api/index/singleRecommendation", "").getAsJsonObject();
        openHome();
        RecommendDialog dialog = shownDialog(RecommendDialog.class);
        assertEquals(pick.get("name").getAsString(), ((TextView) dialog.findViewById(R.id.tv_dialog_name)).getText().toString());
        // Showing the dialog stores get_sign_time.
        assertNotNull(PreferenceUtils.getValue("get_sign_time", null));
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals(pick.get("id").getAsString(), waitForStarted(DETAILS).getStringExtra("gid"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void quickAddFromTheHotListPutsTheGoodsInTheCartAndOnTheBadge() throws Exception {
        Jobs.signUp();
        HomeActivity home = openHome();
        View page = homePage(home);
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        // Hot row 1 is the first goods of section 5, so its id is the one whose cart units are
        // checked.
        int best = section(5).get(0).getAsJsonObject().get("id").getAsInt();
        tapInRow(hot, 1, R.id.iv_adapter_add_car);
        waitFor(() -> "1".equals(PreferenceUtils.getValue("carNum", "")));
        assertEquals(1, cartUnits(best));
        // The goods flies to the cart tab, whose badge then counts it.
        later(1000);
        assertEquals(1, badge(home, "qBadgeView"));
    }

    @Test
    public void homeBranches() throws Exception {
        // Logged out, the quick add asks for a login and sends nothing.
        HomeActivity guest = openHome();
        RecyclerView hot = homePage(guest).findViewById(R.id.recycle_view_rec);
        tapInRow(hot, 1, R.id.iv_adapter_add_car);
        waitForStarted(Screens.LOGIN);
        // No cart count was stored for the guest.
        assertEquals("", PreferenceUtils.getValue("carNum", ""));

        // A sold-out goods is not added.
        Jobs.signUp();
        HomeActivity home = openHome();
        hot = homePage(home).findViewById(R.id.recycle_view_rec);
        int grapes = -1;
        // Starts at 1 to skip the heading, and keeps the last row whose name matches.
        for (int i = 1; i < hot.getAdapter().getItemCount(); i++) {
            if ("阳光玫瑰葡萄".equals(rowText(hot, i, R.id.tv_adapter_sale_name))) {
                grapes = i;
            }
        }
        tapInRow(hot, grapes, R.id.iv_adapter_add_car);
        waitForToast("抱歉客官,该商品今日已经卖完了");
        // Goods 4 still has no units in the cart after the refused add.
        assertEquals(0, cartUnits(4));

        // A district outside Guangzhou's delivery areas.
        Screens.closeAll();
        deviceAt("23.0345", "113.1140", "祖庙路", "禅城区");
        View page = homePage(openHome());
        // Counts the address-list requests made before the fix, so the wait below sees the one
        // asked for after the districts are compared.
        long addressLists = requests("api/User/AddressList");
        later(AMapLocationClient.FIX_MILLIS);
        assertEquals("祖庙路", text(page, R.id.tv_home_address));
        // The address list is asked for once the districts have been compared.
        waitFor(() -> requests("api/User/AddressList") > addressLists);
        // Lets any answers still on their way arrive, so the hint is checked after the last of
        // them.
        Screens.settle();
        assertEquals("非配送区域", text(page, R.id.tv_home_receipt_hint));
    }
}
