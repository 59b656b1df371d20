/*
 * Shows a paged list of writing topics fetched from the write_list endpoint, with a fixed first
 * row for a custom composition. setData titles the page from the "name" extra and calls
 * setupListView, which binds the adapter and sends both pull-to-refresh and load-more to loadList.
 * loadList posts the token and the list's page index and size, fills a header area from the
 * response's info block, and appends the returned rows. On a refresh it first clears the adapter
 * and re-adds the id-0 pseudo row. Tapping that row opens ArticleWriteActivity; any other row
 * opens EnglishBookExpressDetailsActivity with its page URL and id.
 */
package com.mirivex.ui.activity.words;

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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class EnglishBookExpressActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.iv_lession)
    ImageView iv_lession;

    /**
     * The adapter owns the displayed rows; dataList holds only the most recent page returned by
     * the server.
     */
    private RCommonAdapter<ChineseReadingListBean.DataBean.DataList> adapter;
    List<ChineseReadingListBean.DataBean.DataList> dataList = new ArrayList<>();
    /**
     * Set to 1 once the id-0 custom row has been inserted for the current refresh cycle and 0
     * otherwise, so load-more pages do not add the row again.
     */
    int hasHeaderItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_test;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        setViewVisiable(R.id.ll_progress, View.GONE);
        setupListView();
    }

    private void setupListView() {
        (adapter = new RCommonAdapter<ChineseReadingListBean.DataBean.DataList>
                (this, R.layout.item_lession_exercise) {
            @Override
            protected void convert(ViewHolder holder, ChineseReadingListBean.DataBean.DataList item, int position) {
                // Id 0 is reserved for the custom row built in loadList, so that row gets the
                // orange corner background and server rows get the blue one.
                if (item.getId()==0){
                    holder.getView(R.id.v_jiesuo).setBackground(getResources().getDrawable(R.drawable.orangesolde_left_top_8));
                }else {
                    holder.getView(R.id.v_jiesuo).setBackground(getResources().getDrawable(R.drawable.bluesolde_left_top_8));
                }
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getTime());
            }
        })
                .setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ChineseReadingListBean.DataBean.DataList>() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder,
                                            ChineseReadingListBean.DataBean.DataList item,
                                            int position) {
                        // The custom row passes "0" as the id and no url to ArticleWriteActivity.
                        if (item.getId() == 0) {
                            //自定义作文
                            Bundle bundle = new Bundle();
                            bundle.putString("id", item.getId() + "");
                            startActivity(ArticleWriteActivity.class, bundle);
                        } else {
                            //下一步跳到详情
                            if (item.getHtml_url().equals("")) {
                                // A server row with an empty html_url stays on this screen and
                                // only shows a toast.
                                showToast("暂时无网页内容");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getHtml_url());
                                bundle.putString("id", item.getId() + "");
                                startActivity(EnglishBookExpressDetailsActivity.class, bundle);
                            }
                        }
                    }
                });
        listview.setAdapter(adapter);
        // The LRecyclerViewAdapter wraps adapter, and the later setAdapter call with this wrapper
        // is the one left in effect on listview.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(mLRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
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
        // Puts the list into its refreshing state; loadList is called only from the refresh and
        // load-more listeners above.
        listview.setRefreshing(true);

    }

    /**
     * The page and number sent come from listview's own paging state, so which page is fetched is
     * decided by the list view rather than by this class.
     */
    private void loadList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.app-server.example/portal/port/write_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2).build().execute(new GenericsCallback<ChineseReadingListBean>() {
            @Override
            public void onResponse(ChineseReadingListBean response, int id) {
                hintProgressDialog();
                if (response.getCode() == 1) {
                    ChineseReadingListBean.DataBean.DataInfo info = response.getData().getInfo();
                    // The info block feeds the header texts and image; when it is absent, the
                    // header keeps whatever an earlier response set.
                    if (info != null) {
                        setText(R.id.tv_name, info.getTitle());
                        setText(R.id.tv_content, info.getDescription());
                        setText(R.id.tv_studynum, info.getStudynum() + "人学习");
                        try {
                            // A NullPointerException from the image load is caught and ignored so
                            // the list still gets filled.
                            imageManager.loadUrlImage(info.getImgurl(),  iv_lession);
                        } catch (NullPointerException e) {
                        }
                    }
                    // On a pull-to-refresh the old rows and the custom row are dropped, and
                    // resetting the flag lets the custom row be re-added below.
                    if (listview.isRefresh()) {
                        adapter.clear();
                        hasHeaderItem = 0;
                    }
                    if (hasHeaderItem==0){
                        ChineseReadingListBean.DataBean.DataList dataListTiem = new ChineseReadingListBean.DataBean.DataList();
                        dataListTiem.setId(0);
                        dataListTiem.setTitle("自定义作文题目");
                        dataListTiem.setTime("自定义作文题目，手机拍照上传，名师在线点评。");
                        // Inserted at index 0 so it stays the first row above every server page.
                        adapter.add(0, dataListTiem);
                        hasHeaderItem=1;
                    }
                    dataList = response.getData().getList();
                    // A full page means more may follow: with a page size of 10, a reply of 10
                    // rows enables load-more, while 7 rows marks the end.
                    listview.hasNextPage(dataList.size() >= listview.getPageSize() ? true : false);
                    adapter.add(dataList);

                } else {
                    // A code other than 1 adds no rows; only a response flagged as needing login
                    // sends the user to the login screen.
                    if (response.isNeedLogin())
                        App.getInstance().goToLogin(mContext);
                }
                adapter.notifyDataSetChanged();
                // setDone is reached on success, on a failure code and on a network error alike,
                // so the list leaves its refreshing or loading state in every case.
                listview.setDone();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
                listview.setDone();
            }
        });
    }
}
