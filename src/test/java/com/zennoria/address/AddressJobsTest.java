/*
 * Robolectric tests that walk through the address screens: the saved-address list opened from
 * settings or in choice mode, the add and edit form with its region picker and map, the delivery
 * application and the pick-up point list. Each test starts with Jobs.signUp, then clicks and types
 * on the activities' real views and asserts on texts, toasts, dialogs and result intents.
 * Robolectric records a started activity instead of running it, so started() builds the next
 * screen from the fired intent, and results are handed back by hand with receiveResult. The device
 * position set on App decides what the map lists as nearby.
 */
package com.zennoria.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.pick;
import static shoptest.Jobs.position;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;
import static shoptest.Jobs.text;
import static shoptest.Jobs.root;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zennoria.address.data.model.Location;
import com.zennoria.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import shoptest.Jobs;
import ui.zennoria.com.App;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /** Near the edge of 天河区 and 越秀区: 石牌东小区 (天河区) and 杨箕村 (越秀区) lie within 1 km. */
    private static final double[] TIANHE_EDGE = {23.1305, 113.3010};
    /** 禅城区 of 佛山市, the second city. */
    private static final double[] ZUMIAO = {23.0345, 113.1140};

    @Before
    public void allowLocation() {
        // Granted before each test so location checks on these screens pass without a permission
        // dialog, which nothing could answer here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The position the home screen's location fix stored. */
    private static void deviceAt(double[] point) {
        // Stored on the shared App instance, so it must be set before the map opens, and it stays
        // for the rest of the test.
        App.getInstance().setLat(point[0]);
        App.getInstance().setLng(point[1]);
    }

    /** Opens, as the system would, the next screen of this class that the app started. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Building from the recorded intent passes its extras, such as type or isConfirm, to the
        // new screen; setup() takes it up to resumed.
        return Robolectric.buildActivity(type, Jobs.waitForStarted(type.getName())).setup();
    }

    /** Chooses the city and area in the region picker that the view opens. */
    private static void chooseRegion(View root, int id, String city, String area) {
        click(root, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first city's areas, asked for once the cities came, are in: coming after the picked city's, they would replace them.
        ListView areas = picker.getWindow().getDecorView().findViewWithTag("options2");
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0 && position(areas, "") < 0);
        // City before area, because the area column is filled from the picked city.
        pick("options1", city);
        pick("options2", area);
        // The picker's buttons are found by tag in its window rather than by id.
        picker.getWindow().getDecorView().findViewWithTag("btnSubmit").performClick();
        Jobs.idle();
    }

    /** The row of the list whose view of this id shows the text, or null. */
    private static View shown(RecyclerView list, int id, String text) {
        // Robolectric draws nothing, so the RecyclerView makes row views only on an explicit
        // measure and layout; here that is 720 pixels wide and at most 4000 tall, so rows further
        // down are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // A prefix match: 佛山市 禅城区 祖庙路21号 also finds a row whose full text goes on to 2栋301.
            if (view != null && view.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the list whose view of this id shows the text, once the list shows it. */
    private static View row(RecyclerView list, int id, String text) {
        waitFor(() -> shown(list, id, text) != null);
        // Looked up again after the wait, since the list may rebind its rows between calls.
        return shown(list, id, text);
    }

    private static int rows(RecyclerView list) {
        // Counts adapter items, so rows outside the laid-out area count too.
        return list.getAdapter().getItemCount();
    }

    /**
     * On the address form: opens the map, waits for the nearby place and taps it, and hands the
     * map's answer back to the form. Returns the intent that opened the map.
     */
    private static Intent pickOnMap(NewAddAddressActivity form, String place) {
        click(root(form), R.id.layout_address);
        Intent opened = Jobs.waitForStarted(ChooseAddressActivity.class.getName());
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, opened).setup().get();
        row(map.findViewById(R.id.recycle_view), R.id.adapter_address_title, place).performClick();
        assertTrue(map.isFinishing());
        // The form gets the map's result code and intent as onActivityResult would, since nothing
        // delivers them on its own here.
        shadowOf(form).receiveResult(opened, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The opening intent is returned so a test can check what the map was given, such as its
        // list extra.
        return opened;
    }

    /** Adds an address through the list's form and returns to the list once the server stored it. */
    private static void addAddress(ActivityController<ManageAddressActivity> manage, String city, String area,
                                   double[] device, String place, String name, String phone, String house) {
        click(root(manage.get()), R.id.btn_new_add_address);
        NewAddAddressActivity form = started(NewAddAddressActivity.class).get();
        // The list is paused and stopped while the form is on top, and restarted at the end, so
        // whatever it does on returning to the front runs as after a real return.
        manage.pause().stop();
        assertEquals("添加新地址", text(root(form), R.id.text_title));
        // Set before the region and the map, since the map lists places near this point.
        deviceAt(device);
        chooseRegion(root(form), R.id.layout_province, city, area);
        // Two spaces after a pick, while an address opened for editing shows city and area with
        // one.
        assertEquals(city + "  " + area, text(root(form), R.id.text_province));
        pickOnMap(form, place);
        assertEquals(place, text(root(form), R.id.edit_detailed_village));
        type(root(form), R.id.edit_name, name);
        type(root(form), R.id.edit_phone, phone);
        type(root(form), R.id.edit_detailed_address, house);
        ((CheckBox) form.findViewById(R.id.checkbox_select_defualt)).setChecked(true);
        // Cleared so the wait for 添加成功 cannot match a toast from before the click.
        ShadowToast.reset();
        click(root(form), R.id.btn_confirm);
        waitForToast("添加成功");
        assertTrue(form.isFinishing());
        manage.restart().resume();
    }

    /** The form as the address list's "new address" button opens it. */
    private static NewAddAddressActivity newAddressForm() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        return Robolectric.buildActivity(NewAddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddAddressActivity.class).putExtras(bundle)).setup().get();
    }

    private static RecyclerView addressRows(ManageAddressActivity manage) {
        // The id names a PullLoadMoreRecyclerView wrapper; the rows sit in its inner RecyclerView.
        return ((PullLoadMoreRecyclerView) manage.findViewById(R.id.recycle)).getRecyclerView();
    }

    /** The address list as the settings page opens it. */
    private static ActivityController<ManageAddressActivity> addressListFromSettings() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(root(setting), R.id.layout_delivery_address);
        return started(ManageAddressActivity.class);
    }

    @Test
    public void manageAddressesSetsTheDefaultDeletesAndHandsTheChosenOneBack() throws Exception {
        // The returned phone is reused for the first address and checked again in the chosen
        // result.
        String phone = Jobs.signUp();
        ActivityController<ManageAddressActivity> manage = addressListFromSettings();
        RecyclerView list = addressRows(manage.get());
        addAddress(manage, "广州市", "天河区", TIANHE_EDGE, "石牌东小区", "张三", phone, "1栋101");
        // Same place as the first address; only name, phone and house differ.
        addAddress(manage, "广州市", "天河区", TIANHE_EDGE, "石牌东小区", "李四", "13711112222", "2栋202");
        // The default comes first: the one added last.
        View first = row(list, R.id.text_name, "李四");
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
        assertEquals("广州市 天河区 石牌东路38号 石牌东小区 2栋202", text(first, R.id.text_address));

        row(list, R.id.text_name, "张三").findViewById(R.id.linear_check_default).performClick();
        // Both checkboxes must flip, so the list ends with exactly one default; the change is
        // waited for rather than asserted at once.
        waitFor(() -> ((CheckBox) row(list, R.id.text_name, "张三").findViewById(R.id.checkbox)).isChecked()
                && !((CheckBox) row(list, R.id.text_name, "李四").findViewById(R.id.checkbox)).isChecked());

        // Deleting the second address must leave the first in the list.
        row(list, R.id.text_name, "李四").findViewById(R.id.text_delete).performClick();
        waitFor(() -> shown(list, R.id.text_name, "李四") == null);
        assertNotNull(shown(list, R.id.text_name, "张三"));

        // The order confirmation opens the list for a choice.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isConfirm", true);
        // isConfirm opens the same list in choice mode: a tap on a row finishes it with result
        // code 5 and the address in the extras.
        ARouter.getInstance().build("/address/ManageAddressActivity").with(bundle).navigation();
        ManageAddressActivity choose = started(ManageAddressActivity.class).get();
        row(addressRows(choose), R.id.text_name, "张三").performClick();
        assertTrue(choose.isFinishing());
        assertEquals(5, shadowOf(choose).getResultCode());
        Intent chosen = shadowOf(choose).getResultIntent();
        assertEquals("张三", chosen.getStringExtra("user"));
        assertEquals(phone, chosen.getStringExtra("phone"));
        assertEquals("1栋101", chosen.getStringExtra("address"));
        assertEquals("广州市", chosen.getStringExtra("city"));
        assertEquals("天河区", chosen.getStringExtra("area"));
        // cityId and areaId come back as ints here, while the pick-up point result carries them as
        // strings.
        assertEquals(326, chosen.getIntExtra("cityId", 0));
        assertEquals(210101, chosen.getIntExtra("areaId", 0));
        assertEquals(1, chosen.getIntExtra("addressId", 0));
        assertEquals("石牌东路38号", chosen.getStringExtra("d_name"));
        assertEquals("石牌东小区", chosen.getStringExtra("village"));
        // These differ from TIANHE_EDGE: the address keeps its place's position, not the device's.
        assertEquals(23.1318, chosen.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.3052, chosen.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void addThenEditAnAddressInTheSecondCity() throws Exception {
        String phone = Jobs.signUp();
        ActivityController<ManageAddressActivity> manage = addressListFromSettings();
        RecyclerView list = addressRows(manage.get());
        addAddress(manage, "佛山市", "禅城区", ZUMIAO, "祖庙", "王五", phone, "2栋301");
        View added = row(list, R.id.text_name, "王五");
        assertEquals("佛山市 禅城区 祖庙路21号 祖庙 2栋301", text(added, R.id.text_address));

        added.findViewById(R.id.text_edit).performClick();
        NewAddAddressActivity form = started(NewAddAddressActivity.class).get();
        // The list is stopped while the form is on top, as in addAddress.
        manage.pause().stop();
        assertEquals("编辑地址", text(root(form), R.id.text_title));
        assertEquals("王五", text(root(form), R.id.edit_name));
        assertEquals("佛山市 禅城区", text(root(form), R.id.text_province));
        // The picker opens on the address's own city and its areas.
        click(root(form), R.id.layout_province);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView cities = picker.getWindow().getDecorView().findViewWithTag("options1");
        ListView areas = picker.getWindow().getDecorView().findViewWithTag("options2");
        waitFor(() -> position(areas, "禅城区") >= 0);
        // The city column's checked row must be the address's own city, not the first city.
        assertEquals("佛山市", cities.getAdapter().getItem(cities.getCheckedItemPosition()));
        // Cancelled, so the region stays as loaded.
        picker.getWindow().getDecorView().findViewWithTag("btnCancel").performClick();

        Intent map = pickOnMap(form, "岭南天地");
        @SuppressWarnings("unchecked")
        List<Location> area = (List<Location>) map.getSerializableExtra("list");
        assertNotNull(area);
        assertEquals(4, area.size());
        assertEquals(22.98, area.get(0).getGc_lat(), 1e-9);
        type(root(form), R.id.edit_detailed_address, "3栋402");
        click(root(form), R.id.btn_confirm);
        waitForToast("修改成功");
        assertTrue(form.isFinishing());

        manage.restart().resume();
        // After the return, the edited row shows the new street, place and house.
        row(list, R.id.text_address, "佛山市 禅城区 福贤路 岭南天地 3栋402");
        // The old street is gone, so the edit replaced the address instead of adding one.
        assertNull(shown(list, R.id.text_address, "佛山市 禅城区 祖庙路21号"));
    }

    @Test
    public void theMapListsNearbyAndTypedPlacesAndTakesOnlyThoseInTheArea() throws Exception {
        Jobs.signUp();
        NewAddAddressActivity form = newAddressForm();
        deviceAt(TIANHE_EDGE);
        chooseRegion(root(form), R.id.layout_province, "广州市", "天河区");
        click(root(form), R.id.layout_address);
        Intent opened = Jobs.waitForStarted(ChooseAddressActivity.class.getName());
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, opened).setup().get();

        RecyclerView nearby = map.findViewById(R.id.recycle_view);
        row(nearby, R.id.adapter_address_title, "石牌东小区");
        // 杨箕村 lies in 越秀区, outside the chosen 天河区, so the tap only shows a toast and the map stays
        // open.
        row(nearby, R.id.adapter_address_title, "杨箕村").performClick();
        assertEquals("该地址不在配送范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());

        click(root(map), R.id.tv_search);
        // The search opens as a DialogFragment under the tag df; its views sit in the fragment's
        // dialog window.
        DialogFragment search = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("df");
        View dialog = search.getDialog().getWindow().getDecorView();
        type(dialog, R.id.et_search, "广场");
        RecyclerView tips = dialog.findViewById(R.id.recycle_view);
        View victoria = row(tips, R.id.adapter_address_title, "维多利广场");
        // Each tip shows a distance and a street line besides its title.
        assertEquals("2.1公里", text(victoria, R.id.tv_adapter_distance));
        assertEquals("天河区体育西路103号", text(victoria, R.id.adapter_address_content));
        type(dialog, R.id.et_search, "北京路");
        ShadowToast.reset();
        // A typed place outside the area is refused just like a nearby one.
        row(tips, R.id.adapter_address_title, "北京路步行街").performClick();
        assertEquals("该地址不在配送范围内", ShadowToast.getTextOfLatestToast());
        // Typing again replaces the tips, so 维多利广场 is listed once more.
        type(dialog, R.id.et_search, "广场");
        row(tips, R.id.adapter_address_title, "维多利广场").performClick();
        assertTrue(map.isFinishing());

        // The accepted place's street and name land in the form once the result is delivered.
        shadowOf(form).receiveResult(opened, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("天河区体育西路103号", text(root(form), R.id.tv_address_content));
        assertEquals("维多利广场", text(root(form), R.id.edit_detailed_village));
    }

    @Test
    public void thePickerLoadsTheAreasOfTheCityScrolledBackToAndTheMapOpensAfterACancel() throws Exception {
        Jobs.signUp();
        NewAddAddressActivity form = newAddressForm();
        deviceAt(TIANHE_EDGE);
        chooseRegion(root(form), R.id.layout_province, "广州市", "天河区");
        click(root(form), R.id.layout_province);
        ListView areas = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options2");
        // Scrolling the city column alone, without confirming, loads that city's areas.
        pick("options1", "佛山市");
        waitFor(() -> position(areas, "禅城区") >= 0);
        // Back on 广州市, the area column must offer 天河区 again, not the areas of 佛山市.
        pick("options1", "广州市");
        pick("options2", "天河区");
        Jobs.pickerButton("btnSubmit");
        assertEquals("广州市  天河区", text(root(form), R.id.text_province));

        // Scrolled to 佛山市 and cancelled: the map still opens and lists what is nearby.
        click(root(form), R.id.layout_province);
        ListView reopened = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options2");
        pick("options1", "佛山市");
        waitFor(() -> position(reopened, "禅城区") >= 0);
        // Cancelling keeps the region confirmed before, so the map still lists places near
        // TIANHE_EDGE.
        Jobs.pickerButton("btnCancel");
        click(root(form), R.id.layout_address);
        Intent opened = Jobs.waitForStarted(ChooseAddressActivity.class.getName());
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, opened).setup().get();
        row(map.findViewById(R.id.recycle_view), R.id.adapter_address_title, "石牌东小区");
    }

    @Test
    public void applyToOpenDeliverySendsTheFormAndShowsTheSuccessDialog() throws Exception {
        Jobs.signUp();
        NewAddAddressActivity form = newAddressForm();
        TextView hint = form.findViewById(R.id.tv_address_apply);
        // The hint is a Spanned text whose first ClickableSpan covers 申请开通.
        Spanned link = (Spanned) hint.getText();
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals("申请开通", link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());
        // Calling the span's onClick directly avoids finding the link by touch position on the
        // text.
        spans[0].onClick(hint);
        ApplyActivity apply = Jobs.follow(ApplyActivity.class.getName());

        String phone = Jobs.newPhone();
        type(root(apply), R.id.edit_name, "赵六");
        type(root(apply), R.id.edit_phone, phone);
        type(root(apply), R.id.edit_detailed_address, "市桥街道星河湾");
        // No district chosen yet: nothing is sent.
        click(root(apply), R.id.btn_confirm);
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        chooseRegion(root(apply), R.id.text_province, "广州市", "番禺区");
        click(root(apply), R.id.btn_confirm);
        // Waits until the latest dialog is a showing AlertDialog, the success message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("尊敬的客户您好,您的申请已收到,我们会尽快为您开通配送,感谢您的支持!",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The form's fields are emptied on success.
        assertEquals("", text(root(apply), R.id.edit_name));
        String log = new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
        // The server log must hold name, phone, then the region with two spaces, followed straight
        // by the street with no space between.
        assertTrue(log.contains("to open delivery: 赵六 " + phone + " 广州市  番禺区市桥街道星河湾"));
        // Only the dialog's OK button closes the application screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle();
        assertTrue(apply.isFinishing());
    }

    @Test
    public void choosePickUpPointOfTheRegionForTheTypedRecipient() throws Exception {
        Jobs.signUp();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isConfirm", true);
        // Opened in choice mode with isConfirm, like the address list in the first test.
        ARouter.getInstance().build("/address/ZitidianActivity").with(bundle).navigation();
        ZitidianActivity points = started(ZitidianActivity.class).get();
        // Before any contact is entered, the header shows empty recipient and phone fields.
        waitFor(() -> "收件人:   电话: ".equals(text(root(points), R.id.tv_zitidian_contact_info)));

        chooseRegion(root(points), R.id.layout_province, "广州市", "天河区");
        RecyclerView list = points.findViewById(R.id.recycle);
        row(list, R.id.tv_zitidian_content, "天河区中山大道西89号华景新城东门自提点");
        // Exactly two pick-up points belong to 天河区.
        assertEquals(2, rows(list));
        row(list, R.id.tv_zitidian_content, "天河区体育西路103号维多利广场B座一楼自提点").performClick();

        // Tapping a point opens a dialog asking for the recipient's name and phone.
        Dialog contacts = ShadowDialog.getLatestDialog();
        type(contacts.getWindow().getDecorView(), R.id.et_dialog_name, "孙七");
        type(contacts.getWindow().getDecorView(), R.id.et_dialog_tel, "13766667777");
        contacts.findViewById(R.id.btn_dialog_confirm).performClick();
        Jobs.idle();
        assertTrue(points.isFinishing());
        // Result code 6 marks a pick-up point, 5 a delivery address.
        assertEquals(6, shadowOf(points).getResultCode());
        Intent chosen = shadowOf(points).getResultIntent();
        assertEquals("孙七", chosen.getStringExtra("user"));
        assertEquals("13766667777", chosen.getStringExtra("phone"));
        assertEquals("天河区体育西路103号维多利广场B座一楼自提点", chosen.getStringExtra("address"));
        assertEquals(1, chosen.getIntExtra("addressId", 0));
        assertEquals("广州市", chosen.getStringExtra("city"));
        assertEquals("天河区", chosen.getStringExtra("area"));
        assertEquals("326", chosen.getStringExtra("cityId"));
        assertEquals("210101", chosen.getStringExtra("areaId"));
    }

    @Test
    public void theAddressFormRefusesAnEmptyNameAndABadPhone() throws Exception {
        Jobs.signUp();
        NewAddAddressActivity form = newAddressForm();
        // On an empty form the missing name is reported first.
        click(root(form), R.id.btn_confirm);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());

        deviceAt(TIANHE_EDGE);
        chooseRegion(root(form), R.id.layout_province, "广州市", "天河区");
        pickOnMap(form, "石牌东小区");
        type(root(form), R.id.edit_name, "周八");
        // Seven digits, short of the eleven a mobile number has.
        type(root(form), R.id.edit_phone, "1371111");
        type(root(form), R.id.edit_detailed_address, "3栋303");
        ShadowToast.reset();
        click(root(form), R.id.btn_confirm);
        // Waited for, unlike the name check, and the form must stay open.
        waitForToast("手机号码格式不正确");
        assertFalse(form.isFinishing());
    }
}
