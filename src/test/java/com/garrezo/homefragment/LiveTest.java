package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.LiveIntentModel;
import com.garrezo.zuoye.CaisiReportActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppSteps {
    private MainActivity host;

    @Before
    public void logInAndOpenHost() throws Exception {
        logIn("13800000001", "123456");
        host = open(MainActivity.class, new Intent());
    }

    /** The screens a test opened, closed after it so that their timers and chat stop. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens a live row as the live lists do, through LiveIntentModel. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T watch(String live_id, String live_status, String title) {
        CustomIndexModel.LiveList live = new CustomIndexModel.LiveList();
        live.setLive_id(live_id);
        live.setLive_status(live_status);
        live.setPlay_type("1");
        live.setDevice_type("1");
        live.setTitle(title);
        live.setMemno("13800000002");
        new LiveIntentModel(host).intentActivity(Collections.singletonList(live), 0, "1");
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) ("1".equals(live_status) ? LiveStreamingActivity.class : LiveBackStreamingActivity.class), started).setup();
        assertEquals(screen.get().getClass().getName(), started.getComponent().getClassName());
        screens.add(screen);
        return screen.get();
    }

    private LiveStreamingActivity watchLive() {
        LiveStreamingActivity live = watch("1", "1", "学习新思想直播课");
        waitUntil(() -> live.findViewById(R.id.bac_iv).getVisibility() == View.GONE);
        waitUntil(() -> "1人在线".equals(text(live, R.id.people_count)));
        return live;
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The live on air in the stand-in's data. */
    private JsonObject onAir() {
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
        onAir().addProperty("live_status", "2");
        LiveStreamingActivity live = watch("1", "1", "学习新思想直播课");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null);
        assertEquals("直播已经结束!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void chatWhileWatching() {
        LiveStreamingActivity live = watchLive();
        click(live, R.id.comment_tv);
        assertEquals(View.VISIBLE, live.findViewById(R.id.send_linear).getVisibility());
        type(live, R.id.send_edit, "  ");
        click(live, R.id.send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(live, R.id.send_edit, "大家好");
        click(live, R.id.send);
        ListView chat = (ListView) live.findViewById(R.id.pl_list);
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
        assertEquals("请选择礼物类型", ShadowToast.getTextOfLatestToast());
        GridView icons = (GridView) gifts.findViewById(R.id.gift_grid);
        icons.performItemClick(null, 4, 4);
        gifts.findViewById(R.id.gift_send).performClick();
        waitForToast("余额不足");

        click(live, R.id.flower_tv);
        gifts = ShadowDialog.getLatestDialog();
        ((GridView) gifts.findViewById(R.id.gift_grid)).performItemClick(null, 1, 1);
        gifts.findViewById(R.id.gift_send).performClick();
        waitUntil(() -> live.membal == 55);
        View gift = live.findViewById(R.id.gift_layout1);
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
        assertEquals("[\"1\"]", onAir().getAsJsonArray("likes").toString());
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
        assertEquals("1001,1", stored.get("comment_id").getAsString());
    }

    @Test
    public void leavingRecordsTheTimeWatched() {
        LiveStreamingActivity live = watchLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(live.addTime >= 5);
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出直播", ShadowToast.getTextOfLatestToast());
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String watched = String.valueOf(live.addTime);
        waitUntil(live::isFinishing);
        assertEquals(1000, shadowOf(live).getResultCode());
        assertEquals(watched, server.list("live_progress").get(0).getAsJsonObject().get("time").getAsString());
    }

    @Test
    public void watchAReplayAndChooseAVideo() {
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        assertEquals("党史故事会", text(replay, R.id.title));
        assertEquals("主讲人:13800000002", text(replay, R.id.cs_name));
        waitUntil(() -> replay.findViewById(R.id.play_progress).getVisibility() == View.VISIBLE);
        assertEquals("http://media.example/vod/2-1.m3u8", replay.url);
        click(replay, R.id.hj_tv);
        ListView videos = (ListView) replay.findViewById(R.id.playback_listview);
        assertEquals(2, replay.listbean.size());
        assertEquals("00:25:00", row(videos, 2, R.id.tv_time));
        videos.performItemClick(null, 2, 2);
        assertEquals("http://media.example/vod/2-2.m3u8", replay.url);
        assertEquals(1, replay.videoplayadapter.selectItem);
    }

    @Test
    public void readAndPostCommentsOnAReplay() {
        LiveBackStreamingActivity replay = watch("2", "2", "党史故事会");
        waitUntil(() -> replay.list_item.size() == 2);
        assertEquals("讲得生动", replay.list_item.get(0).getComment());
        click(replay, R.id.commentButton);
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
        pullDown(videos);
        waitUntil(() -> replay.addTime == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(7, replay.addTime);
        replay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(replay::isFinishing);
        assertEquals(1000, shadowOf(replay).getResultCode());
        assertEquals("7", server.list("live_progress").get(0).getAsJsonObject().get("time").getAsString());
    }
}
