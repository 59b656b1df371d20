/*
 * Connects the views of an inflated layout to fields of ZhangjieContentDetailsActivity and sends
 * taps on seven views to its single setOnclick method. The constructor needs a source view whose
 * layout already holds every ID it looks up. unbind reverses the work: it nulls each activity
 * field that was set and detaches the listeners from the views kept in the private fields here.
 * Those private references let unbind reach the five click-only views that have no activity field.
 */
package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;
import com.mirivex.weight.SelectWordTextView;

/**
 * ZhangjieContentDetailsActivity 的视图绑定类。
 * 该类负责将布局文件中的视图元素与 Activity 中的成员变量进行绑定，
 * 使用 ButterKnife 等工具进行视图注入和事件绑定。
 */
public class ZhangjieContentDetailsActivity_ViewBinding implements Unbinder {

    // Activity 实例
    private ZhangjieContentDetailsActivity target;

    // 设置了点击事件的视图
    private View tvMuluView;
    private View tvWordsView;
    private View ivPlayerView;
    private View ivNextView;
    private View ivPreviewView;
    private View llReadView;
    private View ivCancelView;

    /**
     * 构造函数：初始化视图与 Activity 的绑定。
     *
     * @param target Activity 实例
     * @param source 布局文件对应的 View
     */
    public ZhangjieContentDetailsActivity_ViewBinding(ZhangjieContentDetailsActivity target, View source) {
        // Keeping target lets unbind clear the fields later. A null target also marks bindings
        // that are already cleared.
        this.target = target;

        // 绑定视图元素
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);

        // 绑定目录按钮并设置点击事件
        View muluView = Utils.findRequiredView(source, R.id.tv_mulu, "field 'tv_mulu' and method 'setOnclick'");
        target.tv_mulu = Utils.castView(muluView, R.id.tv_mulu, "field 'tv_mulu'", TextView.class);
        tvMuluView = muluView;
        muluView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwards the tapped view to setOnclick, the one handler shared by all seven
                // click targets.
                target.setOnclick(view);
            }
        });

        // 绑定单词按钮并设置点击事件
        View wordsView = Utils.findRequiredView(source, R.id.tv_words, "field 'tv_words' and method 'setOnclick'");
        target.tv_words = Utils.castView(wordsView, R.id.tv_words, "field 'tv_words'", TextView.class);
        tvWordsView = wordsView;
        wordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });

        // 绑定抽屉布局中的视图元素
        target.drawer_gridview_mulu = Utils.findRequiredViewAsType(source, R.id.drawer_gridview_mulu, "field 'drawer_gridview_mulu'", LRecyclerView.class);
        target.drawer_gridview_word = Utils.findRequiredViewAsType(source, R.id.drawer_gridview_word, "field 'drawer_gridview_word'", LRecyclerView.class);
        target.tv_menu_title = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tv_menu_title'", TextView.class);
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);

        // 绑定其他视图元素
        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
        target.tv_listen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tv_listen'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_drawer_image = Utils.findRequiredViewAsType(source, R.id.iv_drawer_image, "field 'iv_drawer_image'", ImageView.class);
        target.tv_english = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tv_english'", SelectWordTextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);

        // 绑定播放、下一曲、上一曲、阅读、取消按钮并设置点击事件
        ivPlayerView = Utils.findRequiredView(source, R.id.iv_player, "method 'setOnclick'");
        ivPlayerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });

        ivNextView = Utils.findRequiredView(source, R.id.iv_next, "method 'setOnclick'");
        ivNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });

        ivPreviewView = Utils.findRequiredView(source, R.id.iv_preview, "method 'setOnclick'");
        ivPreviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });

        llReadView = Utils.findRequiredView(source, R.id.ll_read, "method 'setOnclick'");
        llReadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });

        ivCancelView = Utils.findRequiredView(source, R.id.iv_cancel, "method 'setOnclick'");
        ivCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
    }

    /**
     * 解绑视图与 Activity 的绑定，清理资源。
     */
    @Override
    public void unbind() {
        ZhangjieContentDetailsActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 清空视图元素
        target.gridview = null;
        target.img_left = null;
        target.tv_mulu = null;
        target.tv_words = null;
        target.drawer_gridview_mulu = null;
        target.drawer_gridview_word = null;
        target.tv_menu_title = null;
        target.drawer_layout = null;
        target.emptyView = null;
        target.img_right = null;
        target.tv_listen = null;
        target.iv_icon = null;
        target.iv_drawer_image = null;
        target.tv_english = null;
        target.tv_title = null;
        target.sv_content = null;

        // 解绑点击事件
        tvMuluView.setOnClickListener(null);
        tvMuluView = null;
        tvWordsView.setOnClickListener(null);
        tvWordsView = null;

        // The five click-only views are detached the same way as the two bound fields above.
        ivPlayerView.setOnClickListener(null);
        ivPlayerView = null;

        ivNextView.setOnClickListener(null);
        ivNextView = null;

        ivPreviewView.setOnClickListener(null);
        ivPreviewView = null;

        llReadView.setOnClickListener(null);
        llReadView = null;

        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
    }
}
