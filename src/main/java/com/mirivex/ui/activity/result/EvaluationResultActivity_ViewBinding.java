/*
 * Binds the activity's five grids, radar view and left layout by id, and routes clicks on the
 * restart view to the activity's setOnclick through a debouncing listener. Every view must exist
 * in the source layout with the cast type.
 */
package com.mirivex.ui.activity.result;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.RadarView;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
    private EvaluationResultActivity target;

    /**
     * Holds the restart view found by id so the binding keeps a reference to the view its click
     * listener is attached to.
     */
    private View restartView;

    public EvaluationResultActivity_ViewBinding(final EvaluationResultActivity target, View source) {
        this.target = target;

        target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
        target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", MyGridView.class);
        target.gridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'gridview3'", MyGridView.class);
        target.gridview4 = Utils.findRequiredViewAsType(source, R.id.gridview4, "field 'gridview4'", MyGridView.class);
        target.gridview5 = Utils.findRequiredViewAsType(source, R.id.gridview5, "field 'gridview5'", MyGridView.class);
        target.radarview = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarview'", RadarView.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        restartView = Utils.findRequiredView(source, R.id.tv_restart, "method 'setOnclick'");
        // The clicked view is passed through unchanged, so setOnclick's switch on the view id
        // matches tv_restart.
        restartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
