/*
 * The constructor fetches each required view from source and stores it in the activity field, and
 * the lookup helpers throw if an id is missing or the view has another type. cb_voice is also kept
 * here so that unbind, which may run only once, can null the fields and detach its listener.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;
import com.mirivex.weight.RoundProgressBar;

/**
 * Wires the bound views into the activity and routes voice checkbox changes to onVoiceCheckedChanged.
 */
public class Listen1Activity_ViewBinding implements Unbinder {
    private Listen1Activity target;

    /**
     * Kept only so unbind can remove the listener that was set on it.
     */
    private View cbVoiceView;

    public Listen1Activity_ViewBinding(Listen1Activity target, View source) {
        this.target = target;
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onVoiceCheckedChanged'");
        target.cb_voice = Utils.castView(view, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
        cbVoiceView = view;
        ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean val) {
                target.onVoiceCheckedChanged(view, val);
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.main_seekBar = Utils.findRequiredViewAsType(source, R.id.main_seekBar, "field 'main_seekBar'", RoundProgressBar.class);
    }

    @Override
    public void unbind() {
        Listen1Activity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_left = null;
        target.cb_voice = null;
        target.listview = null;
        target.emptyView = null;
        target.iv_image = null;
        target.main_seekBar = null;

        ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(null);
        cbVoiceView = null;
    }
}
