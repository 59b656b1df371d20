/*
 * Connects the activity's six annotated view fields to views in the inflated layout and routes
 * clicks on the next and previous views to its setOnclick. Each lookup is required and throws if
 * the id is absent or the view has another type. unbind clears those fields and detaches both
 * click listeners, and a second call throws because target is already null.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ReadingAloudActivity_ViewBinding implements Unbinder {
    private ReadingAloudActivity target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View nextView;
    private View previewView;

    public ReadingAloudActivity_ViewBinding(final ReadingAloudActivity target, View source) {
        this.target = target;

        View view;
        target.tv_duanwen = Utils.findRequiredViewAsType(source, R.id.tv_duanwen, "field 'tv_duanwen'", TextView.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
        target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
        target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
        target.ll_aloud = Utils.findRequiredViewAsType(source, R.id.ll_aloud, "field 'll_aloud'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
        nextView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so one tap opens
        // the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ReadingAloudActivity target = this.target;
        // target doubles as the bound flag, so a repeat unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_duanwen = null;
        target.ll_left = null;
        target.iv_record = null;
        target.cb_play = null;
        target.cb_hide = null;
        target.ll_aloud = null;

        nextView.setOnClickListener(null);
        nextView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
