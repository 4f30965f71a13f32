/*
 * Exercises the class homework screen and the detail, scoring, report and upload screens it opens,
 * under Robolectric against the stub store. homework() builds the list activity and waits until
 * its latest list (list_two, shown in listview), its mine list (listbean, shown in my_listview)
 * and its three-entry teacher list have loaded, keeping it in the shared works field used by
 * open() and the tests. open() turns a title into a click position and builds the started detail.
 * Screens started for a result hand their result code and intent back through receiveResult, after
 * which the caller is expected to reload.
 */
package com.garrezo.zuoye;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends AppSteps {
    private CaiSiZuoyeActivity works;

    @Before
    public void logIn() throws Exception {
        // Every test runs as the first account, which owns the mine tab's work and the first
        // comment on one work.
        logIn("13800000001", "123456");
    }

    /** The class's homework as the home page opens it, with both lists and the teachers loaded. */
    private CaiSiZuoyeActivity homework() {
        works = build(CaiSiZuoyeActivity.class, new Intent().putExtra("class_id", "1").putExtra("title", "作业"));
        // Exactly three entries are expected: the first is the latest-list choice rather than a
        // teacher, then two teachers, as the upload test's names show.
        waitUntil(() -> works.list_two.size() > 0 && works.listbean.size() > 0 && works.list_teachertwo.size() == 3);
        return works;
    }

    private static String titles(List<WorkListModel> list) {
        // A comma follows every title, so two titles a and b give "a,b,".
        StringBuilder titles = new StringBuilder();
        for (WorkListModel work : list) {
            titles.append(work.getWork_title()).append(",");
        }
        return titles.toString();
    }

    private static String row(ListView list, int position, int id) {
        // Inflates a fresh row with a null convertView and reads one text field; the position is
        // an adapter position, not a backing-list index.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps a work of the visible tab and opens its detail, loaded. */
    private CaisiZuoyeDetailActivity open(ListView list, String title) {
        // The backing list is chosen by the view's identity: the latest view maps to list_two, any
        // other view to listbean.
        List<WorkListModel> shown = list == works.listview ? works.list_two : works.listbean;
        // Click position p opens entry p-1 of the backing list, so the search starts at 1: a title
        // at index 0 is clicked at position 1, and a missing title ends in an
        // IndexOutOfBoundsException from get.
        int position = 1;
        while (!shown.get(position - 1).getWork_title().equals(title)) {
            position++;
        }
        list.getOnItemClickListener().onItemClick(list, null, position, position);
        // The detail is started for a result, so its intent comes from the for-result record.
        CaisiZuoyeDetailActivity detail = build(CaisiZuoyeDetailActivity.class, shadowOf(works).getNextStartedActivityForResult().intent);
        // Matching the title view confirms both that the detail has loaded and that the intended
        // work was opened.
        waitUntil(() -> title.equals(text(detail, R.id.tv_zuoye_title)));
        return detail;
    }

    /** The attachments' grid (first page) of a work's detail. */
    private static GridView attachments(CaisiZuoyeDetailActivity detail) {
        // The pager sits two levels inside the gallery container: its first child, then that
        // child's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.ll_gallery)).getChildAt(0)).getChildAt(0);
        // The pager's pages may not exist yet, so this waits for its first child before reading
        // the grid.
        waitUntil(() -> pager.getChildCount() > 0);
        return (GridView) pager.getChildAt(0);
    }

    @Test
    public void browseTheLatestAndMyHomework() {
        // Adds nine copies of the first stored work with ids 10 to 18, titles from a fixed prefix
        // plus i, and createtime rising with i; for i = 8 the id is "18", and that copy is
        // expected right after the three stored works.
        for (int i = 0; i < 9; i++) {
            JsonObject older = server.list("works").get(0).getAsJsonObject().deepCopy();
            older.addProperty("work_id", String.valueOf(10 + i));
            older.addProperty("work_title", "练习" + i);
            older.addProperty("teacher_mem_ids", "4");
            older.addProperty("createtime", "2026-11-0" + (i + 1) + " 10:00");
            server.list("works").add(older);
        }
        homework();
        // The first page holds ten works, so the copies push the list past one page.
        assertEquals(10, works.list_two.size());
        assertTrue(titles(works.list_two).startsWith("党史学习体会,读书笔记,学习心得,练习8,"));
        assertEquals("13800000002", row(works.listview, 1, R.id.name_tv));
        assertEquals("2026-12-03 10:00", row(works.listview, 1, R.id.time_tv));
        // The list needs a size before it can be scrolled, and reaching its end brings the next
        // page, two more works.
        works.listview.layout(0, 0, 480, 400);
        scrollToEnd(works.listview);
        waitUntil(() -> works.list_two.size() == 12);

        // After a second page, a teacher's work replaces the list (it was appended to it).
        click(works, R.id.new_linear);
        // The teacher picker is a popup window whose grid lists the three loaded entries; entry 1
        // is the first actual teacher.
        GridView teachers = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupup_grid);
        assertEquals(3, teachers.getAdapter().getCount());
        teachers.performItemClick(null, 1, 1);
        waitUntil(() -> works.list_two.size() == 2);
        assertEquals("党史学习体会,学习心得,", titles(works.list_two));
        assertEquals("王老师", text(works, R.id.tv_new));

        // The search applies within the chosen teacher's works, narrowing two to one.
        type(works, R.id.et_search, "心得");
        click(works, R.id.btn_clear_search_text);
        waitUntil(() -> works.list_two.size() == 1);
        assertEquals("学习心得,", titles(works.list_two));

        // Switching to the mine tab hides the latest view and shows the mine view, whose list
        // holds only the account's own work.
        click(works, R.id.tv_myrelative);
        assertEquals(View.VISIBLE, works.my_listview.getVisibility());
        assertEquals(View.GONE, works.listview.getVisibility());
        assertEquals("读书笔记,", titles(works.listbean));
    }

    @Test
    public void viewAWorkWithItsPicturesFilesScoreAndComments() {
        homework();
        CaisiZuoyeDetailActivity detail = open(works.listview, "学习心得");
        assertEquals("13800000002", text(detail, R.id.tv_zuoye_teacher));
        assertEquals("8分", text(detail, R.id.tv_zuoyescore_number));
        // Points are twice the stars: the 8 points shown give a rating of 4.0, and 3 stars in the
        // scoring test give 6 points.
        assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.total_room_ratingbar)).getRating(), 0);
        assertEquals("已有1人打分", text(detail, R.id.tv_zuoyepeople));
        assertEquals("查看打分", text(detail, R.id.tv_zuoyescore));
        assertEquals("对他说(1)", text(detail, R.id.tv_tashuo));
        ListView comments = (ListView) detail.findViewById(R.id.zuoyedetail_listview);
        assertEquals("13800000001", row(comments, 0, R.id.tv_zuoyedetail_review_teacher));
        assertEquals("写得很好", row(comments, 0, R.id.tv_zuoyedetail_review_content));

        GridView files = attachments(detail);
        assertEquals(2, files.getAdapter().getCount());
        // Entry 0 is a picture and passes its URL as the url extra to the image screen; entry 1 is
        // a file opened with ACTION_VIEW.
        files.performItemClick(null, 0, 0);
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://files.example//wealth/work/1/w1.png", picture.getStringExtra("url"));
        ImageActivity full = build(ImageActivity.class, picture);
        assertEquals("学习心得", text(full, R.id.title_text));
        waitUntil(() -> ((ImageView) full.findViewById(R.id.image)).getDrawable() != null);
        files.performItemClick(null, 1, 1);
        Intent file = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("http://files.example//wealth/work/1/w1.pdf", file.getDataString());
    }

    @Test
    public void scoreAndCommentAWork() {
        homework();
        CaisiZuoyeDetailActivity detail = open(works.listview, "党史学习体会");
        assertEquals("暂无人打分", text(detail, R.id.tv_zuoyepeople));
        click(detail, R.id.tv_zuoyescore);
        // Scoring is started for a result so the detail can reload once it is handed back.
        Intent scoring = shadowOf(detail).getNextStartedActivityForResult().intent;
        CaisiZuoyeDafenActivity score = build(CaisiZuoyeDafenActivity.class, scoring);
        ((RatingBar) score.findViewById(R.id.room_ratingbar)).setRating(3);
        assertEquals("6分", text(score, R.id.tv_xingfen));
        // A submit with stars but no comment is refused with a toast and leaves the screen open;
        // the comment typed next lets it through.
        click(score, R.id.rightBtn);
        assertEquals("请输入评语", ShadowToast.getTextOfLatestToast());
        type(score, R.id.ed_dafenduitashuo, "观点鲜明");
        click(score, R.id.rightBtn);
        waitUntil(score::isFinishing);
        // The scoring screen's result reaches the detail only through this manual delivery, which
        // leads to the reload checked below.
        shadowOf(detail).receiveResult(scoring, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
        waitUntil(() -> "对他说(1)".equals(text(detail, R.id.tv_tashuo)));
        ListView comments = (ListView) detail.findViewById(R.id.zuoyedetail_listview);
        assertEquals("观点鲜明", row(comments, 0, R.id.tv_zuoyedetail_review_content));
        assertEquals("6分", text(detail, R.id.tv_zuoyescore_number));
        assertEquals("已有1人打分", text(detail, R.id.tv_zuoyepeople));
        assertEquals("查看打分", text(detail, R.id.tv_zuoyescore));
        // The reload shows the work's one picture once (it added a second gallery).
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_gallery)).getChildCount());
        assertEquals(1, attachments(detail).getAdapter().getCount());

        // Opening the score again shows it read-only: the saved comment and 3 stars, with the
        // submit button hidden.
        click(detail, R.id.tv_zuoyescore);
        CaisiZuoyeDafenActivity given = build(CaisiZuoyeDafenActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("观点鲜明", text(given, R.id.tv_dafenduitashuo));
        assertEquals(View.GONE, given.findViewById(R.id.rightBtn).getVisibility());
        assertEquals(3.0f, ((RatingBar) given.findViewById(R.id.room_ratingbar)).getRating(), 0);
    }

    /** Stars taken back to none set the label to "0分", so submit asks for a score instead of sending the last points. */
    @Test
    public void starsTakenBackToNoneAskForAScore() {
        homework();
        CaisiZuoyeDetailActivity detail = open(works.listview, "党史学习体会");
        click(detail, R.id.tv_zuoyescore);
        CaisiZuoyeDafenActivity score = build(CaisiZuoyeDafenActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        RatingBar stars = (RatingBar) score.findViewById(R.id.room_ratingbar);
        stars.setRating(3);
        stars.setRating(0);
        assertEquals("0分", text(score, R.id.tv_xingfen));
        type(score, R.id.ed_dafenduitashuo, "观点鲜明");
        click(score, R.id.rightBtn);
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        assertTrue(!score.isFinishing());
    }

    @Test
    public void reportAWorkAndAnAnonymousComment() {
        homework();
        CaisiZuoyeDetailActivity detail = open(works.listview, "学习心得");
        // The work's menu entry opens a report screen naming the author; grid entry 0 is the
        // report type picked.
        click(detail, R.id.baidian_linear);
        CaisiReportActivity report = build(CaisiReportActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("13800000002", text(report, R.id.report_name));
        ((GridView) report.findViewById(R.id.report_gridview)).performItemClick(null, 0, 0);
        click(report, R.id.report_textview);
        waitForToast("举报成功");

        click(works, R.id.tv_myrelative);
        CaisiZuoyeDetailActivity mine = open(works.my_listview, "读书笔记");
        // The report entry is hidden on the account's own work.
        assertEquals(View.GONE, mine.findViewById(R.id.baidian_linear).getVisibility());
        ListView comments = (ListView) mine.findViewById(R.id.zuoyedetail_listview);
        assertEquals("匿名者", row(comments, 0, R.id.tv_zuoyedetail_review_teacher));
        // Tapping a comment opens a popup whose popwnd_buttonCaptureImage button starts the
        // comment report, showing an empty name for the anonymous author and the comment text.
        comments.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwnd_buttonCaptureImage).performClick();
        CaisiReportActivity commentReport = build(CaisiReportActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("", text(commentReport, R.id.report_name));
        assertEquals("条理清楚", text(commentReport, R.id.report_context));
        ((GridView) commentReport.findViewById(R.id.report_gridview)).performItemClick(null, 2, 2);
        click(commentReport, R.id.report_textview);
        waitUntil(() -> server.list("reports").size() == 2);
        // The stored report_type is one more than the grid position picked: entry 0 stored "1",
        // entry 2 stored "3".
        assertEquals("{\"comment_id\":\"1\",\"report_type\":\"1\"}", picked(0));
        assertEquals("{\"comment_id\":\"2\",\"report_type\":\"3\"}", picked(1));
    }

    private String picked(int report) {
        // Copies only comment_id and report_type into a new object in that order, so the
        // comparison ignores other stored fields and gets a fixed key order.
        JsonObject stored = server.list("reports").get(report).getAsJsonObject();
        JsonObject picked = new JsonObject();
        picked.add("comment_id", stored.get("comment_id"));
        picked.add("report_type", stored.get("report_type"));
        return picked.toString();
    }

    @Test
    public void copyAComment() {
        homework();
        CaisiZuoyeDetailActivity detail = open(works.listview, "学习心得");
        ((ListView) detail.findViewById(R.id.zuoyedetail_listview)).performItemClick(null, 0, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // This comment is the logged-in account's own, and its popup shows no report button.
        assertEquals(View.GONE, popup.findViewById(R.id.popwnd_buttonCaptureImage).getVisibility());
        // Copy puts the comment text on the system clipboard and confirms with a toast.
        popup.findViewById(R.id.fuzhi).performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("写得很好", clipboard.getText().toString());
    }

    @Test
    public void deleteOnesOwnWorkAndHandTheIdBack() {
        homework();
        click(works, R.id.tv_myrelative);
        // Long presses use the same offset as clicks, so position 1 is the only work in the mine
        // tab.
        works.my_listview.getOnItemLongClickListener().onItemLongClick(works.my_listview, null, 1, 1);
        assertEquals("确定要删除此作业？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功");
        // The deleted work leaves both the mine list and the latest list, and the server keeps
        // three of its four works.
        assertEquals(0, works.listbean.size());
        assertEquals("党史学习体会,学习心得,", titles(works.list_two));
        assertEquals(3, server.list("works").size());
        // Leaving through the back button finishes with result code 4 and a list of the deleted
        // work ids, here just "2".
        click(works, R.id.leftBtn);
        assertTrue(works.isFinishing());
        assertEquals(4, shadowOf(works).getResultCode());
        assertEquals(Collections.singletonList("2"), shadowOf(works).getResultIntent().getSerializableExtra("work_id"));
    }

    @Test
    public void submitHomeworkFromTheButtonAndSeeItInMyTab() throws Exception {
        homework();
        click(works, R.id.tv_quiz);
        Intent upload = shadowOf(works).getNextStartedActivityForResult().intent;
        // The upload button starts the second upload screen for a result, passing the class id and
        // the loaded teacher list, whose first entry is the latest choice.
        assertEquals(UploadingDataTwoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("1", upload.getStringExtra("class_id"));
        List<?> teachers = (List<?>) upload.getSerializableExtra("list_teachertwo");
        assertEquals("最新,王老师,赵老师,", ((TeacherListBean) teachers.get(0)).getTeacher_name() + "," + ((TeacherListBean) teachers.get(1)).getTeacher_name() + "," + ((TeacherListBean) teachers.get(2)).getTeacher_name() + ",");

        UploadingDataTwoActivity screen = build(UploadingDataTwoActivity.class, upload);
        // The form is filled only once the screen has set signs.
        waitUntil(() -> screen.signs != null);
        type(screen, R.id.ed_headline_two, "新交的作业");
        pickFile(screen, R.id.tv_file_two, write("essay.txt", "学习体会".getBytes(StandardCharsets.UTF_8)));
        pickTeachers(screen, "王老师");
        click(screen, R.id.rightBtn);
        waitUntil(screen::isFinishing);
        // After the hand-back, the mine tab is expected to list the new work before the existing
        // one.
        shadowOf(works).receiveResult(upload, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        click(works, R.id.tv_myrelative);
        waitUntil(() -> works.listbean.size() == 2);
        assertEquals("新交的作业,读书笔记,", titles(works.listbean));
    }
}
