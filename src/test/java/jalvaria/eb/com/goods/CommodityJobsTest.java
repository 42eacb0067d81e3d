/*
 * Checks a goods' details screen and its all-comments screen against the server, by tapping views
 * and reading texts, toasts and started intents. The details are reached in two ways: by tapping
 * an offer on the home page, or by building the screen from an intent that carries a gid, the way
 * a list opens it. Screens and Jobs supply the shared steps, and ask queries the server directly
 * so that checks can compare with live values such as sales and stock. Screens.closeAll runs after
 * each test.
 */
package jalvaria.eb.com.goods;

import static jalvaria.eb.com.goods.Screens.ask;
import static jalvaria.eb.com.goods.Screens.cartUnits;
import static jalvaria.eb.com.goods.Screens.collected;
import static jalvaria.eb.com.goods.Screens.follow;
import static jalvaria.eb.com.goods.Screens.homePage;
import static jalvaria.eb.com.goods.Screens.items;
import static jalvaria.eb.com.goods.Screens.lastRowText;
import static shoptest.Jobs.laidOut;
import static jalvaria.eb.com.goods.Screens.opened;
import static jalvaria.eb.com.goods.Screens.openHome;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.AllEvaluateActivity;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;
import jalvaria.eb.com.gallery.ui.AlbumActivity;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** A goods' details (CommodityDetailsActivity) and all its comments (AllEvaluateActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommodityJobsTest {

    @After
    public void close() {
        // As an @After method it runs after every test, whether the test passed or failed.
        Screens.closeAll();
    }

    /** The details of the goods at this place of the home page's offers, once shown. */
    private static View detailsFromHome(int offer, String name) {
        // Taps the row at that position in the home page's offers list, then follows the details
        // screen it starts.
        tapRow(homePage(openHome()).findViewById(R.id.recycle_view_spec), offer);
        CommodityDetailsActivity screen = follow(CommodityDetailsActivity.class);
        View details = root(screen);
        // The starting price, which 立即购买 checks, comes in an answer of its own.
        waitFor(() -> name.equals(text(details, R.id.text_name)) && (double) Jobs.field(screen, "stPrice") > 0);
        // Waiting out the home page's pop-ups here keeps a pop-up shown later from becoming the
        // latest dialog that quantityDialog reads.
        Jobs.waitForHomePopUps();
        return details;
    }

    /** The details of a goods, opened as a list opens them (the way there is another job's test). */
    private static View details(String gid) {
        // The gid extra tells the screen which goods to show.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        intent.putExtra("gid", gid);
        View details = root(opened(Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup()).get());
        // A non-empty name shows that the goods' answer has arrived.
        waitFor(() -> !text(details, R.id.text_name).isEmpty());
        return details;
    }

    /** The quantity dialog that 加入购物车 or 立即购买 opens. */
    private static View quantityDialog() {
        // The latest dialog shown, so it is read right after the tap that opens it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void detailsShowTheGoodsWhichIsCollectedPutInTheCartAndBought() throws Exception {
        Jobs.signUp();
        // Offer 0 is goods 1.
        View details = detailsFromHome(0, "海南金钻凤梨");
        assertEquals("￥9.90", text(details, R.id.text_price));
        assertEquals("￥25.00", text(details, R.id.text_old_price));
        // Sales are read from the server instead of being fixed in the check.
        int sales = ask("api/Goods/get_goods_details", "gid=1").getAsJsonObject().get("sales_volume").getAsInt();
        assertEquals("月销" + sales + "笔", text(details, R.id.text_num));
        assertEquals("1500g", text(details, R.id.text_specification));
        assertEquals("海南万宁", text(details, R.id.text_production_place));
        ViewGroup banner = details.findViewById(R.id.banner);
        ViewPager pictures = null;
        // Finds the ViewPager among the banner's children; it holds the two pictures.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pictures = (ViewPager) banner.getChildAt(i);
            }
        }
        assertEquals(2, pictures.getAdapter().getCount());

        // The first tap collects and the second removes; collected(1) reads the state for goods 1
        // after each.
        click(details, R.id.text_collection);
        waitForToast("收藏成功");
        assertTrue(collected(1));
        click(details, R.id.text_collection);
        waitForToast("取消收藏成功");
        assertFalse(collected(1));

        click(details, R.id.text_add);
        View dialog = quantityDialog();
        assertEquals("￥9.90", text(dialog, R.id.text_dialog_new_price));
        // Two taps from the starting 1 give 3.
        click(dialog, R.id.text_add);
        click(dialog, R.id.text_add);
        assertEquals("3", text(dialog, R.id.text_num));
        click(dialog, R.id.btn_sure);
        waitForToast("加入购物车成功");
        // The cart holds all three units, and the saved carNum matches.
        assertEquals(3, cartUnits(1));
        assertEquals("3", PreferenceUtils.getValue("carNum", ""));

        click(details, R.id.text_service);
        waitForStarted("jalvaria.eb.com.controler.web.CustomerServiceWebActivity");

        // Buying now: one unit does not reach the starting price, three do.
        click(details, R.id.text_buy);
        // One unit: 9.90 is below the 29.0 starting price, so the order is refused.
        click(quantityDialog(), R.id.btn_sure);
        waitForToast("买菜呗起送价为29.0元,该商品不满足起送价!");
        click(details, R.id.text_buy);
        dialog = quantityDialog();
        // Three units: 3 × 9.90 = 29.70, which reaches 29.0, so the confirm-order screen opens.
        click(dialog, R.id.text_add);
        click(dialog, R.id.text_add);
        click(dialog, R.id.btn_sure);
        Intent order = waitForStarted("jalvaria.eb.com.controler.order.ConfrimOrderActivity");
        // The cast is unchecked because the extra comes back as a Serializable.
        @SuppressWarnings("unchecked")
        List<ConfirmOrderOverrideBean> goods = (List<ConfirmOrderOverrideBean>) order.getSerializableExtra("beanList");
        assertEquals(1, goods.size());
        assertEquals("1", goods.get(0).getGoodId());
        assertEquals(3, goods.get(0).getGoodNum());
        // An empty isShopCart goes with buying from the details, and the starting price travels
        // along.
        assertEquals("", order.getStringExtra("isShopCart"));
        assertEquals(29.0, order.getDoubleExtra("starting_price", 0), 0.001);
    }

    @Test
    public void allCommentsPageWithTheirPhotosWhichOpenTheAlbum() {
        // Offer 4 is goods 3, which has three comments.
        View details = detailsFromHome(4, "麒麟西瓜");
        // The details show the latest two of the three comments.
        RecyclerView two = details.findViewById(R.id.recycle_comment);
        waitFor(() -> two.getAdapter().getItemCount() == 2);
        assertEquals("切开红瓤黑籽，一家人一顿吃完。", rowText(two, 0, R.id.tv_wenzhang));

        click(details, R.id.text_all_comment);
        AllEvaluateActivity all = follow(AllEvaluateActivity.class);
        assertEquals("3", all.getIntent().getStringExtra("goodId"));
        RecyclerView list = ((PullLoadMoreRecyclerView) all.findViewById(R.id.recyclerView)).getRecyclerView();
        // All three comments arrive on the first page.
        waitFor(() -> items(list) == 3);
        assertEquals("切开红瓤黑籽，一家人一顿吃完。", rowText(list, 0, R.id.tv_wenzhang));
        assertEquals("好评", rowText(list, 0, R.id.text_star));
        assertEquals("中评", rowText(list, 2, R.id.text_star));
        assertEquals("2025-11-24", rowText(list, 2, R.id.tv_time));
        // Row 2 has no photos, so its photo list is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.recyclerView).getVisibility());

        // A photo opens the album at that photo.
        RecyclerView photos = row(list, 0).findViewById(R.id.recyclerView);
        assertEquals(3, photos.getAdapter().getItemCount());
        // Tapping photo 1 opens the album at index 1, the second of three, shown as 2/3.
        tapRow(photos, 1);
        Intent album = waitForStarted(AlbumActivity.class.getName());
        assertEquals(1, album.getIntExtra("extra_index", -1));
        assertTrue(album.getStringArrayListExtra("extra_image").get(1).endsWith("uploads/comment/4-2.png"));
        AlbumActivity shown = opened(Robolectric.buildActivity(AlbumActivity.class, album).setup()).get();
        assertEquals("2/3", text(root(shown), R.id.album_index));

        // All three fit on the first page; the next one is empty, and the list says it has no more.
        waitFor(() -> "没有更多数据".equals(lastRowText(laidOut(list))));
        // The empty next page adds no rows, so the count stays 3.
        assertEquals(3, items(list));
    }

    @Test
    public void detailsBranches() throws Exception {
        // A login that is no longer valid: the page's delivery areas send the user to log in again.
        PreferenceUtils.commit("token", "0123456789abcdef0123456789abcdef");
        details("1");
        waitForStarted(Screens.LOGIN);
        // Cleared before the next screen is built, so that screen reads no token.
        PreferenceUtils.commit("token", "");

        // Logged out: the page shows the delivery areas; collecting, adding and buying ask for a login.
        View guest = details("1");
        // The delivery areas show to a guest too.
        waitFor(() -> text(guest, R.id.text_delivery_address).startsWith("广州市天河区,越秀区"));
        assertEquals("暂无评论", text(guest, R.id.text_all_comment));
        // With no comments the all-comments link is disabled.
        assertFalse(guest.findViewById(R.id.text_all_comment).isEnabled());
        click(guest, R.id.text_collection);
        waitForStarted(Screens.LOGIN);
        // The collect button stays usable after the detour to the login screen.
        assertTrue(guest.findViewById(R.id.text_collection).isEnabled());
        click(guest, R.id.text_add);
        // Even a single unit added to the cart asks for a login.
        click(quantityDialog(), R.id.btn_sure);
        waitForStarted(Screens.LOGIN);
        click(guest, R.id.text_buy);
        View dialog = quantityDialog();
        // Three units reach the starting price, so the login check is what sends the user to log
        // in.
        click(dialog, R.id.text_add);
        click(dialog, R.id.text_add);
        click(dialog, R.id.btn_sure);
        waitForStarted(Screens.LOGIN);

        // Sold out: nothing to add or buy.
        View soldOut = details("4");
        // Goods 4 is sold out: its add button reads 商品补货中 and both buttons are disabled.
        assertEquals("商品补货中", text(soldOut, R.id.text_add));
        assertFalse(soldOut.findViewById(R.id.text_add).isEnabled());
        assertFalse(soldOut.findViewById(R.id.text_buy).isEnabled());

        // Signed up from here, so the refusals below come from the server and not from the login
        // check.
        Jobs.signUp();
        // Taken off sale: the server refuses it.
        View offSale = details("8");
        click(offSale, R.id.text_add);
        click(quantityDialog(), R.id.btn_sure);
        waitForToast("商品已下架");
        // Goods 8 never reaches the cart.
        assertEquals(0, cartUnits(8));

        // The stock caps the quantity, the units already in the cart counted.
        int stock = ask("api/Goods/get_goods_details", "gid=10").getAsJsonObject().get("stock").getAsInt();
        View beef = details("10");
        assertEquals("*此产品不参与优惠活动", text(beef, R.id.tv_details_activity));
        click(beef, R.id.text_add);
        dialog = quantityDialog();
        // The dialog starts at 1: with a stock of 5, four taps reach 5.
        for (int i = 1; i < stock; i++) {
            click(dialog, R.id.text_add);
        }
        assertEquals("" + stock, text(dialog, R.id.text_num));
        // One tap past the stock is refused in the dialog, and the count stays.
        click(dialog, R.id.text_add);
        waitForToast("商品库存已不足,请不要再添加了哦!");
        assertEquals("" + stock, text(dialog, R.id.text_num));
        click(dialog, R.id.btn_sure);
        waitForToast("加入购物车成功");
        assertEquals(stock, cartUnits(10));
        // One more unit would go past the stock with what the cart already holds; the server
        // refuses it and the cart keeps its count.
        click(beef, R.id.text_add);
        click(quantityDialog(), R.id.btn_sure);
        waitForToast("商品库存不足");
        assertEquals(stock, cartUnits(10));
    }
}
