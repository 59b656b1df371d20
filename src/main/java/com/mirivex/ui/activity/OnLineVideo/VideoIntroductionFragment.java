package com.mirivex.ui.activity.OnLineVideo;

import android.os.Bundle;

import com.mirivex.BaseFragment;
import com.mirivex.R;

/**
 * A placeholder intro tab. The teacher id is stored in its arguments but not yet read.
 */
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
     * Despite the name, "types" carries the teacher id from VideoDetailsActivity.
     */
    public static VideoIntroductionFragment newInstance(int types) {
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);

        final VideoIntroductionFragment contentFragment = new VideoIntroductionFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
}
