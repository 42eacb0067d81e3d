/*
 * Starts TopicActivity in the three ways the home page offers, a section icon, a hot-list heading
 * and the more link, and checks each intent's "id" and "name" extras. Only the last one is
 * followed into the topic screen. There the test checks the goods rows, then adds one to the cart.
 * After the add it checks the toast, the stored carNum, the cart contents and the home screen's
 * badge. It also opens a goods page. Finally it scrolls to the end and compares request counts
 * from before and after, showing that a one-page topic asks for no second page.
 */
package jalvaria.eb.com.goods;

import static jalvaria.eb.com.goods.Screens.badge;
import static jalvaria.eb.com.goods.Screens.cartUnits;
import static jalvaria.eb.com.goods.Screens.follow;
import static jalvaria.eb.com.goods.Screens.homePage;
import static jalvaria.eb.com.goods.Screens.openHome;
import static jalvaria.eb.com.goods.Screens.requests;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.goods.Screens.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.TopicActivity;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** A topic: the goods of one recommended section (TopicActivity), opened from the home page. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * Hands cleanup to Screens.closeAll after every test.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void topicListsItsGoodsWhichGoIntoTheCartAndOpenTheirDetails() throws Exception {
        // Signs up first so the cart step below runs as a logged-in user.
        Jobs.signUp();
        HomeActivity home = openHome();
        View page = homePage(home);

        // The icons open the second to fourth sections ...
        click(page, R.id.iv_home_spec_3);
        // Icon 3 opens the section with id 3. Only the intent is checked here, and no screen is
        // built from it.
        Intent icon = waitForStarted(TopicActivity.class.getName());
        assertEquals(3, icon.getIntExtra("id", 0));
        assertEquals("有机好菜", icon.getStringExtra("name"));

        // ... a hot-list heading its section ...
        RecyclerView hot = page.findViewById(R.id.recycle_view_rec);
        tapInRow(hot, 0, R.id.iv_adapter_rec_title);
        // The first hot-list row's title opens section 5, 热销榜.
        Intent heading = waitForStarted(TopicActivity.class.getName());
        assertEquals(5, heading.getIntExtra("id", 0));
        assertEquals("热销榜", heading.getStringExtra("name"));

        // ... and "more" the first one.
        click(page, R.id.tv_home_spec_more);
        // This time the started TopicActivity is built, so its list can be inspected.
        TopicActivity topic = follow(TopicActivity.class);
        assertEquals("今日特价", text(root(topic), R.id.text_title));
        RecyclerView list = topic.findViewById(R.id.recycle_view);
        waitForCount(list, 5);
        assertEquals("海南金钻凤梨", rowText(list, 0, R.id.tv_adapter_sale_name));
        assertEquals("￥9.90", rowText(list, 0, R.id.adapter_sale_name));
        assertEquals("有机生菜", rowText(list, 1, R.id.tv_adapter_sale_name));

        tapInRow(list, 0, R.id.iv_adapter_add_car);
        waitForToast("加入购物车成功");
        // One add must show up in four places: the cart, the "carNum" preference, the toast and
        // the badge count read from the home screen.
        assertEquals(1, cartUnits(1));
        assertEquals("1", PreferenceUtils.getValue("carNum", ""));
        assertEquals(1, badge(home, "qBadgeView"));

        tapRow(list, 1);
        assertEquals("6", waitForStarted("jalvaria.eb.com.controler.commodity.CommodityDetailsActivity").getStringExtra("gid"));

        // One short page is the whole topic: scrolled to its end, the list says so and asks no more.
        long asked = requests("api/index/getRecommendGoods");
        // The list sits two levels inside the NestedScrollView. Scrolling by the content's full
        // height reaches the bottom, where load-more would fire.
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Lets posted work from the scroll run before the footer is read.
        Jobs.idle();
        View footer = Screens.footer(topic.findViewById(R.id.refreshLayout));
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertTrue(Screens.shows(footer, "没有更多数据了"));
        assertEquals(asked, requests("api/index/getRecommendGoods"));
    }
}
