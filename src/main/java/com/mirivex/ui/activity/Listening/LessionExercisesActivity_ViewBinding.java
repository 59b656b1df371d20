/*
 * Binds LessionExercisesActivity's four annotated view fields to views found in a source view, and
 * sets them back to null on unbind.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;
import com.gigamole.library.ShadowLayout;

public class LessionExercisesActivity_ViewBinding implements Unbinder {
    private LessionExercisesActivity target;

    public LessionExercisesActivity_ViewBinding(LessionExercisesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.sl, "field 'shadowLayout'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        LessionExercisesActivity target = this.target;
        // A second unbind finds target null and returns without changes.
        if (target == null) {
            return;
        }
        this.target = null;

        target.listview = null;
        target.ll_left = null;
        target.iv_lession = null;
        target.shadowLayout = null;
    }

}
