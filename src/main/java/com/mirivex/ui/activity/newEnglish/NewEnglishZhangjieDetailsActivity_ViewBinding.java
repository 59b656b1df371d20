/*
 * Wires NewEnglishZhangjieDetailsActivity to its layout. The constructor looks up three required
 * views and assigns them to the activity's fields, then attaches a debouncing click listener to
 * five views, each of which forwards the click to setOnclick, and setOnclick branches on the view
 * id. The clicked views are kept so that unbind can detach their listeners and drop every
 * reference, which it allows only once.
 */
package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewEnglishZhangjieDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private NewEnglishZhangjieDetailsActivity target;

    private View playerView;
    private View changeView;
    private View nextView;
    private View previewView;
    private View readView;

    public NewEnglishZhangjieDetailsActivity_ViewBinding(final NewEnglishZhangjieDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with a message naming the field, when the id is missing
        // from the layout or the view has another type.
        target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
        target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
        target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
        // All five listeners call the same setOnclick, which switches on v.getId(), so a new id
        // also needs a case there.
        view = Utils.findRequiredView(source, R.id.iv_player1, "method 'setOnclick'");
        playerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change, "method 'setOnclick'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'setOnclick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_preview, "method 'setOnclick'");
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_read, "method 'setOnclick'");
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewEnglishZhangjieDetailsActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_left = null;
        target.bridgeWebView = null;
        target.prog = null;

        // Detaching the listeners keeps these views from calling back into the activity after the
        // bindings are cleared.
        playerView.setOnClickListener(null);
        playerView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        readView.setOnClickListener(null);
        readView = null;
    }
}
