/*
 * Lists the grades for the option chosen on the previous screen and opens the video list for the
 * grade the user taps. initData reads the option id from the "infoid" string extra into eduId, and
 * loadData posts it as edu_id together with the saved token. setUpList wires the adapter, turns
 * load-more off and starts the list in its refreshing state, so refresh is the only way new data
 * arrives. A tap stores the grade id in shared preferences under "OnlineSeclect" and also passes
 * it to OnlineVideoListActivity as the int extra "infoid".
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.OnlineSelectGradeBean;
import com.gigamole.library.ShadowLayout;

import okhttp3.Call;

import java.util.List;

//年级选择
public class SelectOnlineGradeActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    private RCommonAdapter<OnlineSelectGradeBean.Item> adapter;
    /**
     * Starts as "" and is replaced from the intent. If the extra is missing, getStringExtra
     * returns null.
     */
    String eduId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_select_grade;
    }

    @Override
    protected void initData() {
        // This must be set before loadData runs, because loadData sends it as edu_id.
        eduId = getIntent().getStringExtra("infoid");
    }

    @Override
    protected void setData() {
        setUpList();
        setHeaderMidTitle("选择年级");
    }

    private void setUpList() {
        adapter = new RCommonAdapter<OnlineSelectGradeBean.Item>(mContext, R.layout.item_online_grade1) {
            @Override
            protected void convert(ViewHolder holder, final OnlineSelectGradeBean.Item item, int position) {
                holder.setImageUrl(R.id.iv_image, item.getLive_image());
                holder.setText(R.id.tv_name, item.getName());
                ShadowLayout sl = holder.getView(R.id.sl);
                // live_code is taken as bare hex digits; for example "FF8800" becomes "#FF8800".
                // Color.parseColor throws IllegalArgumentException on text it cannot parse.
                sl.setShadowColor(Color.parseColor("#" + item.getLive_code()));
                // The second image uses a different field, live_image_r, and is drawn through the
                // circular loader.
                holder.setCircleImageUrl(R.id.iv_image1, item.getLive_image_r());
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineSelectGradeBean.Item>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, OnlineSelectGradeBean.Item item, int position) {
                // The same id is stored as a String in preferences and sent as an int in the
                // bundle, so readers of each must use the matching type.
                SPUtils.put(mContext, "OnlineSeclect", item.getId() + "");
                Bundle bundle = new Bundle();
                bundle.putInt("infoid", item.getId());
                startActivity(OnlineVideoListActivity.class, bundle);
            }
        });
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(manager);
        listview.setAdapter(recyclerAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The load-more listener below stays registered, but with load-more turned off, new rows
        // only come from a refresh.
        listview.setLoadMoreEnable(false);
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        listview.setRefreshing(true);
    }

    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.edu-portal.example/portal/live/grade_list_byedu")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("edu_id", eduId)
                .id(2).build().execute(new GenericsCallback<OnlineSelectGradeBean>() {
            @Override
            public void onResponse(OnlineSelectGradeBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    if (listview.isRefresh()) {
                        adapter.clear();
                    }
                    List<OnlineSelectGradeBean.Item> data = bean.getData();
                    // If the page size were 10, then 10 returned grades would report a next page
                    // and 7 would not.
                    listview.hasNextPage(data.size() >= listview.getPageSize());
                    adapter.add(data);
                } else if (bean.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                }
                // This runs on every response path, including failure codes, so the refresh
                // indicator always stops.
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                listview.setDone();
                hintProgressDialog();
            }
        });
    }

}
