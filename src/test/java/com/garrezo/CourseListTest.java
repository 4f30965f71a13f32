/*
 * Checks the course list screens: video and audio lists paged by theme tabs, the searchable read
 * list, and columns split into sections. Each test stores a logged-in member, opens a screen with
 * a class_id, and waits for rows, because pages load on other threads. The helpers read tab names
 * from the rgChannel strip and reach the current tab's ListView through the pager's adapter. They
 * also read row texts without the refresh and load-more rows, read badge drawables by resource id,
 * and capture the intent a row tap starts for a result. List positions count the header row, while
 * course indexes from rows() do not.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.ListenActivity;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.VideoListActivity;
import com.garrezo.homefragment.VoiceListActivity;
import com.garrezo.homefragment.ZhuanlanInformationActivity;
import com.garrezo.homefragment.ZhuanlanListActivity;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseListTest extends AppSteps {

    /** Logs in and opens a list screen the way the home page's buttons do: with class_id and title. */
    private <T extends Activity> T openList(Class<T> type) throws Exception {
        // The member is stored before the screen is built, since the screen sends its first
        // request while it is created.
        logIn("13800000001", "123456");
        return open(type, new Intent().putExtra("class_id", "1").putExtra("title", "课程"));
    }

    private static List<String> tabs(Activity activity) {
        LinearLayout strip = activity.findViewById(R.id.rgChannel);
        List<String> names = new ArrayList<>();
        // Each strip child holds an rButton TextView carrying its tab's name, in tab order.
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.rButton)).getText().toString());
        }
        return names;
    }

    /** The list on the pager's current tab. */
    private static ListView page(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vpNewsList);
        // All three must hold: the pager has an adapter, it has at least one page, and the current
        // page's fragment has built its view.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && tab(pager).getView() != null);
        return tab(pager).getView().findViewById(R.id.listview);
    }

    private static Fragment tab(ViewPager pager) {
        // Works only if the adapter's getItem returns the fragment the pager attached; a newly
        // created fragment would never get a view, and page() would time out.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The text of view id in each course row (without the list's refresh and load-more rows). */
    private static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        // A list with refresh and load-more rows wraps its adapter, so unwrapping counts only
        // courses. For example, 10 courses plus both extra rows give the list a count of 12 but 10
        // here.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Row views are built fresh with getView(i, null, list), so rows scrolled off screen
            // are read too.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> waitForRows(ListView list, int id, int count) {
        // Waits for the exact count, because a page arrives asynchronously, then reads the rows
        // once more for the caller.
        waitUntil(() -> rows(list, id).size() == count);
        return rows(list, id);
    }

    /** The drawable resource behind view id of course row i. */
    private static int badge(ListView list, int i, int id) {
        // The course index is shifted past the header rows. With one header, course 10 is list
        // position 11.
        View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        // getCreatedFromResId names the drawable resource the badge background was loaded from, so
        // badges compare as resource ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void tapRow(ListView list, int position) {
        // The position includes header rows. In browseVideoCourses, position 11 is the eleventh
        // course.
        list.performItemClick(null, position, position);
    }

    /** The rows of the popup the screen opened last (grouping or study status). */
    private static ListView popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupup_list);
    }

    /** Picks a row of that popup. */
    private static void pick(int row) {
        popup().performItemClick(null, row, row);
        // Idling the main looper lets the pick's effects, such as the new request, start before
        // the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IntentForResult opened(Activity activity) {
        // Row taps start their screen for a result, so the test waits for that kind of start, not
        // a plain one.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void assertOpens(IntentForResult started, Class<?> screen, String course_id, int requestCode) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(course_id, started.intent.getStringExtra("course_id"));
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void browseVideoCourses() throws Exception {
        VideoListActivity videos = openList(VideoListActivity.class);
        waitUntil(() -> tabs(videos).equals(Arrays.asList("理论学习", "党史教育")));
        ListView list = page(videos);
        List<String> titles = waitForRows(list, R.id.title, 10);
        assertEquals("党的基本理论第十一讲", titles.get(0));
        // Scrolling to the end asks for the next page, which here adds one course, making 11.
        scrollToEnd(list);
        assertEquals("党的基本理论第一讲", waitForRows(list, R.id.title, 11).get(10));
        assertEquals(R.drawable.yxx_pic, badge(list, 10, R.id.state));
        // Taps the eleventh course, which opens its package page with request code 99 and the
        // course's id.
        tapRow(list, 11);
        assertOpens(opened(videos), CoursePackageInformationActivity.class, "201", 99);
    }

    @Test
    public void videoCoursesSortByTimeAndByViewers() throws Exception {
        VideoListActivity videos = openList(VideoListActivity.class);
        ListView list = page(videos);
        waitForRows(list, R.id.title, 10);
        // Sorting by time reverses the first page, so the oldest lecture comes first.
        click(videos, R.id.fasj_linear);
        waitUntil(() -> rows(list, R.id.title).get(0).equals("党的基本理论第一讲"));
        click(videos, R.id.gkrs_linear);
        waitUntil(() -> rows(list, R.id.title).get(0).equals("党的基本理论第五讲"));
        assertEquals("40人已看", rows(list, R.id.time).get(0));
        // A second tap on the viewer sort flips its order, and the page loaded after it keeps that
        // order.
        click(videos, R.id.gkrs_linear);
        waitUntil(() -> rows(list, R.id.title).get(0).equals("党的基本理论第二讲"));
        scrollToEnd(list);
        assertEquals("党的基本理论第五讲", waitForRows(list, R.id.title, 11).get(10));
    }

    @Test
    public void videoStatusFilterHoldsThroughRefreshAndAnEmptyPageLeavesRefreshOn() throws Exception {
        VideoListActivity videos = openList(VideoListActivity.class);
        ListView list = page(videos);
        waitForRows(list, R.id.title, 10);
        click(videos, R.id.xxzt_linear);
        // Row 1 of the status popup filters to courses in progress, leaving two rows with the
        // xxz_pic badge.
        pick(1);
        assertEquals(Arrays.asList("党的基本理论第三讲", "党的基本理论第二讲"), waitForRows(list, R.id.title, 2));
        assertEquals("学习中", text(videos, R.id.xxzt_tv));
        assertEquals(R.drawable.xxz_pic, badge(list, 0, R.id.state));
        // The member starts another course elsewhere; a refresh keeps the filter.
        post("http://api.example/app/course/recordCourseTime.php", "token=" + SPFUtile.getSharePreferensFinals("token", videos) + "&course_id=205&viewtime=10&viewspeed=0");
        // Pulling down shows the refreshing row, and the reload keeps the filter. The course
        // recorded outside now joins, making three rows with it first.
        assertEquals("正在刷新...", pullDown(list));
        assertEquals("党的基本理论第五讲", waitForRows(list, R.id.title, 3).get(0));

        // Taps the strip's view with id 1 to move to the other theme page.
        videos.findViewById(R.id.rgChannel).findViewById(1).performClick();
        ListView history = page(videos);
        waitForRows(history, R.id.title, 1);
        click(videos, R.id.xxzt_linear);
        pick(2);
        // Status row 2 leaves this page empty, so the no_text view shows.
        waitUntil(() -> ((View) history.getParent()).findViewById(R.id.no_text).isShown());
        click(videos, R.id.xxzt_linear);
        pick(0);
        waitForRows(history, R.id.title, 1);
        assertTrue(history.isShown());
        // After going back to all statuses, pull-to-refresh still works on a list that had been
        // empty.
        assertEquals("正在刷新...", pullDown(history));
    }

    @Test
    public void videoCoursesGroupByPostFromAnyTab() throws Exception {
        VideoListActivity videos = openList(VideoListActivity.class);
        ViewPager pager = videos.findViewById(R.id.vpNewsList);
        waitForRows(page(videos), R.id.title, 10);
        // Grouping is chosen while the second tab is current, to show the regrouping works from
        // any tab.
        pager.setCurrentItem(1);
        click(videos, R.id.rightBtn);
        // Row 1 of the grouping popup replaces the theme tabs with post tabs and relabels the
        // right button.
        pick(1);
        waitUntil(() -> tabs(videos).equals(Arrays.asList("支部书记", "普通党员")));
        assertEquals("按岗位", text(videos, R.id.rightBtn));
        ListView secretaries = page(videos);
        assertEquals("党的基本理论第六讲", waitForRows(secretaries, R.id.title, 6).get(0));
        click(videos, R.id.gkrs_linear);
        waitUntil(() -> rows(secretaries, R.id.title).get(0).equals("党的基本理论第五讲"));
        // Moving to the second post tab loads its own six courses.
        pager.setCurrentItem(1);
        assertEquals("党史故事：红船精神", waitForRows(page(videos), R.id.title, 6).get(0));
    }

    @Test
    public void aClassWithoutThemesTakesACourseStatusChange() throws Exception {
        logIn("13800000002", "abcdef");
        VideoListActivity videos = open(VideoListActivity.class, new Intent().putExtra("class_id", "2").putExtra("title", "课程"));
        ViewPager pager = videos.findViewById(R.id.vpNewsList);
        waitUntil(() -> pager.getAdapter() != null);
        // A class with no themes gets a pager with zero pages.
        assertEquals(0, pager.getAdapter().getCount());
        // A course studied elsewhere reports its new status to the open lists.
        videos.sendBroadcast(new Intent("state").putExtra("course_id", "101").putExtra("course_status", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The status broadcast is taken without a list to update, and the type filter bar stays
        // hidden.
        assertEquals(View.GONE, videos.findViewById(R.id.type_linear).getVisibility());
    }

    @Test
    public void browseAudioCourses() throws Exception {
        VoiceListActivity voices = openList(VoiceListActivity.class);
        waitUntil(() -> tabs(voices).equals(Arrays.asList("理论学习", "党史教育")));
        ListView list = page(voices);
        assertEquals("党员微党课第十一期", waitForRows(list, R.id.title_tv, 10).get(0));
        scrollToEnd(list);
        assertEquals("党员微党课第一期", waitForRows(list, R.id.title_tv, 11).get(10));
        // Audio rows open the article screen with request code 100, unlike the video lists' 99.
        tapRow(list, 11);
        assertOpens(opened(voices), NewWebViewtActivity.class, "221", 100);
    }

    /** A turned screen builds its theme pages again from the server instead of restoring them. */
    @Test
    public void videoAndAudioCoursesShowAgainWhenTheScreenTurns() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<VideoListActivity> videos = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("class_id", "1").putExtra("title", "课程")).setup();
        ActivityController<VoiceListActivity> voices = Robolectric.buildActivity(VoiceListActivity.class,
                new Intent().putExtra("class_id", "1").putExtra("title", "课程")).setup();
        waitForRows(page(videos.get()), R.id.title, 10);
        waitForRows(page(voices.get()), R.id.title_tv, 10);
        // recreate builds new activity instances, so page() is called again on get() afterwards
        // rather than reusing the old lists.
        videos.recreate();
        voices.recreate();
        assertEquals("党的基本理论第十一讲", waitForRows(page(videos.get()), R.id.title, 10).get(0));
        assertEquals("党员微党课第十一期", waitForRows(page(voices.get()), R.id.title_tv, 10).get(0));
    }

    @Test
    public void audioStatusPopupHighlightsTheChosenStatus() throws Exception {
        VoiceListActivity voices = openList(VoiceListActivity.class);
        ListView list = page(voices);
        waitForRows(list, R.id.title_tv, 10);
        click(voices, R.id.xxzt_linear);
        // Row 3 of the popup is the not-studied status, leaving nine rows with the wxx_pic badge.
        pick(3);
        assertEquals("未学习", text(voices, R.id.xxzt_tv));
        waitForRows(list, R.id.title_tv, 9);
        assertEquals(R.drawable.wxx_pic, badge(list, 0, R.id.state_iv));
        click(voices, R.id.xxzt_linear);
        ListView statuses = popup();
        // A fresh popup row shows that the chosen status is drawn in ChangeColorUtil's color.
        TextView chosen = (TextView) statuses.getAdapter().getView(3, null, statuses);
        assertEquals("未学习", chosen.getText().toString());
        assertEquals(new ChangeColorUtil(voices).color(), chosen.getCurrentTextColor());
    }

    @Test
    public void searchReadPartyCourses() throws Exception {
        ListenActivity listen = openList(ListenActivity.class);
        ListView list = listen.findViewById(R.id.listview);
        assertEquals("晚读：共产党人的修养", waitForRows(list, R.id.title_tv, 10).get(0));
        scrollToEnd(list);
        assertEquals("早读：学习党章", waitForRows(list, R.id.title_tv, 11).get(10));
        type(listen, R.id.search_et, "晚读");
        // The search runs on the Enter key in the search box, not on each typed letter.
        listen.findViewById(R.id.search_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("晚读：共产党人的修养", "晚读：党的优良作风", "晚读：论持久战", "晚读：实践论"), waitForRows(list, R.id.title_tv, 4));
        assertEquals("讲书人 : 李老师", rows(list, R.id.time).get(0));
        // Clearing the search restores the unfiltered first page of ten.
        click(listen, R.id.clear_iv);
        waitForRows(list, R.id.title_tv, 10);
        tapRow(list, 2);
        assertOpens(opened(listen), NewWebViewtActivity.class, "250", 100);
    }

    @Test
    public void readPartySearchWithoutMatchShowsNoCourses() throws Exception {
        ListenActivity listen = openList(ListenActivity.class);
        waitForRows(listen.findViewById(R.id.listview), R.id.title_tv, 10);
        type(listen, R.id.search_et, "没有这一篇");
        listen.findViewById(R.id.search_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> listen.findViewById(R.id.no_text).isShown());
    }

    @Test
    public void browseColumnsAndTheirSections() throws Exception {
        ZhuanlanListActivity columns = openList(ZhuanlanListActivity.class);
        ListView list = columns.findViewById(R.id.no_scroll_listview);
        assertEquals(Arrays.asList("初心讲堂", "榜样力量"), waitForRows(list, R.id.title, 2));
        // Tapping a column opens its information screen as a plain start, so next() builds it.
        tapRow(list, 0);
        ZhuanlanInformationActivity column = next();
        ListView courses = column.findViewById(R.id.no_scroll_listview);
        assertEquals(Arrays.asList("党的基本理论第一讲", "早读：学习党章"), waitForRows(courses, R.id.title, 2));
        assertEquals("初心讲堂", text(column, R.id.title_text));
        assertEquals("第三单元", text(column, R.id.three_text));
        // The second section tab swaps the course rows for that section's single course.
        click(column, R.id.two_linear);
        assertEquals("党员微党课第一期", waitForRows(courses, R.id.title, 1).get(0));
        tapRow(courses, 0);
        assertOpens(opened(column), NewWebViewtActivity.class, "221", 100);
    }

    @Test
    public void columnRowsShowACoursesNewStatus() throws Exception {
        logIn("13800000001", "123456");
        ZhuanlanInformationActivity column = open(ZhuanlanInformationActivity.class, new Intent().putExtra("column_id", "1"));
        ListView courses = column.findViewById(R.id.no_scroll_listview);
        waitForRows(courses, R.id.title, 2);
        assertEquals(R.drawable.yxx_pic, badge(courses, 0, R.id.state));
        assertEquals(R.drawable.wxx_pic, badge(courses, 1, R.id.state));
        // A "state" broadcast with course_status "1" updates the matching row's badge in place.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("state").putExtra("course_id", "201").putExtra("course_status", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.xxz_pic, badge(courses, 0, R.id.state));

        tapRow(courses, 1);
        IntentForResult started = opened(column);
        NewWebViewtActivity article = open(NewWebViewtActivity.class, started.intent);
        waitUntil(() -> text(article, R.id.new_title).equals("早读：学习党章"));
        click(article, R.id.leftBtn);
        // Returning from the article through its back button hands the result to the column, which
        // marks the course studied.
        shadowOf(column).receiveResult(started.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        assertEquals(R.drawable.yxx_pic, badge(courses, 1, R.id.state));
    }

    @Test
    public void aListAskedWithATokenNoLongerValidShowsTheServersMessage() throws Exception {
        logIn("13800000001", "123456");
        // Logging in again from outside makes the stored token stale before the screen asks for
        // its list.
        post("http://www.edu-server.example/api_app/app/login.php", "memno=13800000001&password=123456&encrypt=0");
        open(ListenActivity.class, new Intent().putExtra("class_id", "1"));
        waitForToast("您的帐号在另一台设备登录，请重新登录");
    }

    @Test
    public void aColumnOfOneSectionHidesTheSectionTabs() throws Exception {
        logIn("13800000001", "123456");
        ZhuanlanInformationActivity column = open(ZhuanlanInformationActivity.class, new Intent().putExtra("column_id", "2"));
        waitForRows(column.findViewById(R.id.no_scroll_listview), R.id.title, 1);
        // With only one section, the section tab bar is hidden.
        assertEquals(View.GONE, column.findViewById(R.id.biaoqian).getVisibility());
    }
}
