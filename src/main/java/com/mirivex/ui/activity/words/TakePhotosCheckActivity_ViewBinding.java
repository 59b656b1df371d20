package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class TakePhotosCheckActivity_ViewBinding implements Unbinder {
  private TakePhotosCheckActivity target;

  private View takeView;

  private View myWordsListView;

  public TakePhotosCheckActivity_ViewBinding(final TakePhotosCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'setOnclick'");
    target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mywords_list, "method 'setOnclick'");
    myWordsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }
}
