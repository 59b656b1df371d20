/*
 * Lets the user attach essay photos, choose WeChat or Alipay, and pay for teacher grading. When
 * the intent carries pathlist, the grid shows those uploaded images read-only and pay goes
 * straight to payWrite. Otherwise the grid starts with one add-photo cell, photos come from the
 * gallery picker once camera permission is held, and pay first runs uploadImages. On success,
 * uploadImages replaces pathlist and the grid with server URLs and then calls payWrite. Whether
 * pathlist is null is the switch that the adapter callbacks and the pay click all check.
 */
package com.mirivex.ui.activity.words;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.library.Adapter.listAdapter.LCommonAdapter;
import com.bridarex.library.Adapter.listAdapter.LMultiItemTypeAdapter;
import com.bridarex.library.Adapter.listAdapter.LViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.builder.PostFormBuilder;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.AlbumResBean;
import com.mirivex.bean.request.WriteUploadBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.wechat.PayHelper;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作文老师批改：作文图片，选择支付方式，支付。
 * 两种进入方式：英语作文（id、type "en"）或语文作文（id ""、type "yuwen"）时在这里拍照选图，支付前先上传；
 * 语文作文已上传后（pathlist，上传后的图片地址）直接显示这些图片。
 * 支付成功由微信支付回调告知，成功后去支付结果页；没有回调时作文保持未支付。
 */
public class ArticleWriteDetailsPayActivity extends BaseActivity {

    @BindView(R.id.rb_weixin)
    RadioButton rb_weixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rb_zhifubao;
    @BindView(R.id.gridview)
    GridView gridview;

