/*
 * Binds GushiDetailsActivity's views from the given root. Each of the five tab layouts, taken by
 * its R.id, is assigned to the matching activity field, kept in this object and given a click
 * listener that forwards to setOnclick. The seek bar, play image, left layout and right image are
 * assigned to their fields without listeners. The string passed with each id names the field, and
 * the method where there is one.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.mirivex.R;

public class GushiDetailsActivity_ViewBinding implements Unbinder {
    private GushiDetailsActivity target;

    /**
     * These hold the five tab views that got click listeners in the constructor.
     */
    private View homeView;
    private View zhushiView;
    private View yiwenView;
    private View shangxiView;
    private View zuozheView;

    /**
     * All binding happens in this constructor, against the resource view it is given.
     */
    public GushiDetailsActivity_ViewBinding(final GushiDetailsActivity activity, View resource) {
        this.target = activity;

        View view = c_2.b(resource, R.id.ll_home, "field 'll_home' and method 'setOnclick'");
        activity.ll_home = c_2.a(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        this.homeView = view;
        // Every tab forwards the clicked view to setOnclick, which tells the tabs apart by view
        // id.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                activity.setOnclick(v);
            }
        });

        view = c_2.b(resource, R.id.ll_zhushi, "field 'll_zhushi' and method 'setOnclick'");
        activity.ll_zhushi = c_2.a(view, R.id.ll_zhushi, "field 'll_zhushi'", LinearLayout.class);
        this.zhushiView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                activity.setOnclick(v);
            }
        });

        view = c_2.b(resource, R.id.ll_yiwen, "field 'll_yiwen' and method 'setOnclick'");
        activity.ll_yiwen = c_2.a(view, R.id.ll_yiwen, "field 'll_yiwen'", LinearLayout.class);
        this.yiwenView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                activity.setOnclick(v);
            }
        });

        view = c_2.b(resource, R.id.ll_shangxi, "field 'll_shangxi' and method 'setOnclick'");
        activity.ll_shangxi = c_2.a(view, R.id.ll_shangxi, "field 'll_shangxi'", LinearLayout.class);
        this.shangxiView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                activity.setOnclick(v);
            }
        });

        view = c_2.b(resource, R.id.ll_zuozhe, "field 'll_zuozhe' and method 'setOnclick'");
        activity.ll_zuozhe = c_2.a(view, R.id.ll_zuozhe, "field 'll_zuozhe'", LinearLayout.class);
        this.zuozheView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                activity.setOnclick(v);
            }
        });

        // These four get no listeners here; initData sets the listeners for the seek bar, play
        // image, left layout and right image.
        activity.sb = c_2.c(resource, R.id.sb, "field 'sb'", SeekBar.class);
        activity.iv_play = c_2.c(resource, R.id.iv_play, "field 'iv_play'", ImageView.class);
        activity.ll_left = c_2.c(resource, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        activity.img_right = c_2.c(resource, R.id.img_right, "field 'img_right'", ImageView.class);
    }
}
