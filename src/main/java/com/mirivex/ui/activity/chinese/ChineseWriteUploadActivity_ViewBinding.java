/*
 * Binds the take image into the activity and sends clicks on it and on the my-list view to
 * setOnclick through debouncing listeners. Both views are kept so that unbind can remove their
 * listeners. A second call to unbind throws IllegalStateException.
 */
package com.mirivex.ui.activity.chinese;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ChineseWriteUploadActivity_ViewBinding implements Unbinder {
  private ChineseWriteUploadActivity target;

  private View takeView;

  private View myChineseListView;

  public ChineseWriteUploadActivity_ViewBinding(final ChineseWriteUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: a missing view fails with a message that names the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'setOnclick'");
    target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
    takeView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, then forwards to setOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mychinese_list, "method 'setOnclick'");
    myChineseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChineseWriteUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_take = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    takeView.setOnClickListener(null);
    takeView = null;
    myChineseListView.setOnClickListener(null);
    myChineseListView = null;
  }
}
