/*
 * Shows a paged ranking list that can switch between two rankings, chosen by type 1 or 2 from the
 * two header tabs. Refresh and load-more both call loadData. It posts the type, the stored userId
 * as token, and the list's current page index and size. On success a refresh clears the adapter
 * before appending, and hasNextPage depends on whether the page came back full. Each row shows
 * study minutes, score, user name, avatar and a rank badge.
 */
package com.mirivex.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.PaiHangListBean;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaiHangActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.ll_now)
    LinearLayout ll_now;
    @BindView(R.id.ll_thisweek)
    LinearLayout ll_thisweek;
    @BindView(R.id.iv_author)
    ImageView iv_author;
    /**
     * This row adapter is wrapped in an LRecyclerViewAdapter before it is attached to the list.
     */
    private RCommonAdapter<PaiHangListBean.DataBean.DataBeanItem> adapter;
    /**
     * The value is 1 for the ll_now tab and 2 for ll_thisweek. It is sent as the type parameter on
     * every request, so changing it and then refreshing reloads the other ranking.
     */
    private int type = 1;
    List<PaiHangListBean.DataBean.DataBeanItem> dataList = new ArrayList<>();

    @Override
    protected void initData() {
        setHeaderMidTitle("排行榜-前100");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return triggers a fresh load, whatever the request code is.
        if (resultCode == RESULT_OK) {
            listview.setRefreshing(true);
        }
    }

    @Override
    protected void setData() {
        initAdapter();
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        // Keeps up to 500 off-screen row views cached instead of binding them again.
        listview.setItemViewCacheSize(500);
        adapter = new RCommonAdapter<PaiHangListBean.DataBean.DataBeanItem>(this, R.layout.item_paihang_list) {
            @Override
            protected void convert(ViewHolder holder, final PaiHangListBean.DataBean.DataBeanItem paiHangBean, final int position) {

                // usetime_all is parsed as a number of seconds, divided by 60 and formatted with
                // two decimals, so "150" becomes "2.50". A non-numeric string throws
                // NumberFormatException here.
                holder.setText(R.id.tv_studyTime, formatter.format(Double.parseDouble(paiHangBean.getUsetime_all())/60d)+"分钟");
                holder.setText(R.id.tv_numbers, paiHangBean.getAvatar());
                holder.setCircleImageUrl(R.id.iv_head, paiHangBean.getAvatar());
                TextView tv_id = holder.getView(R.id.tv_id);
                LogUtils.i("序号"+position);
                // Shows the rank number (the position from 1); only ranks above 3 display it,
                // since the top three use medal images.
                holder.setText(R.id.tv_id, ""+(position+1));
                // The badge depends on the server's sort field, not on the row position. Sorts 1
                // to 3 swap the number text for a medal image, and sorts above 3 show the number.
                // A sort of 0 or less changes neither view, so the row keeps whatever visibility
                // its recycled holder had.
                if(paiHangBean.getSort()==1){
                    holder.setVisible(R.id.tv_id,false);
                    holder.setVisible(R.id.iv_id,true);
                    holder.setImageResource(R.id.iv_id,R.drawable.paihangbang1);
                }if(paiHangBean.getSort()==2){
                    holder.setVisible(R.id.tv_id,false);
                    holder.setVisible(R.id.iv_id,true);
                    holder.setImageResource(R.id.iv_id,R.drawable.paihangbang2);
                }if(paiHangBean.getSort()==3){
                    holder.setVisible(R.id.tv_id,false);
                    holder.setVisible(R.id.iv_id,true);
                    holder.setImageResource(R.id.iv_id,R.drawable.paihangbang3);
                }if(paiHangBean.getSort()>3){
                    holder.setVisible(R.id.tv_id,true);
                    holder.setVisible(R.id.iv_id,false);
                }holder.setText(R.id.tv_numbers, "" + paiHangBean.getIntegral());
                holder.setText(R.id.tv_username, paiHangBean.getUsername());


            }


        };

        LRecyclerViewAdapter afterAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(afterAdapter);
        // Pull-to-refresh and load-more share loadData, and the list's isRefresh tells the
        // response handler which of the two is running.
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

        // Entering the refresh state is how this screen starts a load: here for the first page,
        // and again on tab switches and RESULT_OK returns.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();

    }

    /**
     * The pattern "0.00" always prints two decimals, so 2.5 becomes "2.50". All rows share this
     * formatter.
     */
    DecimalFormat formatter=new DecimalFormat("0.00");

    /**
     * Each call shows the progress dialog. Both callbacks hide it and call setDone, so the list
     * leaves its loading state after success and after failure.
     */
    private void loadData() {
        showProgressDialog("正在加载");
        // token is the userId stored in shared preferences, or empty if none is stored. page and
        // number come from the list's own paging counters.
        OkHttpUtils.post()//
                .url("https://www.study-app.example/user/User/phb")//
                .addParams("type", type + "")//
                .addParams("token", (String) SPUtils.get(mContext,"userId", ""))//
                .addParams("page", listview.getPageIndex() + "")//
                .addParams("number", listview.getPageSize() + "")//
                .id(2)
                .build()
                .execute(new GenericsCallback<PaiHangListBean>() {
                    @Override
                    public void onResponse(PaiHangListBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success. Any other code either sends the user to login or
                        // shows the server's message.
                        if (response.getCode() == 1) {
                            if (listview.isRefresh()) {
                                // Only a refresh clears the old rows; load-more appends to them.
                                adapter.clear();
                            }
                            List<PaiHangListBean.DataBean.DataBeanItem> data = response.getData().getList();
                            adapter.add(data);
                            // A page shorter than the page size marks the end of the list. With a
                            // page size of 10, a reply of 7 rows stops further load-more, while
                            // exactly 10 rows allows another.
                            listview.hasNextPage(data.size() < listview.getPageSize() ? false : true);
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                        // This runs on both branches, so the list redraws even when no rows were
                        // added.
                        adapter.notifyDataSetChanged();
                        // Ends the refresh or load-more state.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paihang;
    }

    /**
     * Each tab click sets the underline views and the selected state, switches type and starts a
     * refresh that sends the new type. Clicking the tab that is already active reloads it too.
     */
    @OnClick(value = {R.id.ll_now, R.id.ll_thisweek})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_now:
                setViewVisiable(R.id.view1, View.VISIBLE);
                setViewVisiable(R.id.view2, View.GONE);
                ll_now.setSelected(true);
                ll_thisweek.setSelected(false);
                type = 1;
                listview.setRefreshing(true);
                break;
            case R.id.ll_thisweek:
                setViewVisiable(R.id.view1, View.GONE);
                setViewVisiable(R.id.view2, View.VISIBLE);
                ll_now.setSelected(false);
                ll_thisweek.setSelected(true);
                type = 2;
                listview.setRefreshing(true);
                break;
        }
    }
}
