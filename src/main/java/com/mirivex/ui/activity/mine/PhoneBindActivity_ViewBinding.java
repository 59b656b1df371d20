/*
 * Binds PhoneBindActivity to its layout. tv_getCode is both stored in the activity's field and
 * given a click listener, while tv_submit only gets a listener; both clicks go to setOnclick.
 * unbind() reverses all of this once and throws if it is called again.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
    private PhoneBindActivity target;

    private View viewGetCode;
    private View viewSubmit;

    public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // uses for the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'setOnclick'");
        // castView throws if the view found under tv_getCode is not a TextView.
        target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.tv_submit, "method 'setOnclick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneBindActivity target = this.target;
        // The target is nulled first, so a repeated call fails here rather than touching views
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_getCode = null;

        // Each listener captures target, so it is removed before the view reference is dropped.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
