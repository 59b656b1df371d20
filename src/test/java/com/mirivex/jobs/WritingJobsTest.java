package com.mirivex.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.App;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.AlbumResBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.chinese.ChineseWriteUploadActivity;
import com.mirivex.ui.activity.chinese.MyChineseWriteListActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.words.ArticleWriteActivity;
import com.mirivex.ui.activity.words.ArticleWriteDetailsPayActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressDetailsActivity;
import com.mirivex.ui.activity.words.MyWriteListActivity;
import com.mirivex.ui.activity.words.MyWriteListDetailsActivity;
import com.mirivex.ui.activity.words.PayFailedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing correction: English topics with machine correction, teacher correction of photographed
 * essays (English and Chinese) through the pay step, which stays unpaid, and the lists of one's essays.
 */
public class WritingJobsTest extends JobTest {

    /** The topic list (a topic without a page says so), a topic's page and its machine correction, then on to teacher correction. */
    @Test
    public void englishTopicHasMachineCorrection() throws Exception {
        login("20230101", "123456");
        EnglishBookExpressActivity topics = open(EnglishBookExpressActivity.class, named("英语写作"));
        assertEquals("2316人学习", text(topics, R.id.tv_studynum));
        RecyclerView list = topics.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getItemCount());   // 自定义作文题目 and four topics
        row(list, 4);   // a topic without a page
        assertEquals("暂时无网页内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topics).getNextStartedActivity());

        row(list, 1);
        EnglishBookExpressDetailsActivity details = next(EnglishBookExpressDetailsActivity.class);
        assertEquals(server.baseUrl() + "/portal/write/page/1",
                shadowOf((WebView) details.findViewById(R.id.bridgeWebView)).getLastLoadedUrl());
        click(details, R.id.tv_jiqi);
        Intent machine = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewLookActivity.class.getName(), machine.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/portal/write/jiqi/1", machine.getStringExtra("url"));

        click(details, R.id.tv_teacher);
        ArticleWriteActivity write = next(ArticleWriteActivity.class);
        click(write, R.id.iv_take);
        ArticleWriteDetailsPayActivity pay = next(ArticleWriteDetailsPayActivity.class);
        assertEquals("1", pay.getIntent().getStringExtra("id"));
        assertEquals("en", pay.getIntent().getStringExtra("type"));
    }

    /** Teacher correction: two photos, upload, the fee stays unpaid; my list shows the essay uncorrected. */
    @Test
    public void englishTeacherCorrectionStaysUnpaid() throws Exception {
        login("20230101", "123456");
        photos(2);
        ArticleWriteDetailsPayActivity pay = open(ArticleWriteDetailsPayActivity.class, payExtras("2", "en"));
        pickPhotos(pay);
        assertEquals(3, ((GridView) pay.findViewById(R.id.gridview)).getAdapter().getCount());   // two and the add tile

        click(pay, R.id.tv_pay);
        assertEquals("支付未完成，作文未提交老师批改", ShadowToast.getTextOfLatestToast());
        next(PayFailedActivity.class);

        MyWriteListActivity mine = open(MyWriteListActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("未批改", rowText(list, 0, R.id.tv_status));
    }

    /** My English writings, and one with its pictures, score and teacher's comment. */
    @Test
    public void myEnglishWritingShowsCorrection() throws Exception {
        login("20230101", "123456");
        MyWriteListActivity mine = open(MyWriteListActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getItemCount());   // not the other pupil's
        assertEquals("批改中", rowText(list, 0, R.id.tv_status));
        assertEquals("92", rowText(list, 1, R.id.tv_score));

        row(list, 1);
        MyWriteListDetailsActivity details = next(MyWriteListDetailsActivity.class);
        assertEquals("92", text(details, R.id.tv_score));
        assertEquals("陈老师", text(details, R.id.tv_name));
        assertEquals("结构清楚，描写生动；注意 leaves 的拼写，结尾可以再点题。", text(details, R.id.tv_comment));
        ViewGroup banner = details.findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());   // the essay's two photos
    }

    /** Chinese essay: photos, upload, the fee stays unpaid; my Chinese list shows it, a tap shows its photo. */
    @Test
    public void chineseEssayUploadStaysUnpaid() throws Exception {
        login("20230101", "123456");
        photos(1);
        ChineseWriteUploadActivity upload = open(ChineseWriteUploadActivity.class, named("作文批改"));
        click(upload, R.id.iv_take);
        ArticleWriteDetailsPayActivity pay = next(ArticleWriteDetailsPayActivity.class);
        pickPhotos(pay);
        click(pay, R.id.tv_pay);
        next(PayFailedActivity.class);

        click(upload, R.id.tv_mychinese_list);
        MyChineseWriteListActivity mine = next(MyChineseWriteListActivity.class);
        RecyclerView list = mine.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("未批改", rowText(list, 0, R.id.tv_status));
        row(list, 0);
        Intent looker = shadowOf(mine).getNextStartedActivity();
        assertEquals(ImageLookerActivity.class.getName(), looker.getComponent().getClassName());
    }

    /** The pay step: nothing picked asks for photos; after an upload, paying again sends no second upload. */
    @Test
    public void payStepUploadsOnce() throws Exception {
        login("20230101", "123456");
        ArticleWriteDetailsPayActivity pay = open(ArticleWriteDetailsPayActivity.class, payExtras("0", "en"));
        click(pay, R.id.tv_pay);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        int writings = server.store().list("writings").size();

        photos(1);
        pickPhotos(pay);
        click(pay, R.id.tv_pay);
        next(PayFailedActivity.class);
        click(pay, R.id.tv_pay);
        next(PayFailedActivity.class);
        assertEquals(writings + 1, server.store().list("writings").size());
    }

    /** The picker gives at most five photos; the add tile goes when five are there. */
    @Test
    public void payStepTakesAtMostFivePhotos() throws Exception {
        login("20230101", "123456");
        photos(7);
        ArticleWriteDetailsPayActivity pay = open(ArticleWriteDetailsPayActivity.class, payExtras("0", "en"));
        GridView grid = pay.findViewById(R.id.gridview);
        pickPhotos(pay);
        assertEquals(5, grid.getAdapter().getCount());
        assertFalse(((AlbumResBean) grid.getAdapter().getItem(4)).isAddPhoto());
    }

    /** Without a valid token the lists go to login. */
    @Test
    public void listsWithoutLoginGoToLogin() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "no-such-token");
        open(EnglishBookExpressActivity.class, named("英语写作"));
        next(LoginActivity.class);
        open(MyWriteListActivity.class, null);
        next(LoginActivity.class);
        open(MyChineseWriteListActivity.class, null);
        next(LoginActivity.class);
    }

    private static Bundle named(String name) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        return extras;
    }

    private static Bundle payExtras(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        return extras;
    }

    /** Photos of the essay on the device: PNGs in its pictures folder, where the picker takes them. */
    private static void photos(int count) throws Exception {
        App.getInstance().initGallery();   // as the splash screen does after the consent
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "essay_" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps the add tile (the grid's last) and lets the picker answer. */
    private static void pickPhotos(Activity pay) throws InterruptedException {
        GridView grid = pay.findViewById(R.id.gridview);
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).performClick();
        settle();
    }

    private static void row(RecyclerView list, int position) throws InterruptedException {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
