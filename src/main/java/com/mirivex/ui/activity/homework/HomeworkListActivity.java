/*
 * Shows the user's homework tasks as a paged, pull-to-refresh list and opens the question list for
 * a tapped task. initData sets the title from the intent, and setData builds the list once.
 * Refresh and load-more both call loadHomeworkList, which posts the stored token with the list
 * view's current page index and size. When the server answers with code 1, it replaces or appends
 * rows. The list view's isRefresh state decides whether old rows are cleared, and setDone is
 * reached on every answer so the list leaves its loading state.
 */
package com.mirivex.ui.activity.homework;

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
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.HomeworkListBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:  作业列表
 */
public class HomeworkListActivity extends BaseActivity {
    /**
     * Row adapter: loadHomeworkList adds to it, and it is wrapped in an LRecyclerViewAdapter for
     * the list view.
     */
    private RCommonAdapter<HomeworkListBean.DataBean> adapter;
    /**
     * Holds only the last page received; the adapter keeps the accumulated rows.
     */
    List<HomeworkListBean.DataBean> items = new ArrayList<>();
    String text = "";
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void setData() {
        setupList();
    }

    private void setupList() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(mLayoutManager);
        adapter = new RCommonAdapter<HomeworkListBean.DataBean>(this, R.layout.item_homework_list) {
            @Override
            protected void convert(ViewHolder holder, HomeworkListBean.DataBean dataBean, int pos) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
                holder.setText(R.id.tv_tag, dataBean.getLevelname());
                holder.setText(R.id.tv_endtime, "截止时间： " + dataBean.getEndtime());
                holder.setText(R.id.tv_teachername, dataBean.getTeachername());
                // Status 1 gets the view-task label and every other value the do-task label.
                if (dataBean.getStatus() == 1) {
                    holder.setText(R.id.tv_look, "查看作业");
                } else {
                    holder.setText(R.id.tv_look, "做作业");

                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<HomeworkListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, HomeworkListBean.DataBean item, int postion) {
                Bundle extras = new Bundle();
                // Id and status travel as strings; the next screen reads "id" as its task id and
                // compares "status" with "0" to decide whether to offer submission.
                extras.putString("id", item.getId() + "");
                extras.putString("status", item.getStatus() + "");
                startActivity(HomeworkTimuListActivity.class, extras);
            }
        });
        //设置适配器
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerViewAdapter);

        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeworkList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHomeworkList();
            }
        });
        // Entering the refreshing state fires the refresh listener, so the first page loads
        // without any user action.
        listview.setRefreshing(true);
        listview.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();

    }


    /**
     * 加载作业列表
     */
    private void loadHomeworkList() {
        showProgressDialog("正在加载");
        // The list view supplies the page index and page size it tracks, so this one request
        // serves both the first page on refresh and later pages on load-more.
        OkHttpUtils.post()//
                .url("https://www.homework-portal.example//portal/homework/homework_task_list")//
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()//
                .execute(new GenericsCallback<HomeworkListBean>() {
                    @Override
                    public void onResponse(HomeworkListBean response, int id) {
                        hintProgressDialog();
                        // Any code other than 1 leaves the rows unchanged but still ends the
                        // loading state below.
                        if (response.getCode() == 1) {
                            items = response.getData();
                            // On refresh the old rows are dropped before adding; on load-more the
                            // new page is appended.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // A page shorter than the page size marks the end. With a page size of
                            // 10, a page of 7 items stops further loading, while exactly 10 keeps
                            // it on even if the next page turns out empty.
                            listview.hasNextPage(items.size() < listview.getPageSize() ? false : true);
                            adapter.add(items);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs whether or not the code was 1, so the refresh or load-more
                        // indicator always stops.
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // Also stops the indicator when the request fails, so the user can pull
                        // again.
                        listview.setDone();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list;
    }

}
