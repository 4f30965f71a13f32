/*
 * Drives the home tab through Robolectric: logging in from the welcome screen, the class header,
 * banners, the paged module buttons and the module blocks, pull-to-refresh, switching class,
 * hiding and reordering modules, announcements, a custom-themed class, and deletions made on other
 * screens that must show on the home blocks. logInFromStart fills the shared main field, and every
 * helper reads from it, so it must run first in each test. Screens the main screen starts are
 * checked with opened, which takes the queued start intents one at a time in order, then built
 * from those intents; returnFrom hands their results back to the main screen. Block indexes follow
 * the default module order: blocks 0 to 10 are the ones whose more links open the screens listed
 * in the more array, with block 8 the announcements, 9 the columns and 10 the study days.
 */
package com.garrezo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.activity.AnnouncementsListActivity;
import com.garrezo.activity.StudyScheduleActivity;
import com.garrezo.activity.WebViewtGGActivity;
import com.garrezo.homefragment.CaisiNowLiveActivity;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.GradeChangeActivity;
import com.garrezo.homefragment.ListenActivity;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.homefragment.MokuaiSettingActivity;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.VideoListActivity;
import com.garrezo.homefragment.VoiceListActivity;
import com.garrezo.homefragment.ZhuanlanInformationActivity;
import com.garrezo.homefragment.ZhuanlanListActivity;
import com.garrezo.myfragment.CaptureActivity;
import com.garrezo.onlinekaoshi.NewExaminationTwoActivity;
import com.garrezo.onlinekaoshi.PostProceedActivity;
import com.garrezo.onlinekaoshi.TextSystenFragment;
import com.garrezo.util.SPFUtile;
import com.garrezo.ziliao.CaisiDataActivity;
import com.garrezo.ziliao.CaisiZiliaoDetailActivity;
import com.garrezo.zuoye.CaiSiZuoyeActivity;
import com.garrezo.zuoye.CaisiZuoyeDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppSteps {
    /**
     * The main screen built during login and shared by all helpers; it stays null until
     * logInFromStart has run.
     */
    private MainActivity main;

    /** Starts the app with nothing stored, logs in on the login screen over the main screen and waits for the home tab. */
    private void logInFromStart(String phone, String password) {
        open(WelcomeActivity.class, new Intent());
        // The welcome screen queues two starts: the first intent is kept for the login screen and
        // the second builds the main screen, which is built first so the login screen runs over
        // it.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = build(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LoginActivity loginActivity = build(LoginActivity.class, login);
        type(loginActivity, R.id.ed_phone, phone);
        type(loginActivity, R.id.ed_password, password);
        // The login is submitted through the view with the textview_register id, after the phone
        // and password fields are filled.
        click(loginActivity, R.id.textview_register);
        waitForHome();
    }

    /** Waits until the home page has been (re)loaded and no request is still running. */
    private void waitForHome() {
        // Checks every dialog Robolectric has recorded, so one left showing on any screen keeps
        // the wait going, as does a header view that is not there yet.
        waitUntil(() -> main.findViewById(R.id.class_name_tv) != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private View block(int i) {
        return ((ViewGroup) main.findViewById(R.id.addview_linear)).getChildAt(i);
    }

    /** The titles of the module blocks shown, in order (the announcement block shows its newest announcement, the study block the day). */
    private String titles() {
        ViewGroup blocks = (ViewGroup) main.findViewById(R.id.addview_linear);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            // A block without title_tv falls back to noticetext and then to today_tv; for example
            // the announcement block contributes its noticetext, and the study block, having
            // neither of the first two, its today_tv.
            int id = block.findViewById(R.id.title_tv) != null ? R.id.title_tv : block.findViewById(R.id.noticetext) != null ? R.id.noticetext : R.id.today_tv;
            titles.append(i == 0 ? "" : ",").append(((TextView) block.findViewById(id)).getText());
        }
        return titles.toString();
    }

    private static int rows(View list) {
        return ((AbsListView) list).getAdapter().getCount();
    }

    private static String row(View list, int position, int id) {
        AbsListView rows = (AbsListView) list;
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    /** Page i of a paper or questionnaire, shown. */
    private static View page(PostProceedActivity paper, int i) {
        // The pager only gets its adapter some time after the screen starts, so the wait comes
        // before the adapter is read.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) paper.findViewById(R.id.proceed_viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Selecting page i lets the pager lay out that page, and the second wait returns only once
        // its fragment has a view.
        pager.setCurrentItem(i);
        waitUntil(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The screen the app started last, which must be of this class. */
    private static Intent opened(Class<? extends Activity> screen) {
        // Takes the oldest start still queued, so each call consumes one intent and the next call
        // sees the start after it; the class name check makes a wrong screen fail here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the main screen the result that the screen it started (for a result) set when it finished. */
    private void returnFrom(Activity screen, Intent started) {
        assertTrue(screen.isFinishing());
        // Delivers the result code and data the finished screen set, paired with the intent that
        // started it, to the main screen as its activity result; the finishing check comes first
        // so a screen that never closed fails instead of passing back nothing.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void homePageShowsTheClassItsBannersButtonsAndModulesAndRefreshes() {
        logInFromStart("13800000001", "123456");
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_frame).getVisibility());
        assertEquals("党员一班", text(main, R.id.class_name_tv));
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.pager);
        // The two banners and the single page of buttons appear some time after the header, so
        // both are waited for before counting.
        waitUntil(() -> banners.getChildCount() == 2);
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.vPager);
        waitUntil(() -> buttons.getChildCount() == 1);
        // The one button page holds nine buttons, and the last, at index 8, must carry the
        // expected label.
        assertEquals(9, rows(buttons.getChildAt(0)));
        assertEquals("签到", row(buttons.getChildAt(0), 8, R.id.module_name));
        // Ten module titles in the default order, then the study block's day.
        assertEquals("直播,视频课程,音频课程,早晚读,在线考试,调查问卷,作业,资料,冬季安全提醒,专栏,2026-12-17", titles());
        assertEquals("学习新思想直播课", row(block(0).findViewById(R.id.listview), 0, R.id.title));
        assertEquals(4, rows(block(1).findViewById(R.id.grid_view)));
        assertEquals("党史故事：红船精神", row(block(1).findViewById(R.id.grid_view), 0, R.id.title_tv));
        assertEquals("音频党史：长征路上", row(block(2).findViewById(R.id.listview), 0, R.id.title_tv));
        assertEquals(4, rows(block(3).findViewById(R.id.grid_view)));
        assertEquals("党章党规", row(block(4).findViewById(R.id.no_scroll_listview), 0, R.id.title));
        assertEquals("季度学习满意度调查", row(block(5).findViewById(R.id.listview), 0, R.id.title));
        assertEquals("党史学习体会", row(block(6).findViewById(R.id.no_scroll_listview), 0, R.id.title));
        assertEquals(3, rows(block(7).findViewById(R.id.no_scroll_listview)));
        // The column block, block 9, holds two column views, and the study block, block 10, shows
        // how many days ago the class was joined.
        assertEquals(2, ((ViewGroup) block(9).findViewById(R.id.add_view)).getChildCount());
        assertEquals("您已加入班级91天", ((TextView) block(10).findViewById(R.id.joinday_tv)).getText().toString());

        JsonObject added = new JsonObject();
        // Adding an announcement to the server's bulletin list and pulling to refresh must bring
        // it to the marquee of block 8, which shows the newest announcement.
        for (String[] field : new String[][]{{"bulletin_id", "14"}, {"class_id", "1"}, {"module_id", "10"}, {"title", "新年学习安排"}, {"createtime", "2026-12-20 09:00"}, {"url", "bulletin.html?id=14"}}) {
            added.addProperty(field[0], field[1]);
        }
        server.list("bulletins").add(added);
        pull(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> "新年学习安排".equals(((TextView) block(8).findViewById(R.id.noticetext)).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStudyBlockLaysOutItsFourLinesInItsHeight() {
        logInFromStart("13800000001", "123456");
        for (int id : new int[]{R.id.today_tv, R.id.joinday_tv, R.id.yxxwks_tv, R.id.xxcgrs_tv}) {
            TextView line = (TextView) block(10).findViewById(id);
            assertTrue(line.getHeight() >= line.getLineHeight());
        }
    }

    @Test
    public void theColumnBlockShowsTheColumnsPicture() {
        logInFromStart("13800000001", "123456");
        ImageView picture = (ImageView) ((ViewGroup) block(9).findViewById(R.id.add_view)).getChildAt(0).findViewById(R.id.image_logo);
        // Passes only once the picture is a bitmap whose top-left pixel has this exact colour, so
        // a drawable of another type or a different bitmap keeps the wait going.
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(144, 164, 174));
    }

    @Test
    public void eachButtonMoreLinkAndRowOpensItsScreen() {
        logInFromStart("13800000001", "123456");
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.vPager);
        waitUntil(() -> pager.getChildCount() == 1);
        AbsListView buttons = (AbsListView) pager.getChildAt(0);
        // One screen per button, in button order; buttons 4 and 5 both open the exam list and
        // button 8 opens the capture screen.
        Class<?>[] screens = {CaisiNowLiveActivity.class, VideoListActivity.class, VoiceListActivity.class, ListenActivity.class,
                NewExaminationTwoActivity.class, NewExaminationTwoActivity.class, CaiSiZuoyeActivity.class, CaisiDataActivity.class, CaptureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            buttons.performItemClick(null, i, i);
            @SuppressWarnings("unchecked")
            Intent intent = opened((Class<? extends Activity>) screens[i]);
            // The two exam buttons pass last_class_id with type 2 or 3, the capture button passes
            // only type 1, and every other button passes the class id and its own label as title.
            if (i == 4 || i == 5) {
                assertEquals("1", intent.getStringExtra("last_class_id"));
                assertEquals(i == 4 ? "2" : "3", intent.getStringExtra("type"));
            } else if (i == 8) {
                assertEquals("1", intent.getStringExtra("type"));
            } else {
                assertEquals("1", intent.getStringExtra("class_id"));
                assertEquals(row(buttons, i, R.id.module_name), intent.getStringExtra("title"));
            }
        }

        Class<?>[] more = {CaisiNowLiveActivity.class, VideoListActivity.class, VoiceListActivity.class, ListenActivity.class,
                NewExaminationTwoActivity.class, NewExaminationTwoActivity.class, CaiSiZuoyeActivity.class, CaisiDataActivity.class,
                AnnouncementsListActivity.class, ZhuanlanListActivity.class, StudyScheduleActivity.class};
        for (int i = 0; i < more.length; i++) {
            // The announcement block uses again_text and the study block study_click_iv as its
            // more link; all the others use again_tv.
            int link = i == 8 ? R.id.again_text : i == 10 ? R.id.study_click_iv : R.id.again_tv;
            block(i).findViewById(link).performClick();
            @SuppressWarnings("unchecked")
            Intent intent = opened((Class<? extends Activity>) more[i]);
            // Blocks 4 and 5, the two exam lists, pass the class as last_class_id; every other
            // block passes class_id.
            assertEquals("1", intent.getStringExtra(i == 4 || i == 5 ? "last_class_id" : "class_id"));
        }

        ((ListView) block(0).findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("1", opened(LiveStreamingActivity.class).getStringExtra("live_id"));
        ((AbsListView) block(1).findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Intent course = opened(CoursePackageInformationActivity.class);
        assertEquals("212", course.getStringExtra("course_id"));
        assertEquals("1", course.getStringExtra("class_id"));
        ((ListView) block(2).findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("232", opened(NewWebViewtActivity.class).getStringExtra("course_id"));
        ((AbsListView) block(3).findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        assertEquals("1", opened(NewWebViewtActivity.class).getStringExtra("course_type"));
        ((ListView) block(4).findViewById(R.id.no_scroll_listview)).performItemClick(null, 0, 0);
        assertEquals("1", opened(TextSystenFragment.class).getStringExtra("subject_id"));
        ((ListView) block(5).findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent questionnaire = opened(PostProceedActivity.class);
        assertEquals("21", questionnaire.getStringExtra("subject_id"));
        assertEquals("2", questionnaire.getStringExtra("type"));
        ((ListView) block(6).findViewById(R.id.no_scroll_listview)).performItemClick(null, 0, 0);
        Intent work = opened(CaisiZuoyeDetailActivity.class);
        assertEquals("3", work.getStringExtra("work_id"));
        assertEquals("0", work.getStringExtra("type"));
        ((ListView) block(7).findViewById(R.id.no_scroll_listview)).performItemClick(null, 0, 0);
        assertEquals("3", opened(CaisiZiliaoDetailActivity.class).getStringExtra("document_id"));
        ((ViewGroup) block(9).findViewById(R.id.add_view)).getChildAt(0).performClick();
        assertEquals("1", opened(ZhuanlanInformationActivity.class).getStringExtra("column_id"));
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.pager);
        waitUntil(() -> banners.getChildCount() == 2);
        // Each banner may be either the column or the course, so each click is accepted when it
        // opens the column with id 1 or the course package with id 101.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).findViewById(R.id.image_logo).performClick();
            Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(banner.getComponent().getClassName().equals(ZhuanlanInformationActivity.class.getName()) ? "1".equals(banner.getStringExtra("column_id"))
                    : "101".equals(banner.getStringExtra("course_id")) && CoursePackageInformationActivity.class.getName().equals(banner.getComponent().getClassName()));
        }
    }

    @Test
    public void switchClassReloadsTheHomePageWithTheChosenClass() {
        logInFromStart("13800000001", "123456");
        click(main, R.id.class_change_iv);
        // The class picker is started with the current class id, and choosing row 1 then returning
        // its result to the main screen must switch the header to that class.
        Intent started = opened(GradeChangeActivity.class);
        assertEquals("1", started.getStringExtra("class_id"));
        GradeChangeActivity grade = build(GradeChangeActivity.class, started);
        ListView classes = (ListView) grade.findViewById(R.id.cs_list);
        waitUntil(() -> classes.getAdapter() != null && rows(classes) == 2);
        assertEquals("党员二班", row(classes, 1, R.id.textview));
        classes.performItemClick(null, 1, 1);
        returnFrom(grade, started);
        waitUntil(() -> "党员二班".equals(text(main, R.id.class_name_tv)));
        // After the switch the home page reloads with the second class's modules, which are only
        // the homework block, an announcement and the study day.
        waitForHome();
        assertEquals("作业,二班开班通知,2026-12-17", titles());
    }

    @Test
    public void setTheModulesHideReorderSaveAndRestoreTheDefault() {
        logInFromStart("13800000001", "123456");
        click(main, R.id.gexingshezi);
        Intent started = opened(MokuaiSettingActivity.class);
        MokuaiSettingActivity setting = build(MokuaiSettingActivity.class, started);
        ListView shown = (ListView) setting.findViewById(R.id.listview);
        ListView hidden = (ListView) setting.findViewById(R.id.no_listview);
        // With nothing hidden all eleven modules are listed and the hidden-list footer stays gone.
        assertEquals(11, rows(shown));
        assertEquals(View.GONE, setting.findViewById(R.id.bottom_tv).getVisibility());
        // Hiding row 0 moves the first module to the hidden list; the looper is idled so the
        // posted list updates run before counting.
        shown.getChildAt(0).findViewById(R.id.click_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, rows(shown));
        assertEquals("直播", row(hidden, 0, R.id.module_name_tv));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.bottom_tv).getVisibility());
        // After hiding, row 2 is the fourth default module; dragging it onto row 0 puts it first
        // and pushes the second default module to row 1.
        drag(shown, 2, 0);
        assertEquals("早晚读", row(shown, 0, R.id.module_name_tv));
        assertEquals("视频课程", row(shown, 1, R.id.module_name_tv));
        click(setting, R.id.rightBtn);
        waitUntil(setting::isFinishing);
        returnFrom(setting, started);
        // Saving returns the new order to the main screen, and a pull-to-refresh must keep it, so
        // the order is stored rather than only shown.
        assertEquals("早晚读,视频课程,音频课程,在线考试,调查问卷,作业,资料,冬季安全提醒,专栏,2026-12-17", titles());
        pull(main.findViewById(R.id.refreshLayout));
        waitForHome();
        assertEquals("早晚读,视频课程,音频课程,在线考试,调查问卷,作业,资料,冬季安全提醒,专栏,2026-12-17", titles());

        click(main, R.id.gexingshezi);
        started = opened(MokuaiSettingActivity.class);
        setting = build(MokuaiSettingActivity.class, started);
        // Reopening the settings shows the one module hidden before; the restore button must list
        // all eleven again in default order, hide the footer and leave the server's module order
        // list empty.
        assertEquals(1, rows(setting.findViewById(R.id.no_listview)));
        click(setting, R.id.huifu);
        ListView restored = (ListView) setting.findViewById(R.id.listview);
        waitUntil(() -> rows(restored) == 11);
        assertEquals("直播", row(restored, 0, R.id.module_name_tv));
        assertEquals(View.GONE, setting.findViewById(R.id.bottom_tv).getVisibility());
        assertEquals(0, server.list("module_orders").size());
        click(setting, R.id.rightBtn);
        MokuaiSettingActivity saved = setting;
        waitUntil(saved::isFinishing);
        returnFrom(setting, started);
        assertEquals("直播,视频课程,音频课程,早晚读,在线考试,调查问卷,作业,资料,冬季安全提醒,专栏,2026-12-17", titles());
    }

    /** Drags a row of the list onto the place of another. */
    private static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from), target = list.getChildAt(to);
        // Presses at a quarter of the row's width and halfway down it, then moves halfway to the
        // target's middle before landing there; for example with rows 100 pixels high at tops 0,
        // 100 and 200, dragging row 2 onto row 0 goes from 250 through 150 to 50.
        float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f, toY = target.getTop() + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
        // Idles the main looper so the reorder posted by the drop has run when the caller reads
        // the rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void announcementsMarqueeListLoadMoreAndOpenOne() {
        logInFromStart("13800000001", "123456");
        assertEquals("冬季安全提醒", ((TextView) block(8).findViewById(R.id.noticetext)).getText().toString());
        block(8).findViewById(R.id.again_text).performClick();
        AnnouncementsListActivity list = build(AnnouncementsListActivity.class, opened(AnnouncementsListActivity.class));
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The list wraps its rows with a refresh row and a load-more row, so the wrapped count of
        // 10 is the first page, and scrolling to the end loads two more.
        waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 10);
        scrollToEnd(rows);
        waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 12);
        // With the refresh row at position 0, position 12 is the twelfth announcement, and
        // clicking it must open the web page for its url.
        assertEquals("支部党员大会通知", row(rows, 12, R.id.title));
        rows.performItemClick(null, 12, 12);
        WebViewtGGActivity page = build(WebViewtGGActivity.class, opened(WebViewtGGActivity.class));
        assertEquals("http://www.portal.example/app/bulletin.html?id=1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aCustomThemedClassShowsItsColoursAfterLogin() {
        logInFromStart("13800000002", "abcdef");
        assertEquals("党员二班", text(main, R.id.class_name_tv));
        // The second account's class is custom themed: the login stores the is_custom flag as 1
        // and the header and block links take the class colour.
        assertEquals("1", SPFUtile.getSharePreferensFinals("is_custom", main));
        assertEquals(Color.parseColor("#c0392b"), ((TextView) main.findViewById(R.id.gexingshezi)).getCurrentTextColor());
        assertEquals(Color.parseColor("#c0392b"), ((TextView) block(0).findViewById(R.id.again_tv)).getCurrentTextColor());
    }

    @Test
    public void aDeletedWorkLeavesTheHomeBlockAndASubmittedQuestionnaireIsMarked() {
        logInFromStart("13800000001", "123456");
        ListView works = (ListView) block(6).findViewById(R.id.no_scroll_listview);
        assertEquals(3, rows(works));
        block(6).findViewById(R.id.again_tv).performClick();
        Intent started = opened(CaiSiZuoyeActivity.class);
        CaiSiZuoyeActivity list = build(CaiSiZuoyeActivity.class, started);
        // The user's own works tab holds one work; with the refresh row at position 0 it is
        // long-clicked at position 1 and the delete is confirmed in the dialog.
        click(list, R.id.tv_myrelative);
        ListView mine = (ListView) list.findViewById(R.id.my_listview);
        waitUntil(() -> mine.getAdapter() != null && ((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter().getCount() == 1);
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功");
        click(list, R.id.leftBtn);
        // Going back hands the list's result to the main screen, which must drop the deleted work,
        // leaving two rows and none with its title.
        returnFrom(list, started);
        assertEquals(2, rows(works));
        assertEquals(Collections.emptyList(), java.util.stream.IntStream.range(0, 2).mapToObj(i -> row(works, i, R.id.title)).filter("读书笔记"::equals).collect(java.util.stream.Collectors.toList()));

        ListView questionnaires = (ListView) block(5).findViewById(R.id.listview);
        assertEquals("未提交", row(questionnaires, 0, R.id.name_tv));
        questionnaires.performItemClick(null, 0, 0);
        PostProceedActivity questionnaire = build(PostProceedActivity.class, opened(PostProceedActivity.class));
        // Page 0 of the questionnaire is answered by choosing option A and page 1 by typing text;
        // submitting then needs the confirm dialog.
        page(questionnaire, 0).findViewById(R.id.linear_a).performClick();
        ((TextView) page(questionnaire, 1).findViewById(R.id.et_proceed_content)).setText("多安排实践活动");
        click(questionnaire, R.id.relative_jiaojuan);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(questionnaire::isFinishing);
        // No result is handed back here; the test waits for the home block's first row to show the
        // submitted status.
        waitUntil(() -> "已提交".equals(row(questionnaires, 0, R.id.name_tv)));
    }

    @Test
    public void aMaterialDeletedFromTheButtonsListLeavesTheHomeBlock() {
        logInFromStart("13800000001", "123456");
        ListView materials = (ListView) block(7).findViewById(R.id.no_scroll_listview);
        assertEquals("讲座录音录像", row(materials, 1, R.id.title));
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.vPager);
        waitUntil(() -> pager.getChildCount() == 1);
        ((AbsListView) pager.getChildAt(0)).performItemClick(null, 7, 7);
        Intent started = opened(CaisiDataActivity.class);
        CaisiDataActivity list = build(CaisiDataActivity.class, started);
        ListView rows = (ListView) list.findViewById(R.id.listview_detail);
        waitUntil(() -> rows.getAdapter() != null && rows.getCount() == 3);
        click(list, R.id.tv_my);
        waitUntil(() -> rows.getCount() == 1);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> rows.getCount() == 0);
        click(list, R.id.leftBtn);
        // After the result is returned the home block keeps two materials, and the one that was
        // row 1 is replaced by another title.
        returnFrom(list, started);
        assertEquals(2, rows(materials));
        assertEquals("党章学习资料", row(materials, 1, R.id.title));
    }
}
