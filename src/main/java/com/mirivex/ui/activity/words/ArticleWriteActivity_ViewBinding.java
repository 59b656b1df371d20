/*
 * Connects an ArticleWriteActivity to its views. It stores iv_take in the activity's field and
 * gives both iv_take and tv_mywords_list a debouncing click listener that calls setOnclick. unbind
 * clears that field, detaches both listeners, and throws if it is called again.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ArticleWriteActivity_ViewBinding implements Unbinder {
  private ArticleWriteActivity target;

  private View takeView;

  private View myWordsListView;

  public ArticleWriteActivity_ViewBinding(final ArticleWriteActivity target, View source) {
    this.target = target;

    View view;
    // iv_take is looked up once and serves as both the field and the click target, which is why
    // the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'setOnclick'");
    // castView throws if the view found under iv_take is not an ImageView, so a layout change
    // there fails right away.
    target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
    this.takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setOnclick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mywords_list, "method 'setOnclick'");
    this.myWordsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setOnclick(source);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleWriteActivity target = this.target;
    // A second unbind fails here instead of calling methods on the view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_take = null;

    // Detaching the listeners releases the anonymous classes that hold target, so the views stop
    // referencing the activity.
    this.takeView.setOnClickListener(null);
    this.takeView = null;
    this.myWordsListView.setOnClickListener(null);
    this.myWordsListView = null;
  }
}
