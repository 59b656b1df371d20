/*
 * Full-screen image pager built in code. startActivity packs a list of image strings and a start
 * position into the Intent. onCreate creates a black ViewPager and then hands control to
 * ImageLookerPresenter. The ImageLookerView methods give the presenter the Intent and a context.
 * setImageBrowse fills the pager and reports each later page change back to the presenter.
 */
package com.bridarex.library.View.imagelooker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览大图：左右滑动，点击图片关闭
 */
public class ImageLookerActivity extends Activity implements ImageLookerView {
    private ViewPager viewPager;
    private ImageLookerPresenter presenter;

    /**
     * @param images   图片地址（网络地址或本地路径）
     * @param position 先显示的那一张
     */
    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageLookerActivity.class);
        // The keys "images" and "position" are the contract with whatever reads this Intent back.
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        // viewPager is created before the presenter, so any call into setImageBrowse finds it
        // already set.
        presenter = new ImageLookerPresenter(this);
        presenter.loadImage();
    }

    @Override
    public void setImageBrowse(List<String> mImages, int position) {
        viewPager.setAdapter(new ViewPageAdapter(this, mImages));
        // The position is set after the adapter, so it refers to that adapter's pages.
        viewPager.setCurrentItem(position);
        // The listener is attached after setCurrentItem, so the starting page is not reported and
        // only later page changes reach the presenter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.setPosition(position);
            }
        });
    }

    @Override
    public Intent getDataIntent() {
        return getIntent();
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
