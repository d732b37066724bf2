/*
 * Drives the meet game tab, the dialogs of BaseDialog, the album screen, the photo viewer and
 * three list adapters, checking what each shows and reports back. image and glide read back what
 * an ImageView was set from: a drawable resource id through Robolectric's shadow, or the Glide
 * request held in the view's tag. grid mounts a single adapter in a RecyclerView so that its rows
 * can be checked on their own. The game tab is driven by handing URLs straight to its
 * WebViewClient.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.sns.bean.MyPhotoItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.MainActivity;
import com.welverex.majiabao.home.adapter.MeetAdapter;
import com.welverex.majiabao.home.bean.Pickers;
import com.welverex.majiabao.mine.activity.VestMinePhotoActivity;
import com.welverex.majiabao.mine.adapter.MyPhotosAdapter;
import com.welverex.majiabao.mine.adapter.VestMinePhotoAdapter;
import com.welverex.majiabao.moments.bean.PhotoItemBean;
import com.welverex.majiabao.view.BaseDialog;
import com.welverex.sns.R;
import com.welverex.sns.activity.PhotoViewActivity;
import com.welverex.sns.activity.VestFriendChatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MeetAlbumTest extends AppTestSupport {

    /**
     * Lets tests compare icons by resource id; the view must be an ImageView that has a drawable.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A field of the Glide request in the view's tag ("model": what it loads). */
    private static Object glide(View view, String field) throws Exception {
        // Reads a private field of the request object by reflection, so the name must match that
        // class's own field; a view with no tag fails here.
        Field f = view.getTag().getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(view.getTag());
    }

    /**
     * Mounts the adapter alone as the content of a fresh chat activity; idling the main looper
     * lays the list out, so its children exist before the test reads them.
     */
    private static RecyclerView grid(RecyclerView.Adapter<?> adapter, int span) {
        Activity activity = Robolectric.setupActivity(VestFriendChatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, span));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Dialog card(String age, int sex, int ball) {
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's texts in order are the age, then the greet and give-up buttons.
        assertEquals(age + "\n打招呼\n放弃\n", text(card.findViewById(android.R.id.content)));
        assertEquals(sex, image(card.findViewById(R.id.img_sex)));
        assertEquals(ball, image(card.findViewById(R.id.img_color)));
        return card;
    }

    @Test
    public void meetTabOpensTheCardOfTheUserTheGameAsksFor() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_tab_meet).performClick();
        WebView web = activity.findViewById(R.id.wv_game_vest);
        ShadowWebView page = shadowOf(web);
        // The game URL carries the uid and token that AppTestSupport stored, each bounded by &, so
        // a longer value would not match.
        assertTrue(page.getLastLoadedUrl().contains("&uid=10001&token=t10001&"));
        WebViewClient game = page.getWebViewClient();

        assertTrue(game.shouldOverrideUrlLoading(web, "welverex://duomi/open?color=2&uid=10004"));
        assertEquals("restartGame()", page.getLastEvaluatedJavascript());
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog card = card("31岁", R.mipmap.icon_meet_man, R.mipmap.icon_ball_meet_three_vest);
        // Greeting starts the chat with the card user's uid and nickname as extras, and closes the
        // card.
        card.findViewById(R.id.img_dialog_hi).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(VestFriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004 赵磊", chat.getStringExtra("toUid") + " " + chat.getStringExtra("to_nickname"));
        assertFalse(card.isShowing());

        game.shouldOverrideUrlLoading(web, "welverex://duomi/open?color=5&uid=10003");
        // ShadowDialog keeps the last dialog shown, so a change from the first card means the new
        // card has opened.
        await(() -> ShadowDialog.getLatestDialog() != card);
        Dialog other = card("22岁", R.mipmap.icon_meet_woman, R.mipmap.icon_ball_meet_six_vest);
        other.findViewById(R.id.tv_dialog_gave_up).performClick();
        assertFalse(other.isShowing());

        // Other URLs are also taken over, but loaded into the same WebView.
        String next = "https://files.example/games/swingball/next.html";
        assertTrue(game.shouldOverrideUrlLoading(web, next));
        assertEquals(next, page.getLastLoadedUrl());
    }

    @Test
    public void bottomAndSelectDialogsReportTheChosenRow() throws Exception {
        // getDialog gives the dialog of the latest show call, so each step fetches it again.
        BaseDialog dialogs = new BaseDialog(Robolectric.setupActivity(VestFriendChatActivity.class));
        List<String> got = new ArrayList<>();
        dialogs.showBottomTwoDialog("举报", v -> got.add("report"), "拉黑", v -> got.add("blank"));
        Dialog bottom = dialogs.getDialog();
        assertEquals("举报\n拉黑\n取消\n", text(bottom.findViewById(android.R.id.content)));
        bottom.findViewById(R.id.tv_dialog_report).performClick();
        bottom.findViewById(R.id.tv_dialog_addblank).performClick();
        bottom.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(bottom.isShowing());

        List<Pickers> ages = Arrays.asList(new Pickers("18"), new Pickers("19"), new Pickers("20"), new Pickers("21"));
        dialogs.showSelectDialog("年龄", ages, got::add);
        // Saving without touching the picker reports 20, the third of the four ages, so the picker
        // starts on that row.
        dialogs.getDialog().findViewById(R.id.tv_save).performClick();
        dialogs.showSelectDialog("年龄", ages, got::add);
        ViewGroup picker = dialogs.getDialog().findViewById(R.id.picker_select);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // The click before this one picked the second row of the picker's first child, so this
        // save reports 19.
        dialogs.getDialog().findViewById(R.id.tv_save).performClick();
        assertEquals(Arrays.asList("report", "blank", "20", "19"), got);

        dialogs.showSelectDialog("年龄", ages, got::add);
        // dismissDialog closes the select dialog that was left open.
        dialogs.dismissDialog();
        assertFalse(dialogs.getDialog().isShowing());
    }

    @Test
    public void textDialogsKeepEmptyTextAndCloseOnText() throws Exception {
        BaseDialog dialogs = new BaseDialog(Robolectric.setupActivity(VestFriendChatActivity.class));
        dialogs.showonLineDialog();
        Dialog line = dialogs.getDialog();
        line.findViewById(R.id.img_config).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(line.isShowing());
        ((EditText) line.findViewById(R.id.edt_content)).setText("hello");
        line.findViewById(R.id.img_config).performClick();
        assertEquals("冒泡成功", ShadowToast.getTextOfLatestToast());
        assertFalse(line.isShowing());

        List<Object> got = new ArrayList<>();
        dialogs.showonTagDialog(got::add);
        Dialog tag = dialogs.getDialog();
        tag.findViewById(R.id.btn_save).performClick();
        assertTrue(tag.isShowing() && got.isEmpty());
        ((EditText) tag.findViewById(R.id.edt_msg_content)).setText("摄影");
        // Closing starts a thread that checks the keyboard: what it throws lands in got.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The default handler is swapped so that anything the closing thread throws goes into got;
        // it is restored before the asserts, so later tests keep the usual handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> got.add(e));
        tag.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Threads missing from the snapshot and carrying the default Thread- name are taken as the
        // one closing started; each is joined for up to five seconds, so its outcome is in got
        // before the check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(Arrays.asList("摄影"), got);
        assertFalse(tag.isShowing());
    }

    @Test
    public void albumLoadsThePhotosOfTheUserAndMarksTheOwnOne() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.rl_photo).performClick();
        // Each row holds an intent, the photo ids expected in grid order and whether the album is
        // the owner's. The own album is opened from the mine tab's photo row, the others by naming
        // user_uid; the last user has no photos.
        Object[][] albums = {{shadowOf(main).getNextStartedActivity(), "123", true},
                {new Intent().putExtra("user_uid", "10004"), "56", false}, {new Intent().putExtra("user_uid", "10003"), "", false}};
        for (Object[] album : albums) {
            // create() does not run the main looper, where the answer is handled.
            ActivityController<VestMinePhotoActivity> screen = Robolectric.buildActivity(VestMinePhotoActivity.class, (Intent) album[0]).create();
            RecyclerView grid = screen.get().findViewById(R.id.rcy_photo);
            VestMinePhotoAdapter adapter = (VestMinePhotoAdapter) grid.getAdapter();
            // The wait below is for the adapter to hold a list other than this one, which happens
            // once the server's answer has replaced it.
            List<PhotoItemBean> before = adapter.getData();
            screen.start().resume().visible();
            await(() -> adapter.getData() != before);
            String photos = "";
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Keeping only the digits before .jpg turns the models .../1.jpg, .../2.jpg and
                // .../3.jpg into 123.
                photos += glide(grid.getChildAt(i).findViewById(R.id.iv_image_mj), "model").toString().replaceAll(".*/(\\d+)\\.jpg", "$1");
            }
            assertEquals(album[1], photos);
            assertEquals(album[2], adapter.isMine());
        }
    }

    @Test
    public void photoViewerLoadsThePhotoAtThePosition() throws Exception {
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        ArrayList<MyPhotoItemBean> urls = new Gson().fromJson(
                "[{image_url:'http://127.0.0.1/1.jpg'},{image_url:'http://127.0.0.1/2.jpg'}]", new TypeToken<ArrayList<MyPhotoItemBean>>() {}.getType());
        Intent intent = new Intent().setClassName("com.welverex.sns", "com.welverex.sns.activity.PhotoViewActivity")
                .putExtra("urls", urls).putExtra("position", 1);
        // Position 1 selects the second URL, and the content's first child is the image that holds
        // the request.
        Activity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        View image = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/2.jpg", glide(image, "model"));
    }

    @Test
    public void meetAndMyPhotosAdaptersBindTheirItems() throws Exception {
        MeetAdapter meet = new MeetAdapter();
        meet.setNewData(Arrays.asList(R.mipmap.icon_ball_meet_one_vest, R.mipmap.icon_ball_meet_two_vest));
        RecyclerView list = grid(meet, 1);
        assertEquals(2, list.getChildCount());
        assertEquals(R.mipmap.icon_ball_meet_two_vest, image(list.getChildAt(1).findViewById(R.id.img_content)));

        MyPhotosAdapter photos = new MyPhotosAdapter();
        // The item goes straight into the adapter's list before mounting, so the first layout
        // binds it without a notify call.
        photos.getData().add(new MyPhotoItemBean());
        photos.getData().get(0).setImage_url("http://127.0.0.1/4.jpg");
        View image = grid(photos, 4).getChildAt(0).findViewById(R.id.img_photo);
        assertEquals("http://127.0.0.1/4.jpg", glide(image, "model"));
        // Square cells: a quarter of the screen width less 40 dp.
        DisplayMetrics screen = image.getResources().getDisplayMetrics();
        // 40 dp is rounded to pixels, and the division by four truncates: at a width of 1080 px
        // and density 3, that is (1080 - 120) / 4 = 240.
        int side = (screen.widthPixels - (int) (40 * screen.density + 0.5f)) / 4;
        assertEquals(side + "x" + side, glide(image, "overrideWidth") + "x" + glide(image, "overrideHeight"));
    }

    @Test
    public void photoAdapterShowsTheSelectOverlayOnlyToTheOwnerSelecting() throws Exception {
        List<PhotoItemBean> items = new Gson().fromJson(
                "[{id:'1',image_url:'http://127.0.0.1/1'},{id:'2',image_url:'http://127.0.0.1/2'}]", new TypeToken<List<PhotoItemBean>>() {}.getType());
        for (int mode = 0; mode < 3; mode++) { // the owner selecting, the owner not selecting, another user's album
            VestMinePhotoAdapter adapter = new VestMinePhotoAdapter(items);
            // Mode 2 still turns selecting on, so the overlay must depend on ownership as well as
            // on the switch.
            adapter.setMine(mode != 2);
            adapter.setShowSelect(mode != 1);
            // Id 2 is marked, so only in mode 0 does the second item show the checked icon and its
            // shaded background.
            adapter.getSelectId().add("2");
            List<Integer> clicked = new ArrayList<>();
            adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
            RecyclerView list = grid(adapter, 2);
            for (int i = 0; i < 2; i++) {
                View select = list.getChildAt(i).findViewById(R.id.img_select);
                assertEquals(mode == 0, select.getVisibility() == View.VISIBLE);
                assertEquals(mode == 0 && i == 1, list.getChildAt(i).findViewById(R.id.view_select_bg).getVisibility() == View.VISIBLE);
                assertEquals(i == 1 && mode == 0 ? R.mipmap.complain_cb_checked_vest : R.mipmap.complain_cb_uncheck_vest, image(select));
                // The icon takes clicks in every mode, even while hidden, and each click reports
                // its position.
                select.performClick();
            }
            assertEquals(Arrays.asList(0, 1), clicked);
        }
    }
}
