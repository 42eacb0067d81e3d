/*
 * Checks the personal data screen reached from the 我的 tab: editing the nickname, sex and birthday,
 * and picking an avatar from the album or the camera. Each test signs up, opens the screen with
 * openPersonalData and fills it with the helpers. chooseSex and turn drive the pickers' dialogs,
 * picture makes an image file, and answerPick hands the picker's result back to the screen. After
 * save, the profile the server holds is compared with what was chosen, and the uploaded image's
 * bytes are fetched back. The server log is used to show that a cancelled pick uploads nothing.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.lastLogged;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static jalvaria.eb.com.mine.MineScreens.profile;
import static shoptest.Jobs.root;
import static shoptest.Jobs.shownDialog;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.personal.PersonalDataActivity;
import shoptest.Jobs;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.PreferenceUtils;

/** Personal data (PersonalDataActivity, from the 我的 tab's profile row): fields and avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataJobsTest {

    /** Opens personal data from the 我的 tab; the home screen is then covered by it. */
    private static PersonalDataActivity openPersonalData(ActivityController<HomeActivity> home, String phone) {
        View mine = loggedInMine(home.get(), phone);
        click(mine, R.id.ll_personal_data);
        // The personal data screen covers home, so home is paused and stopped to match what the
        // system would do.
        home.pause().stop();
        PersonalDataActivity data = follow(PersonalDataActivity.class.getName());
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        // The account field shows the masked phone once the screen has loaded the profile.
        waitFor(() -> masked.equals(text(root(data), R.id.text_account)));
        Jobs.waitForHomePopUps();
        return data;
    }

    /** Chooses the sex in the sex picker. */
    private static void chooseSex(View screen, int position) {
        click(screen, R.id.layout_sex);
        Dialog picker = shownDialog();
        // The picker's list and submit button have no ids here, so they are found by tag on the
        // dialog's window.
        ListView options = picker.getWindow().getDecorView().findViewWithTag("options1");
        // Position 1 gives sex 1 and position 2 gives "女" with sex 2, as the tests below check.
        options.performItemClick(options.getChildAt(position), position, position);
        picker.getWindow().getDecorView().findViewWithTag("btnSubmit").performClick();
        Jobs.idle();
    }

    /** Turns one wheel of the date picker to the value, as a user's fling does. */
    private static void turn(Dialog picker, int id, int value) {
        NumberPicker wheel = picker.findViewById(id);
        int old = wheel.getValue();
        // NumberPicker.setValue does not call the change listener, so the listener is run by hand
        // with the old and new values as a fling would.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** A picture the picker hands back: a JPEG copy of it in the app's cache. */
    private static File picture(Activity activity) throws Exception {
        // A 32 by 32 image in two colours, with the left half differing from the right, so the
        // file holds real image data.
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, x < 16 ? 0xFF8800 : 0x2288FF);
            }
        }
        // The nanoTime in the name gives each call its own file in the cache directory.
        File file = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The picker's answer to the pick the screen started, as the picker gives it. */
    private static void answerPick(Activity activity, String action, int resultCode, File picked) {
        // Takes the start the screen made for a result and checks it was the expected picker
        // action with the choose request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        Intent answer = new Intent();
        // With no file the answer carries no selection, as a cancelled pick gives.
        if (picked != null) {
            LocalMedia media = new LocalMedia();
            media.setCompressed(true);
            // The selection is marked compressed and carries the file's path as its compressed
            // path.
            media.setCompressPath(picked.getAbsolutePath());
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            chosen.add(media);
            answer.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
        }
        // Delivers the result to the screen as the picker's return would.
        shadowOf(activity).receiveResult(pick.intent, resultCode, answer);
        Jobs.idle();
    }

    @Test
    public void savedNicknameSexBirthdayAndAlbumAvatarReachTheServerAndMine() throws Exception {
        String phone = Jobs.signUp();
        ActivityController<HomeActivity> home = home();
        PersonalDataActivity data = openPersonalData(home, phone);
        View screen = root(data);
        // A new account starts with sex shown as "保密".
        assertEquals("保密", text(screen, R.id.text_sex));

        // The nickname is typed into the same field that showed the masked phone.
        type(screen, R.id.text_account, "小橙子");
        chooseSex(screen, 2);
        assertEquals("女", text(screen, R.id.text_sex));

        click(screen, R.id.layout_birthday);
        Dialog birthday = shownDialog();
        turn(birthday, ui.zennoria.com.R.id.base_date_year, 1990);
        turn(birthday, ui.zennoria.com.R.id.base_date_month, 5);
        turn(birthday, ui.zennoria.com.R.id.base_date_day, 6);
        birthday.findViewById(ui.zennoria.com.R.id.base_date_sure).performClick();
        // The chosen date is shown zero-padded, so May 6 becomes 05-06.
        assertEquals("1990-05-06", text(screen, R.id.text_birthday));

        click(screen, R.id.layout_img);
        // The album choice starts ACTION_GET_CONTENT, which answerPick checks.
        shownDialog().findViewById(R.id.text_go_album).performClick();
        File picked = picture(data);
        answerPick(data, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, picked);

        // The title bar's right text is the save action.
        click(screen, R.id.text_right);
        waitForToast("修改成功");
        JsonObject user = profile();
        assertEquals("小橙子", user.get("nickname").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        // The server keeps the birthday as epoch seconds of that day's midnight in the JVM's
        // default zone.
        assertEquals(LocalDate.of(1990, 5, 6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                user.get("birthday").getAsLong());
        String thumb = user.get("thumb").getAsString();
        // The server stores the avatar as a relative path under uploads/images/.
        assertTrue(thumb, thumb.startsWith("uploads/images/"));
        try (InputStream served = new URL(BaseApi.BASE_HTTP_HEAD + thumb).openStream()) {
            // The served image must be byte for byte the file that was picked.
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }

        // Back on the 我的 tab, the new name and the uploaded avatar are shown.
        data.finish();
        home.restart().start().resume();
        View mine = MineScreens.mine(home.get()).getView();
        waitFor(() -> "小橙子".equals(text(mine, R.id.text_username)));
        // The stored thumb preference holds the full URL, made of the base address and the
        // relative path.
        assertEquals(BaseApi.BASE_HTTP_HEAD + thumb, PreferenceUtils.getValue("thumb", ""));
    }

    @Test
    public void cancelledCameraPickKeepsTheAvatarAndSaveSendsOnlyTheFields() throws Exception {
        String phone = Jobs.signUp();
        PersonalDataActivity data = openPersonalData(home(), phone);
        View screen = root(data);
        // The avatar before any change, compared after save.
        String avatarBefore = profile().get("thumb").getAsString();

        click(screen, R.id.layout_img);
        shownDialog().findViewById(R.id.text_take_photo).performClick();
        // A cancelled camera shot returns RESULT_CANCELED without a selection.
        answerPick(data, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);

        chooseSex(screen, 1);
        // The last upload line before saving, or null when there is none; an unchanged value
        // afterwards means no upload took place.
        String uploadsBefore = lastLogged("(upload uploads/images/\\S+)");
        click(screen, R.id.text_right);
        waitForToast("修改成功");
        JsonObject user = profile();
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(avatarBefore, user.get("thumb").getAsString());
        assertEquals(uploadsBefore, lastLogged("(upload uploads/images/\\S+)"));
        // A sign-up already has a non-empty avatar path, so the equality check above compares real
        // values.
        assertNotEquals("", avatarBefore);
    }
}
