/*
 * Copies the three views with ids tv_wifi, ll_device and tv_device_name from source into the
 * activity's matching fields, checking each one's type. unbind clears them again.
 */
package com.mirivex.ui.activity.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ScreenOperateActivity_ViewBinding implements Unbinder {
    private ScreenOperateActivity target;

    public ScreenOperateActivity_ViewBinding(ScreenOperateActivity target, View source) {
        this.target = target;

        target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
        target.ll_device = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'll_device'", LinearLayout.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);

    }

    @Override
    public void unbind() {
        ScreenOperateActivity target = this.target;
        if (target == null) {
            return;
        }
        // target is cleared before the fields, so a second unbind call returns early.
        this.target = null;

        target.mTvWifi = null;
        target.ll_device = null;
        target.tv_device_name = null;
    }
}
