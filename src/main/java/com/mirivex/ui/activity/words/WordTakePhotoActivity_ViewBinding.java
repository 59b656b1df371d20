/*
 * Looks up the photo grid and the submit text view in the source view and assigns them to the
 * activity's fields. unbind nulls both fields and throws if it is called a second time.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class WordTakePhotoActivity_ViewBinding implements Unbinder {
  private WordTakePhotoActivity target;

  public WordTakePhotoActivity_ViewBinding(WordTakePhotoActivity target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordTakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.tv_submit = null;
  }
}
