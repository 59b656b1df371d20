/*
 * Lists books page by page and opens a chapter list for the tapped book. initData sets the title
 * from the "name" extra and hides the search field; setData builds the list through initListView,
 * whose refresh and load-more listeners both call loadBooks. loadBooks posts the token with the
 * list's page index and size, clears old rows on refresh, appends the returned page and updates
 * whether more pages exist. When the reply carries a vipstring with non-zero status it also shows
 * a dialog that can open ShopClassListActivity and close this screen.
 */
package com.mirivex.ui.activity.newEnglish;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MingPianList;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class NewEnglishListActivity extends BaseActivity {

    @BindView(R.id.gridview)
    LRecyclerView listview;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.et_search)
    EditText et_search;

    private RCommonAdapter<MingPianList.DataBean> adapter;
    /**
     * Holds only the latest page from the server, replaced on each successful load; the adapter
     * keeps the accumulated rows.
     */
    List<MingPianList.DataBean> books = new ArrayList<>();

    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        adapter = new RCommonAdapter<MingPianList.DataBean>(this, R.layout.item_shangxi_list) {
            @Override
            protected void convert(ViewHolder holder, MingPianList.DataBean bean, int position) {
                holder.setRoundImageUrl(R.id.iv_image, bean.getImage());
                holder.setText(R.id.tv_title, bean.getName());
                holder.setText(R.id.tv_suit_grade, bean.getFit_grade());
                holder.setText(R.id.tv_author, bean.getAuthor());
                // Mark 0 hides the marker and 1 shows it; any other value leaves whatever
                // visibility the recycled row already had.
                if (bean.getMark()==0) {
                    holder.getView(R.id.iv_mark).setVisibility(View.GONE);
                }
                if (bean.getMark()==1) {
                    holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MingPianList.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, MingPianList.DataBean data, int position) {
                // The book id is passed as a string under "id" through BaseActivity's
                // startActivity helper.
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId() + "");
                startActivity(NewEnglishZhangjieListActivity.class, bundle);
            }
        });
        // The list holds the LRecyclerViewAdapter wrapper rather than the plain adapter, which it
        // uses for paging.
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBooks();
            }
        });
        listview.setEmptyView(emptyView);
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBooks();
            }
        });
        // Set after both listeners are attached; the notifyDataSetChanged that follows runs while
        // the adapter is still empty.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    private void loadBooks() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://api.edu-portal.example//portal/port/book_new_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<MingPianList>() {
                    @Override
                    public void onResponse(MingPianList response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // Replaced, not extended; rows pile up only in the adapter through the
                            // add below.
                            books = response.getData();
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            MingPianList.VipString vipString = response.getVipstring();
                            // A null vipstring or a status of 0 skips the dialog; otherwise it
                            // shows the server's message, is made non-cancelable and closes from
                            // its button listeners.
                            if (vipString != null && vipString.getStatus() != 0) {
                                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                                dialog.setTitleText(vipString.getMsg());
                                dialog.show();
                                dialog.setCancelable(false);
                                dialog.setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                // Opens ShopClassListActivity with the fixed id "10", then
                                // dismisses the dialog and finishes this activity.
                                dialog.setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", 10 + "");
                                        startActivity(ShopClassListActivity.class, bundle);
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                            // The page is added whether or not the dialog appeared; a page shorter
                            // than the page size, say 4 of 10, turns load-more off.
                            listview.hasNextPage(books.size() < listview.getPageSize() ? false : true);
                            adapter.add(books);
                        }
                        // Runs for every response, including non-1 codes, which are otherwise
                        // ignored here.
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


    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        et_search.setVisibility(View.GONE);
    }

    @Override
    protected void setData() {
        initListView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shangxi_home;
    }
}
