/*
 * Shows the user's own Chinese writing submissions one page at a time, and opens a tapped
 * submission's images in a viewer. Unlike the grade screens, the title and list are set up in
 * initData, and setData is left empty. loadData posts the saved token with the list's current page
 * index and page size. It then clears or appends rows depending on whether the list is refreshing,
 * and decides from the size of the returned page whether more pages exist. Each row shows the
 * first image, the time, the score and a status label whose text and colour depend on the status
 * code.
 */
package com.mirivex.ui.activity.chinese;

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
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyChineseWriteListBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

//语文写作列表
public class MyChineseWriteListActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * loadData both clears and fills this adapter. A refresh replaces its rows, and a load-more
     * appends to them.
     */
    private RCommonAdapter<MyChineseWriteListBean.DataBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_list;
    }

    @Override
    protected void initData() {
        // Setting up here, rather than in setData, puts the list into its refreshing state during
        // initData.
        setHeaderMidTitle("我的语文写作列表");
        setUpList();
    }

    @Override
    protected void setData() {

    }

    private void setUpList() {
        adapter = new RCommonAdapter<MyChineseWriteListBean.DataBean>(mContext, R.layout.item_write_list) {
            @Override
            protected void convert(ViewHolder holder, final MyChineseWriteListBean.DataBean bean, int position) {
                // Only the first image is shown in the row. An empty array leaves iv_pic with
                // whatever it held before.
                if (bean.getImage().length > 0) {
                    holder.setImageUrl(R.id.iv_pic, bean.getImage()[0]);
                }
                holder.setText(R.id.tv_time, bean.getTime());
                // The score is turned into a String so that setText receives text rather than an
                // int.
                holder.setText(R.id.tv_score, bean.getScore() + "");
                // The status codes map as follows: 0 is not yet marked, 1 is being marked and 2 is
                // marked. Each code sets its own label text and colour resource.
                if (bean.getStatus() == 0) {
                    holder.setText(R.id.tv_status, "未批改");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.weipigai));
                }
                if (bean.getStatus() == 1) {
                    holder.setText(R.id.tv_status, "批改中");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.pigaizhong));
                }
                if (bean.getStatus() == 2) {
                    holder.setText(R.id.tv_status, "已批改");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.yipigai));
                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MyChineseWriteListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, MyChineseWriteListBean.DataBean bean, int position) {
                // The image array is copied into an ArrayList, the form the viewer takes. Index 0
                // opens the viewer on the first image.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < bean.getImage().length; i++) {
                    list.add(bean.getImage()[i]);
                }
                ImageLookerActivity.startActivity(mContext, list, 0);

            }
        });
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(manager);
        listview.setAdapter(recyclerAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Load-more uses the same loadData. The page index read from the list is what makes it
        // fetch the next page instead of the same one.
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        listview.setRefreshing(true);
    }

    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.edu-portal.example/portal/yuwen/my_write_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2).build().execute(new GenericsCallback<MyChineseWriteListBean>() {
            @Override
            public void onResponse(MyChineseWriteListBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    if (listview.isRefresh()) {
                        // On a refresh the old rows are dropped so page one is not shown twice.
                        adapter.clear();
                    }
                    List<MyChineseWriteListBean.DataBean> data = bean.getData();
                    // If the page size were 10, a full page of 10 rows would allow another
                    // load-more. A page of 7 would be treated as the last page.
                    listview.hasNextPage(data.size() >= listview.getPageSize());
                    adapter.add(data);
                } else if (bean.isNeedLogin()) {
                    // Any other failure code leaves the current rows unchanged.
                    App.getInstance().goToLogin(mContext);
                }
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                // setDone also runs after every response, so the loading indicator stops on both
                // success and failure.
                listview.setDone();
                hintProgressDialog();
            }
        });

    }
}
