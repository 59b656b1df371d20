/*
 * Comment-tab fragment that only supplies its layout; both data hooks are empty.
 */
package com.mirivex.ui.activity.OnLineVideo;

import com.mirivex.BaseFragment;
import com.mirivex.R;

public class VideoCommentFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {

    }
}
