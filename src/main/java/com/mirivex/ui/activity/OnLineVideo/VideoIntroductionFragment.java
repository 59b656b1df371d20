/*
 * Introduction-tab fragment that shows only its layout. Neither data hook reads the teacher id
 * that newInstance stores.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.os.Bundle;

import com.mirivex.BaseFragment;
import com.mirivex.R;

public class VideoIntroductionFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_details;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The teacher id from VideoDetailsActivity, stored under the argument key "types".
     */
    public static VideoIntroductionFragment newInstance(int teacherId) {
        // Fragment arguments are kept when the system recreates the fragment, unlike constructor
        // parameters, so the id travels in a Bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("types", teacherId);

        final VideoIntroductionFragment contentFragment = new VideoIntroductionFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
}
