/*
 * Binds the add-address screen's views into the activity's fields and routes clicks on the save
 * and region views to setOnclick through debouncing listeners. The constructor does the lookups,
 * and unbind clears the fields and listeners again; it may run only once.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class AddaddressActivity_ViewBinding implements Unbinder {
    private AddaddressActivity target;

    private View saveView;
    private View addressView;

    public AddaddressActivity_ViewBinding(final AddaddressActivity target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // One lookup serves both the tv_save field and its click listener; if the view is absent,
        // the lookup fails with the quoted description.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'setOnclick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        target.tg_ismoren = Utils.findRequiredViewAsType(source, R.id.tg_ismoren, "field 'tg_ismoren'", ToggleButton.class);
        // The region view has no field on the activity, so it is found only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'setOnclick'");
        addressView = view;
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddaddressActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.tv_save = null;
        target.tg_ismoren = null;

        // Clearing the listeners drops their references to the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
