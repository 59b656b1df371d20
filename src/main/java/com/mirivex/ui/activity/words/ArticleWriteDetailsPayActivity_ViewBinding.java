/*
 * Wires the pay screen's views into ArticleWriteDetailsPayActivity with Butter Knife. The
 * constructor looks up two radio buttons and a grid by id and assigns them to the activity's
 * fields. It then gives the ll_zhifubao row, the ll_weixin row and the tv_pay button one shared
 * click handler, the activity's setOnclick. The three clickable views are kept here only so unbind
 * can detach their listeners. unbind may run once, and after it the activity's view fields are
 * null.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ArticleWriteDetailsPayActivity_ViewBinding implements Unbinder {
  private ArticleWriteDetailsPayActivity target;

  private View zhifubaoView;

  private View weixinView;

  private View payView;

  public ArticleWriteDetailsPayActivity_ViewBinding(final ArticleWriteDetailsPayActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has another type, so a layout change fails at bind time rather than as a later null.
    target.rb_weixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rb_weixin'", RadioButton.class);
    target.rb_zhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rb_zhifubao'", RadioButton.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // All three listeners call the same setOnclick, which must switch on v.getId() to tell
    // ll_zhifubao, ll_weixin and tv_pay apart; the debouncing listener drops taps that follow the
    // previous one too closely.
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'setOnclick'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'setOnclick'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'setOnclick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleWriteDetailsPayActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_weixin = null;
    target.rb_zhifubao = null;
    target.gridview = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // closures over the activity.
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
