/*
 * Connects a MoXieCheckDetailsActivity to the views under a given root. iv_take and tv_tips are
 * stored in the activity's fields, and both iv_take and tv_retake_photos forward clicks to the
 * activity's setOnclick through debouncing listeners, so setOnclick must tell the two apart by the
 * view it receives.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MoXieCheckDetailsActivity_ViewBinding implements Unbinder{
    private MoXieCheckDetailsActivity target;

    private View ivTakeView, retakePhotosView;

    public MoXieCheckDetailsActivity_ViewBinding(final MoXieCheckDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description text only appears in the exception raised when source has no view with
        // this id, so a missing id fails here, while binding.
        view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'setOnclick'");
        target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
        ivTakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.setOnclick(v);
            }
        });

        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_retake_photos, "method 'setOnclick'");
        retakePhotosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
