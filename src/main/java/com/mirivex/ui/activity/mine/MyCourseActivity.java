/*
 * Shows a header title and a tab strip over a ViewPager with one course-list fragment per entry in
 * titles. setData builds the pager. Each fragment is created with its tab index, and the adapter
 * serves those fragments with their titles, so the tabs, the pages and the labels stay in step.
 */
package com.mirivex.ui.activity.mine;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.OnLineVideo.fragment.MycourseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The order of these labels fixes both the tab text and the index passed to each fragment: the
     * first title is page 0 and the last is page 2.
     */
    private String[] titles = new String[]{"全部","待支付","交易成功"};
    @Override
    protected void initData() {
        setHeaderMidTitle("我的课程");
    }

    @Override
    protected void setData() {
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // There is one fragment per title, so getCount and getPageTitle never index past the
        // array.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(MycourseFragment.newInstance(i));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // Wiring the tabs after setAdapter lets TabLayout build one tab per page from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.moren));//设置tab下划线颜色
        tabLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.transparent));//设置tab背景颜色
        // The first argument is the unselected text colour and the second is the selected one,
        // which matches the indicator colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.defcolor1), getResources().getColor(R.color.moren));//设置选中文字颜色
    }



    /**
     * This layout resource is shared with the order screen, and it must hold views with the ids
     * tabLayout and viewPager.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_meiwen;
    }
}
