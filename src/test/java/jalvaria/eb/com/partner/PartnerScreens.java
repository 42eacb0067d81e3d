package jalvaria.eb.com.partner;

import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.forgetStarted;
import static shoptest.Jobs.post;
import static shoptest.Jobs.smsCode;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.text;
import static shoptest.Jobs.root;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zennoria.login.LoginAndRegisterActivity;
import com.zennoria.login.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.MineFragment;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** What the partner and share jobs' tests look at and do as the user, and what they read of the server. */
final class PartnerScreens {
    /** Seeded partner: friends 13800138102 (two orders received/done), 13800138103 (one paid), 13800138104 (unpaid). */
    static final String PARTNER = "13800138101";
    /** Seeded partner with a bank card bound (6222021234567890123); one friend with an order done. */
    static final String WITHDRAWER = "13800138105";
    static final String PASSWORD = "abc12345";

    private PartnerScreens() {
    }

    /** Logs this account in through the login screen; the screens it starts are dropped. */
    static void logIn(String phone) {
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        type(root(login), R.id.edit_username, phone);
        type(root(login), R.id.edit_password, PASSWORD);
        click(root(login), R.id.btn_login);
        waitFor(() -> phone.equals(PreferenceUtils.getValue("username", ""))
                && !PreferenceUtils.getValue("token", "").isEmpty());
        forgetStarted();
    }

    /**
     * A new account registered through the register screen with the referee's phone in its
     * invite field (it is then the one logged in); returns its phone.
     */
    static String signUpReferredBy(String referee) throws Exception {
        View screen = root(Robolectric.setupActivity(RegisterActivity.class));
        String phone = Jobs.newPhone();
        type(screen, R.id.edit_username, phone);
        click(screen, R.id.text_get_code);
        TextView getCode = screen.findViewById(R.id.text_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(screen, R.id.edit_code, smsCode(phone));
        type(screen, R.id.edit_password, PASSWORD);
        type(screen, R.id.edit_invite, referee);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen, R.id.btn_register);
        waitFor(() -> phone.equals(PreferenceUtils.getValue("username", ""))
                && !PreferenceUtils.getValue("token", "").isEmpty());
        forgetStarted();
        return phone;
    }

    /** The app's home screen, its 我的 tab tapped, once the logged-in user's profile is shown. */
    static View mine(String phone) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationViewEx bar = home.findViewById(R.id.bnve);
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("我的".contentEquals(menu.getItem(i).getTitle())) {
                bar.getBottomNavigationItemView(i).performClick();
                Jobs.idle();
            }
        }
        View mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null && f.isResumed()) {
                mine = f.getView();
            }
        }
        if (mine == null) {
            throw new AssertionError("no 我的 page shown");
        }
        View page = mine;
        String masked = masked(phone);
        waitFor(() -> masked.equals(text(page, R.id.text_phone)) && !"----".equals(text(page, R.id.text_coupon)));
        return page;
    }

    /** The screen a view is shown on. */
    static Activity activityOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** QQ is on the device (its share screens answer through the test: answerAsQQ). */
    static void installQQ() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /** The share the screen handed to QQ: QQ's share screen, started for a result. */
    static ShadowActivity.IntentForResult sentToQQ(Activity screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            found[0] = shadowOf(screen).getNextStartedActivityForResult();
            return found[0] != null && "com.tencent.mobileqq".equals(found[0].intent.getPackage());
        });
        return found[0];
    }

    /** QQ's answer to the share: done ({"ret":0}). */
    static void answerAsQQ(Activity screen, ShadowActivity.IntentForResult share) {
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"ret\":0}"));
        Jobs.idle();
    }

    static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The list of a screen built on PullLoadMoreRecyclerView (id recyclerView). */
    static RecyclerView pagedList(View root) {
        return ((PullLoadMoreRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** Waits until the list's adapter holds this many rows of data. */
    static void waitForRows(RecyclerView list, int rows) {
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
    }

    /** The shown dialog with a text containing this, once it shows. */
    static Dialog shownDialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                ArrayList<View> views = new ArrayList<>();
                d.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                if (d.isShowing() && !views.isEmpty()) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The server's whole answer to a form POST as the app sends it (with the saved token); fails unless code 200. */
    static JsonObject server(String path, String form) throws IOException {
        String body = "token=" + PreferenceUtils.getValue("token", "") + (form.isEmpty() ? "" : "&" + form);
        JsonObject answer = JsonParser.parseString(post(path, body)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer;
    }
}
