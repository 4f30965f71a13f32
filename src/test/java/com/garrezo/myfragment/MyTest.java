/*
 * Drives the personal-centre screens with Robolectric after logging in as one member, checking
 * both what the screens show and the records in server's lists. Each test taps views on the main
 * screen, then opens whatever activity the app started. Screens opened through opened() are built
 * with ActivityController and collected in screens, so the @After step can tear them down. Scanner
 * tests call scanner() and then show(): the first gives the host a back camera and raises
 * surfaceCreated, and the second feeds a QR frame to the camera's preview callback. placeHostAt
 * runs before any scan whose stored coordinates are asserted.
 */
package com.garrezo.myfragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.util.SPFUtile;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds on AppSteps for logIn, openMain, click, type, text, waitUntil, waitForToast, post,
 * dialogMessage and the server lists read throughout.
 */
public class MyTest extends AppSteps {
    /**
     * The main screen opened before each test. Several tests read its views again after another
     * screen has finished, to see it refresh.
     */
    private MainActivity main;
    /**
     * Holds the controllers of screens built in this class, in the order they were opened;
     * closeScreens walks them in that same order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void logInAndOpenMain() throws Exception {
        // Every test starts as the same member. The share test later expects this phone number as
        // the invite value in the share url.
        logIn("13800000001", "123456");
        main = openMain();
    }

    /** The screens a test opened, closed after it so that the camera and receivers are let go. */
    @After
    public void closeScreens() {
        // Screens that already finished themselves during the test stay in the list and still go
        // through pause, stop and destroy here.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the screen that the app started last, to be closed after the test. */
    private <T extends Activity> T opened() {
        // The app may start the next screen from asynchronous work, so this waits until
        // AppSteps::started holds before the intent is taken.
        waitUntil(AppSteps::started);
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // the next launch and not this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, resume and visible. Passing the app's own intent gives
            // the screen the same extras the app put in.
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded fails the test instead of returning
            // null.
            throw new AssertionError(e);
        }
    }

    /** Opens the scanner the app started, with the host's back camera showing its preview. */
    private CaptureActivity scanner() {
        // ShadowCamera reports no cameras until one is added, so a back-facing camera is
        // registered at index 0 before the capture screen is built.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The capture screen must already have been started, by the app or by the test, because
        // opened() takes the last started intent.
        CaptureActivity capture = opened();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // Robolectric does not create the preview surface on its own, so each callback on the fake
        // holder is told surfaceCreated by hand, as if the surface had appeared.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** Hands the camera's preview callback a frame (NV21) holding the code as a QR code. */
    private static void show(CaptureActivity capture, String code) throws Exception {
        // The frame is sized from the preview size that the screen set on its camera, so the frame
        // and the decoder agree on width and height.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // QRCodeWriter scales the code so the matrix is exactly width by height modules, which
        // lets each luma byte map to one matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame is width*height luma bytes followed by width*height/2 interleaved chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Luma byte i is column i % width and row i / width. For width 4, i = 6 is column 2,
            // row 1. A set module becomes 0 (dark) and an empty one 255. Every byte past
            // width*height, the chroma part, is 255.
            frame[i] = (byte) (i >= size.width * size.height || !matrix.get(i % size.width, i / size.width) ? 255 : 0);
        }
        // The frame goes to the preview callback that the capture screen registered on its camera,
        // which is where decoding starts.
        shadowOf(capture.camera).invokePreviewCallback(frame);
    }

    /** The host's position, as the location service gives it (the host has no geocoder: the address stays empty). */
    private static void placeHostAt(double longitude) {
        // Both location permissions are granted so the app's permission checks pass before it asks
        // the location manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix. Only the longitude varies between tests; the
        // latitude is always 39.91, which the sign-in test reads back.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(39.91);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private JsonObject member() {
        // Reads the first member record. The class_id assertions treat it as the logged-in member.
        return server.list("members").get(0).getAsJsonObject();
    }

