/*
 * Binds AppreciationActivity's list, empty view and search box to their views in the layout, and
 * clears them again. The constructor looks up each view by id under the source view and casts it
 * to the field's type. unbind nulls the same three fields and may be called only once: a second
 * call finds no target and throws.
 */
package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class AppreciationActivity_ViewBinding implements Unbinder {
  private AppreciationActivity target;

  public AppreciationActivity_ViewBinding(AppreciationActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    AppreciationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.et_search = null;
  }
}
