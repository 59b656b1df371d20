/*
 * Shows a paged list of courses fetched by POST, and opens a course's detail screen when a row is
 * tapped. initList builds the row adapter and wires the LRecyclerView's refresh and load-more
 * listeners, which are the only callers of requestVideoList. The request's callback clears the
 * rows on a refresh, appends each page and records whether another page exists. The course type,
 * keywords and parent id held in fields go out with every request, and a sticky String[] event can
 * replace the last two and start a new refresh.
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
import com.bridarex.library.Utils.LogUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播列表
 */
public class OnlineVideoFragment extends BaseFragment {


    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.listview)
    LRecyclerView listview;
    private RCommonAdapter<OnlineVideoListBean.DataBean> adapter;
    /**
     * Filled from the "types" int argument in setData, so it holds "0" when that argument is
     * absent. It is sent as kcid.
     */
    private String courseId = "";


    private void initList() {//列表展现
        (adapter = new RCommonAdapter<OnlineVideoListBean.DataBean>(context, R.layout.item_online_video_list) {
            @Override
            protected void convert(ViewHolder holder, OnlineVideoListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_name1, bean.getT_name());//教师名称
                holder.setText(R.id.tv_name2, bean.getT_a_name());//辅导名称
                holder.setCircleImageUrl(R.id.iv_head1, bean.getT_avatar());//教师头像
                holder.setCircleImageUrl(R.id.iv_head2, bean.getT_a_avatar());//辅导头像
                holder.setText(R.id.tv_class, bean.getCourse());//课程
                holder.setText(R.id.tv_time, bean.getTime());//课程时间
                holder.setText(R.id.tv_title, bean.getTitle());//课程名称
                holder.setText(R.id.tv_num, "共" + bean.getNumber() + "讲");//课程数量


            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineVideoListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, OnlineVideoListBean.DataBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("infoid", bean.getId() + "");
                bundle.putString("title", bean.getTitle());
                startActivity(OnlineVideoDetailsActivtiy.class, bundle);
            }
        });
        // The list view holds this wrapper, while rows are added and cleared on the inner adapter.
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        listview.setLayoutManager(layoutmanager);
        listview.setAdapter(recyclerAdapter);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestVideoList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestVideoList();
            }
        });
        // Nothing else in this class calls requestVideoList directly, so the first page comes from
        // this refresh request.
        listview.setRefreshing(true);
    }

    /**
     * Page index and size come from listview, so one method serves both refresh and load more. The
     * callback tells the two apart with isRefresh.
     */
    private void requestVideoList() {
        // The token sent is the value stored under "userId", or an empty string when none is
        // stored.
        String token = (String) SPUtils.get(context, "userId", "");
        showProgressDialog("正在加载");//显示加载框
        //请求列表数据

        OkHttpUtils.post().url("https://www.school.example/portal/live/kechengbaolist")
                .addParams("token", token)
                .addParams("kcid", courseId)//类型id
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .addParams("keywords", keywords)
                .addParams("n_id", parentId)
                .id(2)
                .build()
                .execute(new GenericsCallback<OnlineVideoListBean>() {
                    @Override
                    public void onResponse(OnlineVideoListBean response, int id) {
                        hideProgressDialog();
                        hideLoadingLayout();
                        // Code 1 is success. Any other code leaves the list unchanged and only
                        // redirects to login when the response asks for it.
                        switch (response.getCode()) {
                            case 1:
                                // Only a refresh drops the old rows; a load more appends to them.
                                if (listview.isRefresh()) {
                                    adapter.clear();
                                }
                                if (response.getData() != null) {
                                    List<OnlineVideoListBean.DataBean> dataBeans = response.getData();

                                    // Fewer rows than the page size marks the last page. With a
                                    // page size of 10, a reply of 7 rows sets no next page, while
                                    // 10 rows allow another load more.
                                    listview.hasNextPage((dataBeans.size() < listview.getPageSize()) ? false : true);//设置是否有下一页
                                    adapter.add(dataBeans);
                                }
                                break;
                            default:
                                if (response.isNeedLogin()) {//需要登录
                                    App.getInstance().goToLogin(context);
                                }
                                break;
                        }
                        // Ends the refresh or load-more state in every branch, including a failure
                        // code.
                        listview.setDone();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading layout is hidden here too, so a first load that fails does
                        // not leave it on screen.
                        showToast("加载失败，请重试");
                        listview.setDone();
                        hideProgressDialog();
                        hideLoadingLayout();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meiwen;
    }

    /**
     * Search keywords sent with each request; they stay empty until the event below sets them.
     */
    String keywords = "";
    /**
     * Parent id sent as n_id. It is set from the "n_id" argument in setData and from index 1 of
     * the event.
     */
    private String parentId = "";

    // 事件接收方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeUpLoadViewState(String[] s) {
        // The event array needs at least two entries, keywords first and parent id second, or this
        // throws.
        keywords = s[0];
        parentId = s[1];
        LogUtils.i("数据为" + keywords + "    " + parentId);
        // Asks for a refresh so the list reloads with the new keywords and parent id.
        listview.setRefreshing(true);

    }

    @Override
    protected void setData() {
        // The loaded flag keeps registration to one time even if setData runs again.
        if (loaded == 0) {
            registerEventBus(true);//注册
            loaded = 1;
        }
        // getArguments() must not be null here, so the fragment has to be created with arguments.
        courseId = getArguments().getInt("types", 0) + "";
        parentId = getArguments().getInt("n_id", 0) + "";

        //初始化网络数据
        showLoadingLayout();
        initList();//初始化列表
    }

    /**
     * Holds 0 until the first setData call registers for events, then 1.
     */
    int loaded = 0;

    @Override
    protected void initData() {//初始化加载的时候
        //初始化标题
        setHeaderMidTitle("直播列表");
    }
}
