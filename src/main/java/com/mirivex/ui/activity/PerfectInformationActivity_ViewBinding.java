/*
 * Connects PerfectInformationActivity's views to its fields and sends clicks on nine views to
 * setOnclick; unbind reverses all of it. The constructor looks up each view in source by id and
 * fails with the quoted description if a view is missing or has the wrong type. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks. Views used
 * only as click sources are kept in their own fields so unbind can detach their listeners.
 */
package com.mirivex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.MyGridView;
import com.mirivex.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already released.
   */
  private PerfectInformationActivity target;

  /**
   * Each view* field is kept only so unbind can remove its click listener.
   */
  private View viewIvHeader;

  private View viewLlXuexiao;

  private View viewLlRuxuenianfen;

  private View viewLlNianji;

  private View viewLlBanji;

  private View viewTvJump;

  private View viewIvClear;

  private View viewTvFinish;

  private View viewIvClear2;

  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_header is both a bound field and a click source, so it is looked up once, cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setOnclick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.rb_nv = Utils.findRequiredViewAsType(source, R.id.rb_nv, "field 'rb_nv'", RadioButton.class);
    target.rb_nan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rb_nan'", RadioButton.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_xuehao = Utils.findRequiredViewAsType(source, R.id.et_xuehao, "field 'et_xuehao'", EditText.class);
    target.et_xuexiao = Utils.findRequiredViewAsType(source, R.id.et_xuexiao, "field 'et_xuexiao'", EditText.class);
    target.school_grid = Utils.findRequiredViewAsType(source, R.id.school_grid, "field 'school_grid'", MyGridView.class);
    target.tv_console = Utils.findRequiredViewAsType(source, R.id.tv_console, "field 'tv_console'", TextView.class);
    // setOnclick has no branch for this id, so these clicks pass through its switch without
    // effect.
    view = Utils.findRequiredView(source, R.id.ll_xuexiao, "method 'setOnclick'");
    viewLlXuexiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ruxuenianfen, "method 'setOnclick'");
    viewLlRuxuenianfen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nianji, "method 'setOnclick'");
    viewLlNianji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banji, "method 'setOnclick'");
    viewLlBanji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'setOnclick'");
    viewTvJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'setOnclick'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'setOnclick'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear2, "method 'setOnclick'");
    viewIvClear2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second call to unbind throws instead of acting on a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to its views after unbind.
    target.iv_header = null;
    target.rb_nv = null;
    target.rb_nan = null;
    target.et_name = null;
    target.et_xuehao = null;
    target.et_xuexiao = null;
    target.school_grid = null;
    target.tv_console = null;

    // Removing each listener also drops the anonymous listener's reference to the activity.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewLlXuexiao.setOnClickListener(null);
    viewLlXuexiao = null;
    viewLlRuxuenianfen.setOnClickListener(null);
    viewLlRuxuenianfen = null;
    viewLlNianji.setOnClickListener(null);
    viewLlNianji = null;
    viewLlBanji.setOnClickListener(null);
    viewLlBanji = null;
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewIvClear2.setOnClickListener(null);
    viewIvClear2 = null;
  }
}
