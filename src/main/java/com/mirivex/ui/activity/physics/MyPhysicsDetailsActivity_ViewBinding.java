/*
 * Binds the activity's videoView field to the view with id videoView in the source view and clears
 * it on unbind.
 */
package com.mirivex.ui.activity.physics;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MyPhysicsDetailsActivity_ViewBinding implements Unbinder {
  private MyPhysicsDetailsActivity target;

  public MyPhysicsDetailsActivity_ViewBinding(MyPhysicsDetailsActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    MyPhysicsDetailsActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
