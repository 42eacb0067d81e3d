/*
 * Drives the search screen through Robolectric, starting from the home page's search bar.
 * searchFromHome builds SearchActivity from the intent it caught. search types a keyword and
 * follows into SearchResultActivity, and results unwraps that screen's list. The tests cover hot
 * words, result rows that add to the cart or open a goods page, and the logged-out, no-match and
 * blank-keyword branches. They also check the 30-entry cap on the search history. History is
 * stored in the app's greenDAO session and the cart count in PreferenceUtils, so the tests read
 * both directly after acting on the screens.
 */
package jalvaria.eb.com.goods;

import static jalvaria.eb.com.goods.Screens.back;
import static jalvaria.eb.com.goods.Screens.cartUnits;
import static jalvaria.eb.com.goods.Screens.covered;
import static jalvaria.eb.com.goods.Screens.homePage;
import static jalvaria.eb.com.goods.Screens.items;
import static jalvaria.eb.com.goods.Screens.lastRowText;
import static shoptest.Jobs.laidOut;
import static jalvaria.eb.com.goods.Screens.opened;
import static jalvaria.eb.com.goods.Screens.openHome;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.goods.Screens.shows;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.tapRow;
import static jalvaria.eb.com.goods.Screens.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.app.ModuleApp;
import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.controler.home.SearchResultActivity;
import jalvaria.eb.com.data.db.SearchHistoryBean;
import jalvaria.eb.com.data.db.greendao.SearchHistoryBeanDao;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** Searching (SearchActivity and its results, SearchResultActivity), from the home page. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Runs after every test and hands cleanup to Screens.closeAll, so screens from one test do not
     * stay open into the next.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Uses the same DAO session the app writes search history to, so tests can both check and seed
     * the stored rows without going through the screen.
     */
    private static SearchHistoryBeanDao history() {
        return ModuleApp.getInstance().getDaoSession().getSearchHistoryBeanDao();
    }

    /**
     * Collects the keywords of all stored rows in loadAll order. Tests compare this list's
     * toString with text such as "[有机, 鸡蛋]", so the order matters.
     */
    private static List<String> historyKeywords() {
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryBean row : history().loadAll()) {
            keywords.add(row.getKeyword());
        }
        return keywords;
    }

    /** The search screen, opened from the home page's search bar. */
    private static ActivityController<SearchActivity> searchFromHome() {
        // The click only starts SearchActivity. The screen is then built from the intent
        // waitForStarted caught, so it gets the extras the home page sent.
        click(homePage(openHome()), R.id.ll_home_search);
        return opened(Robolectric.buildActivity(SearchActivity.class,
                waitForStarted(SearchActivity.class.getName())).setup());
    }

    /** Types the words into the search box and taps 搜索; the results screen opens over it. */
    private static SearchResultActivity search(ActivityController<SearchActivity> screen, String words) {
        // Focus is set both on the view and as the shadow activity's current focus, so the
        // activity reports the search box as focused, as it would after a real tap, before the
        // text goes in.
        EditText box = screen.get().findViewById(R.id.edit_search);
        box.requestFocus();
        shadowOf(screen.get()).setCurrentFocus(box);
        box.setText(words);
        click(Jobs.root(screen.get()), R.id.text_search);
        // The search screen is marked as covered, because SearchResultActivity opens over it.
        // follow then returns that results screen.
        covered(screen);
        return Screens.follow(SearchResultActivity.class);
    }

    private static RecyclerView results(SearchResultActivity screen) {
        // The results list is wrapped in a PullLoadMoreRecyclerView. items and rowText read the
        // inner RecyclerView.
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycle_view_hot)).getRecyclerView();
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndListsResultsToPutInTheCart() throws Exception {
        // Signs up first so the cart tap below adds goods. searchBranches shows that the same tap
        // while logged out asks for a login instead.
        Jobs.signUp();
        ActivityController<SearchActivity> searchScreen = searchFromHome();
        SearchActivity search = searchScreen.get();
        RecyclerView hotWords = search.findViewById(R.id.recycle_view_hot);
        RecyclerView recent = search.findViewById(R.id.recycle_view_history);
        // Six hot words load. The history list is checked as empty before any search adds to it.
        waitForCount(hotWords, 6);
        assertEquals("车厘子", rowText(hotWords, 0, R.id.text_content));
        assertEquals(0, recent.getAdapter().getItemCount());

        // Typed words are searched and kept.
        SearchResultActivity found = search(searchScreen, "有机");
        // The typed words reach the results screen as its "keyword" extra.
        assertEquals("有机", found.getIntent().getStringExtra("keyword"));
        RecyclerView list = results(found);
        waitFor(() -> items(list) == 2);
        assertEquals("有机菠菜", rowText(list, 0, R.id.text_good_name));
        assertEquals("有机生菜", rowText(list, 1, R.id.text_good_name));
        assertEquals("￥2.99", rowText(list, 1, R.id.text_good_price));
        tapInRow(list, 0, R.id.text_shop);
        // The cart count is stored under "carNum". Waiting for it to read "1" makes sure the add
        // has finished before cartUnits is checked.
        waitFor(() -> "1".equals(PreferenceUtils.getValue("carNum", "")));
        assertEquals(1, cartUnits(5));
        tapRow(list, 1);
        // Tapping row 1 opens that goods' page, with the goods identified by the "gid" string
        // extra.
        assertEquals("6", waitForStarted("jalvaria.eb.com.controler.commodity.CommodityDetailsActivity").getStringExtra("gid"));
        // Finishing the results screen and going back resumes SearchActivity, which now lists the
        // kept search.
        found.finish();
        back(searchScreen);
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("有机", rowText(recent, 0, R.id.text_content));

        // A hot word is searched by its keyword and kept under its title.
        tapRow(hotWords, 2);
        // Hot word row 2 has the keyword 鸡蛋 and the title 土鸡蛋. The intent gets the keyword, and
        // the stored row keeps both values.
        covered(searchScreen);
        Intent hot = waitForStarted(SearchResultActivity.class.getName());
        assertEquals("鸡蛋", hot.getStringExtra("keyword"));
        assertEquals("[有机, 鸡蛋]", historyKeywords().toString());
        assertEquals("土鸡蛋", history().loadAll().get(1).getTitle());

        // A kept search is searched again.
        back(searchScreen);
        // History row 1 shows the title of the hot-word search, not its keyword.
        assertEquals("土鸡蛋", rowText(recent, 1, R.id.text_content));
        tapRow(recent, 0);
        assertEquals("有机", waitForStarted(SearchResultActivity.class.getName()).getStringExtra("keyword"));

        // Clearing forgets them all.
        click(Jobs.root(search), R.id.image_delete);
        // The clear icon empties both the on-screen list and the stored table.
        assertEquals(0, recent.getAdapter().getItemCount());
        assertEquals(0, history().count());
    }

    @Test
    public void searchBranches() throws Exception {
        // Logged out, adding a result asks for a login.
        ActivityController<SearchActivity> searchScreen = searchFromHome();
        // No signUp in this test, so tapping the cart button starts the login screen instead of
        // adding goods.
        SearchResultActivity found = search(searchScreen, "西瓜");
        RecyclerView one = results(found);
        waitFor(() -> items(one) == 1);
        tapInRow(one, 0, R.id.text_shop);
        waitForStarted(Screens.LOGIN);

        // Nothing matches: the empty picture.
        found.finish();
        back(searchScreen);
        RecyclerView none = results(search(searchScreen, "榴莲"));
        // When nothing matches, the adapter still holds one row, the empty view. That is why the
        // wait checks that row's text.
        waitFor(() -> none.getAdapter().getItemCount() == 1 && shows(row(none, 0), "暂无相关内容"));

        // No words: every goods on sale, ten a page, to the end of the list.
        back(searchScreen);
        RecyclerView all = results(search(searchScreen, ""));
        // A blank keyword lists the goods on sale. Ten come on the first page, and more load as
        // the list is laid out, fourteen in all, until the end-of-list text appears.
        waitFor(() -> items(all) == 10);
        waitFor(() -> items(laidOut(all)) == 14);
        waitFor(() -> "没有更多数据".equals(lastRowText(all)));
        // The searches for 西瓜 and 榴莲 were both kept, whether or not they found anything. The blank
        // search added no entry.
        assertEquals("[西瓜, 榴莲]", historyKeywords().toString());

        // The history keeps 30 searches: a new one pushes the oldest out.
        history().deleteAll();
        // Seeds exactly 30 rows, 词1 to 词30, straight into the table. The null id lets greenDAO
        // assign one.
        for (int i = 1; i <= 30; i++) {
            history().insert(new SearchHistoryBean(null, "词" + i, "词" + i));
        }
        back(searchScreen);
        // This search makes 31 entries. The oldest, 词1, is dropped, leaving 30 with 词2 first and
        // 牛奶 last.
        search(searchScreen, "牛奶");
        List<String> kept = historyKeywords();
        assertEquals(30, kept.size());
        assertEquals("词2", kept.get(0));
        assertEquals("牛奶", kept.get(29));
        assertFalse(kept.contains("词1"));
    }
}
