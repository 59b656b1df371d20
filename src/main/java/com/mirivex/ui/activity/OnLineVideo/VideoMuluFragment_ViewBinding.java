/*
 * Binds VideoMuluFragment's list and empty-state view by id, failing with the field name if either
 * is missing or of another type, and nulls both on unbind.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class VideoMuluFragment_ViewBinding implements Unbinder {
    private VideoMuluFragment target;

    public VideoMuluFragment_ViewBinding(VideoMuluFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id
                .listview, "field 'listview'", LRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id
                .emptyView, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoMuluFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.emptyView = null;
    }
}
