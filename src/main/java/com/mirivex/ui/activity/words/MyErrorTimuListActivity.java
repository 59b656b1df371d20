/*
 * Shows the signed-in user's wrong-question notebook as a paged, pull-to-refresh list and lets the
 * user select entries and delete them on the server. setData builds the adapter and the list,
 * whose refresh and load-more callbacks both call loadData to fetch one page and then replace or
 * append rows. The header's right button moves between normal mode (2) and selection mode (1). The
 * shared mode field decides how each row draws its check mark and what a tap on the row does.
 * After a successful delete, the mode goes back to normal and a refresh reloads the list from the
 * server.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.View;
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
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyErrorTimuListBean;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MyErrorTimuListActivity extends BaseActivity {
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Row adapter. Selection lives in each item's selected flag, and convert reads it back on
     * every bind, so a recycled row shows the right check state.
     */
    RCommonAdapter<MyErrorTimuListBean.DataBeanItem> adapter;
    //模式 1为编辑模式，2为普通模式
    int mode = 2;

    List<String> selectedIds=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myerror_timu_list;
    }

    @Override
    protected void initData() {
        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right,"管理");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the list has no rows. A null list skips this check and
                // goes straight to the label test.
                if (adapter.getList()!=null){
                    if(adapter.getList().size()==0){
                        return;
                    }
                }

                // The button's label, not the mode field, decides the action: "管理" means this tap
                // enters selection mode, and any other label means this tap commits the delete.
                if (tv_right.getText().toString().equals("管理")) {
                    tv_right.setText("删除");
                    mode = 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Joins the ids of all selected rows with commas. For selected ids 12 and 30
                    // this builds "12,30,", and the trailing comma is cut off before sending,
                    // leaving "12,30".
                    List<MyErrorTimuListBean.DataBeanItem> data = adapter.getList();
                    String errorid="";
                    for (int i=0;i<data.size();i++){
                        if(data.get(i).isSelected()){
                            errorid+=data.get(i).getId()+",";
                        }
                    }
                    // With nothing selected, the second tap only leaves selection mode and sends
                    // no request.
                    if(errorid.equals("")){
                        setText(R.id.tv_right,"管理");
                        mode = 2;
                        adapter.notifyDataSetChanged();
                    }else{
                        deleteErrorQuestions(errorid.substring(0,errorid.length()-1));
                    }

                }
            }
        });
    }

    /**
     * Posts the comma-separated ids for deletion while a progress dialog is shown. Both callbacks
     * close the dialog.
     */
    private void deleteErrorQuestions(String err_id) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/port/wrong_class_delete")
                .addParams("id",err_id)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success: the label and mode return to normal and a refresh
                        // starts, which reloads the list so deleted rows disappear. On any other
                        // code, selection mode stays on so the user can try again.
                        if (response.getCode() == 1) {
                            showToast("删除成功");
                            tv_right.setText("管理");
                            mode=2;
                            adapter.notifyDataSetChanged();
                            listview.setRefreshing(true);
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast is shown; the mode and selections are
                        // left unchanged.
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    @Override
    protected void setData() {
        setHeaderMidTitle("我的错题本");
        initListView();
    }


    private void initListView() {
        // Binds each row's title, wrong-answer count, creation time, class name and round icon,
        // then sets up the check mark for the current mode.
        adapter = new RCommonAdapter<MyErrorTimuListBean.DataBeanItem>(mContext, R.layout.item_timu_error_list) {
            @Override
            protected void convert(ViewHolder holder, MyErrorTimuListBean.DataBeanItem item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_cuotiNum, "" + item.getNum());
                holder.setText(R.id.tv_time, "" + item.getCreatetime());
                holder.setText(R.id.tv_className, item.getClass_name());
                holder.setCircleImageUrl(R.id.iv_icon, item.getImage());

                // The click listener below captures checkView, so it toggles the check view of the
                // row it was bound with.
                final ImageView checkView = holder.getView(R.id.iv_check);
                if (mode == 1) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
                //编辑模式
                if(item.isSelected()){
                    checkView.setSelected(true);
                }else if(!item.isSelected()){
                    checkView.setSelected(false);
                }
                // In selection mode, a tap flips the item flag and the check view together. In
                // normal mode, it opens the detail screen with the row's id as err_id and its
                // title as infoid.
                holder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mode == 1 ){
                            if(!checkView.isSelected()){
                                item.setSelected(true);
                                checkView.setSelected(true);
                            }else{
                                item.setSelected(false);
                                checkView.setSelected(false);
                            }
                        }else if(mode == 2){
                            Bundle bundle = new Bundle();
                            bundle.putString("err_id", item.getId() + "");
                            bundle.putString("infoid", item.getTitle());
                            startActivity(MyErrorTimuDetailsActivity.class, bundle);
                        }
                    }
                });
            }
        };

        // Wraps the row adapter for the refreshable list. Refresh and load-more both go through
        // loadData, which tells them apart with listview.isRefresh().
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        listview.setAdapter(lRecyclerAdapter);
        listview.setEmptyView(emptyView);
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
        // Putting the list into the refreshing state fires the refresh listener, which performs
        // the first load.
        listview.setRefreshing(true);

    }

    /**
     * Requests one page, using the stored user id as the token and the list's current page index
     * and page size.
     */
    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/port/wrong_class")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<MyErrorTimuListBean>() {
                    @Override
                    public void onResponse(MyErrorTimuListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // A refresh drops the old rows before adding the new page; load-more
                            // keeps them and appends.
                            if (listview.isRefresh())
                                adapter.clear();
                            List<MyErrorTimuListBean.DataBeanItem> infos = response.getData();
                            // A full page means more may follow. With a page size of 10, 10 rows
                            // keep load-more on and 7 turn it off; an exact multiple costs one
                            // extra request that returns an empty page.
                            listview.hasNextPage(infos.size() >= listview.getPageSize());
                            adapter.add(infos);

                        } else {
                            // On any other code, a flag on the response sends the user to the
                            // login screen, and the rows stay as they were.
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // setDone ends the list's busy state on every response path, and the error
                        // callback below calls it too.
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

}
