/*
 * Displays one text field of the poem selected in GushiDetailsActivity. setData calls loadData,
 * which posts the poem id and stored token to the poetry_info endpoint and fills the title, name
 * and content views from getAppreciation(). The progress dialog is hidden on both the success and
 * the error path. If that text is empty, the poem image is used as the ScrollView background.
 */
package com.mirivex.ui.activity.chinese.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ScrollView;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mirivex.App;
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.GushiDetailsBean;
import com.mirivex.ui.activity.chinese.gushi.GushiDetailsActivity;

public class ShangXiFragment extends BaseFragment {

    @BindView(R.id.sl_show)
    ScrollView sl_show;

    private void loadData() {
        showProgressDialog("正在加载");
        // gushiId is a static field on GushiDetailsActivity, so it must be set before this request
        // runs; the token is the stored "userId" value, or "" if none is saved.
        OkHttpUtils.post().url("https://www.poetry-school.example/portal/yuwen/poetry_info").addParams("id", GushiDetailsActivity.gushiId).addParams("token", (String) SPUtils.get(context, "userId", ""))
                .id(2)
                .build().execute(new GenericsCallback<GushiDetailsBean>() {
            @Override
            public void onResponse(GushiDetailsBean gushiDetailsBean, int id) {
                hideProgressDialog();
                // Nothing returns after this call, so the code check below still runs once the
                // login screen is opened.
                if (gushiDetailsBean.isNeedLogin())
                    App.getInstance().goToLogin(context);
                // Any code other than 1 leaves the views unchanged and shows no message.
                if (gushiDetailsBean.getCode() == 1) {
                    GushiDetailsBean.DataBean data = gushiDetailsBean.getData();
                    setText3(R.id.tv_title, data.getTitle());
                    // For dynasty "唐" and author "李白" this gives "[唐]  李白", with two spaces before
                    // the author.
                    setText3(R.id.tv_name, "[" + data.getDynasty() + "]  " + data.getAuthor());
                    setText3(R.id.tv_content, data.getAppreciation());
                    // Without text, the poem image is shown as the background instead
                    if (data.getAppreciation().length() == 0 && getActivity() != null) {
                        // Glide is tied to the host activity, so a detached fragment skips the
                        // load; the target requests a 180 by 180 bitmap.
                        Glide.with(getActivity()).load(data.getImage()).asBitmap().into(new SimpleTarget<Bitmap>(180, 180) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                // setBackground only exists from API 16, so on older devices the
                                // bitmap loads but is never shown.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    sl_show.setBackground(drawable);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void setData() {
        loadData();
    }

    @Override
    protected void initData() {
        // This heading is a placeholder; a successful load puts the poem's title in the same view.
        setText3(R.id.tv_title, "赏析");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gushi_details;
    }
}
