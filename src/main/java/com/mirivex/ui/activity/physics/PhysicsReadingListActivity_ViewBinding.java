/*
 * Binds three views from a source view into fields of a PhysicsReadingListActivity, each looked up
 * by id and cast to the type its field expects.
 */
package com.mirivex.ui.activity.physics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class PhysicsReadingListActivity_ViewBinding implements Unbinder {
    private PhysicsReadingListActivity target;

    /**
     * Each lookup is required, so the layout passed as source must contain all three ids with
     * views of the cast types.
     */
    public PhysicsReadingListActivity_ViewBinding(PhysicsReadingListActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
