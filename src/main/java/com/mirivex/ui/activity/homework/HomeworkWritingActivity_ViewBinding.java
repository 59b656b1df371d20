/*
 * Connects the four annotated views of HomeworkWritingActivity to their layout ids when
 * constructed, and clears them again in unbind.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class HomeworkWritingActivity_ViewBinding implements Unbinder {
    private HomeworkWritingActivity target;

    /**
     * Each lookup throws if the id is missing from source or holds a view of another type, so the
     * layout must contain all four views.
     */
    public HomeworkWritingActivity_ViewBinding(HomeworkWritingActivity target, View source) {
        this.target = target;

        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.ll_take_photos = Utils.findRequiredViewAsType(source, R.id.ll_take_photos, "field 'll_take_photos'", LinearLayout.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    }
    @Override
    public void unbind() {
        HomeworkWritingActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_right = null;
        target.ll_take_photos = null;
        target.iv_image = null;
        target.iv_content = null;
    }
}
