/*
 * Shows the goods of one shop class in a two-column grid, using the class id from the "id" intent
 * extra, which is sent with each list request. loadGoods builds each request from the two sort
 * fields and the list's current page index and size. Refreshes replace the rows, while other loads
 * append to them. Two popup filters, price at index 0 and sales at index 1 of FilterPopuWindow,
 * update their own sort field and restart a refresh, so both sort orders are always sent together.
 * Tapping a product opens its detail screen with the product id.
 */
package com.mirivex.ui.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Adapter.listAdapter.LCommonAdapter;
import com.bridarex.library.Adapter.listAdapter.LMultiItemTypeAdapter;
import com.bridarex.library.Adapter.listAdapter.LViewHolder;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ShopClassBean;
import com.mirivex.weight.FilterPopuWindow;

import okhttp3.Call;

import java.util.List;

public class ShopClassListActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_filter1)
    TextView tvFilter1;
    @BindView(R.id.iv_filter1)
    ImageView iv_filter1;
    @BindView(R.id.tv_filter2)
    TextView tvFilter2;
    @BindView(R.id.iv_filter2)
    ImageView ivFilter2;

    @BindView(R.id.div)
    View divView;
    private RCommonAdapter<ShopClassBean.DataBean> goodsAdapter;
    private FilterPopuWindow filterPopup;
    private LCommonAdapter<String> priceFilterAdapter;
    private LCommonAdapter<String> salesFilterAdapter;//销量
    /**
     * Sales sort, sent as ordertypenum: "1" matches the first popup option (sales high to low) and
     * "2" the second.
     */
    String salesOrderType = "1";
    /**
     * Price sort, sent as ordertypepay: "1" means price high to low and "2" means low to high.
     */
    String priceOrderType = "1";
    String classId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopclass_list;
    }

    @Override
    protected void initData() {

        // Only the ids "0", "1", "2", "3" and "10" set a header title here.
        classId = getIntent().getStringExtra("id");

        if (classId.equals("0")) {
            setHeaderMidTitle("积分列表");
        }
        if (classId.equals("1")) {
            setHeaderMidTitle("得到语文");
        }
        if (classId.equals("2")) {
            setHeaderMidTitle("派一数学");
        }
        if (classId.equals("3")) {
            setHeaderMidTitle("Tom Reed");
        }
        if (classId.equals("10")) {
            setHeaderMidTitle("VIP会员");
        }

        // setupList starts the first load before the filters are built. The load only reads the
        // sort fields, which already hold their defaults.
        setupList();
        filterPopup = new FilterPopuWindow(mActivity);
        setupFilters();
    }

    @Override
    protected void setData() {

    }

    private void setupList() {
        // Two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        listview.setLayoutManager(layoutManager);

        goodsAdapter = new RCommonAdapter<ShopClassBean.DataBean>(mContext, R.layout.item_shopclass_list) {
            @Override
            protected void convert(com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder holder, ShopClassBean.DataBean bean, int position) {

                holder.setText(R.id.tv_title, bean.getName());

                holder.setImageUrl(R.id.iv_pic, bean.getImage());
                // The price is shown with a yuan sign, and nums is shown as a count of buyers.
                holder.setText(R.id.tv_price, "￥" + bean.getPrice());//销售价
                holder.setText(R.id.tv_num, bean.getNums() + "人购买");


            }
        };
        goodsAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ShopClassBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ShopClassBean.DataBean data, int position) {
                Bundle b = new Bundle();
                // The product id is passed as a string under "id", the same key this screen reads
                // for its class.
                b.putString("id", data.getId() + "");
                startActivity(ShopGoodsDetailsActivity.class, b);

            }
        });
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(goodsAdapter);
        listview.setEmptyView(emptyView);

        listview.setLoadMoreEnable(false);
        listview.setAdapter(adapter);
        // Refresh and load-more both call loadGoods. The callback reads isRefresh() to tell which
        // one is running.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadGoods();
            }
        });
        // Starts the first load.
        listview.setRefreshing(true);
    }

    private void loadGoods() {
        // Both callbacks hide this dialog, so each request pairs one show with one hide.
        showProgressDialog("正在加载");
        // Page index and size come from the list itself, so the list keeps track of paging between
        // calls.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/goods_list_byclassid")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("classid", classId)
                .addParams("ordertypenum", salesOrderType)//按销量排序
                .addParams("ordertypepay", priceOrderType)//按价格排序
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<ShopClassBean>() {

                    @Override
                    public void onResponse(ShopClassBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            List<ShopClassBean.DataBean> goodsArray = response.getData();

                            // A refresh replaces the rows, while a load-more appends the new page
                            // after them.
                            if (listview.isRefresh()) {
                                goodsAdapter.clear();
                            }
                            goodsAdapter.add(goodsArray);
                            // A short page ends paging. With a page size of 10, a reply of 7 goods
                            // sets hasNextPage(false), while exactly 10 sets it true and lets
                            // another page be requested.
                            if (goodsArray.size() < listview.getPageSize()) {
                                listview.hasNextPage(false);

                            } else {
                                listview.hasNextPage(true);

                            }
                        } else {
                            // A non-1 code shows the server's message and leaves the rows as they
                            // were, but still ends the loading state below.
                            showToast(response.getMsg());
                        }
                        goodsAdapter.notifyDataSetChanged();
                        listview.setDone();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("Exception: " + e);
                        showToast("暂时没有数据啦");
                        hintProgressDialog();
                        // A failure during a refresh empties the grid, so results from an earlier
                        // sort order do not stay on screen. A failed load-more keeps the existing
                        // rows.
                        if (listview.isRefresh()) {
                            goodsAdapter.clear();
                            goodsAdapter.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }
                        listview.setDone();
                    }
                });
    }

    private void setupFilters() {
        filterPopup = new FilterPopuWindow(mActivity);
        ListView priceFilterListview = (ListView) LayoutInflater.from(mContext).inflate(R.layout.popuwindow_only_list, null);
        ListView salesFilterListview = (ListView) LayoutInflater.from(mContext).inflate(R.layout.popuwindow_only_list, null);
        setupPriceFilter(priceFilterListview);
        setupSalesFilter(salesFilterListview);
        // Registration order fixes the indexes: price becomes 0 and sales 1, matching the calls in
        // doFilter, setFilterText and showFilter.
        filterPopup.addFilterView(priceFilterListview, tvFilter1, iv_filter1);
        filterPopup.addFilterView(salesFilterListview, tvFilter2, ivFilter2);
        // divView is passed as the anchor view for the filter popups.
        filterPopup.setAnchorView(divView);


    }

    @OnClick
    public void doFilter(View view) {
        // rl_filter1 opens the price list at index 0, and rl_filter2 opens the sales list at index
        // 1.
        switch (view.getId()) {
            case R.id.rl_filter1:
                filterPopup.showFilter(0);
                break;
            case R.id.rl_filter2:
                filterPopup.showFilter(1);
                break;
        }
    }

    /**
     * The parameter is the popup's ListView and hides the grid field of the same name, so the grid
     * is reached below as ShopClassListActivity.this.listview.
     */
    private void setupPriceFilter(ListView listview) {
        priceFilterAdapter = new LCommonAdapter<String>(mContext, R.layout.item_populawinow_filter) {
            @Override
            protected void convert(LViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_name, s);
            }
        };
        priceFilterAdapter.setOnItemClickListener(new LMultiItemTypeAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(LViewHolder holder, String item, int position) {
                // Position 0 is "price high to low" and maps to "1"; position 1 is "low to high"
                // and maps to "2".
                if (position == 0) {
                    priceOrderType = "1";
                }
                if (position == 1) {
                    priceOrderType = "2";
                }


                // The chosen label replaces filter 0's title. A refresh then reloads with the new
                // price order and keeps the current sales order.
                filterPopup.dismissFilter();
                filterPopup.setFilterText(0, item);
                ShopClassListActivity.this.listview.setRefreshing(true);
            }
        });
        // The order in which options are added fixes which position means which sort order.
        priceFilterAdapter.add("价格由高到低");
        priceFilterAdapter.add("价格由低到高");
        listview.setAdapter(priceFilterAdapter);
    }

    private void setupSalesFilter(ListView listview) {
        salesFilterAdapter = new LCommonAdapter<String>(mContext, R.layout.item_populawinow_filter) {
            @Override
            protected void convert(LViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_name, s);
            }
        };
        salesFilterAdapter.setOnItemClickListener(new LMultiItemTypeAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(LViewHolder holder, String item, int position) {
                // Same mapping as the price filter: the first option (high to low) is "1" and the
                // second is "2".
                if (position == 0) {
                    salesOrderType = "1";
                }
                if (position == 1) {
                    salesOrderType = "2";
                }
                // Filter 1's title shows the choice, and a refresh reloads with the new sales
                // order and the current price order.
                filterPopup.dismissFilter();
                filterPopup.setFilterText(1, item);
                ShopClassListActivity.this.listview.setRefreshing(true);
            }
        });
        salesFilterAdapter.add("销量由高到低");
        salesFilterAdapter.add("销量由低到高");
        listview.setAdapter(salesFilterAdapter);
    }
}
