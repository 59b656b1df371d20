/*
 * Shows one math reading course as a header (title, description, learner count, image) above a
 * paged list of reading units, where tapping a unit opens its document in ReadDetailsActivity.
 * setData builds the row adapter and hooks both pull-to-refresh and load-more to loadData, which
 * is called only from those two listeners. loadData posts the stored token with the list's current
 * page index and page size. On success it fills the header, clears the rows if this was a refresh,
 * appends the new page and records whether another page may exist. Both success and failure end by
 * telling the list the load is done, so it can accept the next refresh or load-more.
 */
package com.mirivex.ui.activity.math;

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
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ChineseReadingListBean;
import com.mirivex.ui.activity.chinese.read.ReadDetailsActivity;

import okhttp3.Call;

import java.util.List;

/**
 * 阅读课程单元列表
 */
public class MathReadingListActivity extends BaseActivity {

    /**
     * Paging list that supplies the page index, page size and refresh state read in loadData.
     */
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * Shown by the list in place of rows when the adapter holds none.
     */
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Header course image, filled from the info block of a successful response.
     */
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    /**
     * Holds every row loaded so far: cleared on a refresh and appended to on each page.
     */
    private RCommonAdapter<ChineseReadingListBean.DataBean.DataList> adapter;

    /**
     * The layout must contain the ids bound above and the ones set later (ll_progress, tv_name,
     * tv_content, tv_studynum).
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_test;
    }

    @Override
    protected void initData() {
        // The screen title comes from the "name" extra passed by the opening screen.
        setHeaderMidTitle(getIntent().getStringExtra("name"));

    }

    @Override
    protected void setData() {
        // The progress area in the layout stays hidden; loading is shown with the progress dialog
        // instead.
        setViewVisiable(R.id.ll_progress, View.GONE);
        initListView();
    }

    private void initListView() {
        // Each row shows only the unit's title and time.
        adapter = new RCommonAdapter<ChineseReadingListBean.DataBean.DataList>(MathReadingListActivity.this, R.layout.item_lession_exercise) {
            @Override
            protected void convert(ViewHolder holder, ChineseReadingListBean.DataBean.DataList dataList, int position) {
                holder.setText(R.id.tv_title, dataList.getTitle());
                holder.setText(R.id.tv_time, dataList.getTime());

            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ChineseReadingListBean.DataBean.DataList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, ChineseReadingListBean.DataBean.DataList s, int position) {
                // An empty url means the unit has no document, so a toast is shown and no screen
                // is opened.
                if (s.getUrl().equals("")) {
                    showToast("暂时无pdf");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("url", s.getUrl());
                    // The reader receives the document url and a type of "2" in the bundle.
                    bundle.putString("type", "2");
                    startActivity(ReadDetailsActivity.class, bundle);
                }
            }
        });
        listview.setAdapter(adapter);
        // The wrapper is built over the same adapter, so rows added to adapter in loadData are
        // what the list shows once the wrapper is set below.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(mLayoutManager);
        listview.setAdapter(lRecyclerAdapter);
        //设置空布局
        listview.setEmptyView(emptyView);
        //下拉刷新
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        //上拉刷新
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        //首次下拉刷新初始化
        listview.setRefreshing(true);
    }

    int currentPage = 0;

    private void loadData() {
        // Shown for both refresh and load-more; each callback below hides it again.
        showProgressDialog("正在加载");
        // The token is the stored "userId", or an empty string when none is stored; page and
        // number come from the list's own paging state.
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/shuxue/reading_index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<ChineseReadingListBean>() {
                    @Override
                    public void onResponse(ChineseReadingListBean demoInfo, int id) {

                        hintProgressDialog();
                        // Only code 1 counts as success; any other code leaves the rows as they
                        // were.
                        if (demoInfo.getCode() == 1) {
                            ChineseReadingListBean.DataBean.DataInfo datainfo = demoInfo.getData().getInfo();

                            // The info block is optional; when it is null the header keeps
                            // whatever it showed before.
                            if (datainfo != null) {
                                setText(R.id.tv_name, datainfo.getTitle());
                                setText(R.id.tv_content, datainfo.getDescription());
                                setText(R.id.tv_studynum, datainfo.getStudynum() + "人学习");
                                imageManager.loadUrlImage(datainfo.getImgurl(), iv_lession);
                            }

                            //刷新
                            if (listview.isRefresh()) {
                                // Clearing only on refresh means a load-more appends the new page
                                // after the rows already shown.
                                adapter.clear();
                            }
                            //list集合
                            List<ChineseReadingListBean.DataBean.DataList> list = demoInfo.
                                    getData().getList();
                            //判断是否还有下一页
                            listview.hasNextPage(list.size() < listview.getPageSize() ? false : true);
                            // The check above ends paging on a short page: with a page size of 10,
                            // 7 returned rows means no next page, while exactly 10 lets another
                            // load-more run.
                            adapter.add(list);

                        } else {
                            // A failure that needs login sends the user to the login screen; other
                            // failures change nothing on screen.
                            if (demoInfo.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // Reached on both success and failure, so the list always leaves its
                        // loading state after a response.
                        adapter.notifyDataSetChanged();
                        listview.setDone();       //刷新完成
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse error the rows are kept, and setDone still ends
                        // the loading state so a new refresh can be started.
                        showToast("加载失败，请重试");

                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

}
