/*
 * Shows one graded write record, fetched using the "id" extra from the launching intent. initData
 * stores that id and calls loadDetail, which shows a progress dialog and posts the id. On code 1
 * it loads the returned images into an auto-playing banner sized from the screen width, then fills
 * in the score, teacher name, comment and round avatar. The dialog is hidden on success and on
 * error; a response with any other code shows nothing more.
 */
package com.mirivex.ui.activity.words;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyWriteListDetailBean;
import com.mirivex.utils.Glideloader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import okhttp3.Call;

import java.util.ArrayList;

public class MyWriteListDetailsActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    /**
     * Set from the intent in initData before loadDetail reads it.
     */
    String writeId = "";

    /**
     * Both the banner and its click handler read this list, which links a banner position to its
     * URL.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private void loadDetail() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.study-portal.example/portal/port/my_write_info").addParams("id", writeId).id(2).build().execute(new GenericsCallback<MyWriteListDetailBean>() {
            @Override
            public void onResponse(MyWriteListDetailBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    String[] array = bean.getData().getImage();
                    for (int i = 0; i < array.length; i++) {
                        imageUrls.add(array[i]);
                    }
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    // The height is three eighths of the width, so a 1080-pixel-wide display gives
                    // a 405-pixel banner.
                    linearParams.height = width * 3 / 8;
                    banner.setLayoutParams(linearParams);

                    banner.setImages(imageUrls).setDelayTime(3000).setImageLoader(new Glideloader()).setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The viewer gets a list holding only the tapped image, so the start
                            // index is always 0.
                            ArrayList<String> images = new ArrayList<>();
                            images.add(imageUrls.get(position));
                            ImageLookerActivity.startActivity(mContext, images, 0);
                        }
                    }).isAutoPlay(true).start();

                    MyWriteListDetailBean.DataBean data = bean.getData();
                    // Status 1 hides the ll_status block and adds an 80-pixel bottom margin under
                    // the banner; other status values keep the block visible.
                    if (data.getStatus() == 1) {
                        setViewVisiable(R.id.ll_status, View.GONE);
                        LinearLayout.LayoutParams banner_params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                        banner_params.bottomMargin = 80;
                        banner.setLayoutParams(banner_params);
                    }
                    setText(R.id.tv_score, data.getScore() + "");
                    setText(R.id.tv_name, data.getTname());
                    setText(R.id.tv_comment, data.getContent());

                    imageManager.loadCircleImage(data.getTavatar(), iv_head);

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
        writeId = getIntent().getStringExtra("id");
        loadDetail();
        setHeaderMidTitle("批改详情");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywritelist_details;
    }
}
