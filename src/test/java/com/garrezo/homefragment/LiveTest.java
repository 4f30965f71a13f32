/*
 * Robolectric tests that drive the app's live screens against rows kept in `server` lists,
 * covering watching, chatting, gifts, likes, reports, replays with paged lists, a class's live
 * list, deleting, and applying for and hosting a live. Each test logs in and opens the main screen
 * first, and the helpers start other screens from it. Every screen a helper builds goes into
 * `screens` and is torn down after the test. Tests often edit a server row before opening a screen
 * to pick a case. They then poll with waitUntil until asynchronous results appear, and check both
 * the views and the stored rows.
 */
package com.garrezo.homefragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.LiveIntentModel;
import com.garrezo.zuoye.CaisiReportActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppSteps {
    /**
     * Set before each test. `watch` hands it to LiveIntentModel and reads the intent recorded on
     * its shadow, so it must be open before any helper runs.
     */
    private MainActivity host;

    @Before
    public void logInAndOpenHost() throws Exception {
        // The login comes first because openMain and every helper below depend on the session it
        // sets up.
        logIn("13800000001", "123456");
        host = openMain();
    }

    /** The screens a test opened, closed after it so that their timers and chat stop. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens go through pause, stop and destroy in opening order. A screen that a test paused
        // and resumed again still goes through all three.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens a live row as the live lists do, through LiveIntentModel. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T watch(String live_id, String live_status, String title) {
        // Builds the same row model the live lists pass to LiveIntentModel. The memno set here
        // comes back as the teacher name in watchALive and in the speaker line of the replay.
        CustomIndexModel.LiveList live = new CustomIndexModel.LiveList();
        live.setLive_id(live_id);
        live.setLive_status(live_status);
        live.setPlay_type("1");
        live.setDevice_type("1");
        live.setTitle(title);
        live.setMemno("13800000002");
        // With a one-element list and index 0, the row above is the one opened. Robolectric only
        // records the start, so the next line collects the intent rather than a running screen.
        new LiveIntentModel(host).intentActivity(Collections.singletonList(live), 0, "1");
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // Status "1" builds the live screen and anything else builds the replay screen. The
        // unchecked cast works because each caller assigns the result to the matching type.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) ("1".equals(live_status) ? LiveStreamingActivity.class : LiveBackStreamingActivity.class), started).setup();
        // Checks that LiveIntentModel targeted the same class chosen above, so the routing is
        // tested and not only assumed.
        assertEquals(screen.get().getClass().getName(), started.getComponent().getClassName());
        screens.add(screen);
        return screen.get();
    }

    private LiveStreamingActivity watchLive() {
        LiveStreamingActivity live = watch("1", "1", "学习新思想直播课");
        // The live counts as joined only once the background image is gone and the online count
        // shows a single viewer. The tests that follow rely on both having happened.
        waitUntil(() -> live.findViewById(R.id.bac_iv).getVisibility() == View.GONE);
        waitUntil(() -> "1人在线".equals(text(live, R.id.people_count)));
        return live;
    }

    private static String row(ListView list, int position, int id) {
        // A fresh row is built with getView and a null convertView. That way the adapter's data is
        // read even when the list was never laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The live on air in the stand-in's data. */
    private JsonObject onAir() {
        // Index 0 is live 1, the one watchLive opens. Tests change this object in place before or
        // after opening the screen.
        return server.list("lives").get(0).getAsJsonObject();
    }

    @Test
    public void watchALive() {
        LiveStreamingActivity live = watchLive();
        assertEquals("13800000002", text(live, R.id.teacher_name));
        assertEquals(View.VISIBLE, live.findViewById(R.id.video_view).getVisibility());
    }

    @Test
    public void aLiveThatHasEndedSaysSo() {
        // The server says ended while the row handed to `watch` still says on air. The screen
        // therefore opens as a live and has to learn the status from the server.
        onAir().addProperty("live_status", "2");
        LiveStreamingActivity live = watch("1", "1", "学习新思想直播课");
        waitUntil(() -> "直播已经结束!".equals(dialogMessage()));
        // Confirming the end dialog must close the screen, as the next assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void chatWhileWatching() {
        LiveStreamingActivity live = watchLive();
        click(live, R.id.comment_tv);
        assertEquals(View.VISIBLE, live.findViewById(R.id.send_linear).getVisibility());
        // Input that is only spaces counts as empty and produces a toast instead of a chat
        // message.
        type(live, R.id.send_edit, "  ");
        click(live, R.id.send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(live, R.id.send_edit, "大家好");
        click(live, R.id.send);
        ListView chat = (ListView) live.findViewById(R.id.pl_list);
        // The message arrives through the chat asynchronously. The row's name is the logged-in
        // member's and the edit box is cleared afterwards.
        waitUntil(() -> chat.getAdapter().getCount() == 1);
        assertEquals("张明", row(chat, 0, R.id.teacher_name_item));
        assertEquals("大家好", row(chat, 0, R.id.teacher_infor_item));
        assertEquals("", text(live, R.id.send_edit));
    }

    @Test
    public void sendAGift() {
        LiveStreamingActivity live = watchLive();
        click(live, R.id.flower_tv);
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        gifts.findViewById(R.id.gift_send).performClick();
        // Sending without choosing a gift is refused before any balance check.
        assertEquals("请选择礼物类型", ShadowToast.getTextOfLatestToast());
        GridView icons = (GridView) gifts.findViewById(R.id.gift_grid);
        // The gift at position 4 is refused for balance. The gift at position 1 then lowers membal
        // to 55 and raises the live's total_gold to 5.
        icons.performItemClick(null, 4, 4);
        gifts.findViewById(R.id.gift_send).performClick();
        waitForToast("余额不足");

        click(live, R.id.flower_tv);
        // The dialog is fetched again after reopening, so the clicks land on the newest dialog.
        gifts = ShadowDialog.getLatestDialog();
        ((GridView) gifts.findViewById(R.id.gift_grid)).performItemClick(null, 1, 1);
        gifts.findViewById(R.id.gift_send).performClick();
        waitUntil(() -> live.membal == 55);
        View gift = live.findViewById(R.id.gift_layout1);
        // The count reads x1 only after the gift broadcast is shown in the first gift slot.
        waitUntil(() -> "x1".equals(((TextView) gift.findViewById(R.id.gift_num)).getText().toString()));
        assertEquals("张明", ((TextView) gift.findViewById(R.id.gift_name)).getText().toString());
        assertEquals("送给主播么么哒", ((TextView) gift.findViewById(R.id.gift_sig)).getText().toString());
        assertEquals("5", onAir().get("total_gold").getAsString());
    }

    @Test
    public void likeTheLiveOnce() {
        LiveStreamingActivity live = watchLive();
        click(live, R.id.praise_tv);
        waitUntil(() -> live.isClick_good);
        // `likes` holds the liker ids, so one like leaves exactly one entry.
        assertEquals("[\"1\"]", onAir().getAsJsonArray("likes").toString());
        // A second watchLive opens a new screen that must read the like back from the server,
        // which shows it persisted.
        assertTrue(watchLive().isClick_good);
    }

    @Test
    public void reportTheLive() {
        LiveStreamingActivity live = watchLive();
        click(live, R.id.report_tv);
        CaisiReportActivity report = next();
        assertEquals("学习新思想直播课", text(report, R.id.report_context));
        ((GridView) report.findViewById(R.id.report_gridview)).performItemClick(null, 0, 0);
        click(report, R.id.report_textview);
        waitForToast("举报成功");
        JsonObject stored = server.list("reports").get(0).getAsJsonObject();
        assertEquals("4", stored.get("report_type").getAsString());
        // The stored comment_id ends with the reported live's id, here 1.
        assertEquals("1001,1", stored.get("comment_id").getAsString());
    }

    @Test
    public void leavingRecordsTheTimeWatched() {
        LiveStreamingActivity live = watchLive();
        // Five seconds on the main looper let the watch timer add at least 5 to addTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(live.addTime >= 5);
        // The first back press only shows a toast. The second one below leaves the screen.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出直播", ShadowToast.getTextOfLatestToast());
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The value is captured before finishing, because leaving posts this same count as the
        // progress time.
        String watched = String.valueOf(live.addTime);
        waitUntil(live::isFinishing);
        assertEquals(1000, shadowOf(live).getResultCode());
        assertEquals(watched, server.list("live_progress").get(0).getAsJsonObject().get("time").getAsString());
    }

    @Test
    public void watchAReplayAndChooseAVideo() {
        // Status "2" routes to the replay screen.
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        assertEquals("党史故事会", text(replay, R.id.title));
        assertEquals("主讲人:13800000002", text(replay, R.id.cs_name));
        waitUntil(() -> replay.findViewById(R.id.play_progress).getVisibility() == View.VISIBLE);
        // The first part's URL plays at first.
        assertEquals("http://media.example/vod/2-1.m3u8", replay.url);
        click(replay, R.id.hj_tv);
        ListView videos = (ListView) replay.findViewById(R.id.playback_listview);
        // There are two parts, but the list row is at position 2 while selectItem becomes 1. The
        // rows are therefore offset by one from listbean.
        assertEquals(2, replay.listbean.size());
        assertEquals("00:25:00", row(videos, 2, R.id.tv_time));
        videos.performItemClick(null, 2, 2);
        assertEquals("http://media.example/vod/2-2.m3u8", replay.url);
        assertEquals(1, replay.videoplayadapter.selectItem);
    }

    /** The seed's replay (live 2) with more parts and comments, copied from its first ones. */
    private void addToTheReplay(String list, int count) {
        // Parts sit inside live 2's object, index 1 in `lives`, while comments are a top-level
        // list.
        JsonArray rows = "videos".equals(list) ? server.list("lives").get(1).getAsJsonObject().getAsJsonArray(list) : server.list(list);
        for (int i = 0; i < count; i++) {
            // deepCopy makes each added row its own object rather than the same element added
            // again.
            rows.add(rows.get(0).deepCopy());
        }
    }

    /** The text of a list's last row, the footer that tells whether more is loading. */
    private static String footer(ListView list) {
        // The last row is cast straight to TextView, because the footer row is a bare TextView.
        return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
    }

    @Test
    public void aChosenReplayPartKeepsPlayingWhenItsListLoadsMore() {
        // Nine copies give 11 parts, more than the first load shows, so scrolling to the end has
        // to fetch the rest.
        addToTheReplay("videos", 9);
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        waitUntil(() -> replay.findViewById(R.id.play_progress).getVisibility() == View.VISIBLE);
        click(replay, R.id.hj_tv);
        ListView videos = (ListView) replay.findViewById(R.id.playback_listview);
        videos.performItemClick(null, 2, 2);
        // The layout gives the list a height so that scrollToEnd has visible rows to move through.
        videos.layout(0, 0, 480, 400);
        scrollToEnd(videos);
        waitUntil(() -> replay.listbean.size() == 11);
        // After the extra parts load, the chosen part keeps its URL and its highlight at index 1.
        assertEquals("http://media.example/vod/2-2.m3u8", replay.url);
        assertEquals(1, replay.videoplayadapter.selectItem);
    }

    @Test
    public void theReplaysCommentsEndWithoutALoadingRow() {
        // Eighteen copies plus the two seeded comments make 20, which loads as pages of 10.
        addToTheReplay("live_comments", 18);
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        waitUntil(() -> replay.list_item.size() == 10);
        ListView comments = (ListView) replay.findViewById(R.id.comment_listview);
        comments.layout(0, 0, 480, 400);
        scrollToEnd(comments);
        waitUntil(() -> replay.list_item.size() == 20);
        // The list is laid out again because the added rows change what the end of the list is.
        comments.layout(0, 0, 480, 400);
        scrollToEnd(comments);
        // A third scroll finds nothing more, and the footer text becomes empty instead of showing
        // a loading row.
        waitUntil(() -> "".equals(footer(comments)));
    }

    @Test
    public void readAndPostCommentsOnAReplay() {
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        // The replay has two seeded comments. A posted comment appears at index 0, so the newest
        // comes first.
        waitUntil(() -> replay.list_item.size() == 2);
        assertEquals("讲得生动", replay.list_item.get(0).getComment());
        click(replay, R.id.commentButton);
        // An empty box is refused with a toast before any request is sent.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(replay, R.id.commentEdit, "很有收获");
        click(replay, R.id.commentButton);
        waitUntil(() -> replay.list_item.size() == 3);
        assertEquals("很有收获", replay.list_item.get(0).getComment());
        assertEquals("", text(replay, R.id.commentEdit));
        assertTrue(server.list("live_comments").toString().contains("很有收获"));
    }

    @Test
    public void aRefreshedReplayCountsEachSecondOnceAndLeavingRecordsIt() {
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        waitUntil(() -> replay.findViewById(R.id.play_progress).getVisibility() == View.VISIBLE);
        click(replay, R.id.hj_tv);
        ListView videos = (ListView) replay.findViewById(R.id.playback_listview);
        videos.layout(0, 0, 480, 800);
        // A pull-down refresh reloads the replay. The count must go on from 2 to exactly 7 after 5
        // seconds, so a refresh must not start a second timer that doubles it.
        pullDown(videos);
        waitUntil(() -> replay.addTime == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(7, replay.addTime);
        replay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(replay::isFinishing);
        assertEquals(1000, shadowOf(replay).getResultCode());
        // Leaving posts the counted 7 seconds as the progress time and returns result code 1000.
        assertEquals("7", server.list("live_progress").get(0).getAsJsonObject().get("time").getAsString());
    }

    @Test
    public void aPausedOrHiddenReplayCountsNoStudyTime() {
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        waitUntil(() -> replay.findViewById(R.id.play_progress).getVisibility() == View.VISIBLE);
        // btnPlay toggles playback. While paused, 5 seconds add nothing, and after resuming 3
        // seconds add exactly 3.
        click(replay, R.id.btnPlay);
        int counted = replay.addTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(counted, replay.addTime);
        click(replay, R.id.btnPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(counted + 3, replay.addTime);
        // This test opened only the replay, so index 0 is its controller.
        ActivityController<?> screen = screens.get(0);
        // Pausing the activity stops the count as well. After resuming, at least 2 more seconds
        // are counted, and the check allows for the timer's phase.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(counted + 3, replay.addTime);
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(replay.addTime >= counted + 5);
    }

    /** The class's live list as the home page opens it. */
    private CaisiNowLiveActivity liveList() {
        // These are the extras the home page passes. The wait below holds until the first page has
        // loaded.
        Intent intent = new Intent(host, CaisiNowLiveActivity.class).putExtra("class_id", "1").putExtra("title", "直播");
        ActivityController<CaisiNowLiveActivity> screen = Robolectric.buildActivity(CaisiNowLiveActivity.class, intent).setup();
        screens.add(screen);
        waitUntil(() -> screen.get().listbean.size() > 0);
        return screen.get();
    }

    private static String titles(CaisiNowLiveActivity list) {
        StringBuilder titles = new StringBuilder();
        for (CustomIndexModel.LiveList live : list.listbean) {
            titles.append(live.getTitle()).append(",");
        }
        return titles.toString();
    }

    @Test
    public void browseAClassesLives() {
        for (int i = 0; i < 8; i++) {
            // Eight copies of live index 2 get ids 10 to 17 and rising dates. With the four seeded
            // lives that makes 12, while the first page holds 10.
            JsonObject past = server.list("lives").get(2).getAsJsonObject().deepCopy();
            past.addProperty("live_id", String.valueOf(10 + i));
            past.addProperty("title", "往期回看" + i);
            past.addProperty("date", "2026-09-0" + (i + 1));
            server.list("lives").add(past);
        }
        CaisiNowLiveActivity list = liveList();
        assertEquals(10, list.listbean.size());
        // The right button is the entry to applying for a live, used in applyForAndHostALive.
        assertEquals(View.VISIBLE, list.findViewById(R.id.right).getVisibility());
        assertTrue(titles(list).startsWith("学习新思想直播课,党史故事会,支部书记谈学习,我的第一次直播,"));
        // Position 1 opens the first title, which is on air, and position 2 opens the second, a
        // replay, so list positions are one ahead of listbean.
        list.live_listview.getOnItemClickListener().onItemClick(list.live_listview, null, 1, 1);
        assertEquals(LiveStreamingActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        list.live_listview.getOnItemClickListener().onItemClick(list.live_listview, null, 2, 2);
        assertEquals(LiveBackStreamingActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        list.live_listview.layout(0, 0, 480, 400);
        // pullDown returns the header text shown while refreshing. After the refresh there are 10
        // rows again and the list is enabled again.
        assertEquals("正在刷新...", pullDown(list.live_listview));
        waitUntil(() -> list.listbean.size() == 10 && list.findViewById(R.id.live_listview).isEnabled());
        scrollToEnd(list.live_listview);
        // Scrolling to the end loads the remaining two lives.
        waitUntil(() -> list.listbean.size() == 12);
        list.live_listview.setSelection(0);
        click(list, R.id.tv_search_delect);
        // The popup's second option re-sorts the list, and the sort label it sets stays in place
        // after the search is cleared.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
        waitUntil(() -> titles(list).startsWith("党史故事会,学习新思想直播课,"));
        type(list, R.id.et_search, "学习");
        click(list, R.id.btn_clear_search_text);
        // Searching matches two titles. Clearing the search restores the first page of 10 in the
        // chosen order.
        waitUntil(() -> list.listbean.size() == 2);
        assertEquals("学习新思想直播课,支部书记谈学习,", titles(list));
        type(list, R.id.et_search, "");
        click(list, R.id.btn_clear_search_text);
        waitUntil(() -> list.listbean.size() == 10);
        assertEquals("人气热度", text(list, R.id.tv_search_delect));
        assertTrue(titles(list).startsWith("党史故事会,学习新思想直播课,"));
    }

    @Test
    public void deleteOnesOwnLiveRecordOnly() {
        CaisiNowLiveActivity list = liveList();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // A long press on another member's replay opens no dialog, so the latest dialog is still
        // `before`.
        list.live_listview.getOnItemLongClickListener().onItemLongClick(list.live_listview, null, 2, 2);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Position 4 is the member's own live, number 4, and deleting it leaves three rows both on
        // screen and on the server.
        list.live_listview.getOnItemLongClickListener().onItemLongClick(list.live_listview, null, 4, 4);
        assertEquals("是否确定删除该视频", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> list.listbean.size() == 3);
        assertEquals(3, server.list("lives").size());
    }

    @Test
    public void leavingTheHostScreenBeforeItsCountdownEndsPutsNoLiveOnAir() {
        // Live 4 is set as not yet started.
        JsonObject mine = server.list("lives").get(3).getAsJsonObject();
        mine.addProperty("live_status", "0");
        Intent intent = new Intent(host, LiveMainStreamingActivity.class).putExtra("live_id", "4").putExtra("title", "我的第一次直播")
                .putExtra("rtmpurl", "rtmp://push.example/live/4").putExtra("groupid", "live4").putExtra("cameraPosition", "0").putExtra("play_type", "1");
        // The screen is destroyed right after setup, before its countdown ends. Advancing 5
        // seconds then shows that no start toast appeared and the status stayed 0.
        Robolectric.buildActivity(LiveMainStreamingActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!"开始直播".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", mine.get("live_status").getAsString());
    }

    @Test
    public void applyForAndHostALive() throws Exception {
        // The permissions and a front camera let the preview open. The PNG written below gives the
        // picker an image to select.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        File picture = new File(Environment.getExternalStorageDirectory(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CaisiNowLiveActivity list = liveList();
        click(list, R.id.right);
        ActivityController<SponsorLiveActivity> apply = Robolectric.buildActivity(SponsorLiveActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        screens.add(apply);
        SponsorLiveActivity sponsor = apply.get();
        SurfaceView preview = (SurfaceView) sponsor.findViewById(R.id.surfaceview);
        // The fake surface holder does not call its callbacks itself, so the test calls
        // surfaceChanged to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(preview.getHolder(), 0, 800, 480);
        }
        waitUntil(() -> sponsor.findViewById(R.id.imageview_one).getVisibility() == View.VISIBLE);
        click(sponsor, R.id.tv_start);
        // The title is checked before the cover, so each click reports the first missing field.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        type(sponsor, R.id.edit, "我的新直播");
        click(sponsor, R.id.tv_start);
        assertEquals("请插入一张封面", ShadowToast.getTextOfLatestToast());
        click(sponsor, R.id.relativelayout);
        Intent picking = shadowOf(sponsor).getNextStartedActivityForResult().intent;
        me.nereo.multi_image_selector.MultiImageSelectorActivity picker = Robolectric.buildActivity(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, picking).setup().get();
        // The picker's list is found by position, as the second child of its root view.
        ListView pictures = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        pictures.performItemClick(null, 0, 0);
        // The picker's result is fed back by hand. The upload stores the same bytes as the file,
        // under the path in type_string.
        shadowOf(sponsor).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitUntil(() -> sponsor.type_string.startsWith("/live/cover/"));
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Uploads.find(sponsor.type_string)));
        click(sponsor, R.id.right_click);
        click(sponsor, R.id.tv_start);
        waitUntil(sponsor::isFinishing);
        // The new application is the fifth row, with play_type 2 and status 0 until hosting
        // starts.
        JsonObject applied = server.list("lives").get(4).getAsJsonObject();
        assertEquals("我的新直播", applied.get("title").getAsString());
        assertEquals("2", applied.get("play_type").getAsString());
        assertEquals("0", applied.get("live_status").getAsString());

        ActivityController<LiveMainStreamingActivity> hosting = Robolectric.buildActivity(LiveMainStreamingActivity.class, shadowOf(sponsor).getNextStartedActivity()).setup();
        screens.add(hosting);
        LiveMainStreamingActivity live = hosting.get();
        List<String> countdown = new ArrayList<>();
        // Every 100 ms the test records each new countdown text until the countdown view hides,
        // and expects 3, 2, 1.
        while (live.findViewById(R.id.num).getVisibility() == View.VISIBLE) {
            if (!countdown.contains(text(live, R.id.num))) {
                countdown.add(text(live, R.id.num));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("[3, 2, 1]", countdown.toString());
        waitForToast("开始直播");
        // When the countdown ends, the live's stored status becomes 1.
        waitUntil(() -> "1".equals(applied.get("live_status").getAsString()));

        waitUntil(() -> "1人在线".equals(text(live, R.id.total_online)));
        // A second member logs in over HTTP for a token and posts to live 5, the new row, so the
        // host screen receives the posts as another viewer's.
        String viewer = new org.json.JSONObject(post("http://www.edu-server.example/api_app/app/login.php", "memno=13800000002&password=abcdef&encrypt=0")).getJSONObject("mem").getString("token");
        post("http://www.eduservice.example/sxh_app/vod/addComment.php", "token=" + viewer + "&live_id=5&socketid=" + java.util.UUID.randomUUID() + "&comment=" + java.net.URLEncoder.encode("老师好", "UTF-8"));
        ListView chat = (ListView) live.findViewById(R.id.pl_list);
        waitUntil(() -> chat.getAdapter().getCount() == 1);
        assertEquals("老师好", row(chat, 0, R.id.teacher_infor_item));
        post("http://www.teachapp.example/api/vod/sendFlower.php", "token=" + viewer + "&live_id=5&gift_amount=1&gift_type=4&socketid=" + java.util.UUID.randomUUID() + "");
        View gift = live.findViewById(R.id.gift_layout1);
        // The gift type posted determines the message in the gift slot, and the flower total then
        // contains 6.
        waitUntil(() -> "送给主播666".equals(((TextView) gift.findViewById(R.id.gift_sig)).getText().toString()));
        assertTrue(text(live, R.id.total_flower).contains("6"));

        // Ending through the confirm dialog finishes the screen and sets the stored status to 2.
        click(live, R.id.finish_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(live::isFinishing);
        assertEquals("2", applied.get("live_status").getAsString());
    }
}
