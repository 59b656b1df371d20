/*
 * Binds the four views of MouthTopicWriteActivity by id from a source view and clears them again
 * on unbind.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MouthTopicWriteActivity_ViewBinding implements Unbinder {
    private MouthTopicWriteActivity target;

    /**
     * Each lookup requires the view to exist with the given type; the quoted field name is used in
     * the error when it does not.
     */
    public MouthTopicWriteActivity_ViewBinding(MouthTopicWriteActivity target, View source) {
        this.target = target;

        target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
        target.cb_voice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    }

    @Override
    public void unbind() {
        MouthTopicWriteActivity target = this.target;
        // Nulling target first means a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_record = null;
        target.tv_submit = null;
        target.cb_play = null;
        target.cb_voice = null;
    }
}
