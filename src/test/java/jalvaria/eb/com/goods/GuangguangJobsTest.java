package jalvaria.eb.com.goods;

import static jalvaria.eb.com.goods.Screens.ask;
import static jalvaria.eb.com.goods.Screens.back;
import static jalvaria.eb.com.goods.Screens.badge;
import static jalvaria.eb.com.goods.Screens.cartUnits;
import static jalvaria.eb.com.goods.Screens.covered;
import static jalvaria.eb.com.goods.Screens.follow;
import static jalvaria.eb.com.goods.Screens.fragment;
import static jalvaria.eb.com.goods.Screens.homePage;
import static jalvaria.eb.com.goods.Screens.items;
import static jalvaria.eb.com.goods.Screens.lastRowText;
import static shoptest.Jobs.laidOut;
import static jalvaria.eb.com.goods.Screens.openHome;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.goods.Screens.startHome;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.goods.Screens.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.guangguang.fragment.GuangguangCommodityListFragment;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.GuangguangFragment;
import jalvaria.eb.com.data.model.GoodsListBean;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** The 逛逛 tab (GuangguangFragment) and the category lists (GuangguangCommodityListActivity). */
@RunWith(RobolectricTestRunner.class)
public class GuangguangJobsTest {

    @After
    public void close() {
        Screens.closeAll();
    }

    /** The 逛逛 tab's list, once the tab is chosen. */
    private static RecyclerView guangList(HomeActivity home) {
        ((BottomNavigationViewEx) home.findViewById(R.id.bnve)).setSelectedItemId(R.id.i_ramble);
        Jobs.idle();
        return seenList(home);
    }

