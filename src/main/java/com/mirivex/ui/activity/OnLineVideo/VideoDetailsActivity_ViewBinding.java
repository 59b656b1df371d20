/*
 * Binds the three tab containers of VideoDetailsActivity and routes their clicks to its
 * setOnclick. It keeps each view so that unbind can detach its listener. Each view is found by id,
 * cast to LinearLayout with an error that names the field, and given a debouncing click listener
 * that forwards to setOnclick.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    private VideoDetailsActivity target;

    /**
     * These view references exist only so unbind can remove the listeners; the activity's own
     * fields are nulled separately.
     */
    private View introductionView;

    private View courseView;

    private View commentView;

    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, hence the combined message
        // naming both.
        view = Utils.findRequiredView(source, R.id
                .ll_introduction, "field 'll_introduction' and method 'setOnclick'");
        target.ll_introduction = Utils.castView(view, R.id
                .ll_introduction, "field 'll_introduction'", LinearLayout.class);
        introductionView = view;
        // The listener captures target, so it keeps a reference to the activity until it is
        // removed in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id
                .ll_course, "field 'll_course' and method 'setOnclick'");
        target.ll_course = Utils.castView(view, R.id
                .ll_course, "field 'll_course'", LinearLayout.class);
        courseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id
                .ll_comment, "field 'll_comment' and method 'setOnclick'");
        target.ll_comment = Utils.castView(view, R.id
                .ll_comment, "field 'll_comment'", LinearLayout.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnclick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Throws on a second call, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_introduction = null;
        target.ll_course = null;
        target.ll_comment = null;

        // Detaching the listeners drops their references to the activity before the stored views
        // are released.
        commentView.setOnClickListener(null);
        commentView = null;
        courseView.setOnClickListener(null);
        courseView = null;
        introductionView.setOnClickListener(null);
        introductionView = null;
    }
}
