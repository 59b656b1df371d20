/*
 * Shows the points shop: a header with the user's points balance, avatar and masked phone number,
 * and a paged list of items that can be exchanged for points. setData loads the user info, sets up
 * the list and wires the membership button, and onResume reloads the user info, so the balance is
 * current again after returning from the details screen. Pull-to-refresh and load-more both run
 * the same shop request with the stored token and the list's current page index. The response
 * either replaces or extends the rows, depending on whether the list is refreshing. Tapping a row
 * opens the details screen with that item's id.
 */
package com.mirivex.ui.activity.shop;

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
import com.mirivex.bean.request.PaiHangListBean;
import com.mirivex.bean.request.ShopListBean;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.ui.activity.mine.BuyMemberListActivity;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class JifenShopActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    List<PaiHangListBean> paiHangList = new ArrayList<>();
    /**
     * Holds the shop rows; it is cleared when a refresh result arrives and extended by every
     * successful page.
     */
    private RCommonAdapter<ShopListBean.DataBean> shopAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jifen_shop;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("积分商城");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so points spent in an exchange show up here once the details
        // screen closes.
        loadUserInfo();
    }

    @Override
    protected void setData() {
        loadUserInfo();
        initListView();

        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BuyMemberListActivity.class);
            }
        });

    }

    private void initListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(mLayoutManager);
        // Each row shows the title, the credit as a bare number with no unit, and the item image
        // loaded from its URL.
        shopAdapter = new RCommonAdapter<ShopListBean.DataBean>(this, R.layout.item_jifen_list) {
            @Override
            protected void convert(ViewHolder holder, final ShopListBean.DataBean data, int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_price, data.getCredit() + "");
                holder.setImageUrl(R.id.iv_pic, data.getImgurl());
            }
        };
        shopAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ShopListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ShopListBean.DataBean data, int position) {
                Bundle bundle = new Bundle();
                // The id goes in as a string under "shopId", the key JifenShopDetailsActivity
                // reads with getStringExtra, so the two must match.
                bundle.putString("shopId", data.getId() + "");
                startActivity(JifenShopDetailsActivity.class, bundle);
            }
        });
        // The list gets this wrapper rather than shopAdapter, but row changes are still announced
        // through shopAdapter.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(shopAdapter);
        listview.setAdapter(mLRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShopList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadShopList();
            }
        });
        // loadShopList is only called from the two listeners above, so entering the refreshing
        // state here is what asks for the first page.
        listview.setRefreshing(true);
        shopAdapter.notifyDataSetChanged();

    }


    private void loadShopList() {
        showProgressDialog("正在加载");
        // The token is read from SPUtils under the key "userId", with an empty string as the
        // default, and the page number comes from the list's own page counter.
        OkHttpUtils.post().url("https://www.edu-shop.example/user/Credit/index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .id(2).build().execute(new GenericsCallback<ShopListBean>() {
            @Override
            public void onResponse(ShopListBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    // A refresh clears the old rows first, so its page replaces the list; a
                    // load-more skips this and appends.
                    if (listview.isRefresh()) {
                        shopAdapter.clear();
                    }
                    List<ShopListBean.DataBean> list = bean.getData();
                    // A short page ends paging. With a page size of 10, a reply of 7 items turns
                    // load-more off, while 10 items leaves it on for the next page.
                    listview.hasNextPage(list.size() >= listview.getPageSize());
                    shopAdapter.add(list);
                } else {
                    // Other failure codes leave the rows as they are, but the list is still
                    // redrawn and its indicator still stopped below.
                    if (bean.isNeedLogin()) {
                        App.getInstance().goToLogin(mContext);

                    }
                }
                shopAdapter.notifyDataSetChanged();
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

    private void loadUserInfo() {
        OkHttpUtils.post().url("https://www.edu-shop.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build().execute(new GenericsCallback<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean bean, int id) {
                // Hides the same progress dialog that loadShopList shows, since both requests
                // share it.
                hintProgressDialog();
                UserInfoBean.DataBean user = bean.getData();
                if (user == null) {
                    return;
                }
                setText(R.id.tv_jifen, user.getIntegral() + "积分");
                imageManager.loadCircleImage(user.getAvatar(), iv_head);
                String phone = user.getTel();
                // Only an 11-character number is masked: the first 3 and last 4 characters are
                // kept. For example, 13812345678 becomes 138****5678. Any other length is shown
                // unchanged.
                if (phone.length() == 11) {
                    phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    setText(R.id.tv_phone, phone);
                } else {
                    setText(R.id.tv_phone, phone);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });

    }

}