    /** The 逛逛 tab's list, which home fills before the tab is chosen. */
    private static RecyclerView seenList(HomeActivity home) {
        View tab = fragment(home, GuangguangFragment.class).getView();
        return ((PullLoadMoreRecyclerView) tab.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The page of the category list showing this category's goods. */
    private static View categoryPage(GuangguangCommodityListActivity screen, String pid) {
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof GuangguangCommodityListFragment && f.getView() != null
                        && pid.equals(f.getArguments().getString("pid"))) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuangguangCommodityListFragment && pid.equals(f.getArguments().getString("pid"))) {
                return f.getView();
            }
        }
        throw new AssertionError();
    }

    private static GuangguangCommodityListFragment categoryFragment(GuangguangCommodityListActivity screen, String pid) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuangguangCommodityListFragment && pid.equals(f.getArguments().getString("pid"))) {
                return (GuangguangCommodityListFragment) f;
            }
        }
        throw new AssertionError();
    }

    /** The names of the goods the list holds, in its order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((GoodsListBean.DataBean) item).getName());
        }
        return names;
    }

    /** The fruits' names in the server's order for this sorting. */
    private static String serverOrder(String sorting) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement g : ask("api/Goods/GoodsInfo", "t_id=1&sorting=" + sorting).getAsJsonArray()) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names.toString();
    }

    /**
     * Waits until the list shows these goods and has finished loading (its footer says there is no
     * more), as a user waits before the next tap.
     */
    private static void waitForNames(RecyclerView list, String expected) {
        waitFor(() -> expected.equals(names(list).toString()) && "没有更多数据".equals(lastRowText(laidOut(list))));
    }

    @Test
    public void guangTabShowsTheGoodsOpenedAndTheCategories() throws Exception {
        Jobs.signUp();
        ActivityController<HomeActivity> homeScreen = startHome();
        HomeActivity home = homeScreen.get();
        RecyclerView offers = homePage(home).findViewById(R.id.recycle_view_spec);
        // The 逛逛 tab's first list (nothing seen yet) has come, so it cannot land over the one asked for on coming back.
        RecyclerView first = seenList(home);
        waitFor(() -> first.getAdapter().getItemCount() == 2 && Screens.shows(row(first, 1), "暂无数据"));

        // The user opens a goods and comes back.
        tapRow(offers, 0);
        covered(homeScreen);
        CommodityDetailsActivity details = follow(CommodityDetailsActivity.class);
        waitFor(() -> "海南金钻凤梨".equals(text(Jobs.root(details), R.id.text_name)));
        details.finish();
        back(homeScreen);

        RecyclerView list = guangList(home);
        waitFor(() -> items(list) == 1);
        assertEquals("海南金钻凤梨", rowText(list, 1, R.id.text_good_name));
        assertEquals("￥9.90", rowText(list, 1, R.id.text_good_price));

        // The header lists the top categories, each opening its list.
        RecyclerView categories = row(list, 0).findViewById(R.id.recyclerView_sort);
        waitForCount(categories, 5);
        assertEquals("有机蔬菜", rowText(categories, 1, R.id.text_sort_name));
        tapRow(categories, 1);
        assertEquals(2, waitForStarted(GuangguangCommodityListActivity.class.getName()).getIntExtra("position", -1));

        // A goods seen goes into the cart from here.
        tapInRow(list, 1, R.id.text_shop);
        waitFor(() -> "1".equals(PreferenceUtils.getValue("carNum", "")));
        assertEquals(1, cartUnits(1));
        assertEquals(1, badge(home, "qBadgeView"));

        click(fragment(home, GuangguangFragment.class).getView(), R.id.edit_search);
        waitForStarted("jalvaria.eb.com.controler.home.SearchActivity");
    }

    @Test
    public void guangTabBranches() throws Exception {
        // A guest is asked to log in.
        RecyclerView list = guangList(openHome());
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 1).findViewById(R.id.text_no_login) != null);
        row(list, 1).findViewById(R.id.text_no_login).performClick();
        waitForStarted(Screens.LOGIN);

        // A user who has opened no goods yet sees the empty picture under the categories.
        Jobs.signUp();
        RecyclerView none = guangList(openHome());
        waitFor(() -> none.getAdapter().getItemCount() == 2 && Screens.shows(row(none, 1), "暂无数据"));
        RecyclerView categories = row(none, 0).findViewById(R.id.recyclerView_sort);
        waitForCount(categories, 5);
    }

    @Test
    public void categoryListFiltersSortsAddsToCartAndLeadsToTheCartTab() throws Exception {
        Jobs.signUp();
        ActivityController<HomeActivity> homeScreen = startHome();
        HomeActivity home = homeScreen.get();
        click(homePage(home), R.id.ll_youji);
        covered(homeScreen);
        GuangguangCommodityListActivity screen = follow(GuangguangCommodityListActivity.class);

        // One tab per top category, opened at the tile's one.
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("新鲜水果", tabs.getTabAt(0).getText().toString());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        View page = categoryPage(screen, "1");
        RecyclerView goods = ((PullLoadMoreRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForNames(goods, "[海南金钻凤梨, 智利车厘子, 麒麟西瓜, 阳光玫瑰葡萄]");

        // The sub-category chips.
        RecyclerView chips = page.findViewById(R.id.recycle_view);
        waitForCount(chips, 4);
        assertEquals("全部", rowText(chips, 0, R.id.btn_item_type));
        assertEquals("瓜类", rowText(chips, 3, R.id.btn_item_type));
        tapInRow(chips, 3, R.id.btn_item_type);
        waitForNames(goods, "[麒麟西瓜]");

        // Sorting, each way.
        // Sales as the server counts them now.
        click(page, R.id.ll_sales_volume);
        waitForNames(goods, serverOrder("1"));
        click(page, R.id.ll_sales_volume);
        waitForNames(goods, serverOrder("2"));
        click(page, R.id.ll_price);
        waitForNames(goods, "[智利车厘子, 阳光玫瑰葡萄, 麒麟西瓜, 海南金钻凤梨]");
        click(page, R.id.ll_price);
        waitForNames(goods, "[海南金钻凤梨, 麒麟西瓜, 阳光玫瑰葡萄, 智利车厘子]");
        // Popularity (how many users opened or collected each) likewise.
        click(page, R.id.ll_popularity);
        waitForNames(goods, serverOrder("3"));
        click(page, R.id.ll_popularity);
        waitForNames(goods, serverOrder("4"));

        // The sub-category picker.
        Jobs.waitForHomePopUps();
        click(page, R.id.ll_filtrate);
        ListView column = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1");
        assertEquals("进口水果", column.getAdapter().getItem(2));
        column.performItemClick(column.getAdapter().getView(2, null, column), 2, 2);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("btnSubmit").performClick();
        Jobs.idle();
        waitForNames(goods, "[智利车厘子]");
        assertEquals("进口水果", text(page, R.id.text_cid));

        // Into the cart, counted on the list's cart icon ...
        tapInRow(goods, 0, R.id.text_shop);
        waitFor(() -> "1".equals(PreferenceUtils.getValue("carNum", "")));
        assertEquals(1, cartUnits(2));
        assertEquals(1, badge(categoryFragment(screen, "1"), "qBadgeView"));

        click(Jobs.root(screen), R.id.edit_search);
        waitForStarted("jalvaria.eb.com.controler.home.SearchActivity");

        // ... which leads to the cart tab.
        click(page, R.id.iv_car);
        assertTrue(screen.isFinishing());
        assertEquals(2, ((BottomNavigationViewEx) home.findViewById(R.id.bnve)).getCurrentItem());
    }

    @Test
    public void categoryListBranches() {
        // A category's goods end after their last page.
        HomeActivity home = openHome();
        click(homePage(home), R.id.ll_lanren);
        GuangguangCommodityListActivity screen = follow(GuangguangCommodityListActivity.class);
        View page = categoryPage(screen, "3");
        RecyclerView goods = ((PullLoadMoreRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForNames(goods, "[黑猪五花肉, 谷饲牛腱子, 散养土鸡蛋]");
        waitFor(() -> "没有更多数据".equals(lastRowText(laidOut(goods))));

        // Logged out, a goods is not added but the login asked for.
        tapInRow(goods, 0, R.id.text_shop);
        waitForStarted(Screens.LOGIN);
    }
}
