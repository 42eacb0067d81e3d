/*
 * Robolectric tests that drive the after-sales screens of a paid or received order, checking both
 * what the screens show and what the shop's side records. Each test starts with fundedUser and an
 * order built through the OrderScreens helpers. Some orders are moved on with a direct API call
 * through ask, and the test then taps through the screens with the Jobs helpers. Results are
 * checked three ways: toasts and screen text, the order's serverState, and a line matched by
 * logged. The picture and addPictures helpers answer the photo picker's request with real JPEG
 * files written to the app's cache.
 */
package jalvaria.eb.com.orders;

import static jalvaria.eb.com.orders.OrderScreens.PORK;
import static jalvaria.eb.com.orders.OrderScreens.SOY_SAUCE;
import static jalvaria.eb.com.orders.OrderScreens.SPINACH;
import static jalvaria.eb.com.orders.OrderScreens.ask;
import static jalvaria.eb.com.orders.OrderScreens.encode;
import static jalvaria.eb.com.orders.OrderScreens.fundedUser;
import static jalvaria.eb.com.orders.OrderScreens.logged;
import static jalvaria.eb.com.orders.OrderScreens.ordersFromMine;
import static jalvaria.eb.com.orders.OrderScreens.ownText;
import static jalvaria.eb.com.orders.OrderScreens.paidOrder;
import static shoptest.Jobs.pickerButton;
import static jalvaria.eb.com.orders.OrderScreens.profile;
import static jalvaria.eb.com.orders.OrderScreens.refundScreen;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.orders.OrderScreens.serverState;
import static jalvaria.eb.com.orders.OrderScreens.shippedOrder;
import static shoptest.Jobs.shownDialog;
import static jalvaria.eb.com.orders.OrderScreens.tab;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.orders.OrderScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.pick;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.order.ApplyReturnsRefundActivity;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import shoptest.Jobs;

