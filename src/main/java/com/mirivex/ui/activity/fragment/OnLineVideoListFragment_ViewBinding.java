/*
 * Connects the fragment's five view fields to views found by id under the given root view, and
 * sets them back to null on unbind.
 */
package com.mirivex.ui.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class OnLineVideoListFragment_ViewBinding implements Unbinder {
  private OnLineVideoListFragment target;

  public OnLineVideoListFragment_ViewBinding(OnLineVideoListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type throws, and the quoted
    // field name appears in the message.
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", EditText.class);
    target.mSpinnerSimple = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinnerSimple'", Spinner.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mygrid = Utils.findRequiredViewAsType(source, R.id.mygrid, "field 'mygrid'", GridView.class);
  }

  @Override
  public void unbind() {
    OnLineVideoListFragment target = this.target;
    // A second unbind throws, because the target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mid = null;
    target.mSpinnerSimple = null;
    target.listview = null;
    target.emptyView = null;
    target.mygrid = null;
  }
}
