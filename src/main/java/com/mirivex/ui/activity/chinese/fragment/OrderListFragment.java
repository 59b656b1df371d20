/*
 * Shows a paged list of orders filtered by one status code, which newInstance stores under "types"
 * and initData keeps in status. Every request sends the value stored under "userId" as token. Each
 * row shows shop, order number, status text, a grid of goods and a total computed from price times
 * quantity. The action buttons depend on the order status: status 1 offers cancel and pay, status
 * 5 offers delete, and status 3 offers confirm receipt. Cancel and confirm go through
 * changeOrderStatus, and delete goes through deleteOrder. When one of these succeeds, the list
 * goes back to refreshing, which runs requestOrderList through the refresh listener. Tapping an
 * order's detail area or its pay button opens OrderDetailsActivity with the goods converted to
 * GoodDetailsBean. Tapping a single good opens ShopGoodsDetailsActivity.
 */
package com.mirivex.ui.activity.chinese.fragment;

import android.app.Activity;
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
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.bean.request.OrderListDetailBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.shop.OrderDetailsActivity;
import com.mirivex.ui.activity.shop.ShopGoodsDetailsActivity;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Holds the order rows; requestOrderList clears it on refresh and appends each page to it.
     */
    private RCommonAdapter<OrderListDetailBean.DataBean.ListBean> adapter;

    /**
     * Status filter read from the "types" argument in initData and sent as "status" with every
     * list request.
     */
    private int status;
    /**
     * The pattern always gives two decimals and at least one integer digit, e.g. 28 becomes
     * "28.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");//保留两位小数

    @Override
    protected void setData() {

    }

    private void initOrderListView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        listview.setLayoutManager(manager);
        // Lets up to 500 rows that have scrolled off screen stay cached before they are recycled.
        listview.setItemViewCacheSize(500);
        adapter = new RCommonAdapter<OrderListDetailBean.DataBean.ListBean>(context, R.layout.item_order_list_details) {
            @Override
            protected void convert(ViewHolder holder, final OrderListDetailBean.DataBean.ListBean item, int position) {
                holder.setText(R.id.tv_name,item.getShop());
                holder.setText(R.id.tv_sn,item.getOrder_sn());
                // Held final because the click listeners and the grid adapter below capture it and
                // read it later.
                final List<OrderListDetailBean.DataBean.ListBean.GoodsItem> goods = item.getGoods();
                // Both buttons are hidden first because row views are reused. Without this, a row
                // bound after a status-1 row would keep its buttons, and statuses with no branch
                // below, such as 4, would show stale ones.
                holder.setVisible(R.id.tv_status1,false);
                holder.setVisible(R.id.tv_status2,false);
                if (item.getStatus() == 1){//status 1 待支付 3 待收货 4 已确认收货 5 已取消
                    holder.setVisible(R.id.tv_status1,true);
                    holder.setVisible(R.id.tv_status2,true);
                    holder.setText(R.id.tv_status1,"取消订单");
                    holder.setText(R.id.tv_status2,"立刻支付");
                    // Pay opens the same details screen, with the same extras, as tapping the
                    // order's detail area.
                    holder.setOnClickListener(R.id.tv_status2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each goods item is copied into a GoodDetailsBean, with good_id and
                            // num turned into strings. The list goes under "cart", next to status,
                            // order_sn and order_id.
                            ArrayList<GoodDetailsBean> goodDetailsBeans = new ArrayList<>();
                            for(int i=0; i<goods.size(); i++){
                                GoodDetailsBean goodDetailsBean = new GoodDetailsBean();
                                goodDetailsBean.setGoodId(String.valueOf(goods.get(i).getGood_id()));
                                goodDetailsBean.setImage(goods.get(i).getImage());
                                goodDetailsBean.setNum(goods.get(i).getNum()+"");
                                goodDetailsBean.setPrice(goods.get(i).getPrice());
                                goodDetailsBean.setTitle(goods.get(i).getName());
                                goodDetailsBeans.add(goodDetailsBean);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cart",goodDetailsBeans);
                            bundle.putString("status",item.getStatus()+"");
                            bundle.putString("order_sn",item.getOrder_sn()+"");
                            bundle.putInt("order_id",item.getOrder_id());
                            startActivity(OrderDetailsActivity.class,bundle);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling sends status "5" at once, with no confirmation dialog,
                            // unlike delete and confirm receipt.
                            changeOrderStatus(item.getOrder_id()+"","5");
                        }
                    });
                }
                // A cancelled order offers only deletion; the second button is hidden again here
                // as well as by the reset above.
                if (item.getStatus() == 5){
                    holder.setVisible(R.id.tv_status1,true);
                    holder.setText(R.id.tv_status1,"删除订单");
                    holder.setVisible(R.id.tv_status2,false);
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final MakeSureDialog dialog = new MakeSureDialog(activity);
                            dialog.setTitleText("是否要删除订单");
                            dialog.show();
                            dialog.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The request is asynchronous, so the dialog closes before the
                                    // server answers.
                                    deleteOrder(item.getOrder_id()+"");
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                // Only the first button is used; the second stays hidden from the reset at the top
                // of convert.
                if (item.getStatus() == 3){
                    holder.setVisible(R.id.tv_status1,true);
                    holder.setText(R.id.tv_status1,"确认收货");
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final MakeSureDialog dialog = new MakeSureDialog(activity);
                            dialog.setTitleText("是否要确认收货");
                            dialog.show();
                            dialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming moves the order to status "4".
                                    changeOrderStatus(item.getOrder_id()+"","4");
                                    dialog.dismiss();
                                }
                            });
                            dialog.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                // Listeners are set again on every bind, so a reused row opens the order it
                // currently shows.
                holder.setOnClickListener(R.id.ll_orderDetails, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<GoodDetailsBean> goodDetailsBeans = new ArrayList<>();
                        for(int i=0; i<goods.size(); i++){
                            GoodDetailsBean goodDetailsBean = new GoodDetailsBean();
                            goodDetailsBean.setGoodId(String.valueOf(goods.get(i).getGood_id()));
                            goodDetailsBean.setImage(goods.get(i).getImage());
                            goodDetailsBean.setNum(goods.get(i).getNum()+"");
                            goodDetailsBean.setPrice(goods.get(i).getPrice());
                            goodDetailsBean.setTitle(goods.get(i).getName());
                            goodDetailsBeans.add(goodDetailsBean);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cart",goodDetailsBeans);
                        bundle.putString("status",item.getStatus()+"");
                        bundle.putString("order_sn",item.getOrder_sn()+"");
                        bundle.putInt("order_id",item.getOrder_id());
                        startActivity(OrderDetailsActivity.class,bundle);
                    }
                });
                holder.setText(R.id.tv_status,item.getStatusstr());
                MyGridView myGridView = holder.getView(R.id.gridview);
                // The total is summed from the goods, e.g. "12.50" × 2 plus "3" × 1 gives 28.0,
                // shown as "￥28.00".
                double price = 0.00;
                for (int i=0;i<goods.size();i++){
                    // Prices arrive as strings and are parsed here; the quantity is already a
                    // number.
                    price = price + Double.parseDouble(goods.get(i).getPrice())*goods.get(i).getNum();
                }
                holder.setText(R.id.tv_totalprice,"￥"+ priceFormat.format(price));
                // A new grid adapter is built on each bind, bound to this row's goods list.
                myGridView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() { return goods.size(); }

                    @Override
                    public Object getItem(int i) { return goods.get(i); }

                    @Override
                    public long getItemId(int i) { return i; }

                    @Override
                    public View getView(final int position, View view, ViewGroup viewGroup) {
                        if (view==null){
                            // A new cell is inflated only when the grid offers no view to reuse.
                            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_item,viewGroup,false);
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
                        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
                        TextView tvNum = (TextView)view.findViewById(R.id.tv_num);
                        imageManager.loadUrlImage(goods.get(position).getImage(),imageView);
                        tvTitle.setText(goods.get(position).getName());
                        // The unit price is formatted like the total, e.g. "3" shows as "￥3.00".
                        tvPrice.setText("￥" + priceFormat.format(Double.parseDouble(goods.get(position).getPrice())));
                        tvNum.setText("×"+goods.get(position).getNum());
                        LinearLayout linear = (LinearLayout)view.findViewById(R.id.ll_goodsDetails);
                        // The listener is replaced on each getView, so a reused cell opens the
                        // good at its current position, passed under "id".
                        linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",goods.get(position).getGood_id()+"");
                                startActivity(ShopGoodsDetailsActivity.class,bundle);
                            }
                        });
                        return view;
                    }
                });
            }
        };
        LRecyclerViewAdapter lrRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        // The empty view is set before the adapter.
        listview.setEmptyView(emptyView);
        listview.setAdapter(lrRecyclerViewAdapter);

        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderList();
            }
        });

        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestOrderList();
            }
        });
        // Puts the list into its refreshing state; requestOrderList is called only from the
        // refresh and load-more listeners, so the first page arrives through them.
        listview.setRefreshing(true);
    }

    /**
     * Posts the order id and the target status; the codes are listed in the comment below.
     */
    private void changeOrderStatus(String id, String status) {
        //status 1 待支付 3 待收货 4 已确认收货 5 已取消
        OkHttpUtils.post()
                .url("https://www.portal-host.example/portal/goods/change_order_status")
                .addParams("token", (String) SPUtils.get(context,"userId", ""))
                .addParams("id",id)
                .addParams("status",status+"")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean baseResBean, int id) {
                        hideLoadingLayout();
                        // Only code 1 is acted on: the list goes back to refreshing so rows show
                        // their new status.
                        if(baseResBean.getCode() == 1){
                            listview.setRefreshing(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the indicator is cleared and the loading layout is
                        // hidden.
                        showToast("获取失败，请重试");
                        listview.setDone();
                        hideLoadingLayout();
                    }
                });
    }

    /**
     * Asks for one page of orders with the current status filter; page and number come from the
     * list view's own paging state.
     */
    private void requestOrderList() {
        OkHttpUtils.post()
                .url("https://www.portal-host.example/portal/goods/order_list")
                .addParams("token", (String) SPUtils.get(context,"userId", ""))
                .addParams("status",status+"")
                .addParams("page",listview.getPageIndex()+"")
                .addParams("number",listview.getPageSize()+"")
                .id(2)
                .build()
                .execute(new GenericsCallback<OrderListDetailBean>() {
                    @Override
                    public void onResponse(OrderListDetailBean orderListDetailBean, int id) {
                        hideLoadingLayout();
                        if(orderListDetailBean.getCode() == 1){
                            // On a refresh the old rows are dropped first; on load more the new
                            // page is appended after them.
                            if(listview.isRefresh()){
                                adapter.clear();
                            }
                            List<OrderListDetailBean.DataBean.ListBean> orders = orderListDetailBean.getData().getList();
                            // A short page ends paging: with a page size of 10, 4 orders give
                            // hasNextPage(false) and 10 give true.
                            listview.hasNextPage(orders.size()<listview.getPageSize()? false:true);
                            adapter.add(orders);
                        }else {
                            // A failed response either sends the user to login or shows the
                            // server's message.
                            if (orderListDetailBean.isNeedLogin()){
                                App.getInstance().goToLogin(context);
                            }
                            else
                                showToast(orderListDetailBean.getMsg());
                        }

                        // Runs after success and failure alike, so the refresh or load-more
                        // indicator is always cleared.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        listview.setDone();
                        hideLoadingLayout();
                    }
                });
    }

    /**
     * The value goes under "types", which initData reads back as the status filter.
     */
    public static OrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("types", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Deletes the order with the given id; called only after the user confirms in the dialog.
     */
    private void deleteOrder(String id) {
        OkHttpUtils.post()
                .url("https://www.portal-host.example/portal/goods/delete_order")
                .addParams("token", (String) SPUtils.get(context,"userId", ""))
                .addParams("id",id)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean baseResBean, int id) {
                        hideLoadingLayout();
                        // Only code 1 is acted on, by putting the list back into its refreshing
                        // state.
                        if(baseResBean.getCode() == 1){
                            listview.setRefreshing(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        listview.setDone();
                        hideLoadingLayout();
                    }
                });
    }


    @Override
    protected void initData() {
        // Arguments must already be set, as newInstance does; a fragment without them throws here.
        status = getArguments().getInt("types");
        showLoadingLayout();
        initOrderListView();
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
