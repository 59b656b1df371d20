/*
 * Binds GuShiHomeActivity's banner, two grids and search box to their views by id, and clears them
 * again on unbind. Each lookup is required, so a missing or mistyped view fails when binding
 * rather than at first use.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;
import com.youth.banner.Banner;

public class GuShiHomeActivity_ViewBinding implements Unbinder {
  private GuShiHomeActivity target;

  public GuShiHomeActivity_ViewBinding(GuShiHomeActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", MyGridView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    GuShiHomeActivity target = this.target;
    // A second unbind throws, because the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.gridview1 = null;
    target.gridview2 = null;
    target.et_search = null;
  }
}
