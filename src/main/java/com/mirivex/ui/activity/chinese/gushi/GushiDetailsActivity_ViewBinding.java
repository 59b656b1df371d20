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

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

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

        View view = Utils.findRequiredView(resource, R.id.ll_home, "field 'll_home' and method 'setOnclick'");
        activity.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        this.homeView = view;
        // Every tab forwards the clicked view to setOnclick, which tells the tabs apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(resource, R.id.ll_zhushi, "field 'll_zhushi' and method 'setOnclick'");
        activity.ll_zhushi = Utils.castView(view, R.id.ll_zhushi, "field 'll_zhushi'", LinearLayout.class);
        this.zhushiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(resource, R.id.ll_yiwen, "field 'll_yiwen' and method 'setOnclick'");
        activity.ll_yiwen = Utils.castView(view, R.id.ll_yiwen, "field 'll_yiwen'", LinearLayout.class);
        this.yiwenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(resource, R.id.ll_shangxi, "field 'll_shangxi' and method 'setOnclick'");
        activity.ll_shangxi = Utils.castView(view, R.id.ll_shangxi, "field 'll_shangxi'", LinearLayout.class);
        this.shangxiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(resource, R.id.ll_zuozhe, "field 'll_zuozhe' and method 'setOnclick'");
        activity.ll_zuozhe = Utils.castView(view, R.id.ll_zuozhe, "field 'll_zuozhe'", LinearLayout.class);
        this.zuozheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setOnclick(v);
            }
        });

        // These four get no listeners here; initData sets the listeners for the seek bar, play
        // image, left layout and right image.
        activity.sb = Utils.findRequiredViewAsType(resource, R.id.sb, "field 'sb'", SeekBar.class);
        activity.iv_play = Utils.findRequiredViewAsType(resource, R.id.iv_play, "field 'iv_play'", ImageView.class);
        activity.ll_left = Utils.findRequiredViewAsType(resource, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        activity.img_right = Utils.findRequiredViewAsType(resource, R.id.img_right, "field 'img_right'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GushiDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_home = null;
        target.ll_zhushi = null;
        target.ll_yiwen = null;
        target.ll_shangxi = null;
        target.ll_zuozhe = null;
        target.sb = null;
        target.iv_play = null;
        target.ll_left = null;
        target.img_right = null;

        homeView.setOnClickListener(null);
        homeView = null;
        zhushiView.setOnClickListener(null);
        zhushiView = null;
        yiwenView.setOnClickListener(null);
        yiwenView = null;
        shangxiView.setOnClickListener(null);
        shangxiView = null;
        zuozheView.setOnClickListener(null);
        zuozheView = null;
    }
}
