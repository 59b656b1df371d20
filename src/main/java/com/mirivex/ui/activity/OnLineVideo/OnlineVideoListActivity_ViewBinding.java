/*
 * Binds the activity's annotated view fields to views found by id in a source view, and clears
 * them again on unbind. Each lookup must find a view of the expected type. Unbinding can be done
 * only once per binding.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class OnlineVideoListActivity_ViewBinding implements Unbinder {
  private OnlineVideoListActivity target;

  /**
   * The lookups need source to hold every listed id; a missing view or one of another type makes
   * the lookup throw, with a message naming the field.
   */
  public OnlineVideoListActivity_ViewBinding(OnlineVideoListActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tv_mid =
        Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", EditText.class);
    target.mSpinnerSimple =
        Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinnerSimple'", Spinner.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mygrid = Utils.findRequiredViewAsType(source, R.id.mygrid, "field 'mygrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineVideoListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.tv_mid = null;
    target.mSpinnerSimple = null;
    target.listview = null;
    target.emptyView = null;
    target.mygrid = null;
  }
}
