/*
 * Checks the message centre for a logged-in user reached from the 我的 tab, and for a guest reached
 * from the home page's icon. The unread count comes from a preference the push receiver would set,
 * and the 我的 page shows it on a badge. Opening the list resets that preference, and the badge
 * reads zero once the home screen comes back. The test also taps a plain message, which opens its
 * detail page, and a message with a link, which starts a web page with the link's url and name.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.badge;
import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.list;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static jalvaria.eb.com.mine.MineScreens.mine;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.mine.MineScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static shoptest.Jobs.click;
import static shoptest.Jobs.field;
import static shoptest.Jobs.forgetStarted;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.waitForStarted;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.HomeFragment_RE;
import jalvaria.eb.com.controler.personal.MessageDetailsActivity;
import jalvaria.eb.com.controler.personal.MessageListActivity;
import shoptest.Jobs;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.PreferenceUtils;

/** The message centre (MessageListActivity, from the 我的 tab and the home page) and a message's page. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Test
    public void messagesFromMineClearTheUnreadCountAndOpenTheirDetailOrPage() throws Exception {
        String phone = Jobs.signUp();
        // Three system messages have come by push (the push receiver counts them).
        PreferenceUtils.commit(AppDataConfig.PUSH_SYSTEM_MESSAGE_NUM, "3");
        ActivityController<HomeActivity> home = home();
        View mine = loggedInMine(home.get(), phone);
        // The badge's number is read by reflection from the page's messageBadges field.
        assertEquals(3, badge(field(mine(home.get()), "messageBadges")));

        click(mine, R.id.ll_mine_message);
        // The list covers the home screen, so home is paused and stopped; its later restart makes
        // the 我的 page read the count again.
        home.pause().stop();
        MessageListActivity messages = follow(MessageListActivity.class.getName());
        assertEquals("消息中心", text(root(messages), R.id.text_title));
        RecyclerView rows = list(root(messages));
        // Waits for three data rows and the footer's no-more text, which means loading has
        // finished.
        waitForRows(rows, 3);
        // Opening the list sets the stored unread count to "0", not to an empty value.
        assertEquals("0", PreferenceUtils.getValue(AppDataConfig.PUSH_SYSTEM_MESSAGE_NUM, ""));
        assertEquals("配送时间调整通知", rowText(rows, 0, R.id.tv_adapter_message_title));
        assertEquals("夏日水果节", rowText(rows, 1, R.id.tv_adapter_message_title));
        // Row 1 carries a link and shows the content icon; row 0, a plain notice, hides it.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.iv_adapter_message_content).getVisibility());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_adapter_message_content).getVisibility());
        // The row's date is kept so the detail page can be checked against the same formatted
        // value.
        String date = rowText(rows, 0, R.id.tv_adapter_message_date);

        tapRow(rows, 0);
        MessageDetailsActivity details = follow(MessageDetailsActivity.class.getName());
        assertEquals("配送时间调整通知", text(root(details), R.id.tv_message_title));
        assertEquals(date, text(root(details), R.id.tv_message_date));
        assertEquals("即日起每日最后一个配送时段调整为18:00-20:00，给您带来不便敬请谅解。",
                text(root(details), R.id.tv_message_content));

        // A message with a link opens its page.
        tapRow(rows, 1);
        Intent page = waitForStarted("jalvaria.eb.com.controler.web.NewWebViewActivity");
        // The intent's url is the server's base address followed by the message's relative page
        // path.
        assertEquals(BaseApi.BASE_HTTP_HEAD + "pages/summer-fruit.html", page.getStringExtra("url"));
        assertEquals("夏日水果节", page.getStringExtra("name"));

        // Back on the 我的 tab the unread count is gone.
        messages.finish();
        // Restarting home after the list is finished takes the 我的 page through resume, where it
        // reads the count again and finds zero.
        home.restart().start().resume();
        assertEquals(0, badge(field(mine(home.get()), "messageBadges")));
    }

    @Test
    public void theHomePagesMessageIconOpensTheMessagesForAGuestToo() {
        HomeActivity home = home().get();
        Fragment page = null;
        // Keeps the HomeFragment_RE that has a view, the page that holds the message icon.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment_RE && f.getView() != null) {
                page = f;
            }
        }
        // Forgets earlier starts so follow finds the message list opened by this click.
        forgetStarted();
        page.getView().findViewById(R.id.iv_home_message).performClick();
        MessageListActivity messages = follow(MessageListActivity.class.getName());
        RecyclerView rows = list(root(messages));
        waitForRows(rows, 3);
        // A guest gets the same three messages; the third row is checked here.
        assertEquals("欢迎来到鲜果铺", rowText(rows, 2, R.id.tv_adapter_message_title));
    }
}
