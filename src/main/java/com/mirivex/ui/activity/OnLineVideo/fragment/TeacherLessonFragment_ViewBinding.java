/*
 * Looks up a TeacherLessonFragment's list and empty-state views by id in its root view, assigns
 * them to its fields, and clears those fields on unbind. A missing view, or one of the wrong type,
 * fails at bind time.
 */
package com.mirivex.ui.activity.OnLineVideo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class TeacherLessonFragment_ViewBinding implements Unbinder {
  private TeacherLessonFragment target;

  public TeacherLessonFragment_ViewBinding(TeacherLessonFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherLessonFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
  }
}