/** After an order is paid: refunds asked and withdrawn, comments with photos, after-sales and contact. */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSalesJobsTest {

    @Test
    public void applyingForARefundSendsTheReasonChosen() throws Exception {
        fundedUser();
        JsonObject order = paidOrder(PORK, 1);
        // The refund screen is opened for the order just paid, and its summary, refund amount and
        // goods row must all match that order.
        ApplyReturnsRefundActivity refund = refundScreen("2");
        // One pork costs 32.80 with 0.00 postage, so the summary reads 共1件 and the refund below
        // offers the same 32.80.
        assertEquals("共1件商品 小计￥32.80（含邮费￥0.00）", ownText(root(refund), R.id.text_commodity_number));
        assertEquals("￥32.80 (含运费 ￥0.00)", text(root(refund), R.id.text_refund_price));
        assertEquals("黑猪五花肉", rowText(refund.findViewById(R.id.recyclerView), 0, R.id.text_commodity_name));

        // The reason is chosen through the picker dialog: open it, pick the option by its text in
        // the options1 wheel, then press btnSubmit to close it.
        click(root(refund), R.id.ll_refund_cause);
        shownDialog();
        pick("options1", "少件或破损");
        pickerButton("btnSubmit");
        // Cleared so that the toast checked below can only come from the confirm tap.
        ShadowToast.reset();
        click(root(refund), R.id.text_confirm_refund);
        // The screen finishes once the request is accepted, and the toast is checked only after
        // that wait.
        waitFor(refund::isFinishing);
        assertTrue(ShadowToast.showedToast("您到订单已提交处理,请耐心等待客服人员处理！"));
        // The shop now holds the order in state 6, and the log line names the reason picked above.
        assertEquals(6, serverState(order));
        assertTrue(logged("order " + order.get("order_sn").getAsString() + ": refund asked", "(少件或破损)"));
        // The profile's return count reads 1 after this single request.
        assertEquals(1, profile().get("order_return_num").getAsInt());
    }

    @Test
    public void withdrawingARefundRequestPutsTheOrderBack() throws Exception {
        fundedUser();
        JsonObject order = paidOrder(SOY_SAUCE, 3);
        String sn = order.get("order_sn").getAsString();
        // The refund request is made straight through the API, with the reason URL-encoded, so the
        // list opens on an order already marked 待退款.
        ask("api/UserOrder/Retreat", "or_id=" + order.get("id").getAsString() + "&content=" + encode("商品质量问题"));
        OrderActivity orders = ordersFromMine(R.id.layout_all_order);
        RecyclerView all = tab(orders, 0);
        waitForRows(all, 1);
        assertEquals("待退款", rowText(all, 0, R.id.text_order_des));

        // The cancel button in the row opens a confirmation dialog whose tip quotes the order
        // number, which is why the sn read above is built into the expected text.
        tapInRow(all, 0, R.id.text_order_refunds_cancel);
        View dialog = shownDialog().getWindow().getDecorView();
        assertEquals("确认要为订单号【" + sn + "】取消退款申请吗？", text(dialog, R.id.text_dialog_tip));
        // Reset before confirming, so waitForToast can only match the toast from this withdrawal.
        ShadowToast.reset();
        click(dialog, R.id.text_dialog_click);
        waitForToast("已取消退款申请");
        // After the withdrawal the shop records the order in state 2.
        assertEquals(2, serverState(order));
        // The list loads again: the order waits for delivery once more.
        waitFor(() -> row(all, 0).findViewById(R.id.text_apply_after_service) != null);
    }

    /** A picture the picker hands back: a JPEG in the app's cache. */
    private static File picture(Activity activity, int colour) throws Exception {
        // A 24 by 24 RGB image with every one of its 576 pixels set to the one colour, so each
        // call gives a small, valid JPEG.
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, colour);
            }
        }
        // The nanoTime suffix keeps file names apart, so several pictures made in one test don't
        // overwrite each other.
        File file = new File(activity.getCacheDir(), "comment-" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Taps the grid's "+" cell and plays the picture picker choosing these pictures (compressed copies). */
    private static void addPictures(ImmediateEvaluationActivity evaluate, File... pictures) {
        GridView grid = evaluate.findViewById(R.id.gridView);
        // The grid is measured exactly 720 pixels wide and at most 2000 high, then laid out,
        // because a grid that was never laid out has no child views for the tap below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // The last child is the "+" cell, so its index serves as both the position and the id of
        // the item click.
        int plus = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(plus), plus, plus);
        // Idled so that the picker's start is recorded before it is read back.
        Jobs.idle();
        ShadowActivity.IntentForResult pick = shadowOf(evaluate).getNextStartedActivityForResult();
        // The grid must have asked for the picker's CHOOSE_REQUEST, and any other start fails
        // here.
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (File picture : pictures) {
            LocalMedia media = new LocalMedia();
            // Each picture is marked compressed, with its file as the compressed path, the same
            // way the picker returns compressed copies.
            media.setCompressed(true);
            media.setCompressPath(picture.getAbsolutePath());
            chosen.add(media);
        }
        Intent answer = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
        // Fed back as a RESULT_OK answer to the same intent, then idled so the grid redraws with
        // the new pictures.
        shadowOf(evaluate).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        Jobs.idle();
    }

    @Test
    public void evaluatingWithStarsTextAndPhotosShowsOnTheGoodsPage() throws Exception {
        fundedUser();
        // A shipped order that is confirmed as received through the API lands in the complete tab
        // at index 4, with an evaluate button.
        JsonObject order = shippedOrder(SPINACH, 5);
        ask("api/UserOrder/confirmReceipt", "order_id=" + order.get("id").getAsString());
        OrderActivity orders = ordersFromMine(R.id.layout_complete);
        RecyclerView done = tab(orders, 4);
        waitForRows(done, 1);

        tapInRow(done, 0, R.id.text_immediately_evaluate);
        ImmediateEvaluationActivity evaluate = Jobs.follow(ImmediateEvaluationActivity.class.getName());
        // Tapping ll_zhongping sets the rating that the log later reports as star 3.
        click(root(evaluate), R.id.ll_zhongping);
        String words = "菠菜很嫩，个别叶子有点黄。";
        type(root(evaluate), R.id.et_word, words);
        // The counter shows the characters left out of 200: the comment has 13 characters, so it
        // reads 187.
        assertEquals("" + (200 - words.length()), text(root(evaluate), R.id.text_num));
        // Two pictures come in one pick and one more in a second pick, to check that picks add up
        // to three.
        addPictures(evaluate, picture(evaluate, 0x33AA33), picture(evaluate, 0xAA3333));
        addPictures(evaluate, picture(evaluate, 0x3333AA));
        // Three pictures fill the grid: no "+" cell is left.
        assertEquals(3, ((GridView) evaluate.findViewById(R.id.gridView)).getAdapter().getCount());

        ShadowToast.reset();
        // text_right submits the comment, and the toast, the finished screen, state 5 and the log
        // line with star 3 and 3 pictures all follow from it.
        click(root(evaluate), R.id.text_right);
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        assertEquals(5, serverState(order));
        assertTrue(logged("order " + order.get("order_sn").getAsString() + " commented", "(star 3, 3 pictures)"));

        // The goods' page shows the comment first, with its three photos.
        Bundle goods = new Bundle();
        // The goods id is passed as the string extra gid, built from SPINACH's number.
        goods.putString("gid", "" + SPINACH);
        // The goods page is built from its own intent rather than reached by taps, and is set up
        // through to resume.
        CommodityDetailsActivity page = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtras(goods))
                .setup().get();
        RecyclerView comments = page.findViewById(R.id.recycle_comment);
        // Comments load after setup, so the test waits until the list's adapter holds at least one
        // comment before reading row 0.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0);
        assertEquals(words, rowText(comments, 0, R.id.tv_wenzhang));
        RecyclerView photos = row(comments, 0).findViewById(R.id.recyclerView);
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void afterSalesAndContactOpenTheirPages() throws Exception {
        fundedUser();
        // The paid order shows in the tab at index 2, opened from the layout_send tile, and its
        // row carries both the after-sales and the service buttons.
        paidOrder(SOY_SAUCE, 3);
        OrderActivity orders = ordersFromMine(R.id.layout_send);
        RecyclerView list = tab(orders, 2);
        waitForRows(list, 1);

        tapInRow(list, 0, R.id.text_apply_after_sales);
        // Only the intent is checked first, for the URL it carries; the web screen is then built
        // from it so its title can be read.
        Intent web = Jobs.waitForStarted(NewWebViewActivity.class.getName());
        assertEquals("http://www.store.example/APP-H5/tuikuan", web.getStringExtra("url"));
        NewWebViewActivity afterSales = Jobs.open(web);
        assertEquals("售后主页", text(root(afterSales), R.id.text_title));

        tapInRow(list, 0, R.id.text_apply_after_service);
        // The service button opens the customer-service web screen, which is followed straight
        // away so its title can be read.
        CustomerServiceWebActivity service = Jobs.follow(CustomerServiceWebActivity.class.getName());
        assertEquals("客服中心", text(root(service), R.id.text_title));
    }
}
