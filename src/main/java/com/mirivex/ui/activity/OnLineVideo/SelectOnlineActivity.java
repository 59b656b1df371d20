/*
 * Shows a server-provided list of options and opens the grade screen for the one the user taps.
 * setUpList builds the row adapter, wires it into the LRecyclerView, and ends by putting the list
 * into its refreshing state. No fetch is started directly; loadData runs from the refresh and
 * load-more listeners, posts the saved token, and fills the shared adapter. A tapped row's edu_id
 * goes to SelectOnlineGradeActivity as the string extra "infoid". The progress dialog opened at
 * the start of each load is closed in both the success and the error callback.
 */
package com.mirivex.ui.activity.OnLineVideo;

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

import okhttp3.Call;

import java.util.List;

//身份选择
public class SelectOnlineActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * Created in setUpList and filled by loadData. The list is given a wrapper around it rather
     * than the adapter itself, so it must exist before the first load runs.
     */
    private RCommonAdapter<OnlineSelectGradeBean.Item> adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_select_grade;
    }

    /**
     * No intent extras are needed here; all setup happens in setData.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void setData() {
        setUpList();
        setHeaderMidTitle("选择身份");
        listview.setBackgroundColor(getResources().getColor(R.color.white));

    }

    private void setUpList() {
        adapter = new RCommonAdapter<OnlineSelectGradeBean.Item>(mContext, R.layout.item_online_grade) {
            @Override
            protected void convert(ViewHolder holder, final OnlineSelectGradeBean.Item item, int position) {
                // Each row binds only the image, the name and the content text of its item.
                holder.setImageUrl(R.id.iv_image, item.getLive_image());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_content, item.getLive_content());
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineSelectGradeBean.Item>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, OnlineSelectGradeBean.Item item, int position) {
                Bundle bundle = new Bundle();
                // The id is turned into a String because SelectOnlineGradeActivity reads it with
                // getStringExtra; an int extra would make that read return null.
                bundle.putString("infoid", item.getEdu_id() + "");
                startActivity(SelectOnlineGradeActivity.class, bundle);
            }
        });
        // LRecyclerView takes this wrapper, while the row binding and the click listener stay on
        // the inner adapter.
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
        // Load-more calls the same loadData, which sends no page parameter, so it requests the
        // same full list again.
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
        // The token comes from the shared-preferences key "userId" and is an empty string if
        // nothing is stored there.
        OkHttpUtils.post().url("https://www.edu-portal.example/portal/live/education_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build().execute(new GenericsCallback<OnlineSelectGradeBean>() {
            @Override
            public void onResponse(OnlineSelectGradeBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    // A refresh drops the old rows before adding the new ones; a load-more only
                    // appends.
                    if (listview.isRefresh()) {
                        adapter.clear();
                    }
                    List<OnlineSelectGradeBean.Item> data = bean.getData();
                    // Passing false marks the response as the whole list, so the view offers no
                    // further page.
                    listview.hasNextPage(false);
                    adapter.add(data);
                } else if (bean.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                }
                // Called on every response path and in onError, so the refresh or load indicator
                // always stops.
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
