/*
 * Assigns the activity's annotated view fields from views found by id in the source view, and
 * clears them again on unbind.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.google.android.material.tabs.TabLayout;

public class TeacherDetailsActivity_ViewBinding implements Unbinder {
    private TeacherDetailsActivity target;

    /**
     * Each lookup names its field in the message, so a view that is missing from the layout, or is
     * of another type, fails with that field's name.
     */
    public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id
                .tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id
                .viewPager, "field 'viewPager'", ViewPager.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id
                .ll_left, "field 'llLeft'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_chatMessage = Utils.findRequiredViewAsType(source, R.id.iv_chatMessage, "field 'iv_chatMessage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeacherDetailsActivity target = this.target;
        // unbind works only once. A second call throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.llLeft = null;
        target.iv_head = null;
        target.iv_chatMessage = null;
    }
}
