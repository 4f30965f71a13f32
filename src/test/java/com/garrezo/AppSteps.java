package com.garrezo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.util.SPFUtile;
import com.garrezo.zuoye.CaisiTiJiaoObjectActivity;
import com.garrezo.zuoye.TeacherListBean;
import com.garrezo.zuoye.WenJianListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, waiting for the network, and following started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSteps {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Opens the screen that the app started last (the one on top). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        waitUntil(AppSteps::started);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a logged-in member's main screen, closed after the test, and waits for its home page, so that its answer reaches no later test. */
    public MainActivity openMain() {
        MainActivity main = build(MainActivity.class, new Intent());
        waitUntil(() -> main.findViewById(R.id.class_name_tv) != null);
        return main;
    }

    /** The screens a test built, closed after it. */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void closeBuiltScreens() {
        for (ActivityController<?> screen : built) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens a screen that is closed after the test. */
    public <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        built.add(screen);
        return screen.get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The question of the dialog on top as the user sees it: null while it is hidden or no dialog with a question is on top. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dlg_message);
        return message == null || !message.isShown() ? null : message.getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs a member in through the stand-in and stores what LoginActivity stores, for tests that start behind the login. */
    public static void logIn(String phone, String password) throws Exception {
        JSONObject mem = new JSONObject(post("http://www.edu-server.example/api_app/app/login.php", "memno=" + phone + "&password=" + password + "&encrypt=0")).getJSONObject("mem");
        Map<String, String> map = new HashMap<>();
        for (String key : new String[]{"token", "memno", "memid", "memname"}) {
            map.put(key, mem.getString(key));
        }
        SPFUtile.saveSharePreferensFinals(map, RuntimeEnvironment.getApplication());
    }

    /** Scrolls down to the end of the list, which loads the next page while there may be one. */
    public static void scrollToEnd(ListView list) {
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
    }

    /** Pulls a view down from its top far enough to refresh it. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float far = 200 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 5 + far, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 5 + far, 0));
    }

    /** Pulls the list down from its top far enough to refresh; returns the refresh row's text. */
    public static String pullDown(ListView list) {
        pull(list);
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /** A request sent the way another device would send it, straight to the stand-in. */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Goes through the reset screens: the code the stand-in sent to the phone, then the new password twice. */
    public static ForgetNextActivity resetPassword(ForgetActivity forget, String phone, String password) {
        type(forget, R.id.edittext_phone, phone);
        click(forget, R.id.textview_sendauthcode);
        waitUntil(() -> Accounts.code(phone, "RESET_PASSWORD") != null);
        type(forget, R.id.ed_auth_code, Accounts.code(phone, "RESET_PASSWORD"));
        click(forget, R.id.textview_next);
        ForgetNextActivity forgetNext = next();
        type(forgetNext, R.id.ed_setpassword, password);
        type(forgetNext, R.id.ed_setpassword_two, password);
        click(forgetNext, R.id.textview_next);
        return forgetNext;
    }

    // ---- the upload screens' pickers ----

    /** The picker an upload screen started last. */
    private Intent started;

    /** Taps a view of the screen and opens the picker that it starts for a result. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T picker(Activity screen, int id) throws Exception {
        click(screen, id);
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    /** Hands what the picker returned back to the screen. */
    public void back(Activity screen, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void pickFile(Activity screen, int id, File file) throws Exception {
        WenJianListActivity picker = picker(screen, id);
        ListView list = picker.findViewById(R.id.wenjian_listview);
        waitUntil(() -> list.getAdapter() != null);
        tap(list, file.getName());
        back(screen, picker);
    }

    public void pickTeachers(Activity screen, String... names) throws Exception {
        CaisiTiJiaoObjectActivity picker = picker(screen, R.id.tv_choose_two);
        ListView list = picker.findViewById(R.id.teacher_listview);
        waitUntil(() -> list.getAdapter() != null);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (((TeacherListBean) list.getItemAtPosition(i)).getTeacher_name().equals(name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        click(picker, R.id.rightBtn);
        back(screen, picker);
    }

    /** Taps the row that shows this item. */
    public static void tap(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    /** A file on the device's external storage, where the file picker lists them. */
    public static File write(String name, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
