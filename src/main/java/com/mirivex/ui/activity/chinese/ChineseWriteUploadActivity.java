/*
 * Uploads picked images as multipart files with the stored token, then opens the write-details
 * screen with the returned image URLs. onActivityResult collects the picker paths into
 * selectedPaths and hands them to UploadImage, then clears both lists. The network callback later
 * fills pathlist and passes it on in a bundle. Taps on the take image and on the my-list entry
 * both go through setOnclick.
 */
package com.mirivex.ui.activity.chinese;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.WriteUploadBean;
import com.mirivex.ui.activity.words.ArticleWriteDetailsPayActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.Call;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChineseWriteUploadActivity extends BaseActivity {
    @BindView(R.id.iv_take)
    ImageView iv_take;
    /**
     * Holds the local paths from one picker result; emptied right after the upload is dispatched.
     */
    List<String> selectedPaths = new ArrayList<>();
    /**
     * Cleared when an upload is dispatched, so the response that arrives later fills it with that
     * upload's URLs only.
     */
    List<String> pathlist = new ArrayList<>();
    /**
     * 上传图片
     */
    private void UploadImage(List<String> paths) {
        showProgressDialog("正在加载");
        Map<String, File> maps = new HashMap();
        for (int i = 0; i < paths.size(); i++) {
            // Files are keyed by index: three picks become "0.png", "1.png" and "2.png", all sent
            // under the "file[]" field.
            maps.put(i + ".png", new File(paths.get(i)));
            LogUtils.i("上传图片路径" + System.currentTimeMillis() + ".png" + new File(paths.get(i)));
        }
        OkHttpUtils
                .post()
                .url("https://www.school.example/portal/yuwen/submit_write")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .files("file[]", maps)
                .build()
                .execute(new GenericsCallback<WriteUploadBean>() {
                    @Override
                    public void onResponse(WriteUploadBean response, int id) {
                        hintProgressDialog();
                        // Code 0 shows the server's message and code 1 is success; any other code
                        // acts only when login is required.
                        if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        } else if (response.getCode() == 1) {
                            if (response.getImgurl() != null) {
                                for (int i = 0; i < response.getImgurl().length; i++) {
                                    // The server returns relative paths, and each one is prefixed
                                    // with the site root to form a full URL.
                                    pathlist.add("http://www.school.example/" + response.getImgurl()[i]);
                                }
                            }
                            Bundle bundle = new Bundle();
                            // The list is passed as a Serializable extra under "pathlist".
                            bundle.putSerializable("pathlist", (Serializable) pathlist);
                            showToast("上传成功");
                            startActivity(ArticleWriteDetailsPayActivity.class, bundle);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_write;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 188, the picker result, are handled.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                selectedPaths.add(selectList.get(i).getPath());
            }

            // UploadImage builds its file map before it returns, so clearing selectedPaths right
            // after does not change the request.
            UploadImage(selectedPaths);
            selectedPaths.clear();
            pathlist.clear();
        }
    }

    @Override
    @OnClick
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_take:
                Bundle bd=new Bundle();
                // This branch opens the details screen directly with an empty id and type "yuwen",
                // without starting the picker.
                bd.putString("id", "");
                bd.putString("type", "yuwen");
                startActivity(ArticleWriteDetailsPayActivity.class,bd);
                break;
            case R.id.tv_mychinese_list:
                startActivity(MyChineseWriteListActivity.class);
                break;
        }
    }
}
