/*
 * Looks up the activity's two grid fields and its return text view in the given view by id and
 * assigns them, failing if any view is missing or of another type. unbind clears those fields and
 * drops the activity reference.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class Listening4Activity_ViewBinding implements Unbinder {
  private Listening4Activity target;

  public Listening4Activity_ViewBinding(Listening4Activity target, View source) {
    this.target = target;

    target.gridsentence = Utils.findRequiredViewAsType(source, R.id.gridsentence, "field 'gridsentence'", MyGridView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.tv_return = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tv_return'", TextView.class);
  }

  @Override
  public void unbind() {
    Listening4Activity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridsentence = null;
    target.grid = null;
    target.tv_return = null;
  }
}
