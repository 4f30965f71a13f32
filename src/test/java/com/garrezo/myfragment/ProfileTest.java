/*
 * Edits the logged-in member's profile through its screens and checks both the fields shown and
 * the members record stored in server. openProfile taps the member line on the main screen and
 * waits until the profile's scroll view becomes visible, the point at which its fields are filled.
 * The avatar, extra-details and password flows all start from that profile screen and take each
 * next screen with next(). Where the main screen must refresh, the profile's result is handed back
 * by hand with receiveResult.
 */
package com.garrezo.myfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.ForgetActivity;
import com.garrezo.ForgetNextActivity;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.Uploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppSteps {
    private MainActivity main;

    @Before
    public void logInAndOpenMain() throws Exception {
        logIn("13800000001", "123456");
        main = openMain();
    }

    private JsonObject member(int index) {
        // Index 0 is the logged-in member in every test here.
        return server.list("members").get(index).getAsJsonObject();
    }

    /** Taps the member's name on the main screen and waits for the profile to load. */
    private UserInfoActivity openProfile() {
        click(main, R.id.member_tv);
        UserInfoActivity profile = next();
        // The scroll view stays hidden until the profile has loaded, so fields read before this
        // wait could still be empty.
        waitUntil(() -> profile.findViewById(R.id.userupd_scrollview).getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void editNicknameAndOrganisation() {
        UserInfoActivity profile = openProfile();
        assertEquals("张明", text(profile, R.id.nick_et));
        assertEquals("男", text(profile, R.id.sex_et));
        assertEquals("第一中学", text(profile, R.id.organization_et));
        // Robolectric does not deliver activity results on its own, so the intent that opened the
        // profile is kept to feed the result back after saving.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;

        type(profile, R.id.nick_et, "明明");
        type(profile, R.id.organization_et, "第二中学");
        click(profile, R.id.save_tv);
        waitUntil(profile::isFinishing);
        // Only the organisation is checked in the stored record. The nickname change is checked
        // through the main screen and the reopened profile.
        assertEquals("第二中学", member(0).get("organization").getAsString());
        // Once main receives the profile's result code, its member_tv is awaited to show the new
        // nickname alone.
        shadowOf(main).receiveResult(started, shadowOf(profile).getResultCode(), null);
        waitUntil(() -> text(main, R.id.member_tv).equals("明明"));

        // On reopening, name_et still shows the original name while nick_et shows the new one, so
        // name and nickname are separate fields.
        UserInfoActivity again = openProfile();
        assertEquals("明明", text(again, R.id.nick_et));
        assertEquals("张明", text(again, R.id.name_et));
        assertEquals("第二中学", text(again, R.id.organization_et));
    }

    @Test
    public void changeTheAvatarFromTheGallery() throws Exception {
        // An 8x8 single-colour PNG is written to external storage so the gallery result can name a
        // real file and its colour can be checked on screen.
        File picture = new File(Environment.getExternalStorageDirectory(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 160, 60));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity profile = openProfile();
        click(profile, R.id.userupd_img_view);
        // Tapping the avatar shows a popup window. Its choose-from-local button starts the
        // ACTION_PICK intent taken below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwnd_buttonChooseFromLocal).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // -1 is Activity.RESULT_OK, and the data uri names the file written above.
        shadowOf(profile).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("上传头像成功");
        // The upload is stored at /member/1/avatar.png, and its bytes equal the file's bytes, so
        // the picture is sent unchanged.
        assertEquals("/member/1/avatar.png", member(0).get("filepath").getAsString());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Uploads.find("/member/1/avatar.png"));
        ImageView avatar = (ImageView) profile.findViewById(R.id.userupd_img_view);
        // The image view updates later, so this polls until a bitmap is shown whose first pixel
        // has the colour written to the file.
        waitUntil(() -> {
            Drawable shown = avatar.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == Color.rgb(20, 160, 60);
        });
    }

    /** The first view of this type (and with this text, if one is given) in the view's tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A view matches when it is an instance of type and, if text is given, its text equals
        // text. The view is cast to TextView, so text is only passed with TextView types.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // The search is depth-first in child order and returns the first match, or null. A view
        // that is not a ViewGroup runs the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void completeTheExtraDetails() {
        click(openProfile(), R.id.userupd_quan_lable_relative);
        UserInfoMessageActivity details = next();
        // The details screen loads the stored values first; the wait on the city field marks that
        // they have arrived.
        waitUntil(() -> text(details, R.id.my_message_city).equals("北京"));

        click(details, R.id.my_message_birthday);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from 0, so updateDate(1990, 4, 12) sets May, and the field shows
        // 1990-05-12.
        find(content, DatePicker.class, null).updateDate(1990, 4, 12);
        // The dialog's confirm button is found by its text, and clicking it applies the picked
        // date to the field.
        find(content, Button.class, "确定").performClick();
        assertEquals("1990-05-12", text(details, R.id.my_message_birthday));
        type(details, R.id.my_message_city, "上海");
        type(details, R.id.my_message_email, "zhangming@school.example");
        type(details, R.id.my_message_qq, "10001");
        click(details, R.id.userupd_submit_message_btn);
        waitUntil(details::isFinishing);
        JsonObject saved = member(0);
        assertEquals("1990-05-12", saved.get("birthday").getAsString());
        assertEquals("上海", saved.get("location").getAsString());
        assertEquals("zhangming@school.example", saved.get("email").getAsString());
        assertEquals("10001", saved.get("qq").getAsString());
    }

    @Test
    public void changeThePasswordFromTheProfile() throws Exception {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.password_relative);
        // The password row opens the reset screen. resetPassword from AppSteps completes it
        // through the next screen with the new password.
        ForgetActivity forget = next();
        assertEquals("重置密码", text(forget, R.id.title_text));
        ForgetNextActivity forgetNext = resetPassword(forget, "13800000001", "newpass1");
        assertEquals("重置密码", text(forgetNext, R.id.title_text));
        // Both reset screens finish while the profile stays open underneath.
        waitUntil(() -> forget.isFinishing() && forgetNext.isFinishing());
        assertFalse(profile.isFinishing());

        // The old password now gets the wrong-password reply, and logIn with the new one succeeds.
        assertTrue(post("http://www.edu-server.example/api_app/app/login.php", "memno=13800000001&password=123456&encrypt=0").contains("密码错误"));
        logIn("13800000001", "newpass1");
    }

    @Test
    public void profileAndDetailsRefuseWhatTheyCannotSave() {
        UserInfoActivity profile = openProfile();
        // A nickname of a single space is refused as empty. Because no dialog is left showing, no
        // save was started.
        type(profile, R.id.nick_et, " ");
        click(profile, R.id.save_tv);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(profile, R.id.userupd_quan_lable_relative);
        UserInfoMessageActivity details = next();
        waitUntil(() -> text(details, R.id.my_message_city).equals("北京"));
        // An email without @ is refused in the same way, and neither screen finishes.
        type(details, R.id.my_message_email, "zhangming.school.example");
        click(details, R.id.userupd_submit_message_btn);
        assertEquals("请输入合法的邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing() || details.isFinishing());
    }
}
