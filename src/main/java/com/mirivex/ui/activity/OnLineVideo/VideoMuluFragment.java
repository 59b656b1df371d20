/*
 * Lists a teacher's videos, page by page, in a list that supports pull-to-refresh and load-more.
 * initData reads the teacher id from the arguments set by newInstance. setData builds the adapter
 * and list, and both refresh and load-more call the same request. The list's own page index and
 * page size shape each request. A response replaces the rows after a refresh or appends them after
 * a load-more, and setDone then ends the list's loading state.
 */
package com.mirivex.ui.activity.OnLineVideo;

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
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.TeacherVideoListBean;

import okhttp3.Call;

import java.util.List;

public class VideoMuluFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mulu;
    }

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Shared by initList and the response callback, which clears it and adds rows to it.
     */
    private RCommonAdapter<TeacherVideoListBean.DataBean> adapter;
    String subtitle = "";
    int teacherId = 0;

    @Override
    protected void setData() {
        initList();
    }

    /**
     * The teacher id goes under the argument key "types", which initData reads back.
     */
    public static VideoMuluFragment newInstance(int teacherId) {
        Bundle bundle = new Bundle();
        bundle.putInt("types", teacherId);
        final VideoMuluFragment contentFragment = new VideoMuluFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initData() {
        // The key must match the one newInstance writes, and this must run before loadVideos sends
        // the id.
        teacherId = getArguments().getInt("types");
    }

    private void initList() {
        (adapter = new RCommonAdapter<TeacherVideoListBean.DataBean>(context, R.layout
                .item_teacher_video_list) {
            @Override
            protected void convert(ViewHolder holder, TeacherVideoListBean.DataBean item,
                                   int position) {
                // Each row shows only the item's author.
                holder.setText(R.id.tv_name, item.getAuthor());
            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<TeacherVideoListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, TeacherVideoListBean.DataBean item, int position) {
            }
        });
        // The library adapter wraps the row adapter so the list can add its refresh and load-more
        // parts around the rows.
        LRecyclerViewAdapter lrAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(lrAdapter);
        // The list swaps to this view when it has no rows.
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVideos();
            }
        });
        // Starts the list in its refreshing state; data loading goes through the listeners above.
        listview.setRefreshing(true);
    }

    /**
     * Sends tid, page and number as strings built by concatenation; for example, teacher 12, page
     * index 1 and page size 10 become "12", "1" and "10".
     */
    private void loadVideos() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.lessons.example/portal/live/livelist_bytid")
                .addParams("tid", teacherId + "")
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(0x2)
                .build()
                .execute(new GenericsCallback<TeacherVideoListBean>() {
                    @Override
                    public void onResponse(TeacherVideoListBean response, int id) {
                        hideProgressDialog();
                        if (response.getCode() == 1) {
                            // isRefresh tells a pull-to-refresh apart from a load-more, so only a
                            // refresh drops the old rows before the new page is added.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            List<TeacherVideoListBean.DataBean> data = response.getData();
                            // A short page ends paging: with page size 10, 7 rows give false and
                            // 10 rows give true, so a full last page allows one more load.
                            listview.hasNextPage(data.size() < listview.getPageSize() ? false : true);
                            adapter.add(data);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(context);
                        }
                        // Runs for every response, success or not, so the list always leaves its
                        // loading state.
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        // Also ends the loading state on failure, so the list can be refreshed or
                        // loaded again.
                        listview.setDone();
                        hideProgressDialog();
                    }
                });
    }
}
