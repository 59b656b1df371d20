/*
 * Holds several filter lists in one PopupWindow, stacked in a FrameLayout, with only the requested
 * one made visible. Lists, labels and arrows are parallel by insertion order. currentIndex and the
 * dismiss listener keep each label's highlight and arrow rotation in step with what is shown.
 * setAnchorView is needed before the first showFilter, because the drop-down anchors to it.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表顶上的几个筛选下拉框，共用一个弹窗：每个筛选是一个 ListView 和它的标签、箭头。
 * showFilter(i) 在 anchor 下面弹出第 i 个，它的标签选中、箭头朝上；再点同一个就收起。
 */
public class FilterPopuWindow extends PopupWindow {
    private FrameLayout container;
    private View anchorView;
    /**
     * The three lists are parallel: index i of each belongs to the same filter.
     */
    private List<ListView> filterViews = new ArrayList<>();
    private List<TextView> labels = new ArrayList<>();
    private List<ImageView> arrows = new ArrayList<>();
    // 正在显示的筛选，-1 为没有
    private int currentIndex = -1;

    public FilterPopuWindow(Activity activity) {
        super(activity);
        container = new FrameLayout(activity);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, so only the list content is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        // 点框外或返回键收起时，标签和箭头也复原
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                markSelected(-1);
            }
        });
    }

    /**
     * 加一个筛选，序号按加入的先后从 0 起
     */
    public void addFilterView(ListView listView, TextView label, ImageView arrow) {
        filterViews.add(listView);
        labels.add(label);
        arrows.add(arrow);
        listView.setVisibility(View.GONE);
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 下拉框弹在这个 View 下面
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void showFilter(int index) {
        // Tapping the open filter again closes the window, and the dismiss listener then clears
        // the highlight.
        if (isShowing() && currentIndex == index) {
            dismissFilter();
            return;
        }
        // Switching filters while the window is showing only swaps visibility. For example, with 0
        // open, showFilter(1) hides list 0 and shows list 1 in place.
        for (int i = 0; i < filterViews.size(); i++) {
            filterViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        markSelected(index);
        if (!isShowing()) {
            showAsDropDown(anchorView);
        }
    }

    public void dismissFilter() {
        dismiss();
    }

    /**
     * 第 index 个筛选的标签改成选中的项
     */
    public void setFilterText(int index, String text) {
        // index must belong to a filter that has already been added.
        labels.get(index).setText(text);
    }

    /**
     * -1 matches no index, so every label is deselected and every arrow is turned back to 0
     * degrees.
     */
    private void markSelected(int index) {
        currentIndex = index;
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).setSelected(i == index);
            arrows.get(i).setRotation(i == index ? 180 : 0);
        }
    }
}
