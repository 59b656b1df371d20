/*
 * Shows a teacher's profile screen with a header and, below it, a tabbed two-page ViewPager that
 * holds an intro fragment and a course-list fragment. The header is filled from a network request
 * for the teacher's info. initData copies the launching Intent's extras into fields, then builds
 * the tabs and sends the request. The fields must be set first, because setupTabs hands them to
 * the fragments. The request callback writes avatar, name and subject line into views set by the
 * binding class, and sends the user to login when the response asks for it.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.KechengFenLeiBean;
import com.mirivex.bean.request.OnlineVideoDetailsBean;
import com.mirivex.bean.request.TeacherDetailsBean;
import com.mirivex.ui.activity.OnLineVideo.fragment.TeacherIntroFragment;
import com.mirivex.ui.activity.OnLineVideo.fragment.TeacherLessonFragment;
import com.google.android.material.tabs.TabLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailsActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_chatMessage)
    ImageView iv_chatMessage;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab labels indexed by ViewPager position. getPageTitle reads this array directly, so it
     * needs at least as many entries as the fragment list built in setupTabs, which is two.
     */
    private String[] tabTitles = new String[]{"老师简介", "在售课程"};
    List<KechengFenLeiBean.DataBean> courseCategories = new ArrayList<>();
    /**
     * Stays null unless the Intent carried a non-empty kcb_id; it is passed as is to the lesson
     * fragment.
     */
    OnlineVideoDetailsBean.DataBean videoDetails;
    /**
     * These values are copied from the Intent in initData. payType falls back to 0 when its extra
     * is absent, and kcbId decides whether videoDetails is read.
     */
    String infoId = "";
    int payType = 0;
    String kcbId = "";

    /**
     * Posts the stored user id as token and infoId as tid, behind a progress dialog that both
     * callbacks dismiss. Code 1 means success; any other code acts only when isNeedLogin is true,
     * and otherwise the header keeps the layout's defaults.
     */
    private void loadTeacherInfo() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.lessons.example/portal/live/teacher_info")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("tid", infoId)
                .id(0x2)
                .build()
                .execute(new GenericsCallback<TeacherDetailsBean>() {
                    @Override
                    public void onResponse(TeacherDetailsBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            TeacherDetailsBean.DataBean data = response.getData();
                            if (data != null) {
                                imageManager.loadCircleImage(data.getImage(), iv_head);
                                setText(R.id.tv_name, data.getName());
                                // The subject, two spaces, then the teaching age wrapped in a
                                // fixed prefix and suffix.
                                setText(R.id.tv_content, data.getCourse() + "  教龄" + data.getTeaching_age() + "年");
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * Creates both fragments at once from the current field values, so the lesson fragment gets
     * payType, videoDetails and kcbId as they are at this call. setupWithViewPager makes TabLayout
     * take its labels from getPageTitle.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeacherIntroFragment.newInstance(infoId));
        fragments.add(TeacherLessonFragment.newInstance(infoId, payType, videoDetails, kcbId));
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // The indicator and the selected tab text share one colour; unselected text uses
        // defcolor1.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.moren));
        tabLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        tabLayout.setTabTextColors(getResources().getColor(R.color.defcolor1),
                getResources().getColor(R.color.moren));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, so infoId and kcbId can be null here
        // despite their empty-string defaults. TextUtils.isEmpty below treats null as empty.
        infoId = getIntent().getStringExtra("infoid");
        String title = getIntent().getStringExtra("title");
        payType = getIntent().getIntExtra("paytype", 0);
        kcbId = getIntent().getStringExtra("kcb_id");
        if (!TextUtils.isEmpty(kcbId)) {
            videoDetails = (OnlineVideoDetailsBean.DataBean) getIntent().getSerializableExtra("video");
        }
        setHeaderMidTitle(title);
        // Runs after every extra is read, because the fragments are built from those fields.
        setupTabs();
        loadTeacherInfo();
        iv_chatMessage.setOnClickListener(v -> {
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_details;
    }
}
