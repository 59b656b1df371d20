/*
 * Drives the app's personal-area screens under Robolectric: messages, the leaderboard, the profile
 * and avatar, settings and its account screens, feedback, points and news sharing. Most tests log
 * in, open an activity, act on its views and then check view text, visibility, toasts, the newest
 * dialog, SPUtils values and the activity started next. State passes between screens through
 * SPUtils keys such as "userId" and "UserImage" and through `server`, which also hands out the SMS
 * codes it sent. Within a test the order matters: a screen is often reopened to prove that what an
 * earlier one saved was kept. The helpers at the end read TextViews by id, lay out RecyclerView
 * rows, pick from grids and render the unread marks as visibility codes.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.login.UserXieyiActivity;
import com.mirivex.ui.activity.mine.AboutUsActivity;
import com.mirivex.ui.activity.mine.AccountManagerActivity;
import com.mirivex.ui.activity.mine.FeedBackActivity;
import com.mirivex.ui.activity.mine.MessageActivity;
import com.mirivex.ui.activity.mine.MyCoinActivity;
import com.mirivex.ui.activity.mine.NewsHtmlWebViewActivity;
import com.mirivex.ui.activity.mine.PaiHangActivity;
import com.mirivex.ui.activity.mine.PasswordChangeActivity;
import com.mirivex.ui.activity.mine.PermissionActivity;
import com.mirivex.ui.activity.mine.PersonalActivity;
import com.mirivex.ui.activity.mine.PhoneBindActivity;
import com.mirivex.ui.activity.mine.SettingsActivity;
import com.mirivex.ui.activity.mine.SystemMessageActivity;
import com.mirivex.ui.activity.shop.JifenShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, the leaderboard, the profile, settings with the account's screens, feedback, my points and
 * a news item's sharing.
 */
public class MineJobsTest extends JobTest {

    /** The categories' unread marks; a category's list; one read and all read clear their marks. */
    @Test
    public void messagesAreReadByCategory() throws Exception {
        login("20230101", "123456");
        MessageActivity home = open(MessageActivity.class, null);
        // rows 课堂, 测评, 校园 (all read), 系统: the types they open
        assertEquals("课堂消息", text(((ViewGroup) home.findViewById(R.id.ll_system1)).getChildAt(1)));
        assertEquals("系统消息", text(((ViewGroup) home.findViewById(R.id.ll_system4)).getChildAt(1)));
        // marks prints View visibility constants, where 0 is VISIBLE and 8 is GONE, so "[0, 0, 8,
        // 0]" means every category except the third, campus, shows an unread mark.
        assertEquals("[0, 0, 8, 0]", marks(home));
        RecyclerView list = home.findViewById(R.id.listview);
        assertEquals(6, list.getAdapter().getItemCount());   // the push-only notice is left out
        assertEquals("你的单词听写测试已出成绩：正确率90%。", text(row(list, 0), R.id.tv_content));

        // A category row starts SystemMessageActivity with the category passed as the string extra
        // "type"; next takes the started screen, while the home stays usable for the later clicks.
        click(home, R.id.ll_system1);
        SystemMessageActivity lesson = next(SystemMessageActivity.class);
        assertEquals("4", lesson.getIntent().getStringExtra("type"));
        RecyclerView lessons = lesson.findViewById(R.id.listview);
        assertEquals(1, lessons.getAdapter().getItemCount());
        // A tap on one row marks that message read. The toast is read only after settle, so the
        // work the click queued has run first.
        row(lessons, 0).performClick();
        settle();
        assertEquals("已读", ShadowToast.getTextOfLatestToast());

        click(home, R.id.ll_system2);
        SystemMessageActivity tests = next(SystemMessageActivity.class);
        assertEquals("3", tests.getIntent().getStringExtra("type"));
        assertEquals(2, ((RecyclerView) tests.findViewById(R.id.listview)).getAdapter().getItemCount());
        // iv_qingli marks the whole test category read at once, which is why a single click
        // suffices for its two messages.
        click(tests, R.id.iv_qingli);
        assertEquals("全部已读", ShadowToast.getTextOfLatestToast());

        // A fresh MessageActivity reads the marks again. The lesson and test categories have gone
        // from 0 to 8 after being read one by one and all at once, while the system category still
        // shows 0.
        assertEquals("[8, 8, 8, 0]", marks(open(MessageActivity.class, null)));
    }

