/*
 * Opens the coupon screen from the 我的 tab and works through its three tabs. Each tab's list is
 * read from the page view of the fragment the ViewPager's adapter returns. The first test checks
 * the new-user coupon, then draws its row on a shadow canvas to see where the notch circles land.
 * It also shows that the empty tabs refuse a delete-all and then deletes the coupon. The second
 * test reaches the offers through the title's right button, takes one coupon and returns to find
 * two unused coupons. onServer reads the user's coupons of one type from the API to confirm each
 * change.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.ask;
import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.list;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.mine.MineScreens.token;
import static jalvaria.eb.com.mine.MineScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.CouponActivity;
import jalvaria.eb.com.controler.personal.GetCouponActivity;
import shoptest.Jobs;

/** My coupons (CouponActivity, from the 我的 tab's 优惠券 count) and taking coupons (GetCouponActivity). */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private static ActivityController<CouponActivity> openCoupons(String phone) {
        View mine = loggedInMine(home().get(), phone);
        click(mine, R.id.ll_coupon);
        // Builds the screen from the started intent and keeps the controller, so a test can stop
        // and restart the screen.
        return Robolectric.buildActivity(CouponActivity.class,
                waitForStarted(CouponActivity.class.getName())).setup();
    }

    /** Selects the tab and gives its page. */
    private static View tab(CouponActivity coupons, int index) {
        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        // Selecting the tab and idling lets the pager switch pages before the page's view is read.
        tabs.getTabAt(index).select();
        Jobs.idle();
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static JsonArray onServer(String type) throws Exception {
        // The tests ask for type "1", where the unused coupons are expected after deleting or
        // taking one.
        return ask("api/Coupon/get_user_couponList", "token=" + token() + "&type=" + type + "&page=1").getAsJsonArray();
    }

    @Test
    public void myCouponsShowByStateAndOneIsDeleted() throws Exception {
        String phone = Jobs.signUp();
        CouponActivity coupons = openCoupons(phone).get();
        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());
        assertEquals("已使用", tabs.getTabAt(1).getText().toString());
        assertEquals("已失效", tabs.getTabAt(2).getText().toString());

        // Every new account is given the new-user coupon.
        View unused = tab(coupons, 0);
        RecyclerView rows = list(unused);
        waitForRows(rows, 1);
        assertEquals("满减优惠", rowText(rows, 0, R.id.text_name));
        // The new-user coupon takes ￥10.0 off once at least 39.0 is spent.
        assertEquals("￥10.0", rowText(rows, 0, R.id.text_money));
        assertEquals("满39.0减10.0", rowText(rows, 0, R.id.text_detail));
        assertEquals("新用户注册赠送，满39元可用", rowText(rows, 0, R.id.tv_coupon_content));
        assertEquals("立即使用", text(unused, R.id.text_use));
        // The coupon's own shape is drawn in its row, as tall as the coupon: the notches sit on its
        // top and bottom edges.
        View coupon = row(rows, 0);
        // A bitmap the size of the row gives draw a canvas. The shadow canvas records the circles
        // drawn, not their pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(coupon.getWidth(), coupon.getHeight(), Bitmap.Config.ARGB_8888));
        coupon.draw(canvas);
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
        // The second circle's centre y equals the coupon view's height, which puts it on the
        // bottom edge. The int cast drops the fraction.
        assertEquals(coupon.findViewById(R.id.couponView).getHeight(), (int) shadowOf(canvas).getDrawnCircle(1).centerY);

        for (int index : new int[]{1, 2}) {
            View page = tab(coupons, index);
            RecyclerView none = list(page);
            // For a new user the used and expired tabs each hold one empty-state row, and the
            // button reads 全部删除.
            waitFor(() -> none.getAdapter().getItemCount() == 1 && row(none, 0).findViewById(R.id.ll_empty_image_eb) != null);
            assertEquals("全部删除", text(page, R.id.text_use));
            click(page, R.id.text_use);
            waitForToast("没有优惠卷可以删除");
        }

        // Back on the first tab (its page is made again), the coupon is deleted.
        RecyclerView again = list(tab(coupons, 0));
        // The list is looked up afresh through tab(), because the earlier rows view belonged to
        // the page as it was before being made again.
        waitForRows(again, 1);
        tapInRow(again, 0, R.id.btn_delete);
        // After the delete, data is empty and the adapter's single row is the empty view.
        waitFor(() -> MineScreens.data(again).isEmpty() && again.getAdapter().getItemCount() == 1);
        assertNotNull(row(again, 0).findViewById(R.id.ll_empty_image_eb));
        assertEquals(0, onServer("1").size());
    }

    @Test
    public void aCouponTakenOnOfferShowsUnderUnused() throws Exception {
        String phone = Jobs.signUp();
        ActivityController<CouponActivity> coupons = openCoupons(phone);
        // The title's right button opens the offers. The coupon screen is then paused and stopped,
        // as it would be when covered.
        click(root(coupons.get()), R.id.text_right);
        coupons.pause().stop();
        GetCouponActivity offers = follow(GetCouponActivity.class.getName());
        RecyclerView rows = list(root(offers));
        waitForRows(rows, 3);
        assertEquals("满减优惠", rowText(rows, 0, R.id.text_name));
        assertEquals("满59.0减15.0", rowText(rows, 0, R.id.text_detail));
        assertEquals("满59减15", rowText(rows, 0, R.id.tv_coupon_get_content));
        assertEquals("点击领取", rowText(rows, 0, R.id.text_time));
        assertEquals("全场折扣", rowText(rows, 1, R.id.text_name));
        assertEquals("9.5折", rowText(rows, 1, R.id.text_money));

        // Taking the first offer removes it from the list, leaving two, with the 水果9.5折券 offer now
        // in row 0.
        tapRow(rows, 0);
        waitForToast("领取成功");
        waitForRows(rows, 2);
        assertEquals("水果9.5折券", rowText(rows, 0, R.id.tv_coupon_get_content));

        offers.finish();
        // Restarting runs the return path. The unused tab then lists the taken coupon first and
        // the new-user coupon second.
        coupons.restart().start().resume();
        RecyclerView unused = list(tab(coupons.get(), 0));
        waitForRows(unused, 2);
        assertEquals("满59.0减15.0", rowText(unused, 0, R.id.text_detail));
        assertEquals(2, onServer("1").size());
    }
}
