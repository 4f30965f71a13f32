/*
 * Checks the study centre of class 1 for member 13800000001: the personal study page, its chart
 * and progress bars, the lists of unfinished courses and lives it opens, the class's study page
 * and the searchable list of students who have not studied. Each test starts from openMyStudy,
 * which logs in and builds StudyScheduleActivity through its full start-up. Helpers read list rows
 * through the wrapped adapter, wait for progress-bar labels and fire the chart page's load by
 * hand. Records are posted to the server or added to its lists mid-test to change what the next
 * load returns.
 */
package com.garrezo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.R;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.SeekBarRelativeLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyTest extends AppSteps {
    /**
     * Kept so tests can drive the lifecycle of the study screen, such as pause and resume.
     */
    private ActivityController<StudyScheduleActivity> screen;
    private StudyScheduleActivity myStudy;

    /** Member 13800000001 opens the study centre of class 1, as the home page's study block does. */
    @Before
    public void openMyStudy() throws Exception {
        logIn("13800000001", "123456");
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // loads start here.
        screen = Robolectric.buildActivity(StudyScheduleActivity.class, new Intent().putExtra("class_id", "1")).setup();
        myStudy = screen.get();
        // progressUtils being set is taken as the sign that the figures have arrived; the texts
        // read by the tests depend on it.
        waitUntil(() -> myStudy.progressUtils != null);
    }

    /** The label of a progress bar once its animation has reached the figure. */
    private static void waitForBar(Activity activity, int id, String label) {
        SeekBarRelativeLayout bar = activity.findViewById(id);
        // The first child of the bar is its label; the label is polled because it climbs up to the
        // final figure rather than appearing at once.
        waitUntil(() -> label.equals(((TextView) bar.getChildAt(0)).getText().toString()));
    }

    /** The call the app makes into its chart page once the page has loaded. */
    private static String chartCall(Activity activity) {
        WebView page = activity.findViewById(R.id.webview);
        // Robolectric's WebView never finishes loading by itself, so onPageFinished is invoked by
        // hand with the page's URL; the javascript: URL the app loads in response then becomes the
        // last loaded URL that is returned.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return shadowOf(page).getLastLoadedUrl();
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // The list wraps its adapter with header or footer views; reading the wrapped adapter
        // counts only data rows.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no view to reuse builds a fresh row, so the texts reflect the adapter's
            // data at this moment.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> waitRows(ListView list, int count) {
        // Waits for exactly count rows, then reads them again so the caller gets the list as it
        // stood once the count matched.
        waitUntil(() -> rows(list, R.id.title).size() == count);
        return rows(list, R.id.title);
    }

    private static ListView tab(Fragment fragment) {
        // A fragment has a view only after onCreateView has run; reading it before then would give
        // null.
        waitUntil(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.kecheng_listview);
    }

    @Test
    public void myStudy() {
        assertEquals("加入时间:2026-09-17", text(myStudy, R.id.joid_time));
        assertEquals("91", text(myStudy, R.id.join_team_data));
        assertEquals("4", text(myStudy, R.id.already_study_kc));
        assertEquals("2", text(myStudy, R.id.study_people));
        // One lesson done and two left this week; the week's bar below shows 33%, which is one of
        // three.
        assertEquals("已完成1节", text(myStudy, R.id.bzxxwks_tv));
        assertEquals("剩余2节", text(myStudy, R.id.bzdxwks_tv));
        assertEquals("统计区间:2026.12.14-2026.12.20", text(myStudy, R.id.bzbtime_tv));
        assertEquals("已完成2节", text(myStudy, R.id.byxxwks_tv));
        assertEquals("统计区间:2026.12.01-2026.12.31", text(myStudy, R.id.bybtime_tv));
        waitForBar(myStudy, R.id.seek_bar, "33%");
        waitForBar(myStudy, R.id.y_seek_bar, "40%");
        WebView page = myStudy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/study.html", shadowOf(page).getLastLoadedUrl());
        String call = chartCall(myStudy);
        // The figures are checked by substring because only these keys matter, not their order in
        // the JSON.
        assertTrue(call, call.startsWith("javascript:getappdata({"));
        for (String figure : new String[]{"\"wkzs\":\"45\"", "\"yxwksl\":\"4\"", "\"dxwks\":\"41\"", "\"times\":\"50\""}) {
            assertTrue(call, call.contains(figure));
        }
        // The help button opens another activity, which next() returns.
        click(myStudy, R.id.statue_sm);
        StudyWebViewtActivity help = next();
        assertEquals("file:///android_asset/study_sm.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theBarsShowNewFiguresOnReturn() throws Exception {
        waitForBar(myStudy, R.id.seek_bar, "33%");
        // Records 900 seconds on course 106 for this member, using the token logIn stored in
        // shared preferences.
        post("http://api.example/app/course/recordCourseTime.php", "token=" + SPFUtile.getSharePreferensFinals("token", myStudy) + "&course_id=106&viewtime=900&viewspeed=0");
        // Pause then resume drives onResume, where the screen loads its figures again.
        screen.pause().resume();
        // After the record the week moves from 1 to 2 finished lessons, 2 of the same 3, so the
        // bar now reads 66%.
        waitForBar(myStudy, R.id.seek_bar, "66%");
        assertEquals("已完成2节", text(myStudy, R.id.bzxxwks_tv));
    }

    @Test
    public void myUnfinishedCoursesSinceJoining() throws Exception {
        ((StudyTopUtils.AndroidJS) shadowOf((WebView) myStudy.findViewById(R.id.webview)).getJavascriptInterface("AndroidJS")).havenotstudy();
        StudyFragmentActivity courses = next();
        // The unfinished-since-joining entry passes mon "0", while the month's link passes "2".
        assertEquals("0", courses.getIntent().getStringExtra("mon"));
        ListView list = tab(courses.kechengFragment);
        assertEquals("十二月专题：基层党建", waitRows(list, 10).get(0));
        // The member finishes that course elsewhere; a refresh drops it.
        post("http://api.example/app/course/recordCourseTime.php", "token=" + SPFUtile.getSharePreferensFinals("token", courses) + "&course_id=106&viewtime=900&viewspeed=0");
        // pullDown returns the refresh header's text, proving the pull started a refresh.
        assertEquals("正在刷新...", pullDown(list));
        // With course 106 finished, the refreshed list no longer leads with it and course 103
        // moves to the top.
        waitUntil(() -> rows(list, R.id.title).get(0).equals("早读：为人民服务"));
        scrollToEnd(list);
        // Scrolling to the end loads a second page, bringing the list from 10 to 20 rows.
        waitRows(list, 20);
        // Position 1 lands on the first data row after the header, the course 103 that moved to
        // the top.
        list.performItemClick(null, 1, 1);
        IntentForResult opened = shadowOf(courses).getNextStartedActivityForResult();
        assertEquals(NewWebViewtActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("103", opened.intent.getStringExtra("course_id"));
    }

    @Test
    public void theCourseTabKeepsItsListWhenTheScreenTurns() {
        ActivityController<StudyFragmentActivity> turned = Robolectric.buildActivity(StudyFragmentActivity.class,
                new Intent().putExtra("class_id", "1").putExtra("mon", "2")).setup();
        // With mon "2" this tab shows the same single course as the month link on the study page.
        assertEquals(Collections.singletonList("十二月专题：基层党建"), waitRows(tab(turned.get().kechengFragment), 1));
        // recreate() destroys and rebuilds the activity as a rotation does; turned.get() then
        // returns the new instance, so the fragment is read afresh.
        turned.recreate();
        assertEquals(Collections.singletonList("十二月专题：基层党建"), waitRows(tab(turned.get().kechengFragment), 1));
    }

    @Test
    public void myUnfinishedLivesOfTheMonthReloadWhenALiveIsLeft() throws Exception {
        click(myStudy, R.id.by_wwckb_tv);
        StudyFragmentActivity courses = next();
        assertEquals("2", courses.getIntent().getStringExtra("mon"));
        assertEquals(Collections.singletonList("十二月专题：基层党建"), waitRows(tab(courses.kechengFragment), 1));
        click(courses, R.id.zhibo_tv);
        ListView lives = tab(courses.zhiboFragment);
        assertEquals(Arrays.asList("学习新思想直播课", "党史故事会"), waitRows(lives, 2));
        // Position 2, after the header, is the second live, which carries live_id 2 and its title.
        lives.performItemClick(null, 2, 2);
        IntentForResult opened = shadowOf(courses).getNextStartedActivityForResult();
        assertEquals(LiveBackStreamingActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("2", opened.intent.getStringExtra("live_id"));
        assertEquals("党史故事会", opened.intent.getStringExtra("title"));
        assertEquals("13800000002", opened.intent.getStringExtra("memon"));
        // Records 3300 seconds for live 2, so the reload that follows treats it as no longer
        // unfinished.
        post("http://www.edu-server.example/api_app/vod/recordLiveCourseTime.php",
                "token=" + SPFUtile.getSharePreferensFinals("token", RuntimeEnvironment.getApplication()) + "&live_id=2&time=3300");
        // Robolectric does not hand results back on its own, so result code 1000 is delivered by
        // hand, which makes the tab load its lives again.
        shadowOf(courses).receiveResult(opened.intent, 1000, null);
        assertEquals(Collections.singletonList("学习新思想直播课"), waitRows(lives, 1));
    }

    /** Opens the class's study from my study's title button. */
    private TeamStudyScheduleActivity classStudy() {
        click(myStudy, R.id.rightBtn);
        TeamStudyScheduleActivity team = next();
        // teamStudyUtils being set marks the class's figures as loaded.
        waitUntil(() -> team.teamStudyUtils != null);
        return team;
    }

    @Test
    public void theClassStudy() {
        TeamStudyScheduleActivity team = classStudy();
        assertEquals("学院成立时间:2026-09-01", text(team, R.id.joid_time));
        assertEquals("3", text(team, R.id.join_team_data));
        assertEquals("45", text(team, R.id.already_study_kc));
        assertEquals("0", text(team, R.id.study_people));
        assertEquals("1人", text(team, R.id.one_people));
        assertEquals("2人", text(team, R.id.two_people));
        assertEquals("0人", text(team, R.id.three_people));
        // The zero-count button gets hui_jiantou_pic while the button with two gets
        // hei_jiantou_pic.
        assertEquals(R.drawable.hui_jiantou_pic, shadowOf(team.findViewById(R.id.three_people).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.hei_jiantou_pic, shadowOf(team.findViewById(R.id.two_people).getBackground()).getCreatedFromResId());
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) team.findViewById(R.id.webview)).getLastLoadedUrl());
        String call = chartCall(team);
        // The counts 1, 2 and 0 shown above reappear in the chart call as wxx, xxz and yxw.
        for (String figure : new String[]{"\"wxx\":\"1\"", "\"xxz\":\"2\"", "\"yxw\":\"0\""}) {
            assertTrue(call, call.contains(figure));
        }
        assertTrue(call, call.endsWith(",1)"));
    }

    /** Adds 40 more students of class 1 who have not studied and opens their list from the class's study page. */
    private StudySearchActivity studentsNotStudied() {
        // memid runs from 101 to 140 and names from 学员1 to 学员40, all in class 1 with an empty
        // realname.
        for (int i = 1; i <= 40; i++) {
            JsonObject student = new JsonObject();
            student.addProperty("memid", String.valueOf(100 + i));
            student.addProperty("memname", "学员" + i);
            student.addProperty("realname", "");
            student.addProperty("class_id", "1");
            server.list("members").add(student);
        }
        TeamStudyScheduleActivity team = classStudy();
        ((StudyTopUtils.AndroidToast) shadowOf((WebView) team.findViewById(R.id.webview)).getJavascriptInterface("AndroidToast")).htmlClick("2");
        // The chart's bridge is called with "2", as the page does when its bar is tapped, and
        // opens the student list.
        return next();
    }

    @Test
    public void studentsWhoHaveNotStudied() {
        StudySearchActivity students = studentsNotStudied();
        assertEquals("0", students.getIntent().getStringExtra("learnzt"));
        ListView list = students.findViewById(R.id.listview);
        // The first page stops at 40 rows; the 41st student comes only with the next page.
        waitUntil(() -> rows(list, R.id.name_tv).size() == 40);
        assertEquals("赵强", rows(list, R.id.name_tv).get(0));
        assertEquals("本周已学完0/3节", rows(list, R.id.bfbms_tv).get(0));
        scrollToEnd(list);
        waitUntil(() -> rows(list, R.id.name_tv).size() == 41);
        click(students, R.id.search_tv);
        // Searching with an empty box is refused with a toast and loads nothing.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(students, R.id.search_et, "强");
        click(students, R.id.search_tv);
        // Only one student's name contains the typed character, so the filtered list has a single
        // row.
        waitUntil(() -> rows(list, R.id.name_tv).size() == 1);
        assertEquals(View.VISIBLE, students.findViewById(R.id.clear_tv).getVisibility());
        click(students, R.id.clear_tv);
        // Clearing the search returns to the first page of 40.
        waitUntil(() -> rows(list, R.id.name_tv).size() == 40);
    }

    @Test
    public void aPageOfStudentsThatFailedLoadsOnTheNextTry() {
        StudySearchActivity students = studentsNotStudied();
        ListView list = students.findViewById(R.id.listview);
        waitUntil(() -> rows(list, R.id.name_tv).size() == 40);
        // A record the stand-in cannot read makes it answer the next page with an error.
        JsonObject broken = new JsonObject();
        broken.addProperty("memid", "199");
        broken.addProperty("class_id", "1");
        // The change is made under the server's lock, as page requests may already be running on
        // other threads.
        synchronized (server) {
            server.list("members").add(broken);
        }
        scrollToEnd(list);
        // The failed page adds no rows; the list stays at 40.
        waitForToast("服务器错误");
        synchronized (server) {
            server.list("members").remove(broken);
        }
        // Scrolling again asks for the same page, now readable, so the failed page is not skipped.
        scrollToEnd(list);
        waitUntil(() -> rows(list, R.id.name_tv).size() == 41);
        // Index 40 is the 41st row, which the retried page supplies.
        assertEquals("学员40", rows(list, R.id.name_tv).get(40));
    }
}
