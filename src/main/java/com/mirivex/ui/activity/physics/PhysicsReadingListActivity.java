/*
 * Shows a paged, pull-to-refresh reading list for physics or chemistry, with the course title,
 * description, learner count and image in a header. initData picks the list address from the
 * "type" extra and calls setupList, which wires refresh and load-more to loadData and starts a
 * refresh. loadData posts the stored token with the list view's page index and size. It fills the
 * header when info is present and appends the returned entries, clearing them first on a refresh.
 * Tapping an entry with a non-empty url opens ReadDetailsActivity with that url.
 */
package com.mirivex.ui.activity.physics;

import android.content.Intent;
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

public class PhysicsReadingListActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    String listUrl = "";
    private RCommonAdapter<ChineseReadingListBean.DataBean.DataList> adapter;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        setHeaderMidTitle(intent.getStringExtra("name")); //头部

        // The "type" extra must be present, since equals is called on it; "wuli" selects the
        // physics reading list and any other value the chemistry one.
        String poitType = intent.getStringExtra("type"); //头部科目
        if (poitType.equals("wuli")) {  //物理阅读
            listUrl = "https://www.learnhub.example/portal/wuli/reading_index";
        } else {
            listUrl = "https://www.learnhub.example/portal/huaxue/reading_index";
        }
        // Hides the ll_progress view of the shared activity_random_test layout.
        setViewVisiable(R.id.ll_progress, View.GONE);
        setupList(); //数据初始化
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_test;
    }

    int page = 0;

    private void setupList() {
        (adapter = new RCommonAdapter<ChineseReadingListBean.DataBean.DataList>(PhysicsReadingListActivity.this, R.layout.item_lession_exercise) {

            // Each row shows only the entry's title and time in item_lession_exercise.
            @Override
            protected void convert(ViewHolder holder, ChineseReadingListBean.DataBean.DataList dataList, int position) {

                holder.setText(R.id.tv_title, dataList.getTitle());
                holder.setText(R.id.tv_time, dataList.getTime());
            }

        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ChineseReadingListBean.DataBean.DataList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ChineseReadingListBean.DataBean.DataList dataList, int position) {
                // An entry with an empty url shows a toast and opens nothing.
                if (dataList.getUrl().equals("")) {
                    showToast("暂时无pdf");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", dataList.getUrl());
                // The url and a fixed type string go to ReadDetailsActivity as extras.
                bundle.putString("type", "12");
                startActivity(ReadDetailsActivity.class, bundle);
            }
        });

        // This setAdapter is superseded by the call with the LRecyclerViewAdapter wrapper below;
        // adapter stays the instance that loadData clears and fills.
        listview.setAdapter(adapter);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(mLayoutManager); //布局方式.
        listview.setAdapter(lRecyclerViewAdapter);
        // emptyView is registered with the list view for the case of no rows.
        listview.setEmptyView(emptyView);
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
        // Nothing else in this class calls loadData, so the first page depends on this refresh
        // reaching the refresh listener.
        listview.setRefreshing(true);
    }

    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url(listUrl)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<ChineseReadingListBean>() {
                    @Override
                    public void onResponse(ChineseReadingListBean response, int id) {
                        hintProgressDialog();

                        if (response.getCode() == 1) {
                            ChineseReadingListBean.DataBean.DataInfo dataBean = response.getData().getInfo();
                            // The info block may be null; then the header is left as it is and the
                            // list is still processed.
                            if (dataBean != null) {
                                setText(R.id.tv_name, dataBean.getTitle());
                                setText(R.id.tv_content, dataBean.getDescription());
                                setText(R.id.tv_studynum, dataBean.getStudynum() + "人学习");

                                // A NullPointerException while loading the header image is caught
                                // and ignored, so the list update below still runs.
                                try {
                                    imageManager.loadUrlImage(dataBean.getImgurl(), iv_lession); //顶部图片
                                } catch (NullPointerException e) {

                                }
                            }
                            // Clearing only on refresh lets load-more pages append after the rows
                            // already shown.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            List<ChineseReadingListBean.DataBean.DataList> list = response.getData().getList();
                            // A page shorter than the page size stops load-more: with a size of
                            // 20, 12 entries give hasNextPage(false), while 20 entries keep it
                            // enabled.
                            listview.hasNextPage(list.size() < listview.getPageSize() ? false : true);
                            adapter.add(list);

                        } else {
                            //未登录,跳转登录.
                            if (response.isNeedLogin()) {
                                // A code other than 1 adds no rows; the only reaction is a login
                                // redirect when isNeedLogin is true.
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // Runs for both success and failure codes, so the loading state ends after
                        // every response.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the current rows and only ends the dialog and the
                        // loading state.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

    @Override
    protected void setData() {

    }
}
