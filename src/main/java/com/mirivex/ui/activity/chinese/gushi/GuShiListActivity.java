/*
 * Lists the poems of one category in a paged, pull-to-refresh list under a header with the
 * category's image, name and description. setData reads the classid extra and builds the list.
 * Each refresh or load-more posts the class id, page index and page size. The callback rewrites
 * the header, clears the adapter on refresh, appends the page and decides whether a next page
 * exists. Tapping a poem opens GushiDetailsActivity with its id and the category name.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.mirivex.bean.request.GushiListBean;

import okhttp3.Call;

import java.util.List;

/**
 * 名称：古诗列表
 */
public class GuShiListActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    /**
     * Holds every loaded page; a refresh clears it and each page appends to it.
     */
    RCommonAdapter<GushiListBean.DataBean.DataBeanItem> adapter;
    /**
     * The classid extra set by GuShiHomeActivity, posted unchanged as the classid parameter.
     */
    String classId = "";
    String className = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gushi_list;
    }

    @Override
    protected void initData() {
        // The name extra titles the screen until a successful response replaces the title with the
        // server's category name.
        className = getIntent().getStringExtra("name");
        setHeaderMidTitle(className);
    }

    @Override
    protected void setData() {
        classId = getIntent().getStringExtra("classid");
        setupListView();
    }


    private void setupListView() {
        adapter = new RCommonAdapter<GushiListBean.DataBean.DataBeanItem>(mContext, R.layout.item_gushi_pinjian) {
            @Override
            protected void convert(ViewHolder holder, GushiListBean.DataBean.DataBeanItem s, int position) {
                holder.setText(R.id.tv_title, s.getTitle());
                holder.setText(R.id.tv_name, s.getDynasty() + " " + s.getAuthor());
                holder.setText(R.id.tv_content, s.getFirstcon());
                // Only mark values 0 and 1 change the icon; any other value keeps whatever
                // visibility the recycled row last had.
                if (s.getMark() == 0) {
                    holder.getView(R.id.iv_mark).setVisibility(View.GONE);
                }
                if (s.getMark() == 1) {
                    holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<GushiListBean.DataBean.DataBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, GushiListBean.DataBean.DataBeanItem s, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", s.getId() + "");
                // className is the intent's name extra, not the header name set later from the
                // response.
                bundle.putString("name", className);
                startActivity(GushiDetailsActivity.class, bundle);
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
                loadList();
            }
        });

        //加载更多执行网络请求
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
        // Nothing else in this file starts loadList, so the first page depends on this refresh
        // state.
        listview.setRefreshing(true);
    }

    //列表刷新加载
    private void loadList() {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("http://www.eduportal.example/portal/yuwen/get_list_by_classid")
                .addParams("classid", classId)
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<GushiListBean>() {
                    @Override
                    public void onResponse(GushiListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // The header is rewritten from every successful page, not only the
                            // first; the description is set only when present.
                            imageManager.loadCircleImage(response.getData().getImage(),iv_pic);
                            setText(R.id.tv_name, response.getData().getName());
                            setHeaderMidTitle(response.getData().getName());
                            String content = response.getData().getContent();
                            if (content != null) {
                                setText(R.id.tv_content, content);
                            }
                            //判断是刷新还是加载更多，刷新ulist清空
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }

                            List<GushiListBean.DataBean.DataBeanItem> list = response.getData().getList();
                            //根据加载数据的长度判断是否有下一页
                            listview.hasNextPage(list.size() < listview.getPageSize() ? false : true);
                            adapter.add(list);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            // Any other failure code shows the server's own message.
                            showToast(response.getMsg());
                        }
                        // Runs after every response, successful or not, and setDone closes the
                        // list's refresh or load-more state.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // Errors also close the list's loading state; rows already loaded stay in
                        // place.
                        listview.setDone();
                    }
                });
    }
}
