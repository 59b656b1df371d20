package com.mirivex.ui.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.bean.request.LunBoBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.eyeryday.EveryDayExerciseListActivity;
import com.mirivex.utils.Glideloader;
import com.youth.banner.c.b_2;

import g.e_2;

import java.util.List;

class BannerCallback extends GenericsCallback<LunBoBean> {
    HomeFragment fragment;

    @Override
    public void onResponse(LunBoBean response, int i) {
        fragment.hideProgressDialog();
        if (response.getCode() == 1) {
            List<LunBoBean.DataBean> data = response.getData();
            for (int a = 0; a < data.size(); a++) {
                fragment.bannerImages.add(data.get(a).getImage());
            }
            int width = ((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragment.banner.getLayoutParams();
            lp.height = width * 3 / 8;
            fragment.banner.setLayoutParams(lp);
            fragment.banner.
                    v(fragment.bannerImages).
                    t(3000).
                    u(new Glideloader()).
                    w(new b_2() {
                        @Override
                        public void a(int position) {
                            if (data.get(position).getId() == 49) {
                                fragment.startActivity(EveryDayExerciseListActivity.class);
                                return;
                            }
                            String url = data.get(position).getUrl();
                            if (url.equals("")) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", data.get(position).getTitle());
                            fragment.startActivity(WebViewLookActivity.class, bundle);
                        }
                    }).q(true).y();
        }
    }

    @Override
    public void onError(e_2 call, Exception e, int i) {
        fragment.showToast("加载失败，请重试");
        fragment.hideProgressDialog();
    }
}
