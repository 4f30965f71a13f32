/*
 * Drives the online exam screens after login: the subject and questionnaire lists, a subject's
 * menu, the practice screens for each question kind, the wrong-answer and collection books, answer
 * records, class and mock papers, and the count of exits from an anti-cheat paper. examList builds
 * the list screen with the extras the home page would pass. subjectMenu opens class 1's first
 * subject and waits until the menu knows a class paper exists; most tests start from it. rows()
 * reads list rows by building each one through the adapter, and page() takes a paper page's
 * fragment from the pager. Results are checked on screen and in server's lists such as collects.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppSteps {

    @Before
    public void logInFirst() throws Exception {
        // Every test runs as the same member, whose class 1 holds the subjects, papers and records
        // asserted below.
        logIn("13800000001", "123456");
    }

    /** The exam list as the home page opens it: type "2" subjects, type "3" questionnaires. */
    private static NewExaminationTwoActivity examList(String classId, String type) {
        // The class id goes in the last_class_id extra. Any type other than "2" gets the
        // questionnaire title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExaminationTwoActivity.class);
        intent.putExtra("last_class_id", classId);
        intent.putExtra("type", type);
        intent.putExtra("title", "2".equals(type) ? "在线考试" : "调查问卷");
        return open(NewExaminationTwoActivity.class, intent);
    }

    /** The menu of the class's first subject, opened from its row, once it knows whether there is a class paper. */
    private static TextSystenFragment subjectMenu() {
        NewExaminationTwoActivity list = examList("1", "2");
        ListView rows = list.findViewById(R.id.onlineexam_listview);
        // Position 0 of the list is a header, so after the rows load, position 1 is the first
        // subject.
        waitUntil(() -> rows(rows, R.id.tv_subject_name).size() > 0);
        rows.performItemClick(null, 1, 1);
        TextSystenFragment menu = next();
        // isHasPaper becomes "1" once the menu has asked whether a class paper exists. Waiting for
        // it keeps later taps on the paper row from running before that answer.
        waitUntil(() -> menu.isHasPaper.equals("1"));
        return menu;
    }

    /** Opens the screen that a menu entry starts. */
    private static <T extends Activity> T from(Activity screen, int id) {
        // The entry is tapped on the given screen, and next() returns the screen it started.
        click(screen, id);
        return next();
    }

    /** The text of view id in each row (without a list's header and footer rows). */
    private static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views wrap their adapter. Reading the inner one makes index
        // 0 the first data row and not the pull-down header.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<>();
        // A null adapter gives an empty result, so waits on the row count keep polling until the
        // list is set up.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // An id of 0 reads the row view itself as the TextView, for lists whose rows are plain
            // text views, such as the type lists in the wrong and collection books.
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    private static List<String> waitForRows(Activity screen, int id, int count) {
        // Every screen passed here keeps its list under the view id listview. The rows are read
        // once more after the count matches, to return them.
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> rows(list, id).size() == count);
        return rows(list, id);
    }

    /** Page i of a paper, once the paper has loaded. */
    private static View page(PostProceedActivity paper, int i) {
        // The pager's adapter is set only after the paper has loaded.
        waitUntil(() -> paper.viewpager.getAdapter() != null);
        // The wait on getView relies on getItem(i) returning the same fragment the pager shows;
        // moving the pager to page i is what gives that fragment a view.
        Fragment fragment = ((FragmentPagerAdapter) paper.viewpager.getAdapter()).getItem(i);
        paper.viewpager.setCurrentItem(i);
        waitUntil(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** Whether the user sees the view: it and its parents are visible and it is laid out with a height. */
    private static boolean shown(View view) {
        // isShown alone holds for a visible view that was never laid out, so the height check
        // rules that case out.
        return view.isShown() && view.getHeight() > 0;
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
    }

    private static void confirm() {
        // A dialog must already be showing; its btn_ok is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private boolean collected(String qstid) {
        // Returns true at the first record in collects whose qstid equals the argument.
        for (JsonElement row : server.list("collects")) {
            if (row.getAsJsonObject().get("qstid").getAsString().equals(qstid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browseSubjectsPageByPageAndOpenOne() {
        NewExaminationTwoActivity list = examList("1", "2");
        ListView rows = list.findViewById(R.id.onlineexam_listview);
        // The first page holds 10 subjects.
        waitUntil(() -> rows(rows, R.id.tv_subject_name).size() == 10);
        // pullDown returns the header's text while refreshing. The refresh has ended once the
        // header's text is empty again.
        assertEquals("正在刷新...", pullDown(rows));
        waitUntil(() -> ((TextView) rows.getAdapter().getView(0, null, rows)).getText().length() == 0);
        scrollToEnd(rows);
        // Scrolling to the end loads one more page, whose only subject becomes the 11th row.
        waitUntil(() -> rows(rows, R.id.tv_subject_name).size() == 11);
        assertEquals("应急管理", rows(rows, R.id.tv_subject_name).get(10));

        // Position 2 is the second subject. Its menu shows the proceed row, but isHasPaper settles
        // at "0", so tapping the row only shows a toast.
        rows.performItemClick(null, 2, 2);
        TextSystenFragment menu = next();
        assertEquals("党史知识", text(menu, R.id.title_text));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relative_proceed).getVisibility());
        waitUntil(() -> menu.isHasPaper.equals("0"));
        click(menu, R.id.relative_proceed);
        waitForToast("暂无试卷");
    }

    @Test
    public void aClassWithNoSubjectsSaysSo() {
        // Class 2 has no subjects, so the no_text view is awaited until it is laid out and
        // visible.
        TextView empty = examList("2", "2").findViewById(R.id.no_text);
        waitUntil(() -> shown(empty));
        assertEquals("暂无数据", empty.getText().toString());
    }

    @Test
    public void practiseSingleChoiceWithAnswerAndAnalysis() {
        PostRadiochoicequestionActivity practice = from(subjectMenu(), R.id.tv_radio);
        waitUntil(() -> text(practice, R.id.tv_post_pattern_content).equals("中国共产党成立于哪一年？"));
        // B is the wrong answer to a question whose answer is A. Submitting reveals the answer
        // panel with both options and the analysis.
        click(practice, R.id.linear_b);
        click(practice, R.id.tv_post_sure);
        waitUntil(() -> practice.findViewById(R.id.linear_my).getVisibility() == View.VISIBLE);
        assertEquals("回答错误", text(practice, R.id.tv_mywrong));
        assertEquals("正确答案是 A ,您的选项是 B", text(practice, R.id.tv_my));
        assertEquals("1921年7月中共一大召开，中国共产党成立。", text(practice, R.id.tv_post_analysis_content));

        // The next question is answered with A, which this time is reported correct.
        click(practice, R.id.tv_post_next);
        waitUntil(() -> text(practice, R.id.tv_post_pattern_content).equals("党的最高领导机关是什么？"));
        click(practice, R.id.linear_a);
        click(practice, R.id.tv_post_sure);
        waitUntil(() -> text(practice, R.id.tv_mywrong).equals("回答正确"));
    }

    @Test
    public void practiseMultipleChoice() {
        PostCheckMoreActivity practice = from(subjectMenu(), R.id.tv_checkmore);
        waitUntil(() -> text(practice, R.id.tv_checkmore_pattern_content).equals("党的纪律包括哪些？"));
        // A and D is only part of this question's answer, A,B,C, as the wrong-answer test shows,
        // so it is reported wrong.
        click(practice, R.id.linear_a);
        click(practice, R.id.linear_d);
        click(practice, R.id.tv_checkmore_sure);
        waitUntil(() -> practice.findViewById(R.id.linear_my).getVisibility() == View.VISIBLE);
        assertEquals("回答错误", text(practice, R.id.tv_mywrong));
        assertEquals("党的纪律包括政治、组织、廉洁、群众、工作和生活纪律。", text(practice, R.id.tv_checkmore_analysis_content));
    }

    @Test
    public void practiseShortAnswers() {
        PostShortAnswerActivity practice = from(subjectMenu(), R.id.tv_shortanswer);
        waitUntil(() -> text(practice, R.id.tv_short_content).equals("简述党员的第一项义务。"));
        // Before submitting, the question and the answer box are shown but the next button is not.
        assertTrue(shown(practice.findViewById(R.id.tv_short_content)) && shown(practice.findViewById(R.id.et_my_content)));
        assertFalse(shown(practice.findViewById(R.id.tv_short_next)));
        type(practice, R.id.et_my_content, "认真学习党的理论");
        click(practice, R.id.tv_short_sure);
        // Submitting fills in the model answer, and only then are the model answer and the next
        // button shown.
        waitUntil(() -> text(practice, R.id.tv_short_rightanswer).equals("认真学习马克思列宁主义、毛泽东思想和党的理论。"));
        waitUntil(() -> shown(practice.findViewById(R.id.tv_short_rightanswer)) && shown(practice.findViewById(R.id.tv_short_next)));
        click(practice, R.id.tv_short_next);
        waitUntil(() -> text(practice, R.id.tv_short_content).equals("谈谈你对“不忘初心、牢记使命”的理解。"));
    }

    @Test
    public void collectAndUncollectWhilePractising() {
        PostRadiochoicequestionActivity practice = from(subjectMenu(), R.id.tv_radio);
        waitUntil(() -> text(practice, R.id.tv_post_pattern_content).equals("中国共产党成立于哪一年？"));
        // Question 101 starts out collected. The first tap on rightBtnfour removes it from
        // collects and the second adds it back.
        click(practice, R.id.linear_a);
        click(practice, R.id.tv_post_sure);
        waitUntil(() -> text(practice, R.id.tv_mywrong).equals("回答正确"));
        click(practice, R.id.rightBtnfour);
        waitForToast("取消收藏成功");
        assertFalse(collected("101"));
        click(practice, R.id.rightBtnfour);
        waitForToast("收藏成功");
        assertTrue(collected("101"));
    }

    @Test
    public void reviewAnswerAgainAndDeleteWrongQuestions() {
        TextSystenFragment menu = subjectMenu();
        PostCollectActivity book = from(menu, R.id.relative_wrong);
        // The wrong book groups questions by type; this subject has 2 single-choice and 1
        // multiple-choice wrong questions.
        assertEquals("[单选题（2题）, 多选题（1题）]", waitForRows(book, 0, 2).toString());
        ((ListView) book.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        WrongTitleRadioActivity wrong = next();
        // The counter shows the position out of the total, 1/2, for the first wrong single-choice
        // question.
        waitUntil(() -> text(wrong, R.id.tv_collectradio_number).equals("1/2"));
        assertEquals("预备党员的预备期为多长？", text(wrong, R.id.tv_collectradio_pattern_content));
        assertEquals("预备党员的预备期为一年。", text(wrong, R.id.tv_collectradio_analysis_content));

        // After answering again, tv_shanchu deletes the question. The screen moves to the
        // remaining question, and the counter drops to 1/1.
        click(wrong, R.id.doti);
        click(wrong, R.id.tv_collectradio_choose_two);
        click(wrong, R.id.tv_post_sure);
        waitUntil(() -> wrong.findViewById(R.id.jiexi_linear).getVisibility() == View.VISIBLE);
        click(wrong, R.id.tv_shanchu);
        waitUntil(() -> text(wrong, R.id.tv_collectradio_pattern_content).equals("党的最高领导机关是什么？"));
        assertEquals("1/1", text(wrong, R.id.tv_collectradio_number));

        // A wrong book opened afterwards shows the lowered single-choice count.
        PostCollectActivity again = from(menu, R.id.relative_wrong);
        assertEquals("[单选题（1题）, 多选题（1题）]", waitForRows(again, 0, 2).toString());
    }

    @Test
    public void wrongMultipleChoiceShowsItsQuestionAndOptions() {
        PostCollectActivity book = from(subjectMenu(), R.id.relative_wrong);
        waitForRows(book, 0, 2);
        ((ListView) book.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        WrongTitleMoreActivity wrong = next();
        waitUntil(() -> text(wrong, R.id.tv_collectradio_pattern_content).equals("党的纪律包括哪些？"));
        // Each of these views must be laid out with a height, not merely present in the tree.
        for (int id : new int[]{R.id.tv_collectradio_pattern_content, R.id.tv_collectradio_choose_one, R.id.tv_collectradio_choose_four, R.id.tv_post_sure}) {
            waitUntil(() -> shown(wrong.findViewById(id)));
        }
        // The analysis line shows the last answer next to the correct one.
        assertEquals("上次的答案：A,D  正确答案：A,B,C", text(wrong, R.id.tv_collectradio_analysis_content));
    }

    @Test
    public void myCollectionsByTypeAndUncollect() {
        PostCollectActivity collections = from(subjectMenu(), R.id.relative_collect);
        // The collection book lists 3 types with 1, 1 and 2 questions.
        assertEquals("[单选题（1题）, 多选题（1题）, 简答题（2题）]", waitForRows(collections, 0, 3).toString());
        ListView types = collections.findViewById(R.id.listview);

        // Type row 2 opens the short answers. rightBtn uncollects the current page, and the
        // pager's count drops from 2 to 1.
        types.performItemClick(null, 2, 2);
        MyCollectShortActivity shorts = next();
        waitUntil(() -> shorts.myradio_viewpager.getAdapter() != null && shorts.myradio_viewpager.getAdapter().getCount() == 2);
        click(shorts, R.id.rightBtn);
        waitUntil(() -> shorts.myradio_viewpager.getAdapter().getCount() == 1);

        // Row 0 opens the single choices. The row's tv_shoucang uncollects question 101, which
        // empties the list, shows tv_zanwu and removes 101 from collects.
        types.performItemClick(null, 0, 0);
        MyCollectRadioActivity radios = next();
        assertEquals("[1. 中国共产党成立于哪一年？]", waitForRows(radios, R.id.tv_question, 1).toString());
        ListView list = radios.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shoucang).performClick();
        waitForRows(radios, R.id.tv_question, 0);
        assertEquals(View.VISIBLE, radios.findViewById(R.id.tv_zanwu).getVisibility());
        assertFalse(collected("101"));
    }

    @Test
    public void uncollectingTheSameQuestionTwiceQuicklyRemovesItOnce() {
        PostCollectActivity collections = from(subjectMenu(), R.id.relative_collect);
        waitForRows(collections, 0, 3);
        ((ListView) collections.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        MyCollectRadioActivity radios = next();
        waitForRows(radios, R.id.tv_question, 1);
        ListView list = radios.findViewById(R.id.listview);
        // The same row view is clicked twice before any reply arrives. One toast per click is
        // awaited, and afterwards the list is empty and 101 is gone from collects.
        View cancel = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shoucang);
        int toasts = ShadowToast.shownToastCount();
        cancel.performClick();
        cancel.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(0, rows(list, R.id.tv_question).size());
        assertFalse(collected("101"));
    }

    @Test
    public void uncollectingAShortAnswerThenTurningThePageRemovesTheUncollectedOne() {
        PostCollectActivity collections = from(subjectMenu(), R.id.relative_collect);
        waitForRows(collections, 0, 3);
        ((ListView) collections.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        MyCollectShortActivity shorts = next();
        waitUntil(() -> shorts.myradio_viewpager.getAdapter() != null && shorts.myradio_viewpager.getAdapter().getCount() == 2);
        // The second page's qstid is kept. The first page is uncollected and the pager is then
        // turned to page 1; the kept question must end up as the only entry and still be in
        // collects.
        String second = shorts.list_bean.get(1).getQstid();
        shorts.findViewById(R.id.rightBtn).performClick();
        shorts.myradio_viewpager.setCurrentItem(1);
        waitUntil(() -> shorts.myradio_viewpager.getAdapter().getCount() == 1);
        assertEquals(second, shorts.list_bean.get(0).getQstid());
        assertTrue(collected(second));
    }

    @Test
    public void collectedShortAnswersShowAgainWhenTheScreenTurns() {
        PostCollectActivity collections = from(subjectMenu(), R.id.relative_collect);
        waitForRows(collections, 0, 3);
        ((ListView) collections.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // The screen is built with its own controller so that recreate() can put it through a
        // configuration change, after which both pages must come back.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MyCollectShortActivity> shorts = Robolectric.buildActivity(MyCollectShortActivity.class, opened).setup();
        waitUntil(() -> shorts.get().myradio_viewpager.getAdapter() != null && shorts.get().myradio_viewpager.getAdapter().getCount() == 2);
        shorts.recreate();
        waitUntil(() -> shorts.get().myradio_viewpager.getAdapter() != null && shorts.get().myradio_viewpager.getAdapter().getCount() == 2);
    }

    @Test
    public void answerRecordsOfASubject() {
        PostPostRecordActivity records = from(subjectMenu(), R.id.relative_postrecord);
        // Four records are listed. The first pairs the multiple-choice answer A,D with A,B,C, and
        // the last is a correct A.
        List<String> answers = waitForRows(records, R.id.tv_answer, 4);
        assertEquals("正确答案：A,B,C  我的答案：A,D", answers.get(0));
        assertEquals("正确答案：A  我的答案：A", answers.get(3));
    }

    @Test
    public void sitTheClassPaperAndSeeTheGrade() {
        PostProceedActivity paper = from(subjectMenu(), R.id.relative_proceed);
        tap(page(paper, 0), R.id.linear_a);
        // A single-choice page shows no text box.
        assertFalse(page(paper, 0).findViewById(R.id.et_proceed_content).isShown());
        View multiple = page(paper, 1);
        tap(multiple, R.id.linear_a);
        tap(multiple, R.id.linear_b);
        tap(multiple, R.id.linear_c);
        View trueFalse = page(paper, 2);
        // The third page is a true/false question whose first option is labelled as true.
        assertEquals("对", ((TextView) trueFalse.findViewById(R.id.tv_proceed_choose_one)).getText().toString());
        tap(trueFalse, R.id.linear_a);
        View shortAnswer = page(paper, 3);
        // The short-answer box is awaited before text is set, because that page may not be laid
        // out yet.
        waitUntil(() -> shown(shortAnswer.findViewById(R.id.et_proceed_content)));
        ((TextView) shortAnswer.findViewById(R.id.et_proceed_content)).setText("认真学习");
        // The countdown must have run into the 0:29:5x range before the paper is handed in.
        waitUntil(() -> text(paper, R.id.tv_time).startsWith("倒计时0:29:5"));

        // Handing in asks for confirmation. The grade screen then shows 75 points for the first
        // sitting and the tv_judge view, and the paper screen finishes.
        click(paper, R.id.relative_jiaojuan);
        confirm();
        ExamGradeActivity grade = next();
        assertEquals("75分", text(grade, R.id.tv_score));
        assertEquals("第1次考试", text(grade, R.id.tv_times));
        assertEquals(View.VISIBLE, grade.findViewById(R.id.tv_judge).getVisibility());
        assertTrue(paper.isFinishing());
    }

    @Test
    public void sitAMockPaperSaveADraftAndComeBack() {
        TextSystenFragment menu = subjectMenu();
        getPaperListActivity papers = from(menu, R.id.relativemoni_test);
        // There are two mock papers, neither sat yet.
        assertEquals("[已做过0次, 已做过0次]", waitForRows(papers, R.id.jinxing, 2).toString());
        ((ListView) papers.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        PostProceedActivity paper = next();
        tap(page(paper, 0), R.id.linear_b);
        // After the timer has run a few seconds, tv_baocun_two saves a draft once confirmed and
        // closes the paper.
        waitUntil(() -> text(paper, R.id.tv_time).startsWith("倒计时0:19:5"));
        click(paper, R.id.tv_baocun_two);
        confirm();
        waitUntil(paper::isFinishing);

        // A paper list opened afterwards marks the first paper as in progress.
        getPaperListActivity again = from(menu, R.id.relativemoni_test);
        assertEquals("进行中", waitForRows(again, R.id.jinxing, 2).get(0));
        ((ListView) again.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        PostProceedActivity resumed = next();
        page(resumed, 0);
        // In the resumed paper, the windowAdapter item for the answered first question is "2", and
        // the item for the untouched second question is "0".
        assertEquals("2", resumed.windowAdapter.getItem(0));
        assertEquals("0", resumed.windowAdapter.getItem(1));
    }

    @Test
    public void thePaperListShowsADraftSavedFromIt() {
        getPaperListActivity papers = from(subjectMenu(), R.id.relativemoni_test);
        ListView list = papers.findViewById(R.id.listview);
        waitForRows(papers, R.id.jinxing, 2);
        list.performItemClick(null, 0, 0);
        // The paper list opened the paper for a result. Feeding back RESULT_CANCELED after the
        // save must still make the list refresh and show the draft.
        Intent started = shadowOf(papers).getNextStartedActivityForResult().intent;
        PostProceedActivity paper = next();
        tap(page(paper, 0), R.id.linear_b);
        click(paper, R.id.tv_baocun_two);
        confirm();
        waitUntil(paper::isFinishing);
        shadowOf(papers).receiveResult(started, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(list, R.id.jinxing).get(0).equals("进行中"));
    }

    /** Sits the anti-cheat mock paper (the second) from the paper list, leaves its screen and comes back. */
    private static ActivityController<PostProceedActivity> sitAntiCheatPaper(TextSystenFragment menu) {
        getPaperListActivity papers = from(menu, R.id.relativemoni_test);
        // The rows are awaited by exam_name, so the second paper is known to be listed before it
        // is clicked.
        waitForRows(papers, R.id.exam_name, 2);
        ((ListView) papers.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // The paper is built with its own controller so the test can send it to the background and
        // back.
        ActivityController<PostProceedActivity> paper = Robolectric.buildActivity(PostProceedActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        page(paper.get(), 0);
        // One pause, stop, restart, start and resume cycle counts as one exit from the paper.
        paper.pause().stop().restart().start().resume();
        return paper;
    }

    @Test
    public void leavingAnAntiCheatPaperIsCountedAcrossReopening() {
        TextSystenFragment menu = subjectMenu();
        ActivityController<PostProceedActivity> first = sitAntiCheatPaper(menu);
        // The exit count survives destroying the screen. The second sitting reports 2 exits, and a
        // third exit forces submission, opening the grade screen with a toast.
        assertEquals("您已退出考试界面1次,再退出2次将自动提交试卷", dialogMessage());
        first.pause().stop().destroy();
        ActivityController<PostProceedActivity> again = sitAntiCheatPaper(menu);
        assertEquals("您已退出考试界面2次,再退出1次将自动提交试卷", dialogMessage());
        again.pause().stop().restart().start().resume();
        assertTrue(next() instanceof ExamGradeActivity);
        assertTrue(ShadowToast.showedToast("您已被强制交卷,本场考试结束!"));
    }

    @Test
    public void answerAQuestionnaireOnce() {
        NewExaminationTwoActivity list = examList("1", "3");
        ListView rows = list.findViewById(R.id.onlineexam_listview);
        // There is one questionnaire, and its row shows it is not yet submitted.
        waitUntil(() -> rows(rows, R.id.tv_surveyrefer).size() == 1);
        assertEquals("未提交", rows(rows, R.id.tv_surveyrefer).get(0));
        rows.performItemClick(null, 1, 1);
        PostProceedActivity questionnaire = next();
        tap(page(questionnaire, 0), R.id.linear_a);
        ((TextView) page(questionnaire, 1).findViewById(R.id.et_proceed_content)).setText("多安排实践活动");
        click(questionnaire, R.id.relative_jiaojuan);
        confirm();
        // After submission the row's status changes to submitted. Tapping it again only shows a
        // toast and starts no screen.
        waitUntil(() -> rows(rows, R.id.tv_surveyrefer).get(0).equals("已提交"));
        assertTrue(questionnaire.isFinishing());

        rows.performItemClick(null, 1, 1);
        waitForToast("已提交");
        assertFalse(started());
    }
}
