/*
 * Copies four views of a ReadingFillActivity layout into the activity's fields by resource ID, and
 * unbind sets those fields back to null. A required lookup that finds no view throws during
 * construction, with the field name in its message.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class ReadingFillActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, so its null state marks the bindings as
   * already cleared.
   */
  private ReadingFillActivity target;

  @UiThread
  public ReadingFillActivity_ViewBinding(ReadingFillActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingFillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call hits the check above.
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.tv_right = null;
    target.tv_content = null;
  }
}
