/*
 * Connects ReadDetailsActivity's bound view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view by its id in source, and the lookup fails if a
 * view is missing or of the wrong type. unbind sets the same five fields back to null.
 */
package com.mirivex.ui.activity.chinese.read;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ReadDetailsActivity_ViewBinding implements Unbinder {
  private ReadDetailsActivity target;

  public ReadDetailsActivity_ViewBinding(ReadDetailsActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.progress_play = Utils.findRequiredViewAsType(source, R.id.play_prog, "field 'progress_play'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.tv_gointo = Utils.findRequiredViewAsType(source, R.id.tv_gointo, "field 'tv_gointo'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadDetailsActivity target = this.target;
    // Clearing target first makes a second unbind call return here without doing anything.
    if (target == null) return;
    this.target = null;

    target.pdfView = null;
    target.progress_play = null;
    target.tv_progress = null;
    target.ll_left = null;
    target.tv_gointo = null;
  }

}
