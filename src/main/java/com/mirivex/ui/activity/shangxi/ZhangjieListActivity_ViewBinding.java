/*
 * Looks up four views in the given root view and stores them in the activity's fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls those
 * fields and drops the target.
 */
package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class ZhangjieListActivity_ViewBinding implements Unbinder {
    private ZhangjieListActivity target;

    public ZhangjieListActivity_ViewBinding(ZhangjieListActivity target, View source) {
        this.target = target;

        // The gridview id is stored in the listview field.
        target.listview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhangjieListActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.iv_pic = null;
        target.emptyView = null;
        target.tv_content = null;
    }
}
