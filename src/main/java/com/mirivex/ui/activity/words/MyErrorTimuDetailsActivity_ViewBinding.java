/*
 * Fills the activity's emptyView, listview and tv_right fields from views under the given root.
 * Each lookup requires the id to exist and casts the view to the field's type, so a missing or
 * differently typed view fails while the binding is built.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyErrorTimuDetailsActivity_ViewBinding implements Unbinder{
    private MyErrorTimuDetailsActivity target;

    public MyErrorTimuDetailsActivity_ViewBinding(MyErrorTimuDetailsActivity target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
