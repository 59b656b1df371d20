/*
 * Shows the signed-in user's saved shipping addresses and lets them pick one, returning the chosen
 * bean to the caller with RESULT_OK under the "info" extra. The list is filled by loadAddressList
 * whenever the LRecyclerView refreshes. setupList starts the first refresh, and a confirmed delete
 * or a RESULT_OK return from the add/edit screen each start another. Every request sends the token
 * read from shared preferences under "userId". The header's left button instead finishes with
 * result code 1 and no data, so the caller can tell a cancel from a choice.
 */
package com.mirivex.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyAddresListBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

import java.util.List;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * Row adapter for the address beans; setupList wraps it in an LRecyclerViewAdapter, and
     * loadAddressList clears and refills it.
     */
    private RCommonAdapter<MyAddresListBean.DataBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("选择收货地址");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 differs from RESULT_OK (-1), so a caller that checks only for
                // RESULT_OK sees no selection.
                setResult(1);
                finish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding and editing both start the editor with request code 0, so only the result code is
        // checked, and any RESULT_OK return reloads the list to show the saved change.
        if (resultCode==RESULT_OK){
            //刷新页面
            listview.setRefreshing(true);

        }
    }

    @Override
    protected void setData() {
        setupList();

    }


    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        // Each row shows "name,phone" and the region joined directly to the street address with no
        // separator. For example, region "A" and address "B" render as "AB".
        adapter=new RCommonAdapter<MyAddresListBean.DataBean>(mContext,R.layout.item_address_list) {
            @Override
            protected void convert(ViewHolder holder, final MyAddresListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_content, bean.getUsername()+","+bean.getTel());
                holder.setText(R.id.tv_address, bean.getRegion() + bean.getAddress());
                // Type 1 marks the default address and shows its tag, while type 0 hides the tag.
                int type = bean.getType();
                if (type==1){
                    holder.getView(R.id.tv_ismoren).setVisibility(View.VISIBLE);
                }else if (type==0){
                    holder.getView(R.id.tv_ismoren).setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.ll_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is captured for this row, so the confirm button deletes the
                        // address of the row that was tapped.
                        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                        dialog.setTitleText("确定删除?");
                        dialog.show();
                        dialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The right button confirms the delete, and the left one only closes the
                        // dialog.
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteAddress(bean.getId());//网络请求删除

                            }
                        });
                    }
                });
                holder.setOnClickListener(R.id.ll_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit mode passes "info"="edit" plus the whole bean as a Serializable.
                        // The add path in setOnclick passes "info"="1" instead, and both pass
                        // "type"="1" and use request code 0.
                        Bundle b=new Bundle();
                        b.putString("info","edit");
                        b.putSerializable("address",bean);
                        b.putString("type","1");
                        startActivityForResult(AddaddressActivity.class,b,0);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MyAddresListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MyAddresListBean.DataBean data, int position) {
                // Choosing a row returns its DataBean in the "info" extra and closes this screen.
                Intent intent=new Intent();
                intent.putExtra("info",data);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        LRecyclerViewAdapter adapter1 = new LRecyclerViewAdapter(adapter);
        listview.setLoadMoreEnable(true);

        listview.setAdapter(adapter1);
        // Every refresh, including the ones started from code, goes through this listener and
        // reloads the whole list.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
        // Starts the first load as soon as the list is wired up.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    //请求网络删除地址
    final void deleteAddress(final int id){

        // Sends the address id as a decimal string. Inside the callbacks, the int parameter named
        // id is the request id and hides the address id.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/delete_user_access")
                .addParams("token",(String)SPUtils.get(mContext,"userId",""))
                .addParams("id",id+"")
                .build()
                .execute(new GenericsCallback<BaseResBean>() {

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        // Code 1 means the server removed the address. A refresh then reloads the
                        // list instead of removing the row locally.
                        if (response.getCode() == 1) {
                            showToast("删除成功");
                            listview.setRefreshing(true);

                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure, only the list's loading state is ended; no message
                        // is shown and the rows stay as they were.
                        listview.setDone();
                    }
                });
    }

    @Override
    @OnClick
    public void setOnclick(View v) {
        // tv_addAddress is the only view that routes clicks to this handler.
        switch (v.getId()) {
            case R.id.tv_addAddress:
                Bundle b=new Bundle();
                b.putString("info","1");//新增地址
                b.putString("type","1");
                startActivityForResult(AddaddressActivity.class,b,0);
                break;
        }
    }
    private void loadAddressList() {
        // No page parameters are sent, so a single response holds every address.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/my_user_access")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .build()
                .execute(new GenericsCallback<MyAddresListBean>() {

                    @Override
                    public void onResponse(MyAddresListBean response, int id) {
                        if (response.getCode() == 1) {
                            // The rows are cleared only while refreshing, so the reply replaces
                            // the list instead of being appended to it.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            List<MyAddresListBean.DataBean> data = response.getData();
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            adapter.add(data);
                            adapter.notifyDataSetChanged();
                            listview.setDone();
                        } else {
                            // A non-1 code keeps the current rows and shows a failure toast.
                            listview.setDone();
                            showToast("加载失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listview.setDone();
                    }
                });
    }
}
