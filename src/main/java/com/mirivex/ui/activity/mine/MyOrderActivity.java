/*
 * Shows the orders as five tabs over a ViewPager, each page an OrderListFragment created with its
 * tab index from 0 to 4. The adapter serves the prebuilt fragments and reads each tab label from
 * titles by position.
 */
package com.mirivex.ui.activity.mine;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.chinese.fragment.OrderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
        /**
         * There are five labels, and page i uses titles[i].
         */
        private String[] titles = new String[]{"全部","待付款","待发货","待收货","已完成"};

    @Override
    protected void initData() {
        setHeaderMidTitle("我的订单");
    }

    @Override
    protected void setData() {
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The fixed count 5 must equal titles.length, because getPageTitle reads titles[position]
        // for every page the adapter reports.
        for (int i = 0; i < 5; i++) {
            fragments.add(OrderListFragment.newInstance(i));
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
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Scrollable mode lets the five tabs run past the screen width instead of splitting it
        // equally between them.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.moren));//设置tab下划线颜色
        tabLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.transparent));//设置tab背景颜色
        tabLayout.setTabTextColors(getResources().getColor(R.color.defcolor1), getResources().getColor(R.color.moren));//设置选中文字颜色
    }




    /**
     * This is the same layout as the course screen, so it needs the ids tabLayout and viewPager.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_meiwen;
    }
}
