/*
 * Lets the user pick up to six photos for a word and upload them for checking. The grid's list
 * holds the chosen photos, with new picks inserted at the front, and a single placeholder item
 * that opens the picker. The list is capped at seven items, so the placeholder is dropped when six
 * photos are present and added back after a removal. Tapping the placeholder checks the camera
 * permission and opens a multi-picker for the remaining slots, and tapping a photo opens a viewer.
 * submitPhotos sends every non-placeholder file with the token and the word id, and on success
 * opens a results screen.
 */
package com.mirivex.ui.activity.words;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.library.Adapter.listAdapter.LCommonAdapter;
import com.bridarex.library.Adapter.listAdapter.LMultiItemTypeAdapter;
import com.bridarex.library.Adapter.listAdapter.LViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.AlbumResBean;
import com.mirivex.bean.request.TakePhotoCheckBean;
import com.mirivex.permission.PermissionsChecker;

import okhttp3.Call;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//单词拍照检查
public class WordTakePhotoActivity extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private LCommonAdapter<AlbumResBean> photoAdapter;

    /**
     * Word id from the "id" extra, sent as "sid" with the upload and passed on to the results
     * screen.
     */
    String wordId="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_word_photos;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("拍照检查");
        wordId = getIntent().getStringExtra("id");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhotos();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the camera request made from the item click. Only the first result is
        // checked because only one permission is requested.
        if (requestCode == 1 && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryPicker();
        }
    }

    @Override
    protected void setData() {
        initPhotoAdapter();
    }

    private void initPhotoAdapter() {
        // The placeholder shows the add image and hides its remove button, and every photo row
        // shows its local file and a remove button.
        photoAdapter = new LCommonAdapter<AlbumResBean>(mContext, R.layout.item_square_imageview) {
            @Override
            protected void convert(LViewHolder holder, AlbumResBean albumResBean, final int position) {

                holder.setVisible(R.id.btn_remove, !albumResBean.isAddPhoto());
                if (albumResBean.isAddPhoto()) {
                    holder.setImageResource(R.id.squareImageview, R.drawable.add_pic);

                } else {
                    holder.setLocalImageUrl(R.id.squareImageview, albumResBean.getLoaclUrl());
                }
                holder.setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After removal, the placeholder is added back if the last item is a
                        // photo. For example, six photos and no placeholder become five photos
                        // plus the placeholder.
                        photoAdapter.remove(position);
                        List<AlbumResBean> list = photoAdapter.getList();
                        if (list != null && list.size() != 0 && !list.get(list.size() - 1).isAddPhoto()) {
                            photoAdapter.add(new AlbumResBean(true));
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        photoAdapter.setOnItemClickListener(new LMultiItemTypeAdapter.OnItemClickListener<AlbumResBean>() {
            @Override
            public void onItemClick(LViewHolder holder, AlbumResBean albumResBean, int position) {
                if (albumResBean.isAddPhoto()) {
                    // Seven items is the cap: six photos plus the placeholder.
                    if (photoAdapter.getList().size() < 7) {
                        PermissionsChecker permissionsChecker = new PermissionsChecker(mContext);
                        if (!permissionsChecker.lacksAnyPermission(Manifest.permission.CAMERA)) {
                            openGalleryPicker();
                        } else {
                            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    } else {
                        showToast("已是最大数量");
                    }
                } else {
                    List<AlbumResBean> list = photoAdapter.getList();
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isAddPhoto()) {
                            continue;
                        }
                        String loaclUrl = list.get(i).getLoaclUrl();
                        urls.add(loaclUrl);
                    }
                    // The viewer gets only photo paths, and position is the index of the tapped
                    // photo among them.
                    ImageLookerActivity.startActivity(mContext, urls, position);
                }
            }
        });
        photoAdapter.add(new AlbumResBean(true));
        gridview.setAdapter(photoAdapter);
    }

    private void openGalleryPicker() {
        // The number of slots left is 7 minus the current size. With only the placeholder (size
        // 1), up to 6 photos can be picked.
        GalleryFinal.openGalleryMuti(1001, 7 - photoAdapter.getList().size(), photoPickListener);
    }

    private GalleryFinal.OnHanlderResultCallback photoPickListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList == null || resultList.size()==0) {
                return;
            }
            for (int i = 0; i < resultList.size(); i++) {
                AlbumResBean albumResBean = new AlbumResBean();
                albumResBean.setAddPhoto(false);
                albumResBean.setLoaclUrl(resultList.get(i).getPhotoPath());
                // Each pick is inserted at index 0, so the placeholder stays last.
                photoAdapter.add(0, albumResBean);
            }
            // Reaching seven items means six photos plus the placeholder, so the placeholder at
            // index 6 is removed and no further add is offered.
            if (photoAdapter.getList().size() == 7) {
                photoAdapter.remove(6);
            }
            photoAdapter.notifyDataSetChanged();



        }

        @Override
        public void onHanlderFailure(int i, String s) {
            showToast(s);
        }
    };

    private Handler photoHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<AlbumResBean> list = (List<AlbumResBean>) msg.obj;
            photoAdapter.add(0, list);
            if (photoAdapter.getList() != null && photoAdapter.getList().size() == 6) {
                photoAdapter.remove(5);
            }
            photoAdapter.notifyDataSetChanged();
            hintProgressDialog();
        }
    };

    /**
     * 提交单词拍照检查
     */
    private void submitPhotos() {
        Map<String, File> pictures = new HashMap<>();
        List<AlbumResBean> list = photoAdapter.getList();
        // A list holding only the placeholder means no photo has been chosen.
        if (list.size()==1){
            showToast("请选择图片");
            return;
        }
        for (int i=0;i<list.size();i++){
            AlbumResBean bean=list.get(i);
            if (!bean.isAddPhoto()){
                // Keys are the path plus ".jpg", so the same path chosen twice uploads only once.
                pictures.put(bean.getLoaclUrl()+".jpg", new File(bean.getLoaclUrl()));
                LogUtils.i("上传数量"+list.get(i).getLoaclUrl());
            }
        }
        LogUtils.i("上传数量"+pictures.size());
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.learning-app.example/portal/port/submit_write_silently_arr")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("sid", wordId)
                .files("file[]", pictures)
                .build()
                .execute(new GenericsCallback<TakePhotoCheckBean>() {

                    @Override
                    public void onResponse(TakePhotoCheckBean bean, int key) {
                        hintProgressDialog();
                        // Code 0 shows the server's message, and code 1 opens the results screen.
                        // Any other code sends the user to login only when the response says a
                        // login is needed.
                        if (bean.getCode() == 0) {
                            showToast(bean.getMsg());
                        } else if (bean.getCode() == 1) {
                            showToast("上传成功");
                            List<TakePhotoCheckBean.DataBean> data = bean.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("id",""+ wordId);
                            // The returned list must be a Serializable implementation at runtime,
                            // or this cast throws.
                            bundle.putSerializable("list", (Serializable) data);
                            bundle.putSerializable("info",bean.getScore());
                            startActivity(MoXieCheckDetailsActivity1.class, bundle);
                        } else {
                            if (bean.isNeedLogin()) {
                                //--去登录
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int key) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

}
