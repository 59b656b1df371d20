/*
 * Shows paged search results for the keyword passed as the name extra, which GuShiHomeActivity
 * fills from its search box. Each refresh or load-more posts the keyword with the list's page
 * index and size. The callback clears the adapter on refresh, appends the page's list1 rows and
 * uses the row count to decide whether another page exists. Tapping a result opens
 * GushiDetailsActivity with the poem's id.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GushiSearchBean;

import okhttp3.Call;

import java.util.List;

/**
 * 名称：古诗搜索结果列表
 */
public class GuShiResultActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    RCommonAdapter<GushiSearchBean.DataBean.HotDataItem> adapter;
    /**
     * Search text read from the name extra in setData and sent as the name parameter.
     */
    String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gushi_search_result;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("搜索结果");
    }

    @Override
    protected void setData() {
        keyword = getIntent().getStringExtra("name");
        setupListView();
    }


    private void setupListView() {
        adapter = new RCommonAdapter<GushiSearchBean.DataBean.HotDataItem>(mContext, R.layout.item_gushi_pinjian) {
            @Override
            protected void convert(ViewHolder holder, GushiSearchBean.DataBean.HotDataItem s, int position) {
                holder.setText(R.id.tv_title, s.getTitle());
                holder.setText(R.id.tv_name, s.getDynasty() + " " + s.getAuthor());
                holder.setText(R.id.tv_content, s.getFirstcon());
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<GushiSearchBean.DataBean.HotDataItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, GushiSearchBean.DataBean.HotDataItem s, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", s.getId() + "");
                startActivity(GushiDetailsActivity.class,bundle);
            }
        });

        LRecyclerViewAdapter mRecycleViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(mRecycleViewAdapter);
        listview.setEmptyView(emptyView);
        //为recycleview设置刷新加载监听
        //下拉刷新执行网络请求
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadResults();
            }
        });

        //加载更多执行网络请求
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadResults();
            }
        });
        // Nothing else here calls loadResults, so the first search depends on this refresh state.
        listview.setRefreshing(true);
    }

    //列表刷新加载
    private void loadResults() {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("http://www.eduportal.example/portal/yuwen/poetry_search")
                .addParams("name", keyword)
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<GushiSearchBean>() {
                    @Override
                    public void onResponse(GushiSearchBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {

                            //判断是刷新还是加载更多，刷新ulist清空
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }

                            // Results come from list1 of the response data.
                            List<GushiSearchBean.DataBean.HotDataItem> list = response.getData().getList1();
                            //根据加载数据的长度判断是否有下一页
                            listview.hasNextPage(list.size() < listview.getPageSize() ? false : true);
                            adapter.add(list);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            showToast(response.getMsg());
                        }
                        // Notify and setDone run for every response, so a failed or login-required
                        // reply still ends the loading state.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors show a retry toast and end the loading state, keeping the rows
                        // already shown.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

}
