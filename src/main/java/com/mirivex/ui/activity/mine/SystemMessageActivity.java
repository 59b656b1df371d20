/*
 * Shows a paged list of notices for one notice type and lets the user mark one notice, or all of
 * them, as read on the server. setData reads the type from the launching intent, then initListView
 * builds the row adapter, wraps it for the LRecyclerView and hooks both refresh and load-more to
 * loadMessages. loadMessages posts the stored token, the type and the list's page index and size,
 * and its callback either replaces or extends the adapter's rows depending on whether the list is
 * refreshing. Item taps call markRead and clicks on iv_qingli call markAllRead; on success both
 * only show a toast and redraw the rows already loaded.
 */
package com.mirivex.ui.activity.mine;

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
import com.mirivex.bean.request.MessageBean;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.iv_qingli)
    ImageView iv_qingli;

    /**
     * Shared by initListView and all three request callbacks; it exists before any request can
     * start, because loads and taps come only from listeners registered after it is created.
     */
    private RCommonAdapter<MessageBean.DataBean> adapter;
    /**
     * Notice type sent with the list and mark-all requests and read by convert to pick the row
     * style; setData assigns it from the intent before anything uses it.
     */
    String type ="";
    List<MessageBean.DataBean> messages = new ArrayList<>();

    private void initListView() {
        adapter = new RCommonAdapter<MessageBean.DataBean>(SystemMessageActivity.this, R.layout.item_system_message) {
            @Override
            protected void convert(ViewHolder holder, MessageBean.DataBean messageBean, int position) {
                // Type "1" gets the circle4 background and xtxx icon; any other type gets circle5
                // and tzzs, while time and content are filled the same way in both branches.
                if (type.equals("1")){//系统通知
                    holder.setText(R.id.tv_time,messageBean.getTime());
                    holder.setText(R.id.tv_content,messageBean.getContent());
                    holder.setBackgroundRes(R.id.ll_bg,R.drawable.circle4);
                    holder.setImageResource(R.id.iv_messgae,R.drawable.xtxx);
                }else {
                    holder.setText(R.id.tv_time,messageBean.getTime());
                    holder.setText(R.id.tv_content,messageBean.getContent());
                    holder.setBackgroundRes(R.id.ll_bg,R.drawable.circle5);
                    holder.setImageResource(R.id.iv_messgae,R.drawable.tzzs);
                }

            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MessageBean.DataBean>(){

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, MessageBean.DataBean messageBean, int position) {
                // Only the tapped item's id is sent; the row is not changed locally, so the
                // callback's notifyDataSetChanged redraws the same data.
                markRead(messageBean.getId());
            }
        });
        listview.setAdapter(adapter);
        // The list ends up holding this wrapper, because the setAdapter call below replaces the
        // plain adapter set just above.
        LRecyclerViewAdapter lAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(lAdapter);
        listview.setEmptyView(emptyView);
        // Refresh and load-more both run loadMessages; the callback tells them apart with
        // listview.isRefresh() and clears old rows only on refresh.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        // Runs only after both listeners are attached, so the refreshing state starts with its
        // handlers in place.
        listview.setRefreshing(true);
    }

    private void loadMessages() {
        // Every path through the callback hides this dialog again: success, a non-1 code and a
        // network error alike.
        showProgressDialog("正在加载");
        // The token parameter carries whatever SPUtils holds under "userId", or an empty string
        // when nothing is stored.
        OkHttpUtils.post()
                .url("https://api.edu-portal.example/portal/port/notice_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("type",type)
                .addParams("page", "" + listview.getPageIndex())
                .addParams("number", "" + listview.getPageSize())
                .id(2)
                .build()
                .execute(new GenericsCallback<MessageBean>() {
                    @Override
                    public void onResponse(MessageBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // Without this check a pull-to-refresh would append page one after the
                            // rows already shown.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            List<MessageBean.DataBean> mList = response.getData();
                            // A short page ends paging: with a page size of 10, a reply of 7 items
                            // sets hasNextPage(false), while exactly 10 keeps load-more on even if
                            // the next page is empty.
                            listview.hasNextPage(mList.size() < listview.getPageSize() ? false : true);
                            adapter.add(mList);
                        }else {
                            // Other codes leave the list untouched; only a reply that needs login
                            // hands off to App.goToLogin.
                            if (response.isNeedLogin()){
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // setDone runs after both success and error so the list leaves its
                        // refreshing or loading state.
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

    //全部已读
    private void markAllRead(){
        // Sends the current type with the token, so the whole type is marked on the server; the
        // loaded rows are kept and only redrawn.
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://api.edu-portal.example/portal/port/notice_updataall")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("type",type)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() ==1) {
                            showToast("全部已读");
                        }else {
                            if (response.isNeedLogin()){
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }


    /**
     * The notice id goes out as nid; inside the callback the int parameter also named id is the
     * request id and hides this one.
     */
    private void markRead(int id){
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://api.edu-portal.example/portal/port/notice_updata")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("nid",""+id)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() ==1) {
                            showToast("已读");
                        }else {
                            if (response.isNeedLogin()){
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("系统消息");
    }

    @Override
    protected void setData() {
        // Must be assigned before initListView, since the first load and every row bind read type.
        type = getIntent().getStringExtra("type");
        initListView();
        iv_qingli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }
}
