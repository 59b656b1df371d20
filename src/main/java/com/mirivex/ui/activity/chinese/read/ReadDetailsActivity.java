/*
 * Shows a PDF book page by page and reports how long the reader stayed on it. initData saves an
 * entry timestamp in SPUtils under "studytime", gets storage permission and starts DownloadPDF.
 * DownloadPDF saves the file named by the "url" extra into external storage and hands it to the
 * PDFView. Each page change updates the progress bar, and reaching the last page opens a purchase
 * dialog. Pressing back or the left header area turns the seconds since the saved timestamp into
 * an upload whose callback decides whether the activity finishes, and onDestroy deletes the
 * downloaded file shortly afterwards.
 */
package com.mirivex.ui.activity.chinese.read;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressDetailsActivity;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.StudySuccessDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import okhttp3.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ReadDetailsActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.play_prog)
    ProgressBar progress_play;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.tv_gointo)
    TextView tv_gointo;

    /**
     * Static, so it is shared by every instance of this activity; initData sets it from the "url"
     * extra and DownloadPDF reads it on its background thread.
     */
    private static String url = "";
    int progress;
    private String fileName = "a.pdf";
    /**
     * Taken from the first '.' of fileName, so the example above gives ".pdf".
     */
    private String extension = "";
    /**
     * Stays empty when external storage is not mounted, and the download path is then rooted at
     * "/".
     */
    private String storageDir = "";
    private static String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * doInBackground assigns this, onPostExecute loads it and the timer in onDestroy deletes it;
     * it is null until a download has run.
     */
    private File file;
    /**
     * Both branches ask for read and write permission with request code 1, the code that
     * onRequestPermissionsResult checks; when read permission is already held nothing is requested
     * and initData starts the download itself.
     */
    private void requestStoragePermission() {
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
//如果有这个权限，可以写数据到扩展存储空间

        } else {
//申请WRITE_EXTERNAL_STORAGE权限
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, permissions, 1);

            }else {ActivityCompat.requestPermissions(this, permissions, 1);}
        }
        // 获得读取权限后在 onRequestPermissionsResult 中开始下载
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Only a read-permission grant for request code 1 starts the download, so after a denial
        // the page shows no PDF and no message.
        if (requestCode == 1 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showProgressDialog("正在加载");
            new DownloadPDF().execute();
        }
    }
    /**
     * Posts the study seconds with the stored "userId" value as token. The uploading flag drops
     * repeated presses while a request is in flight, and both callbacks clear it. On code 1 the
     * saved timestamp is reset to now, so a later upload counts only the time since then.
     */
    private void uploadStudyTime(long studyDuration) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils
                .post()
                .url("https://www.study.example/user/User/setusetime")
                .addParams("usetime", studyDuration + "")
                .addParams("token", (String) SPUtils.get(mContext,"userId",""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean updatestydyTimeBean, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (updatestydyTimeBean.getCode() == 1) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", format.format(new Date()));
                            // When daka is 1 the activity is not finished here: the dialog shows
                            // the points, "look" opens the check-in calendar and "know" only
                            // dismisses it.
                            if (updatestydyTimeBean.getData().getDaka() == 1) {
                                StudySuccessDialog studySuccessDialog = new StudySuccessDialog(mActivity);
                                studySuccessDialog.setTitleText("+" + updatestydyTimeBean.getData().getIntegral());
                                studySuccessDialog.show();
                                studySuccessDialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        studySuccessDialog.dismiss();
                                    }
                                });
                                studySuccessDialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        studySuccessDialog.dismiss();
                                    }
                                });
                            } else if (updatestydyTimeBean.getData().getDaka() == 0) {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The flag is reset so a later press could post again, but the activity
                        // finishes right after the toast.
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });
    }
    long studyDuration = 0;
    boolean uploading = false;
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    // 返回键点击监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of back is handled, so one press sends one upload. Returning false
        // without calling super skips the default back handling, and leaving the page then depends
        // on the upload callback. Example: saved "10:00:00" and now "10:05:30" give 330000 ms,
        // which is sent as 330 seconds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime = format.format(new Date());
                // If nothing is saved the default is the current time, which gives a duration of
                // 0.
                String saveTime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                Date nowDate = format.parse(nowTime);
                Date saveDate = format.parse(saveTime);
                studyDuration = nowDate.getTime() - saveDate.getTime();
                uploadStudyTime(studyDuration / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    @Override
    protected void initData() {
        setHeaderMidTitle("阅读详情");
        // If read permission is already granted, the check further down starts the download;
        // otherwise onRequestPermissionsResult starts it after a grant.
        requestStoragePermission();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        url = getIntent().getStringExtra("url");
       // The "type" extra must be present, since equals is called on it directly. Only type "3"
       // keeps the book id and leaves tv_gointo visible; any other type hides that button and
       // leaves bookId empty.
       if (getIntent().getStringExtra("type").equals("3")){
           bookId=getIntent().getStringExtra("id");
           type=getIntent().getStringExtra("type");
       }else if (!getIntent().getStringExtra("type").equals("3")){
           setViewVisiable(R.id.tv_gointo,View.GONE);
           type=getIntent().getStringExtra("type");
       }

        // The url must contain '/', and its tail must contain '.', or substring throws on the -1
        // index.
        fileName = url.substring(url.lastIndexOf("/"));
        extension = fileName.substring(fileName.indexOf("."));


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showProgressDialog("正在加载");
            new DownloadPDF().execute();
        }

        //记录进入页面时间

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Saved at one-second resolution; both exit paths measure the study duration against this
        // value.
        SPUtils.put(mContext, "studytime", format.format(new Date()));
        // The header's left area computes the duration the same way as the back key and also
        // leaves finishing to the upload callback.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowTime = format.format(new Date());
                    String saveTime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                    Date nowDate = format.parse(nowTime);
                    Date saveDate = format.parse(saveTime);
                    studyDuration = nowDate.getTime() - saveDate.getTime();
                    uploadStudyTime(studyDuration / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
       // Opens EnglishBookExpressDetailsActivity with bookId under "id"; the button is visible
       // only for type "3".
       tv_gointo.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",bookId);
                    startActivity(EnglishBookExpressDetailsActivity.class,bundle);
           }
       });
    }
