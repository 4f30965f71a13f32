/*
 * Drives the account screens under Robolectric against the server that AppSteps starts before each
 * test. It covers a start with no token, login, registration with a sent code, password reset,
 * logout, and being signed out by a second login elsewhere. Most tests begin with start(), which
 * keeps the main screen in a field for later checks. Checks read view text, the token and usersig
 * kept in shared preferences, and toasts. The app's requests answer on other threads, so results
 * are awaited rather than read at once.
 */
package com.garrezo;

import android.app.Dialog;
import android.content.Intent;

import com.garrezo.activity.StudyScheduleActivity;
import com.garrezo.util.SPFUtile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppSteps {
    private MainActivity main;

    /** Starts the app with nothing stored: the main screen, with the login screen over it. */
    private LoginActivity start() {
        open(WelcomeActivity.class, new Intent());
        // The first intent the welcome screen started is the login screen's, and taking it here
        // leaves next() to build the main screen started after it.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = next();
        return open(LoginActivity.class, login);
    }

    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, password);
        // The login button carries the id textview_register.
        click(login, R.id.textview_register);
    }

    private String token() {
        return SPFUtile.getSharePreferensFinals("token", RuntimeEnvironment.getApplication());
    }

    /** Waits for the member's name and for the main screen's member info request to have answered. */
    private void waitForMember(String name) {
        // Waiting only for the name is not enough: the member info request's dialog must also have
        // closed, or its answer could change the screen after the check.
        waitUntil(() -> text(main, R.id.member_tv).startsWith(name) && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void startWithoutTokenOpensLogin() {
        LoginActivity login = start();
        assertEquals("未登录", text(main, R.id.member_tv));
        assertFalse(login.isFinishing());
    }

    @Test
    public void startWithTokenFetchesClassAndSignature() {
        logIn(start(), "13800000001", "123456");
        waitForMember("张明");
        // A fresh start with a stored token builds a new main screen that fetches the class name
        // and a 32-character usersig.
        open(WelcomeActivity.class, new Intent());
        MainActivity again = next();
        assertEquals("张明（党员一班）", text(again, R.id.member_tv));
        assertEquals(32, SPFUtile.getSharePreferensFinals("usersig", again).length());
    }

    @Test
    public void startWithTokenNoLongerAcceptedAsksToLogIn() throws Exception {
        logIn(start(), "13800000001", "123456");
        waitForMember("张明");
        // Logging the same member in again from outside makes the app's token stale, so the next
        // start opens the login screen and clears the token to "".
        post("http://www.edu-server.example/api_app/app/login.php", "memno=13800000001&password=123456&encrypt=0");
        open(WelcomeActivity.class, new Intent());
        assertTrue(next() instanceof LoginActivity);
        MainActivity again = next();
        assertEquals("", token());
        assertEquals("未登录", text(again, R.id.member_tv));
    }

    @Test
    public void logInShowsTheMember() {
        LoginActivity login = start();
        logIn(login, "13800000001", "123456");
        waitForMember("张明（党员一班）");
        assertTrue(login.isFinishing());
        assertEquals("退出登录", text(main, R.id.login_tv));
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyPhone() {
        LoginActivity login = start();
        // An empty phone is refused before any request, so its toast is read at once. The wrong
        // password needs the server's answer and is awaited.
        logIn(login, "", "123456");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "wrong1");
        waitForToast("密码错误");
        assertEquals("", token());
    }

    @Test
    public void registerLogsTheNewMemberIn() {
        click(start(), R.id.textview_sign_in);
        SingInActivity signIn = next();
        type(signIn, R.id.edittext_phone, "13900000009");
        click(signIn, R.id.textview_sendauthcode);
        // The code is read from the accounts the server keeps, once a REGISTER code exists for
        // this phone.
        waitUntil(() -> Accounts.code("13900000009", "REGISTER") != null);
        type(signIn, R.id.ed_auth_code, Accounts.code("13900000009", "REGISTER"));
        type(signIn, R.id.ed_password, "secret9");
        click(signIn, R.id.textview_next);
        waitForMember("13900000009（党员一班）");
        assertTrue(signIn.isFinishing());
        // The study button is looked up only once the main screen has built it, and the schedule
        // then shows the join time the server gave the new member.
        waitUntil(() -> main.findViewById(R.id.study_click_iv) != null);
        click(main, R.id.study_click_iv);
        StudyScheduleActivity myStudy = next();
        waitUntil(() -> myStudy.findViewById(R.id.joid_time) != null);
        assertEquals("加入时间:2026-12-17", text(myStudy, R.id.joid_time));
    }

    @Test
    public void registerRefusesAPhoneAlreadyRegistered() {
        click(start(), R.id.textview_sign_in);
        SingInActivity signIn = next();
        type(signIn, R.id.edittext_phone, "13800000002");
        click(signIn, R.id.textview_sendauthcode);
        waitForToast("该手机号已注册");
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        LoginActivity login = start();
        click(login, R.id.textview_forget_password);
        ForgetActivity forget = next();
        assertEquals("忘记密码", text(forget, R.id.title_text));
        ForgetNextActivity forgetNext = resetPassword(forget, "13800000002", "newpass2");
        waitForMember("李华（党员二班）");
        // Successful reset logs the member in and finishes all three account screens.
        assertTrue(login.isFinishing() && forget.isFinishing() && forgetNext.isFinishing());

        // First tap logs out; second tap opens the login screen, where the new password must work.
        click(main, R.id.login_tv);
        waitForMember("未登录");
        click(main, R.id.login_tv);
        logIn(next(), "13800000002", "newpass2");
        waitForMember("李华");
    }

    @Test
    public void resetPasswordRefusesWrongCodeAndDifferentPasswords() {
        click(start(), R.id.textview_forget_password);
        ForgetActivity forget = next();
        type(forget, R.id.edittext_phone, "13800000002");
        click(forget, R.id.textview_sendauthcode);
        waitUntil(() -> Accounts.code("13800000002", "RESET_PASSWORD") != null);
        // Types a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(forget, R.id.ed_auth_code, "000000".equals(Accounts.code("13800000002", "RESET_PASSWORD")) ? "111111" : "000000");
        click(forget, R.id.textview_next);
        waitForToast("验证码错误");
        assertFalse(started());

        // Opening the second reset screen directly shows that the password mismatch is caught
        // locally: the toast is there right after the click.
        Intent intent = new Intent().putExtra("phone", "13800000002").putExtra("vcode", "x").putExtra("type", "true");
        ForgetNextActivity forgetNext = open(ForgetNextActivity.class, intent);
        type(forgetNext, R.id.ed_setpassword, "newpass2");
        type(forgetNext, R.id.ed_setpassword_two, "newpass3");
        click(forgetNext, R.id.textview_next);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInElsewhereAsksToLogInAgain() throws Exception {
        logIn(start(), "13800000001", "123456");
        waitForMember("张明");
        post("http://www.edu-server.example/api_app/app/login.php", "memno=13800000001&password=123456&encrypt=0");
        // With the token stale, tapping the login text gets the server's refusal, shown in
        // DialogActivity.
        click(main, R.id.login_tv);
        DialogActivity dialog = next();
        assertEquals("您的帐号在另一台设备登录，请重新登录", text(dialog, R.id.dlg_message));
        assertTrue(dialog.findViewById(R.id.dlg_message).isShown());
        String stale = token();
        click(dialog, R.id.btn_off);
        waitUntil(dialog::isFinishing);
        // Closing the notice leaves a stored token different from the stale one.
        assertFalse(stale.equals(token()));

        click(main, R.id.login_tv);
        waitForMember("未登录");
    }

    @Test
    public void exitFromTheOfflineNoticeClearsTheLoginAndRestarts() {
        logIn(start(), "13800000001", "123456");
        waitForMember("张明");
        DialogActivity dialog = open(DialogActivity.class, new Intent());
        // The OK button clears the token, finishes the main screen and starts the welcome screen
        // again.
        click(dialog, R.id.btn_ok);
        assertEquals("", token());
        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutShowsLoggedOutState() {
        logIn(start(), "13800000001", "123456");
        waitForMember("张明");
        click(main, R.id.login_tv);
        waitForMember("未登录");
        assertEquals("", token());
        assertEquals("登录", text(main, R.id.login_tv));
    }
}
