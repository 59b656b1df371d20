/*
 * Connects MessageActivity to its inflated views: the constructor looks up listview, emptyView and
 * img_right and writes them into the activity's fields, then hooks a debouncing click listener on
 * each of the four ll_system rows that forwards to setOnclick. The row views are kept in fields so
 * unbind can detach their listeners, and unbind then clears every reference it set.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View llSystem1;

  private View llSystem2;

  private View llSystem3;

  private View llSystem4;

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    // One local is reused for each row lookup before it is saved to its own field.
    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    // The description string names the method this lookup serves.
    view = Utils.findRequiredView(source, R.id.ll_system1, "method 'setOnclick'");
    llSystem1 = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system2, "method 'setOnclick'");
    llSystem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system3, "method 'setOnclick'");
    llSystem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system4, "method 'setOnclick'");
    llSystem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second call fails because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later unbind call is rejected.
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.img_right = null;

    // Removing each listener drops that anonymous listener's reference to the activity.
    llSystem1.setOnClickListener(null);
    llSystem1 = null;
    llSystem2.setOnClickListener(null);
    llSystem2 = null;
    llSystem3.setOnClickListener(null);
    llSystem3 = null;
    llSystem4.setOnClickListener(null);
    llSystem4 = null;
  }
}