String type="";
    String bookId="";
    @Override
    protected void onDestroy() {
        // Deletion runs 100 ms later on the Timer's thread, and the timer is cancelled in both
        // branches. If no download assigned file, nothing is deleted. Because the file is removed,
        // the next visit downloads it again.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (file == null) {
                    timer.cancel();
                    return;
                }
                if (file.exists()) {
                    file.delete();
                    Log.e("ReadDetails", "删除文件" + file.exists());
                }
                Log.e("ReadDetails", "删除文件1" + file.exists());
                timer.cancel();
            }
        }, 100);
        super.onDestroy();
        Log.i("ReadDetails", "onDestroy");
    }

    /**
     * Runs the download in the background and returns the success string or null. It also serves
     * as the PDFView page listener, so page changes update the activity's views.
     */
    class DownloadPDF extends AsyncTask<String, String, String> implements OnPageChangeListener {

        @Override
        protected String doInBackground(String... strings) {
            file = new File(storageDir + "/", fileName);
            // An existing file with the same name is reused without any network request.
            if (file.exists() && file != null) return "下载完成";
            boolean ok = false;
            HttpURLConnection conn = null;
            try {
                URL url1 = new URL(url);
                conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setDoInput(true);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();

                // Any status other than 200 leaves ok false, and so does a URL or IO exception,
                // which is only printed; onPostExecute then shows the failure toast.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    byte[] b = new byte[1024];
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = null;
                    try {
                        file = new File(storageDir + "/", fileName);
                        // Rejects a name whose canonical path leaves storageDir, such as
                        // "/../x.pdf", before any file is created.
                        if (!isDirectChild(file, new File(storageDir + "/"))) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        fos = new FileOutputStream(file);
                        int len = 0;
                        while ((len = is.read(b)) > 0) {
                            fos.write(b, 0, len);
                        }
                        fos.flush();
                        ok = true;
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                        is.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            hideLoadingLayout();
            return ok ? "下载完成" : null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            hintProgressDialog();
            // A null result means the download failed, so no PDF is loaded.
            if (s == null) {
                showToast("加载失败，请重试");
                super.onPostExecute(s);
                return;
            }
            Log.e("result值", s);
            // Loads from the first page with vertical scrolling and 10 units of spacing between
            // pages; this task receives the page changes.
            pdfView.fromFile(file).defaultPage(0).enableSwipe(true).spacing(10).onPageChange(this).swipeHorizontal(false).load();
            super.onPostExecute(s);
        }

        @Override
        public void onPageChanged(int page, int pageCount) {
            // page is zero-based, hence the +1 for display.
            tv_progress.setText((page + 1) + "/" + pageCount);
            progress_play.setMax(100);
            progress_play.setVisibility(View.VISIBLE);
            // Integer division truncates before Math.round runs, so page index 1 of 3 gives 200/3
            // = 66.
            progress = Math.round((page+1)* 100 / pageCount);
            Log.i("ReadDetails", "i=" + progress);


            progress_play.setProgress(progress);
            // The dialog appears each time the last page is reached; the buy button opens the shop
            // without dismissing it.
            if ((page + 1) == pageCount) {
                {
                    MakeSureDialog dialog = new MakeSureDialog(mActivity);
                    dialog.setTitleText("完整书籍请到商城购物");
                    dialog.setLeftText("取消");
                    dialog.setRightText("去购买");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(ShopHomeActivity.class);
                        }
                    });
                    dialog.show();

                }
            }
        }
    }

    /**
     * Compares the canonical parent of target with the canonical dir, which resolves ".." and
     * symbolic links, so it is true only for a file directly inside dir; it throws IOException if
     * resolution fails.
     */
    private static boolean isDirectChild(File target, File dir) throws IOException {
        File parent = target.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(dir.getCanonicalFile());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_read;
    }

    @Override
    protected void setData() {
    }


}
