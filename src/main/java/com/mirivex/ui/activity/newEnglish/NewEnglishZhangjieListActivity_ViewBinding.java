/*
 * Looks up the activity's three bound views by id in the source view and assigns them to its
 * fields, then clears those fields again on unbind. listview is found under the gridview id.
 */
package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class NewEnglishZhangjieListActivity_ViewBinding implements Unbinder {
  private NewEnglishZhangjieListActivity target;

  public NewEnglishZhangjieListActivity_ViewBinding(NewEnglishZhangjieListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the view is missing or of another
    // type.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewEnglishZhangjieListActivity target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.listview = null;
    target.emptyView = null;
  }
}
