/*
 * Drives the profile-completion screen for the account logged in as 20230103, then reads the
 * server's stored record for phone 13800000003 to see what the screen sent. completeProfile puts a
 * PNG in the public Pictures folder, uploads it as the avatar, and fills every field. Fields are
 * typed directly, a school is picked from the search grid, and grade, class and year are chosen
 * from option dialogs through pick. It then finishes and checks each stored value.
 * searchChecksAndSkip covers a search with no match, the order of the screen's input checks, and
 * skipping, which leaves the record unverified.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirivex.App;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.PerfectInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile after the first login. */
public class ProfileJobsTest extends JobTest {

    /**
     * Sets the whole text in one call instead of typing it key by key.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks row n of the option list the screen opened. */
    private static void pick(int n) throws InterruptedException {
        // Takes the latest alert dialog, so pick must come right after the click that opened the
        // options, or an older list would be used.
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(options.isShowing());
        // The position is zero-based: pick(6) chooses the seventh row.
        shadowOf(options).clickOnItem(n);
        settle();
    }

    /**
     * Looks the record up again on each call, so assertions see the values after the latest
     * request.
     */
    private JsonObject user() {
        return server.store().find("users", "tel", "13800000003");
    }

    /** Name, sex, school search, grade, class, year, student number and an avatar from the pictures folder. */
    @Test
    public void completeProfile() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists, so isDirectory covers a second run.
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            // A blank 40x40 bitmap, compressed at quality 100, is enough for a valid PNG file the
            // gallery can list.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        App.getInstance().initGallery();   // as the consent on the first start did
        login("20230103", "123456");
        PerfectInformationActivity profile = open(PerfectInformationActivity.class, null);

        click(profile, R.id.iv_header);
        // Polls up to 200 times with a 10 ms sleep, about two seconds at most, and stops as soon
        // as the toast reads 上传成功.
        for (int i = 0; i < 200 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);   // the picture is compressed on a thread of its own before the upload
            settle();
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Only the path prefix is checked, not the file name.
        assertTrue(user().get("avatar").getAsString().startsWith("/upload/avatar/"));

        type(profile, R.id.et_name, "王晓芳");
        profile.findViewById(R.id.rb_nv).performClick();
        type(profile, R.id.et_xuexiao, "江北");
        click(profile, R.id.tv_console);
        AdapterView<?> schools = profile.findViewById(R.id.school_grid);
        assertEquals(1, schools.getAdapter().getCount());
        // The row is built through the adapter's getView rather than taken from the grid's
        // children, and the tap goes to its tv_content.
        schools.getAdapter().getView(0, null, schools).findViewById(R.id.tv_content).performClick();
        settle();
        // Picking the school replaces the typed keyword 江北 with the school's full name.
        assertEquals("江北第一中学", ((TextView) profile.findViewById(R.id.et_xuexiao)).getText().toString());
        click(profile, R.id.ll_nianji);
        pick(6);   // 七年级
        click(profile, R.id.ll_banji);
        pick(1);   // the school's second class of that grade
        click(profile, R.id.ll_ruxuenianfen);
        pick(8);   // 2024
        type(profile, R.id.et_xuehao, "20240109");
        click(profile, R.id.tv_finish);

        next(BottomMeanActivity.class);
        assertEquals("完善成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = user();
        assertEquals("20240109", user.get("stuno").getAsString());
        assertEquals("王晓芳", user.get("username").getAsString());
        // Choosing rb_nv is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("江北第一中学", user.get("s_name").getAsString());
        assertEquals("七年级", user.get("n_name").getAsString());
        // The class name joins the chosen grade with the second class picked by pick(1).
        assertEquals("七年级(2)班", user.get("b_name").getAsString());
        assertEquals("2024", user.get("rxyear").getAsString());
        // Completing sets verification to 1; skipping in searchChecksAndSkip leaves it at 0.
        assertEquals(1, user.get("verification").getAsInt());
    }

    /** A school search with no match shows its notice; the screen's own checks; skipping goes home. */
    @Test
    public void searchChecksAndSkip() throws Exception {
        login("20230103", "123456");
        PerfectInformationActivity profile = open(PerfectInformationActivity.class, null);

        type(profile, R.id.et_xuexiao, "城北");
        click(profile, R.id.tv_console);
        // Takes the latest dialog of any kind, since the notice is not an alert dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("请换个关键词进行检索", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        notice.findViewById(R.id.tv_confirm).performClick();
        // Confirming the notice clears the search field.
        assertEquals("", ((TextView) profile.findViewById(R.id.et_xuexiao)).getText().toString());

        // The checks run in a fixed order: name, then sex, then school. Each step fills one field
        // so the next message shows.
        click(profile, R.id.tv_finish);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_name, "王晓芳");
        click(profile, R.id.tv_finish);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.rb_nan).performClick();
        click(profile, R.id.tv_finish);
        assertEquals("请输入学校检索", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the screen open.
        assertFalse(profile.isFinishing());

        click(profile, R.id.tv_jump);
        next(BottomMeanActivity.class);
        assertNotNull(user());
        assertEquals(0, user().get("verification").getAsInt());
    }
}