    String articleId = "";//英语作文题目id
    String writeType = "";//en 英语 yuwen 语文
    /**
     * While this is null, the grid holds local photos that can be removed. Once it is set, images
     * load from URLs, cannot be removed, and pay skips the upload.
     */
    List<String> pathlist;//已上传的图片地址
    /**
     * Cap on chosen photos, not counting the add cell; once this many are chosen, the add cell is
     * dropped.
     */
    int maxImageCount = 5;
    /**
     * Grid items: photo entries plus, before upload and while under the cap, one add-photo entry
     * kept last.
     */
    private LCommonAdapter<AlbumResBean> photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_write_pay;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("老师批改");
        articleId = getIntent().getStringExtra("id");
        writeType = getIntent().getStringExtra("type");
        pathlist = (List<String>) getIntent().getSerializableExtra("pathlist");
    }

    @Override
    protected void setData() {
        photoAdapter = new LCommonAdapter<AlbumResBean>(mContext, R.layout.item_square_imageview) {
            @Override
            protected void convert(LViewHolder holder, AlbumResBean albumResBean, final int position) {
                // 已上传的图片不能删除
                holder.setVisible(R.id.btn_remove, pathlist == null && !albumResBean.isAddPhoto());
                if (albumResBean.isAddPhoto()) {
                    holder.setImageResource(R.id.squareImageview, R.drawable.add_pic);
                } else if (pathlist != null) {
                    imageManager.loadUrlImage(albumResBean.getNetworkUrl(), (ImageView) holder.getView(R.id.squareImageview));
                } else {
                    holder.setLocalImageUrl(R.id.squareImageview, albumResBean.getLoaclUrl());
                }
                holder.setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a photo re-appends the add cell if it is no longer last. For
                        // example, with 5 photos and no add cell, removing one leaves 4 photos,
                        // and the add cell comes back.
                        photoAdapter.remove(position);
                        List<AlbumResBean> list = photoAdapter.getList();
                        if (list.size() == 0 || !list.get(list.size() - 1).isAddPhoto()) {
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
                // Tapping the add cell opens the picker at once if camera permission is held.
                // Otherwise it requests the permission with code 1 and leaves
                // onRequestPermissionsResult to open the picker.
                if (albumResBean.isAddPhoto()) {
                    PermissionsChecker permissionsChecker = new PermissionsChecker(mContext);
                    if (!permissionsChecker.lacksAnyPermission(Manifest.permission.CAMERA)) {
                        openGalleryPicker();
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    // Builds the image list without the add cell. Because the add cell is always
                    // last, a tapped photo's position equals its index in urls.
                    ArrayList<String> urls = new ArrayList<>();
                    List<AlbumResBean> list = photoAdapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isAddPhoto()) {
                            urls.add(pathlist != null ? list.get(i).getNetworkUrl() : list.get(i).getLoaclUrl());
                        }
                    }
                    ImageLookerActivity.startActivity(mContext, urls, position);
                }
            }
        });
        // Uploaded images fill the grid with no add cell, so nothing more can be added; otherwise
        // the grid starts with only the add cell.
        if (pathlist != null) {
            for (int i = 0; i < pathlist.size(); i++) {
                AlbumResBean albumResBean = new AlbumResBean();
                albumResBean.setAddPhoto(false);
                albumResBean.setNetworkUrl(pathlist.get(i));
                photoAdapter.add(albumResBean);
            }
        } else {
            photoAdapter.add(new AlbumResBean(true));
        }
        gridview.setAdapter(photoAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only for request code 1 with the first permission granted; a denial
        // does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryPicker();
        }
    }

    /**
     * 最多 maxImageCount 张，加号格子不算
     */
    private void openGalleryPicker() {
        // Remaining slots are maxImageCount minus the photos already present, which is the list
        // size minus one for the add cell. For example, 2 photos plus the add cell give 5 - (3 -
        // 1) = 3.
        GalleryFinal.openGalleryMuti(1001, maxImageCount - (photoAdapter.getList().size() - 1), photoPickListener);
    }

    private GalleryFinal.OnHanlderResultCallback photoPickListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList == null || resultList.size() == 0) {
                return;
            }
            for (int i = 0; i < resultList.size(); i++) {
                AlbumResBean albumResBean = new AlbumResBean();
                albumResBean.setAddPhoto(false);
                albumResBean.setLoaclUrl(resultList.get(i).getPhotoPath());
                // Each pick is inserted just before the last entry, so the add cell stays last and
                // photos keep their pick order.
                photoAdapter.add(photoAdapter.getList().size() - 1, albumResBean);
            }
            // 选满后去掉加号格子
            if (photoAdapter.getList().size() > maxImageCount) {
                // For example, 5 photos plus the add cell make 6 entries, which is more than
                // maxImageCount, so the last entry, the add cell, is removed.
                photoAdapter.remove(photoAdapter.getList().size() - 1);
            }
            photoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            // The picker's failure message is shown unchanged.
            showToast(s);
        }
    };

    @Override
    @OnClick({R.id.ll_zhifubao, R.id.ll_weixin, R.id.tv_pay})
    public void setOnclick(View view) {
        // Tapping either payment row checks its own radio button and clears the other one.
        switch (view.getId()) {
            case R.id.ll_zhifubao:
                rb_zhifubao.setChecked(true);
                rb_weixin.setChecked(false);
                break;
            case R.id.ll_weixin:
                rb_zhifubao.setChecked(false);
                rb_weixin.setChecked(true);
                break;
            case R.id.tv_pay:
                // Anything other than WeChat being checked, including neither, sends "ali".
                String paytype = rb_weixin.isChecked() ? "wx" : "ali";
                // Images that are already uploaded are paid for directly; otherwise the upload
                // runs first and itself calls payWrite on success.
                if (pathlist != null) {
                    payWrite(pathlist, paytype);
                } else {
                    uploadImages(paytype);
                }
                break;
        }
    }

    /**
     * 上传作文图片：语文用语文作文的上传接口，英语的带上作文题目 id。返回的图片地址拼上图片域名后显示并用于支付。
     */
    private void uploadImages(final String paytype) {
        // Files are keyed by list index plus ".png"; for example, photos at 0 and 1 become "0.png"
        // and "1.png". The add cell is skipped.
        Map<String, File> maps = new HashMap<>();
        List<AlbumResBean> list = photoAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isAddPhoto()) {
                maps.put(i + ".png", new File(list.get(i).getLoaclUrl()));
            }
        }
        // If only the add cell is present, no request is sent.
        if (maps.size() == 0) {
            showToast("请选择图片");
            return;
        }
        PostFormBuilder builder;
        // writeType "yuwen" uses the Chinese-essay endpoint without an id; any other value uses
        // the English endpoint and sends articleId.
        if (writeType.equals("yuwen")) {
            builder = OkHttpUtils.post().url("https://www.school.example/portal/yuwen/submit_write")
                    .addParams("token", (String) SPUtils.get(mContext, "userId", ""));
        } else {
            builder = OkHttpUtils.post().url("https://www.study-portal.example/portal/port/submit_write")
                    .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                    .addParams("id", articleId);
        }
        showProgressDialog("正在上传");
        builder.files("file[]", maps)
                .build()
                .execute(new GenericsCallback<WriteUploadBean>() {
                    @Override
                    public void onResponse(WriteUploadBean response, int id) {
                        hintProgressDialog();
                        // Code 0 shows the server message and keeps the grid unchanged. Code 1 is
                        // success. Any other code leads to login only when needLogin is set, and
                        // otherwise does nothing.
                        if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        } else if (response.getCode() == 1) {
                            // 已上传：之后显示上传后的图片，再次支付不再上传
                            pathlist = new ArrayList<>();
                            // Clearing the list also drops the add cell. Because pathlist is now
                            // non-null, remove buttons hide and the grid becomes read-only.
                            photoAdapter.getList().clear();
                            for (int i = 0; i < response.getImgurl().length; i++) {
                                // Each returned relative path gets the image host prefixed to
                                // become a full URL, which is stored in pathlist and shown in the
                                // grid.
                                pathlist.add("http://www.school.example/" + response.getImgurl()[i]);
                                AlbumResBean albumResBean = new AlbumResBean();
                                albumResBean.setAddPhoto(false);
                                albumResBean.setNetworkUrl(pathlist.get(i));
                                photoAdapter.add(albumResBean);
                            }
                            photoAdapter.notifyDataSetChanged();
                            payWrite(pathlist, paytype);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, pathlist stays null and the local photos remain, so tapping
                        // pay again retries the upload.
                        showToast("上传失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 向服务器请求这篇作文（按上传后的图片地址，逗号拼接）的批改费支付参数，回答由 PayHelper 处理（微信、支付宝、支付失败）；
     * 微信支付成功后去支付结果页。
     */
    private void payWrite(List<String> images, String paytype) {
        // Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        String imgurl = "";
        for (int i = 0; i < images.size(); i++) {
            if (i == images.size() - 1) {
                imgurl += images.get(i);
            } else {
                imgurl += images.get(i) + ",";
            }
        }
        showProgressDialog("正在支付");
        // The token is the value stored under "userId" in SPUtils, or an empty string when nothing
        // is stored.
        OkHttpUtils.post().url("https://www.study-portal.example/portal/port/write_pay")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("imgurl", imgurl)
                .addParams("paytype", paytype)
                .id(2)
                .build()
                .execute(PayHelper.payCallback(mActivity, paytype, new Runnable() {
                    @Override
                    public void run() {
                        // finish removes this screen, so going back from the result page skips it.
                        startActivity(PaySuccessActivity.class);
                        finish();
                    }
                }));
    }
}
