/*
 * Shows a check-in statistics screen. On setup it attaches a grid adapter and fires two
 * independent POST requests: one for the day count and check-in grid, one for the points figures
 * and the claim button label. Each request uses the stored "userId" preference as its token and
 * writes its results straight into views through setText. The dakaList field is shared: the list
 * request's callback replaces it, and MyAdapter reads it on every call. Clicks on three text views
 * open a web page, while the fourth posts a reward claim and, on success, refreshes the points
 * figures.
 */
package com.mirivex.ui.activity.daka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.bean.request.GetJifenInfoBean;
import com.mirivex.bean.request.MydakaInfoBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到中心
 */

public class CalendarDakaActivity extends BaseActivity {
    @BindView(R.id.grid_daka)
    MyGridView grid_daka;
    /**
     * Starts empty so MyAdapter reports zero items before the first response arrives; it is
     * replaced, not appended to, when the list comes back.
     */
    List<MydakaInfoBean.DataBean.DakaList> dakaList = new ArrayList<>();

    MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daka;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("打卡统计");
    }

    @Override
    protected void setData() {
        // The adapter must exist before the requests start, since the list callback calls
        // notifyDataSetChanged on it.
        adapter = new MyAdapter();
        grid_daka.setAdapter(adapter);
        // Both requests start here without waiting on each other; each shows the loading dialog
        // and hides it in its own callback.
        loadDakaInfo();
        loadIntegralInfo();
    }

    /**
     * 获取积分信息
     */
    private void loadIntegralInfo() {
        showProgressDialog("正在加载");
        // The token sent is the value saved under the "userId" preference, or an empty string when
        // none is saved.
        OkHttpUtils.post().url("https://www.app.example/user/Credit/user_clock")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<GetJifenInfoBean>() {

                    @Override
                    public void onResponse(GetJifenInfoBean info, int id) {
                        hintProgressDialog();

                        // Only code 1 updates the views; any other code leaves them as they were
                        // and just hides the dialog.
                        if (info.getCode() == 1) {
                            GetJifenInfoBean.DataBean jifenInfo = info.getData();
                            setText(R.id.tv_studyTime, jifenInfo.getStudytime());
                            // Tomorrow's points get a leading plus sign, so 5 is shown as "+5".
                            setText(R.id.tv_tomorrow_integral, "+" + jifenInfo.getTomorrow_integral());
                            setText(R.id.tv_add_integral, jifenInfo.getAdd_integral());
                            setText(R.id.tv_user_integral, jifenInfo.getUser_integral());
                            // Status 0 offers the claim and status 2 marks it claimed; any other
                            // status keeps whatever label the button already has.
                            if (jifenInfo.getStatus() == 0) {
                                setText(R.id.tv_onceBuy, "立即领取");
                            }
                            if (jifenInfo.getStatus() == 2) {
                                setText(R.id.tv_onceBuy, "已领取");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no view changes; the user only sees the toast and the dialog
                        // is dismissed.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                });

    }

    /**
     * 获取我的打卡列表
     */

    private void loadDakaInfo() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.app.example/portal/practice/user_clock")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MydakaInfoBean>() {

                    @Override
                    public void onResponse(MydakaInfoBean info, int id) {
                        hintProgressDialog();

                        if (info.getCode() == 1) {
                            MydakaInfoBean.DataBean dakaInfo = info.getData();
                            int clock_day = dakaInfo.getClock_day();
                            // The reward label carries the count in parentheses, so a count of 3
                            // gives "领取奖励(3)".
                            setText(R.id.tv_reward, "领取奖励(" + dakaInfo.getCount_num() + ")");
                            // The day count is split across two digit views. Below 10 only tv_day2
                            // is set, so tv_day1 keeps its layout text; for 23, decade 2 goes to
                            // tv_day1 and unit 3 to tv_day2.
                            if (clock_day < 10) {
                                setText(R.id.tv_day2, clock_day + "");
                            } else if (clock_day >= 10) {
                                int unit = clock_day % 10;
                                int decade = clock_day / 10;
                                setText(R.id.tv_day1, decade + "");
                                setText(R.id.tv_day2, unit + "");
                            }

                            // A missing list becomes an empty one, so MyAdapter.getCount never
                            // sees null.
                            dakaList = dakaInfo.getList() != null ? dakaInfo.getList() : new ArrayList<MydakaInfoBean.DataBean.DakaList>();
                            if (dakaList != null && dakaList.size() > 0) {

                                // The grid is only told to refresh when there is at least one
                                // item.
                                adapter.notifyDataSetChanged();
                            }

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
     * 领取今日打卡奖励
     */
    private void receiveReward() {
        // Claims today's reward, showing the same loading dialog pattern as the two loads.
        showProgressDialog("正在领取");
        OkHttpUtils.post().url("https://www.app.example/user/User/daka")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .build()
                .execute(new GenericsCallback<BaseResBean>() {

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // The server's message is shown whatever the response code is.
                        showToast(response.getMsg());
                        // Only the points request is repeated, so the totals and button label
                        // update; the check-in grid and day count are not reloaded.
                        if (response.getCode() == 1) {
                            loadIntegralInfo();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("领取失败，请重试");
                        hintProgressDialog();
                    }

                });
    }

    @Override
    @OnClick({R.id.tv_daka, R.id.tv_regular, R.id.tv_reward, R.id.tv_onceBuy})
    public void setOnclick(View view) {
        // A fresh Bundle per click carries the "url" and "title" keys that WebViewLookActivity is
        // opened with; the tv_onceBuy branch leaves it unused.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_daka:
                bundle.putString("url", "http://www.app.example/portal/practice/clock_rule_one");
                bundle.putString("title", "如何打卡");
                startActivity(WebViewLookActivity.class, bundle);
                break;
            case R.id.tv_regular:
                bundle.putString("url", "http://www.app.example/portal/practice/clock_rule_two");
                bundle.putString("title", "积分规则");
                startActivity(WebViewLookActivity.class, bundle);
                break;
            case R.id.tv_reward:
                bundle.putString("url", "http://www.app.example/portal/practice/coupon_rule");
                bundle.putString("title", "领取打卡奖励");
                startActivity(WebViewLookActivity.class, bundle);
                break;
            // Unlike the other three buttons, this one makes a request instead of opening a page.
            case R.id.tv_onceBuy:
                receiveReward();
                break;
        }
    }

    /**
     * Reads the dakaList field on every call, so it sees the list the callback assigned even
     * though the field itself was replaced.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return dakaList.size();
        }

        @Override
        public Object getItem(int i) {
            return dakaList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates only when no recycled view is given; a reused view is restyled in both
                // branches below, so no stale colour carries over.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_daka, viewGroup, false);
            }
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(dakaList.get(i).getSort());
            // Mark 1 draws the day highlighted with white text; any other mark gets the outlined
            // circle with black text.
            if (dakaList.get(i).getMark() == 1) {
                tv_content.setBackgroundResource(R.drawable.timu_select);
                tv_content.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_content.setBackgroundResource(R.drawable.circle_biankuang);
                tv_content.setTextColor(getResources().getColor(R.color.black));

            }
            return view;
        }
    }
}
