/*
 * Shows the user's shopping cart in a pull-to-refresh list and lets the user tick items, change
 * quantities, delete items and send the ticked items on to order confirmation. The cart is fetched
 * by loadCartList, which runs from the list's refresh and load-more listeners. Deletes reload the
 * cart by restarting the refresh, while quantity changes are posted by updateGoodsNum without a
 * reload. The static totalPrice holds price times quantity summed over ticked items; click
 * handlers keep it by adding or subtracting deltas, a successful load resets it to zero, and
 * checkAll rebuilds it in full. editMode switches rows between normal and delete layouts, and rows
 * read it when bound, so each change is followed by notifyDataSetChanged.
 */
package com.mirivex.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.bean.request.MyCartListBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.UpdateCartDialog;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the header button, checkout and bulk delete reach setOnclick, and the select-all row
 * reaches checkAll, through CartListActivity_ViewBinding.
 */
public class CartListActivity extends BaseActivity {

    /**
     * Holds the cart rows and is created in initListView, so it is null until that has run; every
     * handler here reads the list through it.
     */
    RCommonAdapter<MyCartListBean.DataBean> adapter;

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ll_checkAll)
    LinearLayout llCheckAll;

    /**
     * 0 is the normal view and 1 is edit mode, where each row shows its remove button and the
     * ll_deleteAll bar replaces ll_show.
     */
    int editMode = 0;
    /**
     * Static, so one value is shared by every instance of this activity and outlives it; it is
     * reset to zero only by a successful load or by checkAll.
     */
    static Double totalPrice = 0.00;
    List<MyCartListBean.DataBean> cartItems = new ArrayList<>();
    /**
     * Always two decimals and at least one integer digit: 0 gives 0.00 and 1234.5 gives 1234.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("##0.00");
    /**
     * Set from the code in each update response.
     */
    int updateResultCode;

    @Override
    @OnClick
    public void setOnclick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_right:
                // With an empty cart the mode stays as it is, so edit mode can only be entered
                // while there are rows.
                if (adapter.getList().size() != 0) {
                    if (editMode == 0) {
                        editMode = 1;
                        setText(R.id.tv_right, "完成");
                        setViewVisiable(R.id.ll_show, View.GONE);
                        setViewVisiable(R.id.ll_deleteAll, View.VISIBLE);
                        // Rows read editMode when bound, so they must be rebound to show or hide
                        // their remove buttons.
                        adapter.notifyDataSetChanged();
                    } else {
                        editMode = 0;
                        setViewVisiable(R.id.ll_deleteAll, View.GONE);
                        setViewVisiable(R.id.ll_show, View.VISIBLE);
                        setText(R.id.tv_right, "编辑");
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("暂时无商品");
                }
                break;
            case R.id.tv_account:
                // Copies each ticked row into a GoodDetailsBean, using the goods id from
                // getGood_id and the quantity as a string, and passes the list to
                // ConfirmOrderActivity as one Serializable extra named cart.
                List<MyCartListBean.DataBean> mCartList = adapter.getList();
                ArrayList<GoodDetailsBean> cart = new ArrayList<>();
                for (int i = 0; i < mCartList.size(); i++) {
                    if (mCartList.get(i).isSelected()) {
                        GoodDetailsBean bean = new GoodDetailsBean();
                        bean.setGoodId(String.valueOf(mCartList.get(i).getGood_id()));
                        bean.setImage(mCartList.get(i).getImage());
                        bean.setNum(mCartList.get(i).getNum() + "");
                        bean.setPrice(mCartList.get(i).getPrice());
                        bean.setTitle(mCartList.get(i).getName());
                        cart.add(bean);
                    }
                }
                // With nothing ticked, the user stays on this screen.
                if (cart.size() == 0) {
                    showToast("请选择商品");
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("cart", cart);
                startActivity(ConfirmOrderActivity.class, bundle);
                break;
            case R.id.tv_deleteAll:
                // Builds a comma-separated list of cart entry ids (getId, not the goods id) for
                // the ticked rows; for ids 4 and 9 this gives "4,9,", which the substring below
                // trims to "4,9".
                String mGoodsIds = "";
                List<MyCartListBean.DataBean> dataBeen = adapter.getList();
                for (int i = 0; i < dataBeen.size(); i++) {
                    if (dataBeen.get(i).isSelected()) {
                        mGoodsIds += dataBeen.get(i).getId() + ",";
                    }
                }
                // This check must come before the trim, because substring(0, -1) on an empty
                // string would throw.
                if (mGoodsIds.length() == 0) {
                    showToast("请选择商品");
                    return;
                }
                deleteCartGoods(mGoodsIds.substring(0, mGoodsIds.length() - 1));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_list;
    }

    @Override
    protected void initData() {
        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right, "编辑");
        setHeaderMidTitle("购物车");
    }

    @Override
    protected void setData() {
        initListView();
    }

    /**
     * Binds each cart row, wraps the adapter in LRecyclerViewAdapter, and sets the list refreshing
     * at the end; loadCartList is only called from the refresh and load-more listeners, so that
     * last step is what starts the first load.
     */
    private void initListView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listview.setLayoutManager(manager);
        adapter = new RCommonAdapter<MyCartListBean.DataBean>(this, R.layout.item_cart_list) {

            // Runs on every row bind, so the listeners below are installed afresh each time and
            // close over this row's bean and quantity view.
            @Override
            protected void convert(ViewHolder holder, MyCartListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getName());
                holder.setText(R.id.tv_price, "￥" + bean.getPrice());
                holder.setImageUrl(R.id.iv_pic, bean.getImage());
                final TextView removeOrderView = holder.getView(R.id.tv_removeOrder);
                // The tick state comes from the bean, not the view, because views are reused
                // across rows.
                holder.getView(R.id.iv_check).setSelected(bean.isSelected());
                final TextView numView = (TextView) holder.getView(R.id.et_num);
                numView.setText(bean.getNum() + "");

                holder.setOnClickListener(R.id.et_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a dialog to type a new quantity; its left button only closes it.
                        final UpdateCartDialog dialog = new UpdateCartDialog(mActivity);
                        dialog.show();
                        final EditText text = dialog.findViewById(R.id.et_title);
                        dialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // parseQuantity turns non-numeric or out-of-int-range text into 0,
                                // so only a positive whole number is accepted; any other input
                                // leaves the dialog open.
                                if (text.getText().length() != 0 && parseQuantity(text.getText().toString()) > 0) {
                                    // For a ticked row the total moves by the difference: at price
                                    // 10.00, going from 2 to 5 takes off 20.00 and adds 50.00, a
                                    // net gain of 30.00.
                                    if (bean.isSelected()) {
                                        totalPrice -= Double.parseDouble(bean.getPrice()) * bean.getNum();
                                        totalPrice += Double.parseDouble(bean.getPrice()) * Integer.parseInt(text.getText().toString());
                                        setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
                                    }
                                    updateGoodsNum(bean.getGood_id(), Integer.parseInt(text.getText().toString()));
                                    numView.setText(text.getText().toString());
                                    // The bean is updated only after the total above has used its
                                    // old quantity.
                                    bean.setNum(Integer.parseInt(text.getText().toString()));

                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                // The per-row remove button shows only in edit mode.
                if (editMode == 1) {
                    removeOrderView.setVisibility(View.VISIBLE);
                } else if (editMode == 0) {
                    removeOrderView.setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The total changes after the toggle by the row's full price times
                        // quantity: ticking a row of 3 at 12.50 adds 37.50, and unticking it
                        // removes the same.
                        toggleItemSelected(bean);
                        if (bean.isSelected()) {
                            totalPrice += Double.parseDouble(bean.getPrice()) * bean.getNum();
                        } else {
                            totalPrice -= Double.parseDouble(bean.getPrice()) * bean.getNum();
                        }
                        setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
                        // Rebinds the rows so the tick icons match the beans.
                        adapter.notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.tv_removeOrder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes just this cart entry, by its own id.
                        deleteCartGoods(bean.getId() + "");
                    }
                });
                holder.setOnClickListener(R.id.bt_reduce, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the quantity from the view, not the bean; at 1 or below it stays
                        // at 1 and the total is left as it is.
                        int i = Integer.parseInt(numView.getText().toString());
                        if (i < 2) {
                            numView.setText("1");
                            bean.setNum(1);
                        } else {
                            // Otherwise one unit comes off: at 3 and price 12.50 the row becomes
                            // 2, and a ticked row takes 12.50 off the total.
                            bean.setNum(i - 1);
                            numView.setText((Integer.parseInt(numView.getText().toString()) - 1) + "");
                            if (bean.isSelected()) {
                                totalPrice -= Double.parseDouble(bean.getPrice()) * 1;
                            }
                        }
                        setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
                        // The quantity is sent to the server even when it stayed at 1.
                        updateGoodsNum(bean.getGood_id(), Integer.parseInt(numView.getText().toString()));
                    }
                });
                holder.setOnClickListener(R.id.bt_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds one unit; the bean takes its count from the view text, and a ticked
                        // row adds one unit price to the total.
                        numView.setText((Integer.parseInt(numView.getText().toString()) + 1) + "");
                        bean.setNum(Integer.parseInt(numView.getText().toString()));
                        if (bean.isSelected()) {
                            totalPrice += Double.parseDouble(bean.getPrice()) * 1;
                        }
                        setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
                        updateGoodsNum(bean.getGood_id(), Integer.parseInt(numView.getText().toString()));
                    }
                });
            }

        };
        // The list shows rows through the wrapper, but the data stays in adapter, which every
        // handler here updates.
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(wrapperAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCartList();
            }
        });
        listview.setRefreshing(true);
    }

    /**
     * Fetches the whole cart with the token stored under userId (an empty string if there is none)
     * and puts the rows in the list.
     */
    private void loadCartList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.shop.example/portal/goods/my_shoppingcart")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MyCartListBean>() {
                    @Override
                    public void onResponse(MyCartListBean response, int id) {
                        hintProgressDialog();
                        // Code 1 is success; rows are cleared only while the list is refreshing,
                        // otherwise the new rows are appended after the old ones.
                        if (response.getCode() == 1) {
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // Select-all, its label and the total are reset because every loaded
                            // item starts unticked, which the loop below enforces.
                            llCheckAll.setSelected(false);
                            setText(R.id.tv_allNums, "全选");
                            totalPrice = 0.00;
                            setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
                            List<MyCartListBean.DataBean> cartList = response.getData();
                            for (int i = 0; i < cartList.size(); i++) {
                                cartList.get(i).setSelected(false);
                            }
                            adapter.add(cartList);
                            // The request names no page, so the whole cart comes at once: there is
                            // no next page to load.
                            listview.hasNextPage(false);
                        } else {
                            // Any other code has an effect only when the server says a login is
                            // needed.
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // setDone is called on every response and on error, so the list leaves its
                        // loading state either way.
                        adapter.notifyDataSetChanged();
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

    /**
     * Takes one id or a comma-separated list; on code 1 the refresh is restarted, so loadCartList
     * reloads the rows and resets selections and the total.
     */
    final void deleteCartGoods(String goodsIds) {
        OkHttpUtils.post().url("https://www.shop.example/portal/goods/delete_my_shoppingcart")
                .addParams("id", goodsIds)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            listview.setRefreshing(true);
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }


    // The request is asynchronous, so this returns the code of the last completed update.
    final int updateGoodsNum(int goodsId, int num) {
        // Posts the goods id (not the cart entry id) and the new quantity; nothing is reloaded,
        // and rows are rebound only on code 1.
        OkHttpUtils.post().url("https://www.shop.example/portal/goods/updata_cart_goods_num")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("gid", goodsId + "")
                .addParams("num", num + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        updateResultCode = response.getCode();
                        if (response.getCode() == 1) {
                            adapter.notifyDataSetChanged();
                        } else if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
        return updateResultCode;
    }

    /**
     * Flips the row's tick, then ticks select-all only if every row is ticked; callers adjust
     * totalPrice themselves afterwards, based on the new state.
     */
    public void toggleItemSelected(MyCartListBean.DataBean bean) {
        bean.setSelected(!bean.isSelected());
        //校验全选按钮状态
        List<MyCartListBean.DataBean> list = adapter.getList();
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelected()) {
                flag = false;
                break;
            }
        }
        llCheckAll.setSelected(flag);
    }

    /**
     * Any text that is not a whole int, including overflowing values such as 99999999999, maps to
     * 0, which callers treat as a rejection.
     */
    private static int parseQuantity(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 全选
     */
    @OnClick
    public void checkAll(View v) {
        // With no rows, nothing is toggled.
        if (adapter.getList().size() == 0) {
            showToast("暂时无商品");
            return;
        }
        // The select-all view's new state is pushed onto every row, and when ticked the label
        // shows the row count in brackets, for example 3 for three rows.
        v.setSelected(!v.isSelected());
        List<MyCartListBean.DataBean> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(v.isSelected());
        }
        if (v.isSelected()) {
            setText(R.id.tv_allNums, "全选(" + adapter.getList().size() + ")");
        } else if (!v.isSelected()) {
            setText(R.id.tv_allNums, "全选");
        }
        adapter.notifyDataSetChanged();
        // The total is rebuilt from scratch, not by deltas: since all rows now share one state, it
        // is the full sum when ticked and 0 when not, so 2 x 10.00 plus 1 x 5.50 gives 25.50.
        totalPrice = 0.00;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                totalPrice += Double.parseDouble(list.get(i).getPrice()) * list.get(i).getNum();
            } else {
                totalPrice = 0.00;
            }
        }
        setText(R.id.tv_Totalprice, "¥" + priceFormat.format(totalPrice));
    }

}
