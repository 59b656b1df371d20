/*
 * Shows a paged list of articles for one class id, which newInstance stores under "types".
 * initData reads that id, shows the loading layout and builds the list. Setting the list to
 * refreshing leads to requestTopicList, which the refresh and load-more listeners both call. Each
 * response clears the rows on a refresh or appends them on load more, then sets whether another
 * page exists. Tapping a row opens MeiWenDetailsActivity with the item's web URL and title, and a
 * RESULT_OK result reloads the list.
 */
package com.mirivex.ui.activity.chinese.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.MeiWenListBean;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenDetailsActivity;

import okhttp3.Call;

import java.util.List;

public class MeiWenFragment extends BaseFragment {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Holds the article rows; requestTopicList clears it on refresh and appends each page to it.
     */
    private RCommonAdapter<MeiWenListBean.DataBean.DataBeanItem> adapter;

    /**
     * Class id read from the "types" argument in initData and sent as "classid" with every list
     * request.
     */
    private int type;

    @Override
    protected void setData() {

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        listview.setLayoutManager(manager);
        (adapter = new RCommonAdapter<MeiWenListBean.DataBean.DataBeanItem>(context, R.layout.item_meiwen_list) {
            @Override
            protected void convert(ViewHolder holder, final MeiWenListBean.DataBean.DataBeanItem item, int position) {
                holder.setText(R.id.tv_title,item.getTitle());
                holder.setRoundImageUrl(R.id.iv_pic,item.getImage());
                // The read count gets a text suffix, e.g. 120 shows as "120人阅读".
                holder.setText(R.id.tv_nums,item.getNums()+"人阅读");
                holder.setHtmlText(R.id.tv_content,item.getCon());
                if(item.getMark()==0) { holder.getView(R.id.iv_mark).setVisibility(View.GONE); }
                if(item.getMark()==1) { holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE); }
            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MeiWenListBean.DataBean.DataBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, MeiWenListBean.DataBean.DataBeanItem item, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the item's web URL under "url" and its title under
                // "title".
                bundle.putString("url",item.getWeb_url());
                bundle.putString("title",item.getTitle());
                startActivity(MeiWenDetailsActivity.class,bundle);
            }
        });
        // The list view is given this wrapper, while row data changes still go through adapter.
        LRecyclerViewAdapter lrRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        listview.setEmptyView(emptyView);
        listview.setAdapter(lrRecyclerViewAdapter);

        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestTopicList();
            }
        });

        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestTopicList();
            }
        });
        // Puts the list into its refreshing state; requestTopicList is called only from the
        // refresh and load-more listeners, so the first page arrives through them.
        listview.setRefreshing(true);
    }

    /**
     * Asks for one page of the current class id; page and number come from the list view's own
     * paging state, and the value stored under "userId" is sent as token.
     */
    private void requestTopicList() {
        OkHttpUtils.post()
                .url("https://www.portal-host.example/portal/yuwen/topic_index")
                .addParams("classid",type+"")
                .addParams("page",listview.getPageIndex()+"")
                .addParams("number",listview.getPageSize()+"")
                .addParams("token", (String) SPUtils.get(context,"userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MeiWenListBean>() {
                    @Override
                    public void onResponse(MeiWenListBean meiWenListBean, int id) {
                        hideLoadingLayout();
                        if(meiWenListBean.getCode() == 1){
                            // On a refresh the old rows are dropped first; on load more the new
                            // page is appended after them.
                            if(listview.isRefresh()){
                                adapter.clear();
                            }
                            List<MeiWenListBean.DataBean.DataBeanItem> topiclist = meiWenListBean.getData().getTopiclist();
                            // A short page ends paging: with a page size of 10, 7 items give
                            // hasNextPage(false) and 10 items give true.
                            listview.hasNextPage(topiclist.size()<listview.getPageSize()? false:true);
                            adapter.add(topiclist);
                        }else {
                            // A failed response either sends the user to login or shows the
                            // server's message.
                            if (meiWenListBean.isNeedLogin()){
                                App.getInstance().goToLogin(context);
                            }
                            else
                                showToast(meiWenListBean.getMsg());
                        }

                        // Runs after success and failure alike, so the refresh or load-more
                        // indicator is always cleared.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path also clears the indicator and hides the loading layout
                        // shown in initData.
                        showToast("获取失败，请重试");
                        listview.setDone();
                        hideLoadingLayout();
                    }
                });
    }

    /**
     * The id goes under "types", the key initData reads back.
     */
    public static MeiWenFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("types", type);
        MeiWenFragment fragment = new MeiWenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        // Arguments must already be set, as newInstance does; a fragment without them throws here.
        type = getArguments().getInt("types");
        showLoadingLayout();
        initRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a started screen reloads the list; listview is checked because the
        // bound view can be null.
        if (resultCode == Activity.RESULT_OK&& listview!=null) {
            listview.setRefreshing(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meiwen;
    }
}
