/*
 * Binds JifenShopDetailsActivity's views by id and sends clicks on the three tab headers and the
 * buy button to its setOnclick, which then branches on the clicked view's id. Every listener is a
 * DebouncingOnClickListener, which drops a repeat tap that comes before the previous one has been
 * handled. Missing views or wrong view types are reported with the quoted field or method name.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class JifenShopDetailsActivity_ViewBinding implements Unbinder {
  private JifenShopDetailsActivity target;

  /**
   * The clickable views are kept here beside target, one field for each view given a listener.
   */
  private View introductionView;

  private View courseView;

  private View commentView;

  private View buyView;

  public JifenShopDetailsActivity_ViewBinding(final JifenShopDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    // The view is found once, then cast into the field and given the click listener. That is why
    // its error text names both the field and setOnclick.
    view = Utils.findRequiredView(source, R.id.ll_introduction, "field 'll_introduction' and method 'setOnclick'");
    target.ll_introduction = Utils.castView(view, R.id.ll_introduction, "field 'll_introduction'", LinearLayout.class);
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'll_course' and method 'setOnclick'");
    target.ll_course = Utils.castView(view, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'setOnclick'");
    target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    // These two are plain fields with no click binding, so a single typed lookup is enough.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // tv_buy has no field on the activity, only a click binding, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'setOnclick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenShopDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_introduction = null;
    target.ll_course = null;
    target.ll_comment = null;
    target.iv_pic = null;
    target.tv_content = null;

    introductionView.setOnClickListener(null);
    introductionView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
