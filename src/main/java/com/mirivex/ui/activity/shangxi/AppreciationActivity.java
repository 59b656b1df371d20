/*
 * Shows a searchable, paged list of books from the portal and opens the chapter list of a tapped
 * book. initData wires the search box, and setData calls initList, which builds the row adapter
 * and routes both pull-to-refresh and load-more to loadData. loadData posts the stored token, the
 * list's current page index and page size, and the search keyword. Its callback clears old rows
 * when refreshing, appends the new page, records whether another page exists, and may show a
 * blocking prompt sent by the server. The list field holds only the latest page, while the adapter
 * keeps the rows of all pages loaded so far.
 */
package com.mirivex.ui.activity.shangxi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AppreciationActivity extends BaseActivity {

    /**
     * Replaced by each successful response, so it holds only the latest page; the adapter keeps
     * the rows of all loaded pages.
     */
    List<MingPianList.DataBean> list = new ArrayList<>();
    private RCommonAdapter<MingPianList.DataBean> adapter;
    @BindView(R.id.gridview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Sent as the name parameter on every request, including load-more. It changes only when the
     * keyboard's done action fires, so typing alone does not change the next request.
     */
    String searchKeyword="";

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; any other action returns false, so the
                // keyboard handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {// 修改回车键功能
                    searchKeyword = et_search.getText().toString();
                    // Starts a refresh rather than calling loadData directly, so the reply arrives
                    // in refresh mode and the old rows are cleared before the filtered results are
                    // added.
                    listview.setRefreshing(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setData() {
        initList();
    }

    /**
     * The adapter must exist before the refresh listener fires, because the response handler
     * clears and fills it.
     */
    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listview.setLayoutManager(manager);
        adapter = new RCommonAdapter<MingPianList.DataBean>(this, R.layout.item_shangxi_list) {
            @Override
            protected void convert(ViewHolder holder, MingPianList.DataBean date, int position) {
                holder.setRoundImageUrl(R.id.iv_image, date.getImage());
                holder.setText(R.id.tv_title, date.getName());
                holder.setText(R.id.tv_suit_grade, date.getFit_grade());
                holder.setText(R.id.tv_author, date.getAuthor());
                // A mark of 1 shows the badge and 0 hides it. Any other value leaves the badge as
                // the recycled row last had it.
                if(date.getMark()==0){
                    holder.getView(R.id.iv_mark).setVisibility(View.GONE);
                }
                if(date.getMark()==1){
                    holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MingPianList.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MingPianList.DataBean book, int position) {
                Bundle bundle=new Bundle();
                // The numeric id is passed to the chapter list as a string under the key id.
                bundle.putString("id",""+book.getId());
                startActivity(ZhangjieListActivity.class,bundle);
            }
        });
        // The list takes the wrapping adapter, but rows are added and cleared through the inner
        // adapter, whose changes show through the wrapper.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

        });
        listview.setEmptyView(emptyView);
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // Starts the first load as a refresh, which reaches loadData through the refresh listener
        // set above.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        showProgressDialog("正在加载");
        // Every call shows the progress dialog, and both onResponse and onError hide it again.
        // Page index and page size come from the list view, so refresh and load-more differ only
        // in which page the view reports.
        OkHttpUtils
                .post()
                .url("https://www.school-app.example/portal/port/book_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page",""+listview.getPageIndex())
                .addParams("number", ""+listview.getPageSize())
                .addParams("name", searchKeyword)
                .id(2)
                .build()
                .execute(new GenericsCallback<MingPianList>() {
                    @Override
                    public void onResponse(MingPianList res, int id) {
                        hintProgressDialog();
                        // Only code 1 changes the rows; any other code leaves the current rows as
                        // they are.
                        if (res.getCode() == 1) {
                            list=res.getData();
                            // On a refresh the old rows are dropped first, so the new page
                            // replaces them instead of being appended.
                            if(listview.isRefresh()){
                                adapter.clear();
                            }
                            MingPianList.VipString vipstring = res.getVipstring();//接口返回提示信息
                            // A non-zero status shows a dialog that the user cannot cancel. Its
                            // left button just closes it, and its right button opens
                            // ShopClassListActivity and finishes this screen. The rows of this
                            // response are still added underneath.
                            if (vipstring != null && vipstring.getStatus() != 0) {
                                final  MakeSureDialog dialog= new MakeSureDialog(mActivity);
                                dialog.setTitleText(vipstring.getMsg());
                                dialog.show();
                                dialog.setCancelable(false);
                                dialog.setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id","10");
                                        startActivity(ShopClassListActivity.class,bundle);
                                        finish();
                                    }
                                });
                            }
                            // A short page means the last page was reached. With a page size of
                            // 10, a reply of 7 rows gives 7 < 10, so hasNextPage(false); a reply
                            // of exactly 10 rows gives hasNextPage(true).
                            listview.hasNextPage(!(list.size() < listview.getPageSize()));
                            adapter.add(list);
                        }
                            // Runs for every response, whatever its code, so the list's refresh or
                            // load-more state is always ended.
                            adapter.notifyDataSetChanged();
                            listview.setDone();
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request keeps the current rows and only ends the list's
                            // loading state, so the user can pull or scroll again to retry.
                            showToast("加载失败，请重试");
                            hintProgressDialog();
                            listview.setDone();
                        }

                    });
                 }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shangxi_home;
    }

}
