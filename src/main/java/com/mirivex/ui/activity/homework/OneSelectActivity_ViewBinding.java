/*
 * Looks up OneSelectActivity's grid and title-bar text view, and sends clicks on the next and
 * preview views to its setOnclick method. The two clickable views are kept in fields so unbind can
 * detach their listeners before it drops every reference.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class OneSelectActivity_ViewBinding implements Unbinder {
    private OneSelectActivity target;
    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View tvNextView;
    private View tvPreviewView;

    public OneSelectActivity_ViewBinding(OneSelectActivity target, View source) {
        this.target = target;

        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        // The lookup throws if R.id.tv_next is missing; the description names the method that
        // needs the view.
        View view = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
        tvNextView = view;
        // DebouncingOnClickListener drops a quick second click, so a double tap calls setOnclick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both views share this handler, which receives the clicked view so it can tell
                // them apart.
                target.setOnclick(clickedView);
            }
        });
        view  = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
        tvPreviewView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        });
    }
    @Override
    public void unbind() {
        OneSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.grid = null;
        target.tv_right = null;
        // Listeners are removed before the references are dropped, so a later click cannot reach
        // the unbound activity.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvPreviewView.setOnClickListener(null);
        tvPreviewView = null;
    }
}
