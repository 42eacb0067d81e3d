/*
 * Seeds a new user's collections by calling the collect API once for each goods id. It then opens
 * CollectionActivity from the 我的 tab and checks the rows against what the server keeps. The three
 * tests cover the row's delete button and edit mode. Edit mode is tested for its nothing-ticked
 * warning, for ticking rows, and for select-all emptying the list and leaving edit mode. The last
 * test opens a goods page from a row. collectedOnServer reads page 1 of the list from the API, so
 * each change on screen is confirmed on the server too.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.ask;
import static jalvaria.eb.com.mine.MineScreens.data;
import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.list;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.mine.MineScreens.token;
import static jalvaria.eb.com.mine.MineScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.CollectionActivity;
import shoptest.Jobs;

/** The collections (CollectionActivity, from the 我的 tab's 我的收藏 row). */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /** A new user who collected these goods on their pages, in this order. */
    private static String userWhoCollected(int... goodsIds) throws Exception {
        // Signs up first so the token sent with each collect call belongs to this new user.
        String phone = Jobs.signUp();
        for (int id : goodsIds) {
            // Each id is collected through the API in the order given, without opening any goods
            // page.
            ask("api/Goods/goodsCollect", "token=" + token() + "&goods_id=" + id);
        }
        return phone;
    }

    private static CollectionActivity openCollections(String phone) {
        View mine = loggedInMine(home().get(), phone);
        click(mine, R.id.layout_collect);
        // Builds the started CollectionActivity so its list can be read.
        return follow(CollectionActivity.class.getName());
    }

    private static JsonArray collectedOnServer() throws Exception {
        // Reads only page 1, which covers the at most three goods these tests collect.
        return ask("api/Goods/goodsCollectList", "token=" + token() + "&page=1").getAsJsonObject().getAsJsonArray("list");
    }

    @Test
    public void collectionsListTheGoodsAndTheRowsDeleteButtonRemovesOne() throws Exception {
        String phone = userWhoCollected(1, 2, 3);
        CollectionActivity collections = openCollections(phone);
        RecyclerView rows = list(root(collections));
        waitForRows(rows, 3);
        assertEquals("麒麟西瓜", rowText(rows, 0, R.id.text_name));
        assertEquals("￥29.90", rowText(rows, 0, R.id.text_price));
        assertEquals("450人已付款", rowText(rows, 0, R.id.text_payment_number));
        assertEquals("海南金钻凤梨", rowText(rows, 2, R.id.text_name));

        // The delete button the row shows when swiped.
        tapInRow(rows, 0, R.id.btn_delete);
        // The tap reaches the button without a swipe. Afterwards the server keeps two of the three
        // goods.
        waitForToast("取消收藏成功");
        waitForRows(rows, 2);
        assertEquals("智利车厘子", rowText(rows, 0, R.id.text_name));
        assertEquals(2, collectedOnServer().size());
    }

    @Test
    public void editModeDeletesTheTickedGoodsAndSelectAllEmptiesTheList() throws Exception {
        String phone = userWhoCollected(1, 2, 3);
        CollectionActivity collections = openCollections(phone);
        View screen = root(collections);
        RecyclerView rows = list(screen);
        waitForRows(rows, 3);

        // text_right switches on edit mode: its label changes, the edit bar appears and each row
        // shows a checkbox.
        click(screen, R.id.text_right);
        assertEquals("保存", text(screen, R.id.text_right));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.checkbox).getVisibility());
        // Reset so the toast read below is the one delete gives when nothing is ticked.
        ShadowToast.reset();
        click(screen, R.id.text_delete);
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(rows, 0).findViewById(R.id.checkbox)).performClick();
        ((CheckBox) row(rows, 2).findViewById(R.id.checkbox)).performClick();
        // Rows 0 and 2 are ticked, so only the middle goods stays, id 2 (智利车厘子), both on screen
        // and on the server.
        click(screen, R.id.text_delete);
        waitForRows(rows, 1);
        assertEquals("智利车厘子", rowText(rows, 0, R.id.text_name));
        assertEquals(2, collectedOnServer().get(0).getAsJsonObject().get("goods_id").getAsInt());

        click(screen, R.id.text_select_all);
        click(screen, R.id.text_delete);
        // data holds the list's items, while the adapter's single row is the empty view, so the
        // wait checks both.
        waitFor(() -> data(rows).isEmpty() && rows.getAdapter().getItemCount() == 1);
        assertNotNull(row(rows, 0).findViewById(R.id.ll_empty_image_eb));
        assertEquals(0, collectedOnServer().size());
        // Emptying the list also ends edit mode, so the edit bar hides and the label returns.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_edit).getVisibility());
        assertEquals("编辑", text(screen, R.id.text_right));
    }

    @Test
    public void tappingACollectedGoodsOpensItsPage() throws Exception {
        String phone = userWhoCollected(5);
        CollectionActivity collections = openCollections(phone);
        RecyclerView rows = list(root(collections));
        waitForRows(rows, 1);
        // Tapping the row's goods area opens that goods' page, with its id in the "gid" string
        // extra.
        tapInRow(rows, 0, R.id.ll_good);
        Intent goods = waitForStarted("jalvaria.eb.com.controler.commodity.CommodityDetailsActivity");
        assertEquals("5", goods.getStringExtra("gid"));
    }
}
