/*
 * Hosts a video details screen with three header tabs: introduction, course list and comments.
 * FragmentHelper swaps each tab's content fragment into one container. initData reads the teacher
 * id before initFragments, because the factory builds the first two fragments with it. Clicks
 * arrive through the binding class's listeners in setOnclick, which toggles three indicator views
 * and the selection state, then shows the fragment at that tab's index.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Utils.FragmentHelper;
import com.mirivex.BaseActivity;
import com.mirivex.R;

public class VideoDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_introduction)
    LinearLayout ll_introduction;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    /**
     * Stays 0 when the tid extra is absent.
     */
    int teacherId = 0;

    @Override
    protected void setData() {

    }

    private FragmentHelper fragmentHelper;

    private void initFragments() {
        // The listener gives FragmentHelper its container id and a way to create the fragment for
        // an index. Indices 0 to 2 match the tabs, and any other index yields null.
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {
            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }

            @Override
            public Fragment Item_MakeFragment(int index) {
                switch (index) {
                    case 0:
                        return VideoIntroductionFragment.newInstance(teacherId);
                    case 1:
                        return VideoMuluFragment.newInstance(teacherId);
                    case 2:
                        return new VideoCommentFragment();
                }
                return null;
            }
        });
        // Marks the first tab to match the fragment shown at start.
        ll_introduction.setSelected(true);
        fragmentHelper.showFragments(0);
    }

    /**
     * Clears all three tabs and marks only the clicked view, so one tab is selected afterwards.
     */
    private void selectTab(View view) {
        ll_introduction.setSelected(false);
        ll_course.setSelected(false);
        ll_comment.setSelected(false);
        view.setSelected(true);
    }

    @Override
    protected void initData() {
        teacherId = getIntent().getIntExtra("tid", 0);
        initFragments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    /**
     * Each branch shows only the indicator under its tab, updates the selection flags, and shows
     * the fragment with the same index as in Item_MakeFragment.
     */
    @Override
    @OnClick({R.id.ll_introduction, R.id.ll_course, R.id.ll_comment})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduction:
                setViewVisiable(R.id.view1, View.VISIBLE);
                setViewVisiable(R.id.view2, View.GONE);
                setViewVisiable(R.id.view3, View.GONE);
                ll_introduction.setSelected(true);
                ll_course.setSelected(false);
                ll_comment.setSelected(false);
                selectTab(view);
                fragmentHelper.showFragments(0);
                break;
            case R.id.ll_course:
                setViewVisiable(R.id.view1, View.GONE);
                setViewVisiable(R.id.view2, View.VISIBLE);
                setViewVisiable(R.id.view3, View.GONE);
                ll_introduction.setSelected(false);
                ll_course.setSelected(true);
                ll_comment.setSelected(false);
                selectTab(view);
                fragmentHelper.showFragments(1);
                break;
            case R.id.ll_comment:
                setViewVisiable(R.id.view1, View.GONE);
                setViewVisiable(R.id.view2, View.GONE);
                setViewVisiable(R.id.view3, View.VISIBLE);
                ll_introduction.setSelected(false);
                ll_course.setSelected(false);
                ll_comment.setSelected(true);
                selectTab(view);
                fragmentHelper.showFragments(2);
                break;
        }
    }
}