    /** A row of the message home opens its own category; the campus list holds only one's own school's. */
    @Test
    public void messageRowOpensItsCategory() throws Exception {
        login("20230101", "123456");
        MessageActivity home = open(MessageActivity.class, null);
        // Row 3 of the home list is a campus message, so tapping it opens the same screen as the
        // category rows, with type "2".
        row(home.findViewById(R.id.listview), 3).performClick();   // 城南实验小学秋季运动会…
        SystemMessageActivity campus = next(SystemMessageActivity.class);
        assertEquals("2", campus.getIntent().getStringExtra("type"));
        RecyclerView list = campus.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2025-09-03 10:00", text(row(list, 0), R.id.tv_time));
    }

    /** The overall board by points, the week's by study time; numbers from 4, the next page on scrolling. */
    @Test
    public void leaderboardNowAndThisWeek() throws Exception {
        login("20230101", "123456");
        PaiHangActivity board = open(PaiHangActivity.class, null);
        RecyclerView list = board.findViewById(R.id.listview);
        // The first page holds 10 rows. Rows 0 to 2 show a medal image and hide tv_id, and from
        // row 3 on the number shown is the position plus one, so row 3 shows "4" and row 4 shows
        // "5".
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_id).getVisibility());   // a medal
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_id).getVisibility());
        assertEquals("4", text(row(list, 3), R.id.tv_id));
        assertEquals("李思雨", text(row(list, 4), R.id.tv_username));
        assertEquals("5", text(row(list, 4), R.id.tv_id));
        assertEquals("260", text(row(list, 4), R.id.tv_numbers));

        // Asking for row 9 scrolls to the end of the first page, which loads the next one. After
        // settle the list has grown from 10 to 17 rows, and the numbering carries on, so position
        // 11 shows "12".
        row(list, 9);   // scrolled to the end
        settle();
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("张晓明", text(row(list, 11), R.id.tv_username));
        assertEquals("12", text(row(list, 11), R.id.tv_id));
        // Study time is shown with two decimals and a minutes suffix, so 435 becomes "435.00分钟".
        assertEquals("435.00分钟", text(row(list, 11), R.id.tv_studyTime));

        // The week tab reuses the same RecyclerView, so list still refers to the shown board; only
        // its contents change, now ranked by this week's study time.
        click(board, R.id.ll_thisweek);
        assertEquals("张晓明", text(row(list, 1), R.id.tv_username));
        assertEquals("110.00分钟", text(row(list, 1), R.id.tv_studyTime));
        assertEquals("120", text(row(list, 1), R.id.tv_numbers));
    }

    /** School by search, grade and class changed and saved; the profile shows them on return, sex kept. */
    @Test
    public void editProfile() throws Exception {
        login("20230101", "123456");
        PersonalActivity personal = open(PersonalActivity.class, null);
        // searchSchool types the keyword, runs the search and takes the first school found.
        searchSchool(personal, "城东");
        click(personal, R.id.ll_grade);
        // Grid positions count from 0, so position 6 is the seventh grade.
        pickGrade(6);   // 七年级
        click(personal, R.id.ll_banji);
        // The class chooser is a plain AlertDialog list. Item 0 is the chosen grade's first class,
        // shown as the grade's name followed by the class.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("七年级(1)班", text(personal, R.id.tv_class));
        // A successful save toasts and finishes the screen. The new PersonalActivity opened next
        // proves the values were kept, not just left in the closed screen's views.
        click(personal, R.id.tv_save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(personal.isFinishing());

        PersonalActivity again = open(PersonalActivity.class, null);
        assertEquals("城东外国语学校", text(again, R.id.et_xuexiao));
        assertEquals("七年级", text(again, R.id.tv_grade));
        assertEquals("七年级(1)班", text(again, R.id.tv_class));
        // Sex and entry year were not touched, so the save must leave them as they were.
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("2021", text(again, R.id.tv_intoTime));
    }

    /** The avatar: a photo from the device uploaded, the profile showing the new one. */
    @Test
    public void changeAvatar() throws Exception {
        login("20230101", "123456");
        PersonalActivity personal = open(PersonalActivity.class, null);
        // The stored avatar address before the change; it is compared with the one stored after
        // the upload.
        String before = (String) SPUtils.get(personal, "UserImage", "");
        // Writes a 60×60 PNG named me.png into the public Pictures directory, so the device has a
        // photo for the avatar row to use. mkdirs runs only when the directory does not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(personal, R.id.ll_header);
        // Polls for up to 10 seconds, settling every 20 ms, until the success toast appears. Once
        // the deadline passes, the assertion fails the test rather than let it spin forever.
        long deadline = System.currentTimeMillis() + 10000;
        while (!"上传成功".equals(ShadowToast.getTextOfLatestToast())) {   // the photo is made smaller on a thread
            assertTrue("no upload", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            settle();
        }
        String after = (String) SPUtils.get(personal, "UserImage", "");
        assertNotEquals(before, after);
        // The new address must lie under the server's own avatar upload path; the address is also
        // the assertion's message.
        assertTrue(after, after.startsWith(server.baseUrl() + "/upload/avatar/"));
    }

    /** Empty fields open their editors, set ones don't; a new school needs its class before saving. */
    @Test
    public void profileRules() throws Exception {
        // smsLogin creates an account with nothing filled in, so tapping each row opens its editor
        // dialog, whose right button applies the text.
        smsLogin("13900000005");   // a new user: nothing filled in yet
        PersonalActivity empty = open(PersonalActivity.class, null);
        click(empty, R.id.ll_username);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_title)).setText("王小芳");
        name.findViewById(R.id.btn_right).performClick();
        assertEquals("王小芳", text(empty, R.id.tv_username));
        click(empty, R.id.ll_ruxuenianfen);
        // Item 7 of the entry-year list yields "2023".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(7);
        assertEquals("2023", text(empty, R.id.tv_intoTime));
        click(empty, R.id.ll_xuehao);
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.et_title)).setText("20230109");
        number.findViewById(R.id.btn_right).performClick();
        assertEquals("20230109", text(empty, R.id.tv_number));

        login("20230101", "123456");
        PersonalActivity full = open(PersonalActivity.class, null);
        // Keeps the newest dialog before the taps on filled rows. Finding it still newest
        // afterwards proves that neither tap opened an editor.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(full, R.id.ll_username);
        click(full, R.id.ll_xuehao);
        assertEquals(shown, ShadowDialog.getLatestDialog());
        // A new school clears the class field to empty, so save is refused with a toast and the
        // screen stays open.
        searchSchool(full, "江北");
        assertEquals("", text(full, R.id.tv_class));
        click(full, R.id.tv_save);
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        assertFalse(full.isFinishing());
    }

    /** Settings: name and phone, and each row's screen: account, phone, password, permissions, about, agreements. */
    @Test
    public void settingsOpenTheirScreens() throws Exception {
        login("20230101", "123456");
        SettingsActivity settings = open(SettingsActivity.class, null);
        assertEquals("张晓明", text(settings, R.id.tv_name));
        assertEquals("13800000001", text(settings, R.id.tv_phone));

        // Each row starts its own screen, which next checks. The same settings screen takes every
        // following click.
        click(settings, R.id.ll_accoutmanager);
        AccountManagerActivity account = next(AccountManagerActivity.class);
        assertEquals("13800000001", text(account, R.id.tv_phone));
        assertEquals("20230101", text(account, R.id.tv_stuno));
        click(settings, R.id.ll_bangding);
        next(PhoneBindActivity.class);
        click(settings, R.id.ll_updatepassword);
        assertEquals("修改密码", text(next(PasswordChangeActivity.class), R.id.tv_mid));
        click(settings, R.id.ll_permission);
        AdapterView<?> grid = next(PermissionActivity.class).findViewById(R.id.gridview);
        // The permission screen's grid lists five entries.
        assertEquals(5, grid.getAdapter().getCount());
        click(settings, R.id.ll_version);
        assertEquals("当前版本 V1.0.0", text(next(AboutUsActivity.class), R.id.tv_version));
        click(settings, R.id.ll_use_competition);
        UserXieyiActivity agreement = next(UserXieyiActivity.class);
        assertEquals("用户使用协议", text(agreement, R.id.tv_mid));
        // The two agreement rows open the same activity. They differ only in the title and in the
        // ending of the "info" URL.
        assertTrue(agreement.getIntent().getStringExtra("info").endsWith("/portal/index/agreement"));
        click(settings, R.id.ll_secret);
        UserXieyiActivity privacy = next(UserXieyiActivity.class);
        assertEquals("隐私权政策", text(privacy, R.id.tv_mid));
        assertTrue(privacy.getIntent().getStringExtra("info").endsWith("/portal/index/agreement_2"));
    }

    /** The push switch stops and resumes push and is shown as left. */
    @Test
    public void pushSwitch() throws Exception {
        login("20230101", "123456");
        SettingsActivity settings = open(SettingsActivity.class, null);
        // The toggle's text shows its state. One click stores "0" under "isSend" and stops JPush
        // push; the second click stores "1" and resumes it.
        assertEquals("开", text(settings, R.id.tg_message));
        settings.findViewById(R.id.tg_message).performClick();
        assertEquals("0", SPUtils.get(settings, "isSend", ""));
        assertTrue(JPushInterface.isPushStopped(settings));
        // A new SettingsActivity reads the stored flag, so it shows "关" (off) while the first
        // screen stays open for the second click.
        assertEquals("关", text(open(SettingsActivity.class, null), R.id.tg_message));
        settings.findViewById(R.id.tg_message).performClick();
        assertEquals("1", SPUtils.get(settings, "isSend", ""));
        assertFalse(JPushInterface.isPushStopped(settings));
    }

    /** The cache's size is shown; clearing it after the confirmation empties it. */
    @Test
    public void clearCache() throws Exception {
        login("20230101", "123456");
        // Writes 300 × 1024 = 307200 bytes into the app's cache directory, which at 1024 bytes per
        // KB is 300.00KB. The pattern accepts 300.00KB to 399.99KB, so other cache content may add
        // to it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity settings = open(SettingsActivity.class, null);
        // The cache text is also the assertion's message, so a failure shows the size that was
        // displayed.
        assertTrue(text(settings, R.id.tv_cache), text(settings, R.id.tv_cache).matches("3\\d\\d\\.\\d\\dKB"));
        click(settings, R.id.ll_clearCatch);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除本地缓存", text(confirm.findViewById(R.id.tv_header)));
        confirm.findViewById(R.id.btn_right).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After the confirmation, the label reads "0K" and the written file no longer exists.
        assertEquals("0K", text(settings, R.id.tv_cache));
        assertFalse(cached.exists());
    }

    /** Binding a phone: the screen's checks, a wrong code, another account's phone, then the new phone in settings. */
    @Test
    public void bindPhone() throws Exception {
        login("20230101", "123456");
        PhoneBindActivity bind = open(PhoneBindActivity.class, null);
        // A seven-digit number is refused before any code is sent. With a valid number, submitting
        // without a code is refused too.
        type(bind, R.id.et_phone, "1390000");
        click(bind, R.id.tv_getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13900000009");
        click(bind, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.tv_getCode);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // lastSmsCode returns the code the server sent to that number. The wrong code is chosen to
        // differ from it: "1111" when the real code is "0000", otherwise "0000".
        String code = server.lastSmsCode("13900000009");
        type(bind, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(bind, R.id.tv_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_code, code);
        click(bind, R.id.tv_submit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // A fresh settings screen shows the newly bound number.
        assertEquals("13900000009", text(open(SettingsActivity.class, null), R.id.tv_phone));

        // A number that another account already holds: its valid code still gets a refusal toast,
        // and the screen stays open.
        PhoneBindActivity other = open(PhoneBindActivity.class, null);
        type(other, R.id.et_phone, "13800000002");   // 李思雨's
        click(other, R.id.tv_getCode);
        type(other, R.id.et_code, server.lastSmsCode("13800000002"));
        click(other, R.id.tv_submit);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    /** Log out, from settings and by switching accounts: the login screen, and the old token is over. */
    @Test
    public void logOut() throws Exception {
        login("20230101", "123456");
        SettingsActivity settings = open(SettingsActivity.class, null);
        click(settings, R.id.ll_logout);
        // The confirmation dialog's tv_title carries the warning, and its btn_right confirms.
        assertEquals("退出后将收不到消息", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        next(LoginActivity.class);
        // Logging out empties "userId", the preference that holds the login token.
        assertEquals("", SPUtils.get(settings, "userId", ""));

        login("20230101", "123456");
        // Keeps the second login's token. After the switch, that token is put back, and opening
        // MessageActivity with it must still lead to login, so the server no longer accepts the
        // token after the switch.
        String token = (String) SPUtils.get(settings, "userId", "");
        AccountManagerActivity account = open(AccountManagerActivity.class, null);
        click(account, R.id.tv_switch);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        next(LoginActivity.class);
        SPUtils.put(settings, "userId", token);
        open(MessageActivity.class, null);
        next(LoginActivity.class);
    }

    /** Deleting the account, after its confirmation: the login screen, and the account logs in no more. */
    @Test
    public void deleteAccount() throws Exception {
        login("20230101", "123456");
        SettingsActivity settings = open(SettingsActivity.class, null);
        click(settings, R.id.ll_DeleteAccount);
        // Deletion goes through a confirmation dialog whose btn_right confirms.
        assertEquals("确定注销账号吗?", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(settings, "userId", ""));

        // A password login with the deleted account's number and password must be refused, with no
        // token stored.
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, "20230101");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertEquals("学号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(settings, "userId", ""));
    }

    /** Help and feedback: an empty text is stopped on the screen; a sent one is thanked for and the screen closes. */
    @Test
    public void sendFeedback() throws Exception {
        login("20230101", "123456");
        FeedBackActivity feedback = open(FeedBackActivity.class, null);
        // Text made only of spaces counts as empty, so the screen refuses it and stays open.
        type(feedback, R.id.et_content, "   ");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.et_content, "希望增加更多听力练习");
        click(feedback, R.id.tv_submit);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** My points: points and balance; the points shop and the points rules. */
    @Test
    public void myCoins() throws Exception {
        login("20230101", "123456");
        MyCoinActivity coins = open(MyCoinActivity.class, null);
        assertEquals("120", text(coins, R.id.tv_jifen));
        // The balance is shown with two decimals.
        assertEquals("0.00", text(coins, R.id.tv_coin));
        click(coins, R.id.ll_jifen_shop);
        // The shop row starts JifenShopActivity. The rules row starts WebViewLookActivity with a
        // "title" and a "url" that ends in the rules page's path.
        assertEquals(JifenShopActivity.class.getName(), shadowOf(coins).getNextStartedActivity().getComponent().getClassName());
        click(coins, R.id.ll_regular);
        Intent rules = shadowOf(coins).getNextStartedActivity();
        assertEquals(WebViewLookActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分规则", rules.getStringExtra("title"));
        assertTrue(rules.getStringExtra("url").endsWith("/portal/practice/clock_rule_two"));
    }

    /** A news page, shared to a friend and to Moments: with no WeChat on the device it says so and stays. */
    @Test
    public void readAndShareNews() throws Exception {
        // The news page is served by `server`, and the WebView must have loaded exactly this URL.
        String url = server.baseUrl() + "/portal/news/2";
        NewsHtmlWebViewActivity news = open(NewsHtmlWebViewActivity.class, news(url));
        assertEquals(url, shadowOf((WebView) news.findViewById(R.id.bridgeWebView)).getLastLoadedUrl());
        assertEquals("英语听说考试改革", text(news, R.id.tv_mid));
        // Both share buttons take the same path. The dialog closes, a toast says the share target
        // app is not installed, and the news screen stays open.
        for (int button : new int[]{R.id.btn_left, R.id.btn_right}) {
            click(news, R.id.img_share);
            Dialog share = ShadowDialog.getLatestDialog();
            assertEquals("分享", text(share.findViewById(R.id.tv_header)));
            share.findViewById(button).performClick();
            settle();
            assertFalse(share.isShowing());
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            assertFalse(news.isFinishing());
        }

        // With an empty "url" the share button only toasts. The newest dialog is still the one
        // from before, so no share dialog opened.
        NewsHtmlWebViewActivity blank = open(NewsHtmlWebViewActivity.class, news(""));
        Dialog before = ShadowDialog.getLatestDialog();
        click(blank, R.id.img_share);
        assertEquals("该段不支持分享", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** Without a valid token these screens go to login. */
    @Test
    public void screensWithoutLoginGoToLogin() throws Exception {
        // A token the server does not know, stored where the screens read it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "no-such-token");
        // SystemMessageActivity is opened on its own because it is given a "type" extra, while the
        // loop opens its screens with none.
        Bundle type = new Bundle();
        type.putString("type", "1");
        open(SystemMessageActivity.class, type);
        next(LoginActivity.class);
        Class<?>[] screens = {MessageActivity.class, PaiHangActivity.class, PersonalActivity.class,
                SettingsActivity.class, AccountManagerActivity.class, MyCoinActivity.class};
        for (Class<?> screen : screens) {
            open(screen.asSubclass(Activity.class), null);
            next(LoginActivity.class);
            // Drains the activities still queued, so that the next pass's next sees only its own
            // screen's start.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // a screen that asks twice goes to login twice
            }
        }
        // The feedback screen opens without a login check; it is the submit that leads to login.
        FeedBackActivity feedback = open(FeedBackActivity.class, null);
        type(feedback, R.id.et_content, "打不开听力");
        click(feedback, R.id.tv_submit);
        next(LoginActivity.class);
    }

    // ---- helpers ----

    /** Logs in with the phone and the SMS code the stand-in sent, as a new user would. */
    private void smsLogin(String phone) throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "UserXieyi", "1");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_sendCode);
        type(login, R.id.et_msg, server.lastSmsCode(phone));
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        // A non-empty "userId" proves the SMS login stored a token.
        assertNotEquals("", SPUtils.get(login, "userId", ""));
    }

    /** The visibility of the four categories' unread marks, top to bottom. */
    private static String marks(MessageActivity home) {
        int[] ids = {R.id.ll_message1, R.id.ll_message2, R.id.ll_message3, R.id.ll_message4};
        StringBuilder marks = new StringBuilder();
        for (int id : ids) {
            // The first append opens with "[" and later ones with ", ". For example VISIBLE,
            // VISIBLE, GONE, VISIBLE gives "[0, 0, 8, 0]".
            marks.append(marks.length() == 0 ? "[" : ", ").append(home.findViewById(id).getVisibility());
        }
        return marks.append("]").toString();
    }

    /** Types a keyword in the school field, searches, and picks the first school found. */
    private static void searchSchool(PersonalActivity personal, String keyword) throws InterruptedException {
        type(personal, R.id.et_xuexiao, keyword);
        click(personal, R.id.tv_console);
        AdapterView<?> grid = personal.findViewById(R.id.school_grid);
        // Builds a fresh view for position 0 (no convertView) and clicks its tv_content. This
        // picks the school only if getView sets the click listener on that view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_content).performClick();
        settle();
    }

    /** Picks a grade in the open grade dialog (all grades are in its first grid). */
    private static void pickGrade(int position) throws InterruptedException {
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview1);
        // As with schools, the grade is picked by clicking a freshly built view of the grid's item
        // at that position.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_grade).performClick();
        settle();
    }

    /**
     * The extras NewsHtmlWebViewActivity is opened with: the page "url" and a fixed "title".
     */
    private static Bundle news(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("title", "英语听说考试改革");
        return extras;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /** A list's row at the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out the whole window at a fixed 480×800. Without that
        // pass the RecyclerView binds no row, and findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing row fails with its position in the message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
