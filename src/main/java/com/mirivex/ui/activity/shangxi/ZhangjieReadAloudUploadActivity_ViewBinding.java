/*
 * Binds the activity's gridview field to the R.id.gridview view in the given layout, and clears
 * that field on unbind.
 */
package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ZhangjieReadAloudUploadActivity_ViewBinding implements Unbinder {
  private ZhangjieReadAloudUploadActivity target;

  public ZhangjieReadAloudUploadActivity_ViewBinding(ZhangjieReadAloudUploadActivity target,
      View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  public void unbind() {
    ZhangjieReadAloudUploadActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
