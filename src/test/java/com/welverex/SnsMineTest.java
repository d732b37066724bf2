/*
 * Exercises the sns main activity's mine tab for several seeded users: the fields and icons it
 * shows, the payment entries that a channel and a switch can hide, where each click leads, reloads
 * on events, and unbinding. start stores a user's uid and token in the sign-in preferences, sets
 * up the activity and waits for the nickname to arrive from the stub server, so every check sees a
 * filled profile. Some tests read MineFragment's view holder by reflection.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.commonsdk.UMConfigure;
import com.welverex.majiabao.mine.activity.FansAndFollowActivity;
import com.welverex.majiabao.utils.UserInfoUtils;
import com.welverex.sns.R;
import com.welverex.sns.activity.*;
import com.welverex.sns.bean.AddAttentionEvent;
import com.welverex.sns.bean.socket_bean.OnlineStatusEvent;
import com.welverex.sns.fragment.MineFragment;
import com.welverex.sns.view.FollowWechatDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SnsMineTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> start(String uid) throws Exception {
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("user_uid", uid).putString("user_token", "t" + uid).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView nickname = controller.get().findViewById(R.id.nick_name_tv);
        await(() -> nickname.length() > 0);
        return controller;
    }

    /**
     * Returns 0 for a hidden icon or one with no drawable, so the tables can write 0 for no icon.
     */
    private static int image(MainActivity activity, int id) {
        ImageView view = activity.findViewById(id);
        return view.getVisibility() != View.VISIBLE || view.getDrawable() == null ? 0
                : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileShowsEachUsersFieldsAndSavesThem() throws Exception {
        // Each row holds a uid, then the texts of nine views joined by | (an empty view adds
        // nothing, a view with several texts adds one per text), then the expected vip flag and
        // sex icon, with 0 for none.
        Object[][] users = {
            {"10001", "林小雨|Lv.3|ID：10001|2|120||剩余：|120|", 0, 0},
            {"10002", "陈浩|Lv.5|ID：10002|1|0|到期：|1767196800|立即充值|", R.mipmap.mine_vip_flag_crown, R.mipmap.iv_man},
            {"10003", "王可可|Lv.1|ID：10003|1|35||剩余：|35|成为主播|", 0, 0},
            {"10004", "赵磊|主播 Lv.8|ID：10004|1|800|到期：|1798732800|剩余：|800|", R.mipmap.super_vip_flag_crown, R.mipmap.iv_man}};
        for (Object[] user : users) {
            MainActivity activity = start((String) user[0]).get();
            String shown = "";
            for (int id : new int[] {R.id.ll_nickname_contain, R.id.id_tv, R.id.tv_follow, R.id.tv_bean, R.id.tv_vip_label,
                    R.id.tv_vip_count, R.id.tv_coin_label, R.id.tv_beans_count, R.id.become_anchor_tv}) {
                shown += text(activity.findViewById(id)).replace('\n', '|');
            }
            assertEquals(user[1], shown);
            assertEquals(user[2], image(activity, R.id.vip_flag_img));
            assertEquals(user[3], image(activity, R.id.iv_sex));
            // Showing the profile also saves it, so UserInfoUtils holds the user just shown.
            assertEquals(user[0], UserInfoUtils.getInstance().getUserInfo().getUid());
        }
    }

    /**
     * Sets the hide_payment switch, installs the package again with a changed UMENG_CHANNEL in its
     * metadata and inits UMConfigure again, so the next activity sees both new values.
     */
    private void channel(String channel, String hide) throws Exception {
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("hide_payment", hide).commit();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        shadowOf(pm).installPackage(info);
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Test
    public void paymentEntriesHideOnlyOnAliUnderscoreChannelsWithTheSwitchOn() throws Exception {
        // The entries hide only when the channel starts with ali_ and the switch is 1; plain ali,
        // or a switch of 0, keeps them visible.
        Object[][] cases = {{"ali_store", "1", View.GONE}, {"ali", "1", View.VISIBLE}, {"ali_store", "0", View.VISIBLE}};
        for (Object[] c : cases) {
            channel((String) c[0], (String) c[1]);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            for (int id : new int[] {R.id.vip_rl, R.id.recharge_layout, R.id.details_tv}) {
                assertEquals(c[0] + " " + c[1], c[2], activity.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void clicksOpenTheirScreensShareLevelAndAnchorDialog() throws Exception {
        MainActivity activity = start("10001").get();
        Object[][] table = {{R.id.head_img, PersonalCenterActivity.class}, {R.id.iv_setting, SettingActivity.class},
            {R.id.iv_redact, EditPersonDataActivity.class}, {R.id.vip_rl, OpenVipActivity.class},
            {R.id.details_tv, AccountNewDetailAcitivity.class}, {R.id.call_records_tv, CallRecordsActivity.class},
            {R.id.ll_bean_contain, ChargeActivity.class}, {R.id.recharge_layout, ChargeActivity.class},
            {R.id.ll_follow_contain, FansAndFollowActivity.class}};
        // getNextStartedActivity takes the started intents in order, so each click is matched with
        // the one intent it started.
        for (Object[] row : table) {
            activity.findViewById((Integer) row[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        activity.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped intent is an ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.level_tv).performClick();
        // The level dialog reads the saved profile, so it shows the level of the user from start.
        assertEquals("Lv.3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The anchor row opens the follow dialog with the apply text and puts the account name on
        // the clipboard.
        activity.findViewById(R.id.become_anchor_tv).performClick();
        FollowWechatDialog dialog = (FollowWechatDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.apply_for_tencent_number_text) + "\n", text(dialog.findViewById(android.R.id.content)));
        assertEquals("sample_official", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void eventsReloadTheProfileUntilDestroyed() throws Exception {
        ActivityController<MainActivity> controller = start("10001");
        TextView nickname = controller.get().findViewById(R.id.nick_name_tv);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8");
        // The first reload also brings a VIP bought elsewhere: its expiry must show.
        server.load(seed.replace("林小雨", "林小雪").replaceFirst("\"vip_expire_date\": \"0\"", "\"vip_expire_date\": \"1767196800\""));
        EventBus.getDefault().post(new AddAttentionEvent());
        await(() -> nickname.getText().toString().equals("林小雪"));
        assertEquals("1767196800\n", text(controller.get().findViewById(R.id.tv_vip_count)));
        server.load(seed.replace("林小雨", "林小风"));
        // A second, different event checks that the fragment still reloads after the first reload.
        EventBus.getDefault().post(new OnlineStatusEvent());
        await(() -> nickname.getText().toString().equals("林小风"));
        // The fragment sits directly in the activity's content view.
        MineFragment fragment = (MineFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        controller.destroy();
        // Once destroyed, the fragment must have left EventBus, so later posts do not reach it.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void userViewUnbindClearsFieldsOnce() throws Exception {
        ActivityController<MainActivity> controller = start("10001");
        MineFragment fragment = (MineFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Field field = MineFragment.class.getDeclaredField("userView");
        field.setAccessible(true);
        Object userView = field.get(fragment);
        // Binding the private holder again to the fragment's view gives a fresh Unbinder to test.
        Unbinder unbinder = ButterKnife.bind(userView, fragment.getView());
        unbinder.unbind();
        // Unbinding must null every declared field of the holder that is not synthetic.
        for (Field f : userView.getClass().getDeclaredFields()) {
            if (!f.isSynthetic()) {
                f.setAccessible(true);
                assertNull(f.getName(), f.get(userView));
            }
        }
        // A second unbind must fail rather than clear again.
        assertThrows(IllegalStateException.class, unbinder::unbind);
        controller.destroy(); // leaves no cleared fragment on EventBus for the other tests
    }
}
