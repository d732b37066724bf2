/*
 * Drives the app's screens under Robolectric against a local HTTP API and checks what they show,
 * which toasts appear and which screens they start. Helpers sign a user in by writing uid and
 * token into the user_prefs preferences, build a screen, then wait for its first answer (a filled
 * text view or a toast) before a test reads it. Tests that change server data call load with the
 * seed JSON edited by a string replace, so the whole store is replaced before the screen reloads.
 * Follows added or removed through the server stay in its store, so later steps of a test see
 * them.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.sns.bean.MyPhotoItemBean;
import com.sun.net.httpserver.HttpServer;
import com.welverex.majiabao.MainActivity;
import com.welverex.majiabao.mine.activity.FansAndFollowActivity;
import com.welverex.majiabao.mine.activity.PersonDataActivity;
import com.welverex.majiabao.mine.activity.VestMinePhotoActivity;
import com.welverex.majiabao.mine.fragment.MineFragment;
import com.welverex.sns.R;
import com.welverex.stub.StubApiServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VestScreensTest extends AppTestSupport {

    /**
     * The tests rely on the app reading these two keys as the signed-in user. commit rather than
     * apply makes the write finish before the next screen is built. A token other than the seeded
     * one makes the server's login check refuse every call, which is how tests force a refusal.
     */
    private static void signInAs(String uid, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("user_uid", uid).putString("user_token", token).commit();
    }

    /**
     * Pops the next intent the activity started and checks its target class. The intent is
     * consumed, so each call checks the following start. When nothing was started,
     * getNextStartedActivity gives null and the call throws a NullPointerException rather than
     * failing an assertion.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Works only for a position that is laid out, because findViewHolderForAdapterPosition gives
     * null for a row that has no view holder.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Gives the text of the most recent toast, so an earlier toast's text stays here until a newer
     * one replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns once the nickname has text or a toast has appeared, so a refused lookup, such as an
     * unknown uid, also ends the wait.
     */
    private static PersonDataActivity profile(String uid) throws Exception {
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class,
                new Intent().putExtra("user_uid", uid)).setup().get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        await(() -> nickname.length() > 0 || toast() != null);
        return activity;
    }

    /**
     * Uses "t" plus uid as the token, the form these tests treat as valid. The mine fragment is
     * found by type among the fragments the tab switch added. Waiting for the fans count to fill
     * marks that the profile has loaded.
     */
    private static View mineTab(String uid) throws Exception {
        signInAs(uid, "t" + uid);
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_tab_mine).performClick();
        View mine = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MineFragment).findFirst().get().getView();
        TextView fans = mine.findViewById(R.id.tv_fans);
        await(() -> fans.length() > 0);
        return mine;
    }

    @Test
    public void pondFillsFromTheServerAndARowOpensThatProfile() throws Exception {
        // Three rows are expected because the citywide endpoint returns every seeded user except
        // the caller, in seed order, since the server keeps users in a LinkedHashMap.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView nearby = activity.findViewById(R.id.rcy_nearby);
        await(() -> nearby.getChildCount() == 3);
        assertEquals("陈浩\n28\n篮球|工程师\n王可可\n22\n音乐,看书|学生\n赵磊\n31\n健身|教练\n", text(nearby));

        // Position 1 is the second row, so the profile intent must carry that row's uid.
        nearby.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("10003", started(activity, PersonDataActivity.class).getStringExtra("user_uid"));
    }

    @Test
    public void pondShowsTheMessageOfARefusedCall() throws Exception {
        // A wrong token makes the server's login check answer code 700, and the pond must show
        // that answer's message as a toast.
        signInAs("10001", "wrong");
        Robolectric.setupActivity(MainActivity.class);
        await(() -> toast() != null);
        assertEquals("请先登录", toast());
    }

    @Test
    public void mineTabShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
        View mine = mineTab("10001");
        // The follow and fans counts come from the server counting stored follow pairs in each
        // direction for the user. Both are 2 for this user.
        assertEquals("林小雨\n24\n喜欢阳光和咖啡\n2\n2\n", text(mine.findViewById(R.id.tv_nickname)) + text(mine.findViewById(R.id.tv_age))
                + text(mine.findViewById(R.id.tv_sign)) + text(mine.findViewById(R.id.tv_follow)) + text(mine.findViewById(R.id.tv_fans)));
        // The second thumbnail only shows when the album answer had at least two photos, so the
        // no-data label must stay hidden.
        await(() -> mine.findViewById(R.id.img_photo_two).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_photo_no_data).getVisibility());

        Activity activity = (Activity) mine.getContext();
        // Each pair is a clickable view in the mine tab and the screen it must start.
        Object[][] rows = {
                {R.id.rl_photo, com.welverex.majiabao.mine.activity.VestMinePhotoActivity.class},
                {R.id.rl_mine_moment, com.welverex.majiabao.moments.activity.MineMomentActivity.class},
                {R.id.rl_mine_setting, com.welverex.majiabao.setting.activity.VestSettingActivity.class},
                {R.id.img_mine_update, com.welverex.majiabao.setting.activity.VestUpdateActivity.class},
                {R.id.rl_mine_feedback, com.welverex.majiabao.setting.activity.VestFeedbackActivity.class},
                {R.id.ll_follow, FansAndFollowActivity.class},
                {R.id.ll_fans, FansAndFollowActivity.class}};
        // Each click's intent is popped right after the click, so a view that starts nothing or
        // the wrong screen fails at that row.
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            Intent intent = started(activity, (Class<?>) row[1]);
            int id = (Integer) row[0];
            // Only the photo and moment rows pass the signed-in uid. Only the fans row sets
            // data_type, to "1". The follow row leaves it unset, although both open the same
            // screen.
            assertEquals(id == R.id.rl_photo || id == R.id.rl_mine_moment ? "10001" : null, intent.getStringExtra("user_uid"));
            assertEquals(id == R.id.ll_fans ? "1" : null, intent.getStringExtra("data_type"));
        }

        // Coming back from another tab reloads the profile.
        server.load(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8")
                .replace("林小雨", "林小雪"));
        // The renamed nickname can only appear if switching away and back sends a new profile
        // request.
        activity.findViewById(R.id.tv_tab_pond).performClick();
        activity.findViewById(R.id.tv_tab_mine).performClick();
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        await(() -> "林小雪".contentEquals(nickname.getText()));
    }

    @Test
    public void mineTabShowsOneThumbnailNoneAndTheDefaultSignature() throws Exception {
        // This user has one photo, so only the first thumbnail shows. The screen must put its
        // default text in place of a signature.
        View mine = mineTab("10002");
        await(() -> mine.findViewById(R.id.img_photo_one).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.img_photo_two).getVisibility());
        assertEquals("这个人很懒，什么都没留下", ((TextView) mine.findViewById(R.id.tv_sign)).getText().toString());

        // A second mineTab call signs in as another user and builds a fresh main screen. That user
        // has no photos, so the no-data label shows instead of the thumbnails.
        View none = mineTab("10003");
        await(() -> none.findViewById(R.id.tv_photo_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.img_photo_one).getVisibility());
    }

    @Test
    public void profileFollowsAndUnfollowsOnTheServer() throws Exception {
        // The expected text joins seven fields of the profile. Age appears twice: once plain and
        // once with a suffix in the info block.
        PersonDataActivity activity = profile("10003");
        assertEquals("王可可\n22\n做自己就好\n音乐,看书\n学生\n天秤座\n22岁\n", text(activity.findViewById(R.id.tv_nickname))
                + text(activity.findViewById(R.id.tv_age)) + text(activity.findViewById(R.id.tv_sign)) + text(activity.findViewById(R.id.tv_hobby))
                + text(activity.findViewById(R.id.tv_profession)) + text(activity.findViewById(R.id.tv_constellation))
                + text(activity.findViewById(R.id.tv_info_age)));
        TextView follow = activity.findViewById(R.id.img_person_follow);
        assertEquals("关注", follow.getText().toString());

        // Following sends the add endpoint, which stores the pair and returns its message as the
        // success msg.
        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("关注成功", toast());
        // A freshly built profile shows the followed state only if the follow was stored, since
        // getInfo sets relation_attention from the stored pairs.
        assertEquals("已关注", ((TextView) profile("10003").findViewById(R.id.img_person_follow)).getText().toString());

        // The server's del message differs from the toast asserted below, so the screen shows its
        // own success text here.
        follow.performClick();
        await(() -> "关注".contentEquals(follow.getText()));
        assertEquals("取消关注成功", toast());
    }

    @Test
    public void profileShowsTheServersRefusals() throws Exception {
        // An unknown uid fails the server's target check with code 1001, and the profile shows
        // that message as a toast.
        profile("99999");
        assertEquals("用户不存在", toast());

        // The refusal expected here needs the signed-in user to be 10001, since add refuses a
        // target equal to the caller.
        TextView own = profile("10001").findViewById(R.id.img_person_follow);
        own.performClick();
        await(() -> "不能关注自己".equals(toast()));

        // Both profiles start unfollowed. After the first follows, the second's button still sends
        // add, which the server refuses with code 1003, and that button must keep its label.
        TextView first = profile("10003").findViewById(R.id.img_person_follow);
        TextView second = profile("10003").findViewById(R.id.img_person_follow);
        first.performClick();
        await(() -> "已关注".contentEquals(first.getText()));
        second.performClick();
        await(() -> "已经关注过了".equals(toast()));
        assertEquals("关注", second.getText().toString());
    }

    @Test
    public void profileOpensPhotosReportChatAndGoesBack() throws Exception {
        PersonDataActivity activity = profile("10004");
        // That tab hides the info block and lists the album. Two photos are expected, so the wait
        // is for two rows.
        activity.findViewById(R.id.tv_video).performClick();
        RecyclerView photos = activity.findViewById(R.id.rcy_photo);
        await(() -> photos.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_person_info).getVisibility());
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = started(activity, com.welverex.sns.activity.PhotoViewActivity.class);
        // The viewer gets the whole photo list plus the clicked index, so it opens on the second
        // photo and can page through all of them.
        List<MyPhotoItemBean> urls = (List<MyPhotoItemBean>) viewer.getSerializableExtra("urls");
        assertEquals(2, urls.size());
        assertEquals("http://127.0.0.1/photo/6.jpg", urls.get(1).getImage_url());
        assertEquals(1, viewer.getIntExtra("position", -1));

        activity.findViewById(R.id.img_report).performClick();
        // The dialog must close itself when its item starts the complaint screen.
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.tv_dialog_report).performClick();
        assertEquals("10004", started(activity, com.welverex.majiabao.mine.activity.ComplainActivity.class).getStringExtra("toUid"));
        assertFalse(report.isShowing());

        activity.findViewById(R.id.img_person_chat).performClick();
        // Chat gets both the uid and the nickname loaded for this profile.
        Intent chat = started(activity, com.welverex.sns.activity.VestFriendChatActivity.class);
        assertEquals("10004", chat.getStringExtra("toUid"));
        assertEquals("赵磊", chat.getStringExtra("to_nickname"));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fansAndFollowsListFromTheServerAndUnfollowTakesAUserOff() throws Exception {
        // Built with no extras, the screen opens on the follow list. The server lists the caller's
        // follows in the order they were added.
        ActivityController<FansAndFollowActivity> controller = Robolectric.buildActivity(FansAndFollowActivity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_fans_list);
        await(() -> list.getChildCount() == 2);
        assertEquals("陈浩\n取消关注\n赵磊\n取消关注\n", text(list));

        // Unfollowing the second row sends del, and the row must drop from the list.
        row(list, 1, R.id.tv_follow).performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("取消关注成功", toast());

        // The fans tab lists the users who follow the caller. Each row's label comes from
        // is_attention: mutual for a user the caller follows back, follow otherwise.
        activity.findViewById(R.id.tv_fans).performClick();
        await(() -> text(list).contains("王可可"));
        assertEquals("陈浩\n互粉\n王可可\n关注\n", text(list));
        // The caller does not follow this fan, so its button sends del, which the server refuses
        // with code 1004. The refusal message must be shown.
        row(list, 1, R.id.tv_follow).performClick();
        await(() -> "尚未关注该用户".equals(toast()));

        row(list, 0, R.id.head_img).performClick();
        assertEquals("10002", started(activity, PersonDataActivity.class).getStringExtra("user_uid"));

        // Back from the profile, the list of the tab that is chosen reloads.
        server.load(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8").replace("王可可", "王可心"));
        // Cycling the controller through restart stands for returning from the profile. The wait
        // also ends on the follow tab's label, so a reload of the wrong tab fails the assertion
        // below instead of waiting on.
        controller.pause().stop().restart().start().resume();
        await(() -> text(list).contains("王可心") || text(list).contains("取消关注"));
        assertEquals("陈浩\n互粉\n王可心\n关注\n", text(list));
    }

    @Test
    public void screensClosedBeforeTheirAnswersArriveLetThemGo() throws Exception {
        synchronized (server) { // the server answers once they are closed
            // Each screen below is destroyed while its request is still pending. The mine tab's
            // request is sent before its screen goes, and the wrong token makes one pending answer
            // a refusal.
            Robolectric.buildActivity(PersonDataActivity.class, new Intent().putExtra("user_uid", "10003")).setup().pause().stop().destroy();
            ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
            launcher.get().findViewById(R.id.tv_tab_mine).performClick();
            // Idling the main looper runs the tab switch, so the mine fragment sends its request
            // before the screen is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            launcher.pause().stop().destroy();
            Robolectric.buildActivity(com.welverex.sns.activity.MainActivity.class).setup().pause().stop().destroy();
            signInAs("10001", "wrong");
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // The valid token is written back before the lock is released, so the profile opened
            // below is not refused.
            signInAs("10001", "t10001");
        }
        // A profile opened after them gets its answer after theirs.
        assertEquals("赵磊", ((TextView) profile("10004").findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void listsAnsweredWithANullDataBlockStayAsTheyWere() throws Exception {
        // The stub server is stopped so a plain HttpServer can take its port, which is read from
        // the api_base_url the app calls.
        StubApiServer.stop();
        AtomicInteger served = new AtomicInteger();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        HttpServer nullData = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path gets code 0 with a null data block, and served counts the answers sent.
        nullData.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"0\",\"msg\":\"成功\",\"data\":null}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        nullData.start();
        try {
            Activity main = Robolectric.setupActivity(MainActivity.class);
            Robolectric.buildActivity(VestMinePhotoActivity.class, new Intent().putExtra("user_uid", "10001")).setup();
            // The wait ends only once both calls, the pond list and the album, have been answered
            // and at least 300 ms have passed since this point. This gives the screens time to
            // handle the null data.
            long settled = System.currentTimeMillis() + 300;
            await(() -> served.get() == 2 && System.currentTimeMillis() > settled);
            // The pond list must still have no rows after a null data block.
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcy_nearby)).getChildCount());
        } finally {
            // A delay of 0 frees the port at once.
            nullData.stop(0);
        }
    }
}
