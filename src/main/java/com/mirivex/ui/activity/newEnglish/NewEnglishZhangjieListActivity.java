/*
 * Shows one book's chapters as a paged, pull-to-refresh list, with the book's header info above
 * it. initData takes the book id from the launching intent. setData builds the list through
 * setupList, whose refresh and load-more listeners both call loadData. loadData posts the book id,
 * the stored token and the list view's page index and size. It then fills the header views and
 * appends the returned chapters to adapter, clearing it first on a refresh. Tapping a chapter
 * starts NewEnglishZhangjieDetailsActivity with the chapter id, chapter title, book id and row
 * position as string extras.
 */
package com.mirivex.ui.activity.newEnglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mirivex.bean.request.ZhangjieList;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步英语  章节列表
 */

public class NewEnglishZhangjieListActivity extends BaseActivity {

    /**
     * Holds only the chapters of the last successful response, because loadData replaces the list
     * each time; the rows on screen accumulate in adapter instead.
     */
    List<ZhangjieList.DataBean.DataBeanBeanItem> items = new ArrayList<>();
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.gridview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Inner adapter that holds every row shown; the list view receives it wrapped in an
     * LRecyclerViewAdapter, and loadData clears and fills this instance.
     */
    private RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem> adapter;

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a row from items at position, inflating item_zhangjie_list only when no recycled
         * view is passed in. The row's ll_list opens the same details screen with the same extras
         * as the RecyclerView click listener.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_zhangjie_list, viewGroup, false);
            }
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            LinearLayout ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
            tv_time.setText(items.get(position).getTime());  //时间
            tv_title.setText(items.get(position).getContent());//章节名
            tv_nums.setText(items.get(position).getNums());//学习人数
            ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fid", items.get(position).getId() + "");
                    bundle.putString("title", items.get(position).getContent());
                    bundle.putString("id", bookId);
                    bundle.putString("position", position + "");
                    startActivity(NewEnglishZhangjieDetailsActivity.class, bundle);
                }
            });
            return view;
        }
    }

    /**
     * Book id from the "id" intent extra; getStringExtra gives null when the extra is absent,
     * replacing this empty default. It is sent with each page request and forwarded to the details
     * screen.
     */
    String bookId = "";

    @Override
    protected void initData() {
        setHeaderMidTitle("章节列表");
        Intent intent = getIntent();
        bookId = intent.getStringExtra("id");
    }

    @Override
    protected void setData() {
        setupList();
    }

    private void setupList() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(mLayoutManager);
        (adapter = new RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem>(NewEnglishZhangjieListActivity.this, R.layout.item_zhangjie_list) {
            // Binds one chapter row; getNums() + "" turns the reader count into a string for
            // setText.
            @Override
            protected void convert(ViewHolder holder, ZhangjieList.DataBean.DataBeanBeanItem item, int position) {
                holder.setText(R.id.tv_title, item.getContent());
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_nums, item.getNums() + "");
            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ZhangjieList.DataBean.DataBeanBeanItem>() {
            // The chapter id and the position passed by the adapter are turned into strings with +
            // "", so all four extras go in as strings.
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ZhangjieList.DataBean.DataBeanBeanItem item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("fid", item.getId() + "");
                bundle.putString("title", item.getContent());
                bundle.putString("id", bookId);
                bundle.putString("position", position + "");
                startActivity(NewEnglishZhangjieDetailsActivity.class, bundle);
            }
        });

        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        listview.setAdapter(lRecyclerViewAdapter);
        // Refresh and load-more both run loadData; the list view's refresh state and page index
        // tell loadData whether to clear the rows and which page to request.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // Nothing else in this class calls loadData, so the first page depends on this call
        // starting a refresh that reaches the refresh listener above.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        showProgressDialog("正在加载");
        // Posts the book id, the value stored under "userId" (with "" as the default), and the
        // page index and size read from the list view.
        OkHttpUtils.post()
                .url("https://www.learnhub.example//portal/port/book_new_by_id")
                .addParams("id", bookId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<ZhangjieList>() {
                    @Override
                    public void onResponse(ZhangjieList response, int id) {
                        hintProgressDialog();
                        // A code of 1 is the success case; any other code shows a toast and leaves
                        // the rows unchanged.
                        if (response.getCode() == 1) {
                            ZhangjieList.DataBean dataBean = response.getData();
                            // The header views are refilled on every successful page, load-more
                            // pages included.
                            setText(R.id.tv_studyNum, dataBean.getNums() + "人阅读");
                            setText(R.id.tv_content, dataBean.getContents());
                            setText(R.id.tv_author, dataBean.getAuthor());
                            setText(R.id.tv_name, dataBean.getName());
                            imageManager.loadRoundImage(dataBean.getImage(), iv_pic);
                            items = response.getData().getFenduan();  //获取章节列表的数据.

                            // Rows are cleared only on a refresh, so a load-more response is
                            // appended after the rows already shown.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // A short page ends paging: with a page size of 10, 7 returned
                            // chapters set hasNextPage(false), while exactly 10 leave load-more
                            // enabled.
                            listview.hasNextPage(items.size() < listview.getPageSize() ? false : true);
                            adapter.add(items);
                            adapter.notifyDataSetChanged();
                            // setDone ends the refresh or load-more state; every branch of both
                            // callbacks calls it.
                            listview.setDone();

                        } else {
                            showToast("加载失败，请重试");
                            listview.setDone();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the dialog and ends the loading state but keeps
                        // the current rows.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangjie_list;
    }

}
