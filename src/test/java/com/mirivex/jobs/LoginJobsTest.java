/*
 * Drives the login screen and the password reset screen by typing into fields and clicking. Each
 * test then checks toasts, the next started activity and the userId preference that holds the
 * token. A fresh LoginActivity is opened before each test, and SMS codes are read back from the
 * test server so a test can type the code it was sent. A refused login leaves the token empty,
 * which tells failures apart from successes.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.widget.TextView;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.PerfectInformationActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.login.UserXieyiActivity;
import com.mirivex.ui.activity.mine.PasswordChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by SMS code and by student number, the password reset, the agreements. */
public class LoginJobsTest extends JobTest {

    /**
     * Replaced by a new LoginActivity for each test in openLogin, and reopened inside a test when
     * a second login is needed.
     */
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        // Set before the activity is created, so the value is already stored when LoginActivity
        // starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "UserXieyi", "1");
        login = open(LoginActivity.class, null);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String token() {
        // Reads the token the app stores under userId, with "" as the default, so an empty result
        // means nobody is logged in.
        return (String) SPUtils.get(login, "userId", "");
    }

    /** The code the stand-in sent logs the phone's user in: the home screen. */
    @Test
    public void smsLogin() throws Exception {
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_sendCode);
        // The server records the code it sent for each phone, so the test types the same code a
        // user would receive.
        type(login, R.id.et_msg, server.lastSmsCode("13800000001"));
        // iv_check ticks the agreement box, which must be ticked before login is accepted.
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);

        next(BottomMeanActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(token().length() > 0);
    }

    /** The screen's checks, and a wrong code refused with the stand-in's message. */
    @Test
    public void smsLoginChecks() throws Exception {
        // Ten digits are rejected by the screen's own check, and no code request reaches the
        // server, so lastSmsCode stays null.
        type(login, R.id.et_phone, "1380000000");
        click(login, R.id.tv_sendCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1380000000"));

        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_sendCode);
        String code = server.lastSmsCode("13800000001");
        type(login, R.id.et_msg, code);
        // The box has not been ticked in this test, so the screen refuses before sending anything.
        click(login, R.id.tv_login);   // the agreement box is not ticked
        assertEquals("请同意用户协议隐私条款", ShadowToast.getTextOfLatestToast());
        assertEquals(code, server.lastSmsCode("13800000001"));   // not used: no login was sent

        // Changing the first digit makes a code that surely differs: "4821" becomes "9821", and
        // "9821" becomes "0821".
        type(login, R.id.et_msg, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", token());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Student number and password: a complete profile goes home, one to complete to the profile screen. */
    @Test
    public void studentNumberLogin() throws Exception {
        // tv_pwd_login switches the screen from SMS login to student number and password.
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, "20230101");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        next(BottomMeanActivity.class);

        // A second LoginActivity is opened for another student whose profile is incomplete. That
        // login leads to the profile screen instead of home.
        login = open(LoginActivity.class, null);
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, "20230103");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        next(PerfectInformationActivity.class);
    }

    /** A wrong password is refused with the stand-in's message, and nobody is logged in. */
    @Test
    public void wrongPasswordRefused() throws Exception {
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, "20230101");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);

        assertEquals("学号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", token());
        // Neither the token nor any started activity changed, so the refusal left the user logged
        // out and on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The password reset by SMS code: the new password logs in. */
    @Test
    public void resetPassword() throws Exception {
        click(login, R.id.tv_forgetpwd);
        PasswordChangeActivity reset = next(PasswordChangeActivity.class);
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_mid)).getText().toString());

        type(reset, R.id.et_phone, "13800000001");
        click(reset, R.id.tv_getCode);
        type(reset, R.id.et_code, server.lastSmsCode("13800000001"));
        type(reset, R.id.et_pwd1, "newpass88");
        type(reset, R.id.et_pwd2, "newpass88");
        click(reset, R.id.tv_submit);
        // A finishing screen means the server accepted the reset.
        assertTrue(reset.isFinishing());

        // Logging in with the new password checks it was stored by the server.
        login("20230101", "newpass88");
    }

    /** The reset screen's checks: 11-digit phone, a code, 6 to 12 characters, both entries equal. */
    @Test
    public void resetPasswordChecks() throws Exception {
        PasswordChangeActivity reset = open(PasswordChangeActivity.class, null);
        // Each row is phone, code, first password, second password and the expected toast. Every
        // row breaks exactly one rule: a 10-digit phone, an empty code, 5 characters, 13
        // characters, then two different entries.
        String[][] cases = {
                {"1380000000", "1234", "abcdef", "abcdef", "请输入正确的手机号码"},
                {"13800000001", "", "abcdef", "abcdef", "请输入验证码"},
                {"13800000001", "1234", "abcde", "abcde", "密码长度过短"},
                {"13800000001", "1234", "abcdefghijklm", "abcdefghijklm", "密码长度过长"},
                {"13800000001", "1234", "abcdef", "abcdeg", "密码不一致,请重新输入"},
        };
        for (String[] c : cases) {
            type(reset, R.id.et_phone, c[0]);
            type(reset, R.id.et_code, c[1]);
            type(reset, R.id.et_pwd1, c[2]);
            type(reset, R.id.et_pwd2, c[3]);
            click(reset, R.id.tv_submit);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No case got past the checks, so the screen stayed open.
        assertTrue(!reset.isFinishing());

        // a wrong code: the stand-in refuses, the screen stays
        type(reset, R.id.et_pwd2, "abcdef");
        click(reset, R.id.tv_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!reset.isFinishing());
    }

    /** The user agreement and the privacy policy, each in its page. */
    @Test
    public void agreements() throws Exception {
        click(login, R.id.tv_userXieyi);
        UserXieyiActivity page = next(UserXieyiActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_mid)).getText().toString());
        // The page's WebView records the last URL it loaded, which identifies which agreement was
        // opened.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.bridgeWebView)).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.endsWith("/portal/index/agreement"));

        // The login activity is still usable after the first page opened, so the privacy policy
        // link is clicked on it next.
        click(login, R.id.tv_userYinsi);
        page = next(UserXieyiActivity.class);
        assertEquals("隐私条款", ((TextView) page.findViewById(R.id.tv_mid)).getText().toString());
        url = shadowOf((android.webkit.WebView) page.findViewById(R.id.bridgeWebView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/portal/index/agreement_2"));
    }
}
