/*
 * Binds NewEnglishListActivity's three view fields from the layout and clears them on unbind. The
 * listview field is looked up under R.id.gridview, so the layout must hold an LRecyclerView with
 * that id. findRequiredViewAsType throws if any view is missing or has another class, and a second
 * unbind throws IllegalStateException.
 */
package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class NewEnglishListActivity_ViewBinding implements Unbinder {
  private NewEnglishListActivity target;

  public NewEnglishListActivity_ViewBinding(NewEnglishListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEnglishListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.et_search = null;
  }
}
