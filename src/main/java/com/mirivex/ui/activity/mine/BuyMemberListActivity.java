/*
 * Shows the goods of shop class 10 as a paged list with pull-to-refresh, and opens the purchase
 * detail screen when a row is tapped. initData looks up the list and empty views, and setData
 * builds the adapter and its listeners. Pull-to-refresh and load-more both call loadMemberList,
 * which reads the page index and page size from the list view itself. Its callback either replaces
 * or appends rows, depending on whether a refresh is in progress, and ends the list's loading
 * state on both success and error.
 */
package com.mirivex.ui.activity.mine;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mirivex.bean.request.ShopClassBean;
import com.mirivex.ui.activity.shop.BuyMemberDetailsActivity;

import okhttp3.Call;

import java.util.List;

/**
 * 购买会员：商城 VIP 会员分类（classid 10）下的会员商品，点击进入购买页
 */
public class BuyMemberListActivity extends BaseActivity {

    LRecyclerView listview;
    LinearLayout emptyView;
    private RCommonAdapter<ShopClassBean.DataBean> memberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buymember_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("购买会员");
        // initListView dereferences listview and emptyView, so both must be found here before it
        // runs.
        listview = findViewById(R.id.listview);
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void setData() {
        initListView();
    }

    private void initListView() {
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the name, the image, the price behind a yuan sign and a purchase count;
        // for example, price 99 and nums 12 give "￥99" and "12人购买".
        memberAdapter = new RCommonAdapter<ShopClassBean.DataBean>(mContext, R.layout.item_shopclass_list) {
            @Override
            protected void convert(ViewHolder holder, ShopClassBean.DataBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getName());
                holder.setImageUrl(R.id.iv_pic, bean.getImage());
                holder.setText(R.id.tv_price, "￥" + bean.getPrice());
                holder.setText(R.id.tv_num, bean.getNums() + "人购买");
            }
        };
        memberAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ShopClassBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ShopClassBean.DataBean bean, int position) {
                startActivity(BuyMemberDetailsActivity.class);
            }
        });
        // The list view holds the library's wrapper adapter, while rows are added to and cleared
        // from memberAdapter directly.
        listview.setAdapter(new LRecyclerViewAdapter(memberAdapter));
        listview.setEmptyView(emptyView);
        // Refresh and load-more send the same request; they differ only in the page index the list
        // view reports and in isRefresh() inside the callback.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMemberList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMemberList();
            }
        });
        // Puts the list into its refreshing state; nothing else in setData requests data, so the
        // first page is expected to arrive through the refresh listener above.
        listview.setRefreshing(true);
    }

    /**
     * 会员商品列表，与商城分类列表同一接口，classid 10 为 VIP 会员
     */
    private void loadMemberList() {
        showProgressDialog("正在加载");
        // Posts the token stored under "userId", class 10, the two sort flags set to 1, and the
        // page number and size taken from the list view; id 2 is handed back as the callback's id
        // argument.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/goods_list_byclassid")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("classid", "10")
                .addParams("ordertypenum", "1")
                .addParams("ordertypepay", "1")
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2).build().execute(new GenericsCallback<ShopClassBean>() {
            @Override
            public void onResponse(ShopClassBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    // On a refresh the old rows are cleared first, so page one replaces the list
                    // instead of being appended after it.
                    if (listview.isRefresh()) {
                        memberAdapter.clear();
                    }
                    List<ShopClassBean.DataBean> list = bean.getData();
                    // A full page means more may follow: with a page size of 10, 10 rows keep
                    // load-more enabled, while 7 rows mark the end.
                    listview.hasNextPage(list.size() >= listview.getPageSize());
                    memberAdapter.add(list);
                } else if (bean.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                } else {
                    showToast(bean.getMsg());
                }
                // This runs for every code, and setDone ends the refresh or load-more state so the
                // list can be pulled again; onError ends that state too.
                memberAdapter.notifyDataSetChanged();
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
