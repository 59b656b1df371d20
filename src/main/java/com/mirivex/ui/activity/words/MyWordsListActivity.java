/*
 * Shows the user's word cards as a paged list filled from a POST request that sends the stored
 * token. initData calls initList, which wraps an adapter in an LRecyclerView and then puts the
 * view into its refreshing state. Pull-to-refresh and load-more both call loadList, which sends
 * the view's current page index and page size. The response handler clears the rows only on a
 * refresh, appends the returned page, and tells the view whether another page exists; it then
 * calls setDone to end the loading state.
 */
package com.mirivex.ui.activity.words;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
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
import com.mirivex.bean.request.MyWordListBean;

import okhttp3.Call;

import java.util.List;

public class MyWordsListActivity extends BaseActivity {
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * initList creates this adapter and loadList's callback clears and fills it, so loadList must
     * not run before initList.
     */
    RCommonAdapter<MyWordListBean.DataBean> adapter;

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        // Each row shows the image, a 1-based ordinal, the title and the time, and hides the
        // status label; position 0 shows "1.".
        adapter = new RCommonAdapter<MyWordListBean.DataBean>(mContext, R.layout.item_write_list) {

            @Override
            protected void convert(ViewHolder holder, MyWordListBean.DataBean item, int position) {
                holder.setImageUrl(R.id.iv_pic, item.getImage());
                holder.setText(R.id.tv_position, (position + 1) + ".");
                holder.setText(R.id.tv_score, item.getTitle());
                holder.setText(R.id.tv_time, item.getTime());
                holder.setVisible(R.id.tv_status, false);
            }
        };
        // The list is given the wrapper, but rows are still added and cleared through the inner
        // adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(lRecyclerViewAdapter);
        // Refresh and load-more share loadList, and the page to fetch is read from listview, so
        // the view, not this class, tracks paging.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
        // initList never calls loadList directly; the first request depends on this refreshing
        // state.
        listview.setRefreshing(true);
    }

    private void loadList() {
        // The token comes from the "userId" preference, or an empty string if it is absent; the
        // page and number values come from the list view.
        OkHttpUtils.post()
                .url("https://www.study-portal.example/portal/port/my_write_silently_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build().execute(new GenericsCallback<MyWordListBean>() {
            @Override
            public void onResponse(MyWordListBean bean, int id) {
                hideLoadingLayout();
                if (bean.getCode() == 1) {
                    // On a refresh the old rows are dropped before the new page is added, while
                    // load-more just appends.
                    if (listview.isRefresh()) {
                        adapter.clear();
                    }
                    List<MyWordListBean.DataBean> list = bean.getData();
                    // A short page ends paging: with a page size of 10, a reply of 7 items sets
                    // hasNextPage to false, and 10 items leaves more to fetch.
                    listview.hasNextPage(list.size() < listview.getPageSize() ? false : true);
                    adapter.add(list);
                } else if (bean.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                } else {
                    showToast(bean.getMsg());
                }
                // This runs for every parsed response, whatever its code, so the list redraws and
                // leaves its refresh or load-more state even when no rows were added.
                adapter.notifyDataSetChanged();
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败，请重试");
                // On failure the rows stay as they were, but setDone still ends the spinner so the
                // user can retry.
                listview.setDone();
                hideLoadingLayout();
            }
        });
    }

    @Override
    protected void setData() {
        setHeaderMidTitle("我的单词卡");
    }

    @Override
    protected void initData() {
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywords_list;
    }
}
