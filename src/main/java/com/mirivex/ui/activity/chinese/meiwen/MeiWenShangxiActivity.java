/*
 * Lists article categories as scrollable tabs, each backed by a MeiWenFragment. initData sets the
 * header title from the "name" extra. setData then fetches the category list, and only a
 * successful reply builds the pager. The categories field is shared by the fragment builder and
 * the adapter's tab titles, so page position, fragment and title all come from the same index.
 */
package com.mirivex.ui.activity.chinese.meiwen;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MeiWenFenLeiBean;
import com.mirivex.ui.activity.chinese.fragment.MeiWenFragment;
import com.google.android.material.tabs.TabLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MeiWenShangxiActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    /**
     * Replaced as a whole by the response list. getPageTitle reads this field when called, so
     * titles follow whatever it holds at that moment.
     */
    List<MeiWenFenLeiBean.DataBean> categories = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setHeaderMidTitle(bundle.getString("name"));
        }
    }

    /**
     * A plain GET with no token. Code 1 with non-null data builds the pager, and an empty list
     * gives a pager with zero pages. Any failure shows a toast and leaves the tabs empty; nothing
     * retries.
     */
    private void loadCategories() {
        OkHttpUtils.get().url("http://www.edu-portal.example/portal/yuwen/topic_class_list")
                .id(2)
                .build()
                .execute(new GenericsCallback<MeiWenFenLeiBean>() {
                    @Override
                    public void onResponse(MeiWenFenLeiBean response, int id) {
                        hideLoadingLayout();
                        if (response.getCode() == 1) {
                            categories = response.getData();
                            if (categories != null) {
                                setupViewPager();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        hideLoadingLayout();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meiwen;
    }

    @Override
    protected void setData() {
        loadCategories();
    }

    /**
     * Fragments are created once, with fragment i taking category i's id. This keeps each page
     * matched to its tab title as long as categories is not replaced afterwards.
     */
    private void setupViewPager() {
        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(MeiWenFragment.newInstance(categories.get(i).getId()));
        }
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return categories.get(position).getName();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.moren));
        tabLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        tabLayout.setTabTextColors(getResources().getColor(R.color.defcolor1), getResources().getColor(R.color.moren));
    }
}
