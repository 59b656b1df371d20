package com.mirivex.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class BottomMeanActivity_ViewBinding implements Unbinder {
  private BottomMeanActivity target;

  private View homeView;

  private View videoView;

  private View mineView;

  public BottomMeanActivity_ViewBinding(BottomMeanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'setOnclick'");
    target.ll_home = Utils.a(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'setOnclick'");
    target.ll_video = Utils.a(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'setOnclick'");
    target.ll_mine = Utils.a(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

}
