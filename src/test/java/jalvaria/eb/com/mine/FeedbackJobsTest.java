/*
 * Drives the feedback form from the 我的 tab as a logged-in user and as a guest, and from the
 * settings screen, then checks the toasts it shows, that it closes and the line the server logs.
 * The logged-in and guest cases first check the form's refusals by tapping submit with fields
 * missing, each read through submitRefused. They then send a valid form and wait, through
 * sentAndClosed, for the success toast and the screen closing. The server's log file, read by
 * lastLogged, shows whether the feedback reached the server as a user's or a guest's.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.lastLogged;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static jalvaria.eb.com.mine.MineScreens.mineTab;
import static shoptest.Jobs.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitForToast;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.FeedbackActivity;
import shoptest.Jobs;

/** Feedback (FeedbackActivity, from the 我的 tab's 意见反馈 row and from the settings). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /** Taps submit and gives the toast it shows at once (a check of the form, before any request). */
    private static String submitRefused(View screen) {
        // Clears earlier toasts so the text read next can only come from this tap; with no toast
        // the result is null and the caller's comparison fails.
        ShadowToast.reset();
        click(screen, R.id.btn_feedback_submit);
        // A refusal shows its toast at once, so no waiting is needed before reading it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the answer's toast, then for the screen to close itself. */
    private static void sentAndClosed(FeedbackActivity feedback) {
        waitForToast("提交成功,感谢您的反馈");
        // Moves the main looper's clock 900 ms ahead so a close the screen posted with a delay up
        // to that length runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aLoggedInUsersFeedbackNeedsOnlyTheTextAndTheServerKeepsIt() throws Exception {
        String phone = Jobs.signUp();
        View mine = loggedInMine(home().get(), phone);
        click(mine, R.id.ll_mine_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class.getName());
        View screen = root(feedback);
        // With a session the contact name and phone rows are hidden, because the account supplies
        // them.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_feedback_account).getVisibility());
        // Submitting with empty text is refused before any request.
        assertEquals("请输入您对买菜呗的一点点想法呗", submitRefused(screen));

        type(screen, R.id.et_feedback_content, "希望早上七点前也能配送");
        click(screen, R.id.btn_feedback_submit);
        sentAndClosed(feedback);
        // The log line must name a user id and this sign-up's phone, which shows the server tied
        // the text to the account; lastLogged gives null when no line matches.
        assertNotNull(lastLogged("(\\[feedback\\] #\\d+ from user \\d+ \\S+ " + phone + ": 希望早上七点前也能配送)"));
    }

    @Test
    public void aGuestsFeedbackNeedsANameAndAValidPhone() throws Exception {
        click(mineTab(home().get()), R.id.ll_mine_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class.getName());
        View screen = root(feedback);
        // Without a session the contact rows are shown and become required.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_feedback_account).getVisibility());

        type(screen, R.id.et_feedback_content, "菠菜很新鲜");
        // The checks run in order, text, name, phone, so each field is filled only after its
        // refusal is seen.
        assertEquals("请输入您的联系姓名呢", submitRefused(screen));
        type(screen, R.id.et_feedback_name, "王女士");
        assertEquals("请输入您的联系方式呢", submitRefused(screen));
        type(screen, R.id.et_feedback_mobile, "1390000");
        // A seven-digit number is refused as not a valid phone, which is a separate message from
        // an empty one.
        assertEquals("请输入您的正确的联系方式呢", submitRefused(screen));
        String phone = Jobs.newPhone();
        type(screen, R.id.et_feedback_mobile, phone);
        click(screen, R.id.btn_feedback_submit);
        sentAndClosed(feedback);
        // The log marks it as a guest and carries the typed name and phone instead of a user id.
        assertNotNull(lastLogged("(\\[feedback\\] #\\d+ from guest 王女士 " + phone + ": 菠菜很新鲜)"));
    }

    @Test
    public void theSettingsFeedbackRowOpensTheFeedbackForm() {
        click(mineTab(home().get()), R.id.layout_setting);
        com.zennoria.setting.SettingActivity settings = follow("com.zennoria.setting.SettingActivity");
        // Clears the recorded starts so the follow below sees only what the settings row opens.
        Jobs.forgetStarted();
        click(root(settings), R.id.layout_feelback);
        FeedbackActivity feedback = follow(FeedbackActivity.class.getName());
        assertEquals("意见反馈", Jobs.text(root(feedback), R.id.text_title));
        // The form stays open after opening; it closes only after a successful submit.
        assertFalse(feedback.isFinishing());
    }
}
