/*
 * Walks through studying one course as member 13800000001: each test logs in, opens MainActivity
 * as host and starts a course screen through IntentActivityUtil as the app's lists do. The started
 * intent is read back from the application's record and then opened, either through AppSteps.open
 * or through an ActivityController when the test needs the lifecycle. Course type "6" with id 101
 * gives a video course, "2" with 102 slides, and "1" with 103 an article with audio and comments.
 * Since Robolectric delivers no activity results and runs no timers by itself, tests hand results
 * back with receiveResult and idle the main looper where posted work must run.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galdalix.as.citypicker.MyJZVideoPlayerStandard;
import com.garrezo.AppSteps;
import com.garrezo.MainActivity;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.zuoye.CaisiReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseStudyTest extends AppSteps {
    /**
     * Set afresh before each test and used as the context that starts each course screen.
     */
    private MainActivity host;

    @Before
    public void logInAndOpenHost() throws Exception {
        logIn("13800000001", "123456");
        host = openMain();
    }

    /** Opens a course the way the lists do, and waits for its detail. */
    private Intent study(String course_type, String course_id) {
        // The helper starts the activity itself, so its intent is taken from the application's
        // list of started activities for the caller to open.
        IntentActivityUtil.kechengIntentActivity(host, course_type, course_id, "1", 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private CoursePackageInformationActivity coursePackage(String course_type, String course_id) {
        CoursePackageInformationActivity activity = open(CoursePackageInformationActivity.class, study(course_type, course_id));
        // The button bar turns visible once the course detail has loaded, which every test below
        // relies on.
        waitUntil(() -> activity.findViewById(R.id.button_linear).getVisibility() == View.VISIBLE);
        return activity;
    }

    private NewWebViewtActivity article() {
        NewWebViewtActivity activity = open(NewWebViewtActivity.class, study("1", "103"));
        // lunUtil is set once the article and its comments have loaded.
        waitUntil(() -> activity.lunUtil != null);
        return activity;
    }

    private static String introText(CoursePackageInformationActivity activity, int id) {
        // The intro fragment holds the course's title and lecturer.
        return text(activity.introFragment.getView(), id);
    }

    /**
     * Unlike the inherited text that takes an activity, this reads from any view, such as a
     * fragment's view or a list row.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The player's own progress timer, as it ticks while the video plays from one second to another. */
    private static void play(MyJZVideoPlayerStandard player, int fromSecond, int toSecond) {
        for (int second = fromSecond; second <= toSecond; second++) {
            // The video is given a 60000 ms length; at second 30 this passes progress 30*100/60 =
            // 50 and position 30000 ms, and at second 10 integer division gives 16.
            player.setProgressAndText(second * 100 / 60, second * 1000L, 60000);
        }
    }

    private static Intent lastBroadcast(String action) {
        Intent found = null;
        // Every broadcast is scanned and the last with the action is kept; null means none was
        // sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private static View row(ViewGroup list, int position) {
        ((ListView) list).measure(0, 0);
        // A row built here is fresh each time, so one read after a change shows the adapter's
        // current data.
        return ((ListView) list).getAdapter().getView(position, null, list);
    }

    @Test
    public void studyAVideoCourseRecordsTheWatchTime() {
        ActivityController<CoursePackageInformationActivity> controller = Robolectric.buildActivity(CoursePackageInformationActivity.class, study("6", "101")).setup();
        CoursePackageInformationActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.button_linear).getVisibility() == View.VISIBLE);
        assertEquals("新时代党员教育", introText(activity, R.id.title));
        assertEquals("主讲人:王老师", introText(activity, R.id.teacher_name));
        MyJZVideoPlayerStandard player = (MyJZVideoPlayerStandard) activity.findViewById(R.id.jz_video);
        assertEquals("http://cdn.example/video/101.mp4", player.getCurrentUrl());

        // Plays from second 10 to 40, 31 ticks, before leaving.
        play(player, 10, 40);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The watch time is reported once the screen pauses, after the back key has begun
        // finishing it.
        controller.pause();
        waitUntil(() -> lastBroadcast("state") != null);
        // course_status "2" in the broadcast marks the course as studied after the time watched.
        assertEquals("2", lastBroadcast("state").getStringExtra("course_status"));
        assertEquals("101", lastBroadcast("state").getStringExtra("course_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageThroughSlidesAndOpenOneFullScreen() {
        CoursePackageInformationActivity activity = coursePackage("2", "102");
        ViewPager slides = (ViewPager) activity.findViewById(R.id.ppt_linear).findViewById(R.id.pager);
        // Course 102 has three slides.
        assertEquals(3, slides.getAdapter().getCount());
        slides.setCurrentItem(1);
        // The pager's first child is the first page it built; its image arrives later, hence the
        // wait.
        ImageView page = (ImageView) ((ViewGroup) slides).getChildAt(0);
        waitUntil(() -> page.getDrawable() != null);

        activity.findViewById(R.id.icon).performClick();
        // Peek reads the intent without taking it, so next() still opens the detail screen.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        ImageDetailActivity detail = next();
        // The full-screen viewer gets its three images through MyApplication.list, matching the
        // slide count.
        assertEquals(3, ((MyApplication) detail.getApplicationContext()).list.size());
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        // Paging to the last of the three slides marks the course studied.
        waitUntil(() -> "2".equals(detail.course_status));
        detail.onBackPressed();
        // The detail's result is handed back by hand, since Robolectric does not deliver it.
        shadowOf(activity).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("2", activity.course_status);
    }

    @Test
    public void readAnArticleWithItsAudio() {
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; here the
        // audio lasts 90000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.learning.example/audio/103.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        NewWebViewtActivity activity = article();
        assertEquals("早读：为人民服务", text(activity.getWindow().getDecorView(), R.id.new_title));
        assertEquals("阅读：31", text(activity.getWindow().getDecorView(), R.id.new_clicknum));
        assertEquals("http://www.learning.example/app/article/103.html", shadowOf((WebView) activity.findViewById(R.id.sender_list_webview)).getLastLoadedUrl());

        click(activity, R.id.tv_dayseec_title);
        // The first tap starts the audio and the second pauses it.
        assertTrue(activity.chengMediaPlayUtils.mediaplayUtil.mediaPlayer.isPlaying());
        click(activity, R.id.tv_dayseec_title);
        assertFalse(activity.chengMediaPlayUtils.mediaplayUtil.mediaPlayer.isPlaying());
    }

    @Test
    public void anArticlesAudioThatEndedPlaysAgainWithOneTap() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.learning.example/audio/103.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        NewWebViewtActivity activity = article();
        click(activity, R.id.tv_dayseec_title);
        MediaPlayer player = activity.chengMediaPlayUtils.mediaplayUtil.mediaPlayer;
        // Idling 91 seconds runs past the 90-second length, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertFalse(player.isPlaying());
        // After completion a single tap starts the audio again.
        click(activity, R.id.tv_dayseec_title);
        assertTrue(player.isPlaying());
    }

    @Test
    public void closeAnArticleAsItsAudioTimerTicks() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.learning.example/audio/103.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<NewWebViewtActivity> controller = Robolectric.buildActivity(NewWebViewtActivity.class, study("1", "103")).setup();
        NewWebViewtActivity activity = controller.get();
        waitUntil(() -> activity.lunUtil != null);
        click(activity, R.id.tv_dayseec_title);
        // The player's timer posts a tick just as the screen closes; the tick is handled after.
        activity.chengMediaPlayUtils.mediaplayUtil.handleProgress.sendEmptyMessage(0);
        controller.pause().stop().destroy();
        // The test passes if that late tick runs without throwing on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void collectAndUncollectACourse() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        assertEquals("收藏", text(activity.getWindow().getDecorView(), R.id.collect_tv));
        click(activity, R.id.rl);
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.collect_tv).equals("已收藏"));
        click(activity, R.id.rl);
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.collect_tv).equals("收藏"));
        // Reopening the course reads the state afresh, showing the uncollect reached the server.
        assertEquals("收藏", text(coursePackage("6", "101").getWindow().getDecorView(), R.id.collect_tv));
    }

    @Test
    public void rateACourseWithAComment() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        // The comment list must have loaded before the rating popup is opened.
        waitUntil(() -> ((ListView) activity.commentFragment.getView().findViewById(R.id.comment_list)).getAdapter().getCount() > 0);
        click(activity, R.id.pinglun_relative);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.grade_submit).performClick();
        // Submitting with no stars is refused.
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());

        ((RatingBar) popup.findViewById(R.id.grade_bar)).setRating(4);
        ((EditText) popup.findViewById(R.id.grade_et)).setText("很实用");
        popup.findViewById(R.id.grade_submit).performClick();
        waitForToast("添加成功");
        shadowOf(Looper.getMainLooper()).idle();
        // The rating of 4 stars comes back as comment_score "8".
        assertEquals("8", activity.comment_score);
        // The new comment is listed first.
        assertEquals("很实用", text(row((ViewGroup) activity.commentFragment.getView().findViewById(R.id.comment_list), 0), R.id.commentItemContent));
    }

    @Test
    public void commentOnAnArticleAndActOnComments() {
        NewWebViewtActivity activity = article();
        ListView comments = (ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list);
        // The article starts with two comments.
        assertEquals(2, comments.getAdapter().getCount());

        click(activity, R.id.comment_tv);
        PingLunCommentActivity enter = next();
        click(enter, R.id.rightBtn);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The spaces around the text are dropped; the row below shows just 好文章.
        type(enter, R.id.pinglun_et, "  好文章  ");
        click(enter, R.id.rightBtn);
        waitUntil(enter::isFinishing);
        // Result code 1 is delivered by hand, which makes the article load its comments again,
        // going from 2 to 3.
        shadowOf(activity).receiveResult(new Intent(activity, PingLunCommentActivity.class), 1, null);
        waitUntil(() -> ((ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list)).getAdapter().getCount() == 3);
        ListView updated = (ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list);
        assertEquals("好文章", text(row(updated, 0), R.id.commentItemContent));

        // Row 2 is another member's comment; liking it raises its count to 1 and a second tap
        // brings it back to 0.
        View others = row(updated, 2);
        others.findViewById(R.id.dian).performClick();
        waitUntil(() -> "1".equals(text(row(updated, 2), R.id.dian_text)));
        // The row is built again because the earlier one shows the adapter's old data.
        row(updated, 2).findViewById(R.id.dian).performClick();
        waitUntil(() -> "0".equals(text(row(updated, 2), R.id.dian_text)));

        row(updated, 2).findViewById(R.id.commentItemContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Copy from the comment's popup puts the comment's text on the clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("每天早读，坚持下去", clipboard.getText().toString());

        // Tapping the first comment, the new one, offers deletion in a dialog; confirming returns
        // the list to two comments.
        row(updated, 0).findViewById(R.id.commentItemContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> ((ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list)).getAdapter().getCount() == 2);
    }

    @Test
    public void replyToACommentShowsWhoIsAnswered() {
        NewWebViewtActivity activity = article();
        ListView comments = (ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list);
        row(comments, 1).findViewById(R.id.linear).performClick();
        PingLunCommentActivity enter = next();
        type(enter, R.id.pinglun_et, "一起坚持");
        click(enter, R.id.rightBtn);
        waitUntil(enter::isFinishing);
        // The reload is started directly instead of through a result.
        activity.asynPinglun();
        waitUntil(() -> ((ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list)).getAdapter().getCount() == 3);
        View reply = row((ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list), 0);
        // A reply's nickname joins the replier and the answered member with 回复, two spaces on each
        // side.
        assertEquals("13800000001  回复  13800000002", text(reply, R.id.commentNickname));
    }

    @Test
    public void reportAComment() {
        NewWebViewtActivity activity = article();
        ListView comments = (ListView) activity.lunUtil.getView().findViewById(R.id.pinglun_list);
        row(comments, 1).findViewById(R.id.commentItemContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This popup button opens the report screen with the comment's text.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwnd_buttonCaptureImage).performClick();
        CaisiReportActivity report = next();
        assertEquals("每天早读，坚持下去", text(report.getWindow().getDecorView(), R.id.report_context));
        click(report, R.id.report_textview);
        // Reporting without a reason is refused.
        assertEquals("请选择举报原因.", ShadowToast.getTextOfLatestToast());
        GridView reasons = (GridView) report.findViewById(R.id.report_gridview);
        reasons.performItemClick(null, 0, 0);
        click(report, R.id.report_textview);
        waitForToast("举报成功");
        // The first reason in the grid is the one recorded on the server.
        assertEquals("垃圾营销", server.list("reports").get(0).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void openACommentWithAllItsReplies() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        click(activity, R.id.pingjia_tv);
        ListView comments = (ListView) activity.commentFragment.getView().findViewById(R.id.comment_list);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        View first = row(comments, 0);
        // Within the tab the comment shows three replies, while its own page below lists all four.
        assertEquals(3, ((ListView) first.findViewById(R.id.pinglun_list_item)).getAdapter().getCount());
        first.findViewById(R.id.again_tv).performClick();
        CommentListInformationActivity replies = next();
        ListView list = (ListView) replies.findViewById(R.id.comment_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(4, ((ListView) row(list, 0).findViewById(R.id.pinglun_list_item)).getAdapter().getCount());
    }

    @Test
    public void replyInTheEvaluationTab() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        click(activity, R.id.pingjia_tv);
        // A second tap on the selected tab keeps it selected, with its underline still visible.
        click(activity, R.id.pingjia_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pingjia_line).getVisibility());
        ListView comments = (ListView) activity.commentFragment.getView().findViewById(R.id.comment_list);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        // Tapping a comment's row opens the reply bar at the bottom of the screen.
        row(comments, 0).findViewById(R.id.linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commentLinear).getVisibility());
        click(activity, R.id.commentButton);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.commentEdit, "说得对");
        click(activity, R.id.commentButton);
        waitUntil(() -> activity.findViewById(R.id.commentLinear).getVisibility() == View.GONE);
        // The four replies plus the new one give a child total of 5.
        assertEquals("5", ((getCourseCommentlayerModel) comments.getAdapter().getItem(0)).getChildTotal());
    }

    private static ListView replies(ListView comments) {
        return (ListView) row(comments, 0).findViewById(R.id.pinglun_list_item);
    }

    private static void longPressReply(ListView comments, int position) {
        ListView replies = replies(comments);
        // The long-click listener is called directly, with no view, for the reply at that
        // position.
        replies.getOnItemLongClickListener().onItemLongClick(replies, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteOwnReplyInTheEvaluationTab() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        ListView comments = (ListView) activity.commentFragment.getView().findViewById(R.id.comment_list);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        longPressReply(comments, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long-pressing the first reply copies its text, while the second offers deletion.
        assertEquals("下一讲在月底", clipboard.getText().toString());

        longPressReply(comments, 1);
        assertEquals("是否删除评论", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_off).performClick();
        // Cancelling leaves all three replies.
        assertEquals(3, replies(comments).getAdapter().getCount());
        longPressReply(comments, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> replies(comments).getAdapter().getCount() == 2);
        // After deleting the second reply the former third moves up to its place, and the deleted
        // text is gone from the server's comments.
        assertEquals("13800000002 回复 13800000001：谢谢支持", text(row(replies(comments), 1), R.id.reply_tv));
        assertFalse(server.list("comments").toString().contains("期待下一讲"));
    }

    @Test
    public void takeTheQuizOnceEnoughIsWatched() {
        CoursePackageInformationActivity activity = coursePackage("6", "101");
        View quiz = activity.introFragment.getView().findViewById(R.id.add_tv);
        assertEquals(View.VISIBLE, quiz.getVisibility());
        quiz.performClick();
        // The quiz refuses to open before enough of the video is watched.
        assertEquals("学习完才能够做测试题!", dialogMessage());
        assertFalse(started());

        // Playing from second 10 to 35 is enough to open it.
        play((MyJZVideoPlayerStandard) activity.findViewById(R.id.jz_video), 10, 35);
        quiz.performClick();
        Intent startedQuiz = shadowOf(activity).peekNextStartedActivityForResult().intent;
        CeYiCeActivity ceyice = next();
        // The three question fragments appear first; idling then lets their views be built.
        waitUntil(() -> ceyice.list.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        answer(ceyice, 1, R.id.linear_b);
        // Choosing B on question 1 changes only that question's entry in list_string.
        assertEquals("[0, 1, 0]", ceyice.list_string.toString());
        answer(ceyice, 1, R.id.linear_d);
        // Choosing again replaces the earlier answer, so only the last choice on each question is
        // graded.
        answer(ceyice, 1, R.id.linear_a);
        answer(ceyice, 0, R.id.linear_a);
        answer(ceyice, 2, R.id.linear_a);
        click(ceyice, R.id.relative_jiaojuan);
        // The first dialog confirms handing in; the grade comes in a second dialog once the
        // answers are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "测试通过，答对3题，共3题".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(ceyice.isFinishing());
        shadowOf(activity).receiveResult(startedQuiz, shadowOf(ceyice).getResultCode(), shadowOf(ceyice).getResultIntent());
        // The passed quiz's result, handed back, marks the course studied.
        assertEquals("2", activity.course_status);
    }

    private static void answer(CeYiCeActivity ceyice, int question, int option) {
        ceyice.list.get(question).getView().findViewById(option).performClick();
        // Idling runs work the click posted before the next answer is chosen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quizGradesAgainstTheStoredAnswers() {
        CoursePackageInformationActivity activity = coursePackage("2", "102");
        // Course 102 hides its quiz button, so the quiz is opened directly for it.
        assertEquals(View.GONE, activity.introFragment.getView().findViewById(R.id.add_tv).getVisibility());
        Intent intent = new Intent(activity, CeYiCeActivity.class).putExtra("course_id", "102");
        CeYiCeActivity ceyice = open(CeYiCeActivity.class, intent);
        waitUntil(() -> ceyice.list.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        answer(ceyice, 0, R.id.linear_b);
        click(ceyice, R.id.relative_jiaojuan);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With question 1 unanswered and question 0 wrong, none of the two count.
        waitUntil(() -> "测试未通过，答对0题，共2题".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A failed quiz ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ceyice).getResultCode());
    }
}