    private static TextView dialogText(int id) {
        // getLatestDialog returns null when no dialog has been shown, so this is only called after
        // an action that opens one.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void switchTeamByScanningAClassCode() throws Exception {
        click(main, R.id.find_tab);
        // change_team exists only once the find tab has loaded, so the test waits for it before
        // clicking.
        waitUntil(() -> main.findViewById(R.id.change_team) != null);
        click(main, R.id.change_team);
        CaptureActivity capture = scanner();
        // Changing team opens the scanner with type "2". The scan result is handled according to
        // this value.
        assertEquals("2", capture.type);
        // The class code TQ2026A moves the member from class 1 to class 2, and the scanner
        // finishes itself once the change is accepted.
        show(capture, "TQ2026A");
        waitUntil(capture::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", member().get("class_id").getAsString());
        // Only the first broadcast is checked. It carries action capture plus class_id and
        // hasClass extras, and afterwards the main screen's class name and member line are
        // awaited.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("capture", sent.getAction());
        assertEquals("2", sent.getStringExtra("class_id"));
        assertEquals("0", sent.getStringExtra("hasClass"));
        waitUntil(() -> "党员二班".equals(text(main, R.id.class_name_tv)));
        click(main, R.id.my_tab);
        // member_tv joins the nickname and the class name, with the class in full-width
        // parentheses.
        waitUntil(() -> text(main, R.id.member_tv).equals("张明（党员二班）"));
    }

    @Test
    public void signInByScanningASignInCode() throws Exception {
        placeHostAt(116.39);
        // Type "1" opens the scanner directly for sign-in, without going through a menu.
        Intent intent = new Intent(main, CaptureActivity.class).putExtra("type", "1");
        main.startActivity(intent);
        CaptureActivity capture = scanner();
        show(capture, "QD1120");
        waitForToast("签到成功");
        assertTrue(capture.isFinishing());
        JsonObject signin = server.list("signins").get(0).getAsJsonObject();
        // The coordinates are stored as strings; the 116.39 set by placeHostAt and the fixed
        // latitude come back unchanged.
        assertEquals("116.39", signin.get("longitude").getAsString());
        assertEquals("39.91", signin.get("latitude").getAsString());
    }

    @Test
    public void signInRefusesASecondSignInAndAClassCode() throws Exception {
        placeHostAt(116.39);
        main.startActivity(new Intent(main, CaptureActivity.class).putExtra("type", "1"));
        // Each attempt starts a fresh scanner; scanner() picks it up by its started intent and
        // gives it a surface.
        show(scanner(), "QD1120");
        waitForToast("签到成功");
        main.startActivity(new Intent(main, CaptureActivity.class).putExtra("type", "1"));
        show(scanner(), "QD1120");
        waitForToast("您已签到过了");
        main.startActivity(new Intent(main, CaptureActivity.class).putExtra("type", "1"));
        // A class code is refused on a sign-in scanner. Only the first successful scan left a
        // record, so signins holds exactly 1.
        show(scanner(), "TQ2026A");
        waitForToast("签到码无效");
        assertEquals(1, server.list("signins").size());
    }

    @Test
    public void redeemATypedPrivilegeCodeAfterAUsedOneIsRefused() {
        click(main, R.id.renzheng_tv);
        BanquanUserRenzhengActivity renzheng = opened();
        assertEquals("学院用户认证", text(renzheng, R.id.title_text));
        // TQ2025Z is refused as already used, and the member stays in class 1.
        type(renzheng, R.id.tequanma_et, "TQ2025Z");
        click(renzheng, R.id.btn);
        waitForToast("该特权码已被使用");
        assertEquals("1", member().get("class_id").getAsString());
        // The code is typed with a leading and a trailing space and still moves the member to
        // class 2, so the input is expected to be trimmed before it is checked.
        type(renzheng, R.id.tequanma_et, " TQ2026A ");
        click(renzheng, R.id.btn);
        waitUntil(renzheng::isFinishing);
        assertEquals("2", member().get("class_id").getAsString());
        waitUntil(() -> "党员二班".equals(text(main, R.id.class_name_tv)) && "张明（党员二班）".equals(text(main, R.id.member_tv)));
    }

    @Test
    public void aSignInCodeScannedOnThePrivilegeScreenSignsIn() throws Exception {
        placeHostAt(116.36);
        click(main, R.id.renzheng_tv);
        BanquanUserRenzhengActivity renzheng = opened();
        // The scan entry finishes the screen before the scanner is taken up, and opens the scanner
        // with type "3".
        click(renzheng, R.id.saoyisao_linear);
        assertTrue(renzheng.isFinishing());
        CaptureActivity capture = scanner();
        assertEquals("3", capture.type);
        // A sign-in code still signs in from here. The distinct longitude 116.36 shows the record
        // came from this test's placement.
        show(capture, "QD1120");
        waitForToast("签到成功");
        assertEquals("116.36", server.list("signins").get(0).getAsJsonObject().get("longitude").getAsString());
    }

    @Test
    public void sendFeedbackButNotAnEmptyOne() {
        click(main, R.id.yijian_tv);
        YiJianActivity yijian = opened();
        // Submitting with nothing typed only shows a toast and sends nothing, so the first entry
        // in advices is the later text.
        click(yijian, R.id.submit_tv);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // The text holds %, +, & and spaces, which corrupt a form-encoded body unless escaped;
        // reading it back unchanged shows it was encoded.
        type(yijian, R.id.yijian_et, "希望支持 50% 字号 + 夜间模式 & 离线下载");
        click(yijian, R.id.submit_tv);
        waitForToast("反馈成功!");
        assertTrue(yijian.isFinishing());
        assertEquals("希望支持 50% 字号 + 夜间模式 & 离线下载", server.list("advices").get(0).getAsJsonObject().get("advice").getAsString());
    }

    @Test
    public void clearTheImageCacheOnlyWhenConfirmed() {
        // A 2x2 bitmap is put into Universal Image Loader's memory cache under the key pic so that
        // clearing can be observed.
        ImageLoader.getInstance().getMemoryCache().put("pic", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        click(main, R.id.setting_tv);
        SettingActivity setting = opened();
        click(setting, R.id.clear_rl);
        assertEquals("清除后再次进入软件会重新加载数据。确定清除缓存？", dialogMessage());
        // btn_off closes the question without clearing, so the bitmap is still cached afterwards.
        dialogText(R.id.btn_off).performClick();
        assertNotNull(ImageLoader.getInstance().getMemoryCache().get("pic"));
        click(setting, R.id.clear_rl);
        // Confirming empties the cache, but a dialog stays open. It closes only after the main
        // looper has run the work posted for the next 2 seconds.
        dialogText(R.id.btn_ok).performClick();
        assertNull(ImageLoader.getInstance().getMemoryCache().get("pic"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkForAnUpdate() {
        click(main, R.id.setting_tv);
        SettingActivity setting = opened();
        click(setting, R.id.banben_rl);
        // With no newer entry in versions, the check reports that the app is up to date.
        waitForToast("已是最新版本");
        JsonObject version = new JsonObject();
        // versionCode "2" is higher than the installed one, so the next check offers version 1.1
        // in a dialog.
        version.addProperty("versionCode", "2");
        version.addProperty("versionName", "1.1");
        version.addProperty("url", "http://www.edu-app.example/download/garrezo-1.1.apk");
        server.list("versions").add(version);
        click(setting, R.id.banben_rl);
        waitUntil(() -> dialogMessage() != null && dialogMessage().contains("1.1"));
        // Confirming starts an ACTION_VIEW intent whose data is the url from the versions entry.
        dialogText(R.id.btn_ok).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.edu-app.example/download/garrezo-1.1.apk", download.getDataString());
    }

    @Test
    public void aboutShowsTheVersion() {
        click(main, R.id.about_tv);
        // opened() yields the about screen, whose banben view shows the version name 1.0 after a
        // fixed label.
        assertEquals("版本号:1.0", text(opened(), R.id.banben));
    }

    @Test
    public void shareTheAppFromItsPage() throws Exception {
        // the share url comes with the member's info: tap until the app has it
        Intent[] tapped = new Intent[1];
        // Each pass taps share_tv and takes the launched intent. The loop ends once the url extra
        // is non-empty, which happens only after the member's info has reached the app.
        waitUntil(() -> {
            main.findViewById(R.id.share_tv).performClick();
            tapped[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return !tapped[0].getStringExtra("url").isEmpty();
        });
        // The share screen is built from the intent the loop already took off the queue, not
        // through opened(). It is still added to screens so it is torn down.
        ActivityController<ShareAppActivity> screen = Robolectric.buildActivity(ShareAppActivity.class, tapped[0]).setup();
        screens.add(screen);
        ShareAppActivity share = screen.get();
        WebView page = (WebView) share.findViewById(R.id.sender_list_webview);
        // The web view loads the url carried in the intent, which ends with the member's phone
        // number as the invite value.
        assertEquals("http://share.example/app?invite=13800000001", shadowOf(page).getLastLoadedUrl());
        // The JavaScript bridge is fetched by the name it was registered under and called as the
        // page would call it, with image, text, title and url.
        ShareAppActivity.AndroidToast bridge = (ShareAppActivity.AndroidToast) shadowOf(page).getJavascriptInterface("AndroidToast");
        bridge.share_app("http://img.example/pic/101.png", "一起来学习吧", "党员学习APP", "http://share.example/app?invite=13800000001");
        waitUntil(AppSteps::started);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The bridge starts a chooser. The send intent sits inside it under EXTRA_INTENT, and its
        // text is the message and the url joined by one space.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一起来学习吧 http://share.example/app?invite=13800000001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String row(ListView list, int position) {
        // Builds the row at this position fresh from the list's adapter, with no view to reuse,
        // and reads its title_tv.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void favouritesListLoadMoreOpenAndRemove() throws Exception {
        String token = SPFUtile.getSharePreferensFinals("token", main);
        // Nine courses, 203 to 211, are favourited through the collect endpoint with the stored
        // token. Since the list then reaches 11, the member already held 2: a first page of 10,
        // plus 1 after scrolling.
        for (String course : new String[]{"203", "204", "205", "206", "207", "208", "209", "210", "211"}) {
            post("http://www.school-app.example/app/profession/collectOperate.php", "token=" + token + "&course_id=" + course + "&operate=1");
        }
        click(main, R.id.mycool_tv);
        MyCoolActivity cool = opened();
        ListView list = (ListView) cool.findViewById(R.id.kecheng_listview);
        waitUntil(() -> cool.list.size() == 10);
        assertEquals("党的基本理论第一讲", row(list, 1));
        scrollToEnd(list);
        waitUntil(() -> cool.list.size() == 11);

        // Position 0 is taken by a header row, so position 1 is the first favourite, course 201.
        list.performItemClick(null, 1, 1);
        // The course screen is started for a result, so its intent is taken from this screen's
        // started-for-result queue.
        Intent course = shadowOf(cool).getNextStartedActivityForResult().intent;
        assertEquals(CoursePackageInformationActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("course_id"));

        // A long press on the same row asks whether to remove the favourite. Confirming removes
        // it, leaving 10 entries, moves the former second course to the top, and sets that
        // course's collect_status in progress to "0".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals("是否取消收藏", dialogMessage());
        dialogText(R.id.btn_ok).performClick();
        waitUntil(() -> cool.list.size() == 10);
        assertEquals("党的基本理论第二讲", cool.list.get(0).getTitle());
        assertEquals("0", server.list("progress").get(1).getAsJsonObject().get("collect_status").getAsString());
    }
}
