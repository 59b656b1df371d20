/*
 * Lets the user pick one photo, shows it and uploads it against a submission id. Tapping
 * tv_retake_photos checks the camera permission and opens the GalleryFinal picker. The picker
 * callback compresses the first chosen photo on a background thread, stores the path in imagePath
 * and posts message 1 to a main-thread Handler. The handler shows the image in iv_take and calls
 * uploadImage, which posts the file to submit_write_silently with the token and the "id" extra as
 * sid. Once a photo is loaded, tapping iv_take opens it full screen.
 */
package com.mirivex.ui.activity.words;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.TakePhotoCheckBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoXieCheckDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_take)
    ImageView iv_take;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    List<TakePhotoCheckBean.DataBean> checkList;
    String imagePath = "";
    /**
     * Holds the "id" extra, which is sent as sid with each upload.
     */
    String submitId = "";

    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            // A cancelled or empty pick changes nothing, so iv_take stays disabled if no photo was
            // loaded before.
            if (resultList == null || resultList.size() == 0)
                return;
            tv_tips.setVisibility(View.GONE);
            iv_take.setEnabled(true);
            showProgressDialog("正在加载图片");
            // Compression runs off the main thread; imagePath is written here and read by the
            // handler after message 1 arrives.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    PhotoInfo photoInfo = resultList.get(0);
                    imagePath = BitmapUtils.getCompressImagePath(mContext, photoInfo.getPhotoPath());
                    handler.sendEmptyMessage(1);
                }
            }.start();

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, where
     * views and dialogs can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hintProgressDialog();
            // A null path from the compressor ends here with a toast, and nothing is uploaded.
            if (imagePath == null) {
                showToast("加载失败，请重试");
                return;
            }
            imageManager.loadLocalImage(imagePath,  iv_take);
            uploadImage(imagePath);

        }
    };

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath) {
        showProgressDialog("正在加载");
        Map<String, File> picMap = new HashMap<>();
        // The part name is the current time in milliseconds plus ".png", so each upload gets a new
        // file name whatever the source file was called.
        picMap.put(System.currentTimeMillis() + ".png", new File(imagePath));
        LogUtils.i("数据" + submitId + "图片路径" + imagePath);
        OkHttpUtils.post()
                .url("https://www.app-server.example/portal/port/submit_write_silently")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("sid", submitId)
                .files("file", picMap)
                .build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                // Only code 0 is treated as failure and shows the server's message; every other
                // code is reported as a successful upload.
                if (response.getCode() == 0) {
                    showToast(response.getMsg());
                } else {
                    showToast("上传成功");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });

    }

    /**
     * 选择照片
     */
    private void pickPhoto() {
        // Uses request code 1001 with a limit of one photo, and only resultList.get(0) is used
        // anyway.
        GalleryFinal.openGalleryMuti(1001, 1, photoCallback);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_moxie_check_details;
    }

    @Override
    protected void initData() {
        // Stays disabled until a photo is loaded, since before that imagePath is empty and there
        // is nothing to view.
        iv_take.setEnabled(false);
        setHeaderMidTitle("检查详情");
        submitId = getIntent().getStringExtra("id");
        // The extra must be an ArrayList, or this cast throws ClassCastException.
        checkList = (ArrayList<TakePhotoCheckBean.DataBean>) getIntent().getSerializableExtra("list");

    }

    @Override
    @OnClick({R.id.tv_retake_photos, R.id.iv_take})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_take:
                ArrayList<String> pathList = new ArrayList<>();
                // The viewer gets a one-element list holding the current compressed image path and
                // opens at index 0.
                pathList.add(imagePath);
                ImageLookerActivity.startActivity(mContext, pathList, 0);
                break;
            case R.id.tv_retake_photos:
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext); // 权限检测器
                // With the permission granted the picker opens; otherwise this tap only asks for
                // the camera permission with request code 1 and does not open the picker.
                if (!mPermissionsChecker.lacksAnyPermission(Manifest.permission.CAMERA)) {
                    pickPhoto();
                } else {
                    //相机权限没有获取到
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                }
                break;
        }
    }

    @Override
    protected void setData() {

    }
}
