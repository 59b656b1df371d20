/*
 * Binds the list, the two tab layouts and the author image into the activity, and routes clicks on
 * both tabs to setOnclick. It keeps the two clickable views so that unbind can remove their
 * listeners as well as null the fields.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class PaiHangActivity_ViewBinding implements Unbinder {
  private PaiHangActivity target;

  /**
   * These views are held only so unbind can detach their listeners, because the matching fields on
   * target are nulled first and can't be used for that.
   */
  private View nowClickView;

  private View thisWeekClickView;

  public PaiHangActivity_ViewBinding(final PaiHangActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    View view;
    // findRequiredView followed by castView does one lookup for both the field and the click
    // target. The message names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_now, "field 'll_now' and method 'setOnclick'");
    target.ll_now = Utils.castView(view, R.id.ll_now, "field 'll_now'", LinearLayout.class);
    nowClickView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one until it is reset on the
    // main thread, so a quick double tap calls setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thisweek, "field 'll_thisweek' and method 'setOnclick'");
    target.ll_thisweek = Utils.castView(view, R.id.ll_thisweek, "field 'll_thisweek'", LinearLayout.class);
    thisWeekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaiHangActivity target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_now = null;
    target.ll_thisweek = null;
    target.iv_author = null;

    // The listeners are removed so the views no longer call into the activity after unbind.
    nowClickView.setOnClickListener(null);
    nowClickView = null;
    thisWeekClickView.setOnClickListener(null);
    thisWeekClickView = null;
  }
}
