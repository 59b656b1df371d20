/*
 * Shows a homework question's image and lets the student photograph an answer, upload it and
 * submit it. On start it stores a study start time, requests the question and wires the submit and
 * photo buttons. A picked photo is compressed on a background thread and handed to messageHandler
 * on the main thread. The handler shows a preview and starts the upload. The upload response
 * replaces imageUrl with the server's path and sets imageUploaded, which submitHomework checks.
 * Pressing back reports the seconds since the stored start time, and the callbacks of that report
 * decide when the screen closes.
 */
package com.mirivex.ui.activity.homework;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.builder.PostFormBuilder;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.OneSelectBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.StudySuccessDialog;

import okhttp3.Call;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkWritingActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.ll_take_photos)
    LinearLayout ll_take_photos;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_content)
    ImageView iv_content;
    String unusedText = "";
    /**
     * Question id from the "infoid" extra; sent as "id" when loading and as the id of the single
     * answer on submit.
     */
    String infoId = "";
    /**
     * Task id from the "Timuid" extra; sent as "task_id" with both the load and the submit
     * request.
     */
    String timuId = "";
    /**
     * Holds one of three things in turn: empty when there is no photo, the local compressed file
     * path after picking, and the server's returned path after a successful upload. submitHomework
     * sends whatever it holds at that moment.
     */
    String imageUrl = "";
    /**
     * True only once the server has accepted the current photo; cleared on every new pick so an
     * earlier upload cannot satisfy submit.
     */
    boolean imageUploaded = false;
    /**
     * Guards uploadStudyTime so that repeated back presses send one report at a time; reset in
     * both of its callbacks.
     */
    boolean uploading = false;
    public static List<OneSelectBean.DataBean.TimuList> selectedTimuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_writing;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        timuId = getIntent().getStringExtra("Timuid");
        infoId = getIntent().getStringExtra("infoid");
        // The request is asynchronous, so the listeners below are set while the question is still
        // loading.
        loadQuestionInfo(infoId);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitHomework();
            }
        });
        ll_take_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                String permission = "android.permission.CAMERA";
                // The picker opens only when CAMERA is already granted; otherwise the permission
                // is requested with code 1, and this tap does not open the picker.
                boolean lacksPermission = mPermissionsChecker.lacksAnyPermission(permission);
                if (!lacksPermission)
                    openImagePicker();
                else
                    ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.CAMERA"}, 1);
            }
        });
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> urlLists = new ArrayList<String>();
                // imageUrl is joined onto the site base, so the preview expects the server path
                // stored after upload; until the upload finishes it still holds a local file path.
                urlLists.add("http://www.school-app.example/" + imageUrl);
                ImageLookerActivity.startActivity(mContext, urlLists, 0);
            }
        });
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stores the session start as a string with second resolution under "studytime";
        // dispatchKeyEvent parses it back with the same pattern to compute the time spent.
        SPUtils.put(mContext, "studytime", sdf1.format(new Date()));
    }

    @Override
    protected void setData() {
    }

    private void loadQuestionInfo(String infoId) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.school-app.example//portal/homework/homework_question_info")
                .addParams("id", infoId)
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {
                    @Override
                    public void onResponse(OneSelectBean bean, int i) {
                        hintProgressDialog();
                        // Only code 1 with at least one question loads the question image; for
                        // other codes the user is sent to login when the response asks for it, and
                        // otherwise nothing changes.
                        if (bean.getCode() == 1) {
                            if (bean.getData().getTimu().size() > 0) {
                                imageManager.loadUrlImage(bean.getData().getImage(),iv_content);
                            }
                        } else {
                            if (bean.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                });
    }
    /**
     * Receives the gallery result and uses only the first photo; compression runs off the main
     * thread, and its result returns through messageHandler, which does the view work.
     */
    private GalleryFinal.OnHanlderResultCallback imagePickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> list) {
            if (list != null && list.size() != 0) {
                // The new photo is not on the server yet, so submit stays blocked until
                // uploadImage succeeds.
                imageUploaded = false;
                showProgressDialog("正在上传图片");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        PhotoInfo sf = list.get(0);
                        // Writes the compressed file path into the shared imageUrl field read by
                        // the handler; a null here means compression failed, and the handler
                        // checks for it.
                        imageUrl = BitmapUtils.getCompressImagePath(mContext, sf.getPhotoPath());
                        messageHandler.sendEmptyMessage(1);
                    }
                }.start();

            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            showToast(s);
        }
    };

    private void openImagePicker() {
        // Request code 1001 with a limit of one photo; the results go to imagePickCallback.
        GalleryFinal.openGalleryMuti(1001, 1, imagePickCallback);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread; every message,
     * whatever its what value, is handled as "compression finished".
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hintProgressDialog();
            // A failed compression resets imageUrl to empty, so submit sends no answer rather than
            // a null one.
            if (imageUrl == null) {
                imageUrl = "";
                showToast("加载失败，请重试");
                return;
            }
            iv_image.setVisibility(View.VISIBLE);
            ll_take_photos.setVisibility(View.GONE);
            imageManager.loadUrlImage(imageUrl, iv_image);
            // The upload starts only after the preview is set, so the preview first shows the
            // local file.
            uploadImage(imageUrl);
        }
    };

    private void submitHomework() {
        // Blocks submit while a photo has been picked but not yet accepted by the server. With no
        // photo at all, imageUrl is empty, and submit still goes ahead with an empty answer.
        if (!imageUploaded && !imageUrl.equals("")) {
            showToast("请先上传图片");
            return;
        }
        showProgressDialog("正在提交");
        // The server takes a JSON array of answers under "shuju"; here the array has one element
        // pairing infoId with the image path.
        List<UpLoadTimu> upLoadTimus = new ArrayList<>();
        UpLoadTimu timu = new UpLoadTimu();
        timu.setId(infoId);
        timu.setAn(imageUrl);
        upLoadTimus.add(timu);
        LogUtils.i("提交数据" + new com.google.gson.Gson().toJson(upLoadTimus));
        LogUtils.i("提交数位" + timuId + "  " + new com.google.gson.Gson().toJson(upLoadTimus));

        OkHttpUtils.post()
                .url("https://www.school-app.example//portal/homework/homework_class_submit")
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new com.google.gson.Gson().toJson(upLoadTimus))
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean bean, int i) {
                        hintProgressDialog();
                        showToast(bean.getMsg());
                        // Result code 2 tells the calling screen the submit succeeded; for any
                        // other code the server message is shown and the screen stays open for
                        // another try.
                        if (bean.getCode() == 1) {
                            setResult(2);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                });
    }

    /**
     * Sends the elapsed seconds and closes the screen from its callbacks. An error, a code other
     * than 1, or daka 0 finishes at once. Daka 1 shows a points dialog, and both of its buttons
     * finish. Any other daka value leaves the screen open. On code 1 the stored start is reset to
     * now, so a later report counts from here.
     */
    private void uploadStudyTime(long times) {
        // With a report already in flight this call does nothing, and because dispatchKeyEvent
        // returns false either way, that back press has no further effect.
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post()
                .url("https://www.school-app.example/user/User/setusetime")
                .addParams("usetime", times + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean bean, int i) {
                        uploading = false;
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", sdf.format(new Date()));
                            if (bean.getData().getDaka() == 1) {
                                StudySuccessDialog sDialog = new StudySuccessDialog(mActivity);
                                sDialog.setTitleText("+" + bean.getData().getIntegral());
                                sDialog.show();
                                sDialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        sDialog.dismiss();
                                        finish();
                                    }
                                });
                                sDialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sDialog.dismiss();
                                        finish();
                                    }
                                });
                            } else if (bean.getData().getDaka() == 0) {
                                finish();
                            }

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }

                });
    }

    private void uploadImage(String path) {
        showProgressDialog("正在上传");
        Map<String, File> fileMap = new HashMap<>();
        // The file goes under form field "file", named with the current time in milliseconds plus
        // ".jpg".
        fileMap.put(System.currentTimeMillis()+".jpg", new File(path));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://www.school-app.example//portal/Live_Teacher/imgfile")
                .files("file", fileMap)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                             // Replaces the local path with the server's "url". A response without
                             // that key lands in the catch, which leaves imageUploaded false, so
                             // submit stays blocked until another photo is uploaded.
                             imageUrl = json.getString("url");
                             imageUploaded = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("上传失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // imageUrl keeps the local path and imageUploaded stays false, so submit
                        // keeps refusing.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is intercepted; its up event and all other keys go to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = sdf.format(new Date());

                // When nothing is stored, the fallback is now, which gives zero seconds.
                String startTime = (String) SPUtils.get(mContext, "studytime", (sdf.format(new Date())));
                Date d1 = sdf.parse(endTime);
                Date d2 = sdf.parse(startTime);
                // Both times are parsed at second resolution, so a start stored 5 minutes 30
                // seconds earlier gives 330000 ms here and 330 after the division below.
                long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                diff = diff / 1000;
                uploadStudyTime(diff);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returning false without calling super skips the default back handling; the screen
            // closes only from uploadStudyTime's callbacks.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
