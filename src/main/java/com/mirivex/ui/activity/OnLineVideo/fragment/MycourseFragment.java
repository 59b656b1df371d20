/*
 * Shows one tab of the user's course list in a pull-to-refresh, load-more list. newInstance stores
 * the tab index in the arguments under "types", and initData reads it back, shows the loading
 * layout and builds the list, whose setRefreshing(true) call starts the first request. Refresh and
 * load-more both call requestCourseList, which sends the tab index as status with the current page
 * index and page size; a refresh clears the adapter before the page is appended. Tapping a row
 * opens the course details screen with the course's id, title and price.
 */
package com.mirivex.ui.activity.OnLineVideo.fragment;

import android.os.Bundle;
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
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.OnlineVideoListBean;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoDetailsActivtiy;

import okhttp3.Call;

import java.util.List;

/**
 * 我的课程：0 全部，1 待支付，2 交易成功
 */
public class MycourseFragment extends BaseFragment {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    private RCommonAdapter<OnlineVideoListBean.DataBean> adapter;
    /**
     * 当前标签，作为 status 发送
     */
    private int tabIndex = 0;

    /**
     * Create the fragment this way, because initData reads tabIndex from the arguments and would
     * find none without them.
     */
    public static MycourseFragment newInstance(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("types", tabIndex);
        MycourseFragment fragment = new MycourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycourse;
    }

    @Override
    protected void initData() {
        // Assumes the fragment came from newInstance; "types" holds the tab index passed there.
        tabIndex = getArguments().getInt("types");
        // The loading layout stays up until the first response or error hides it.
        showLoadingLayout();
        initList();
    }

    @Override
    protected void setData() {

    }

    private void initList() {
        (adapter = new RCommonAdapter<OnlineVideoListBean.DataBean>(context, R.layout.item_online_video_list) {
            @Override
            protected void convert(ViewHolder holder, OnlineVideoListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_name1, bean.getT_name());//教师名称
                holder.setText(R.id.tv_name2, bean.getT_a_name());//辅导名称
                holder.setCircleImageUrl(R.id.iv_head1, bean.getT_avatar());//教师头像
                holder.setCircleImageUrl(R.id.iv_head2, bean.getT_a_avatar());//辅导头像
                holder.setText(R.id.tv_class, bean.getCourse());//课程
                // For example, a time of "19:00" and 12 lessons show as "19:00·共12讲".
                holder.setText(R.id.tv_time, bean.getTime() + "·共" + bean.getNumber() + "讲");//课程时间
                holder.setText(R.id.tv_title, bean.getTitle());//课程名称
                holder.setText(R.id.tv_price, "￥" + bean.getPrice());//课程价格
                holder.setText(R.id.tv_online_status, bean.getLive_type_str());//直播状态
                // The divider view is hidden in every row of this list.
                holder.setVisible(R.id.view_xian, false);
                // A live_type of 1 uses the moren color and any other value uses gray.
                if (bean.getLive_type() == 1) {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.moren));
                } else {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.gray));
                }
                // Hides the tutor row when the tutor name is empty; a null name would throw here.
                holder.setVisible(R.id.ll_fudao, bean.getT_a_name().length() != 0);
            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineVideoListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, OnlineVideoListBean.DataBean bean, int position) {
                // 详情页按是否已购买进入购买或课程列表
                Bundle bundle = new Bundle();
                // The id is sent as a string extra, e.g. 42 becomes "42".
                bundle.putString("infoid", "" + bean.getId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("price", bean.getPrice());
                startActivity(OnlineVideoDetailsActivtiy.class, bundle);
            }
        });
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        listview.setLayoutManager(layoutmanager);
        listview.setAdapter(recyclerAdapter);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCourseList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestCourseList();
            }
        });
        // Triggers the refresh listener above, which makes the first request.
        listview.setRefreshing(true);
    }

    /**
     * post:token,status,page,number
     */
    private void requestCourseList() {
        OkHttpUtils.post().url("https://www.school.example/portal/live/my_kechengbaolist")
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .addParams("status", tabIndex + "")
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<OnlineVideoListBean>() {
                    @Override
                    public void onResponse(OnlineVideoListBean response, int id) {
                        // Runs on every response, so the first reply also removes the loading
                        // layout.
                        hideLoadingLayout();
                        if (response.getCode() == 1) {
                            // The clear runs before the null check, so a refresh that returns null
                            // data empties the list.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // When data is null, hasNextPage is not updated and the earlier paging
                            // state remains.
                            if (response.getData() != null) {
                                List<OnlineVideoListBean.DataBean> dataBeans = response.getData();
                                // With a page size of 10, receiving 10 items allows another load,
                                // while 4 items marks the last page.
                                listview.hasNextPage(dataBeans.size() >= listview.getPageSize());
                                adapter.add(dataBeans);
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(context);
                        }
                        // Runs in every response case, so the list redraws and the refresh or
                        // load-more indicator always stops.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        listview.setDone();
                        hideLoadingLayout();
                    }
                });
    }
}
