/*
 * Lists every course of one teacher in pages. Tapping a row sends the user either to the buy
 * screen or to that course's lesson list. newInstance packs the teacher id, purchase flag, course
 * detail and course-package id into arguments, and initData copies them into fields, then builds
 * the list. The list's refresh and load-more listeners both call requestLessonList, whose callback
 * clears rows on a refresh, appends each page and sets whether another page exists. The click
 * handler reads payType and lessonDetail, so initData must run before any row is tapped.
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
import com.mirivex.bean.request.OnlineVideoDetailsBean;
import com.mirivex.bean.request.OnlineVideoListBean;
import com.mirivex.ui.activity.OnLineVideo.MyCourseDetailsListActivity;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoBuyActivity;

import okhttp3.Call;

import java.util.List;

/**
 * 教师所有课程
 */
public class TeacherLessonFragment extends BaseFragment {


    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * Inner row adapter. The list view holds the LRecyclerViewAdapter that wraps it, so rows are
     * added and cleared here.
     */
    private RCommonAdapter<OnlineVideoListBean.DataBean> adapter;
    private String teacherId = "0";
    /**
     * Package id passed on to the buy screen, taken from the "kcb_id" argument.
     */
    String kcbId = "";

    private void initList() {//列表展现
        (adapter = new RCommonAdapter<OnlineVideoListBean.DataBean>(context, R.layout.item_online_video_list) {
            @Override
            protected void convert(ViewHolder holder, OnlineVideoListBean.DataBean bean, int position) {
                holder.setText(R.id.tv_name1, bean.getT_name());//教师名称
                holder.setText(R.id.tv_name2, bean.getT_a_name());//辅导名称
                holder.setCircleImageUrl(R.id.iv_head1, bean.getT_avatar());//教师头像
                holder.setCircleImageUrl(R.id.iv_head2, bean.getT_a_avatar());//辅导头像
                holder.setText(R.id.tv_class, bean.getCourse());//课程
                // Time and lesson count share one text view: a time of 19:00 with 12 lessons shows
                // as "19:00·共12讲".
                holder.setText(R.id.tv_time, bean.getTime() + "·共" + bean.getNumber() + "讲");//课程时间
                holder.setText(R.id.tv_title, bean.getTitle());//课程名称
                // The price is prefixed with the ￥ sign as returned, with no number formatting.
                holder.setText(R.id.tv_price, "￥"+bean.getPrice());//课程价格
                holder.setText(R.id.tv_online_status, bean.getLive_type_str());//直播状态
                holder.setVisible(R.id.view_xian, false);

                // Live type 1 gets the moren color and any other value gets gray. Both cases set a
                // color, so a recycled row never keeps the wrong one.
                if (bean.getLive_type() == 1) {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.moren));
                } else {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.gray));
                }
                // Hides the tutor block when the tutor name is empty; getT_a_name() must not be
                // null or this throws. Otherwise the block is shown, so a recycled row matches its
                // course.
                holder.setVisible(R.id.ll_fudao, bean.getT_a_name().length() != 0);

            }
        }).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineVideoListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, OnlineVideoListBean.DataBean bean, int position) {
                // A payType of 0 opens the buy screen for the course package passed in, whichever
                // row was tapped. Any other value opens the lesson list of the tapped course.
                if (payType == 0) {//未购买 跳转购买页面
                    // Without the course detail from the arguments the tap does nothing, because
                    // the buy screen is given that object.
                    if (lessonDetail == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video", lessonDetail);
                    bundle.putString("infoid", kcbId);
                    startActivity(OnlineVideoBuyActivity.class, bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("infoid", bean.getId() + "");
                    bundle.putString("type", "");
                    bundle.putString("title", bean.getTitle());
                    startActivity(MyCourseDetailsListActivity.class, bundle);
                }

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
                requestLessonList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLessonList();
            }
        });
        // Nothing else calls requestLessonList, so this refresh request is what loads the first
        // page.
        listview.setRefreshing(true);
    }

    /**
     * Sends only the token, teacher id and paging values. Page and number come from listview, so
     * refresh and load more share this call.
     */
    private void requestLessonList() {

        String token = (String) SPUtils.get(context, "userId", "");
        //请求列表数据

        OkHttpUtils.post().url("https://www.school.example/portal/live/teacher_kcb_list")
                .addParams("token", token)
                .addParams("tid", teacherId)//教师id
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<OnlineVideoListBean>() {
                    @Override
                    public void onResponse(OnlineVideoListBean response, int id) {
                        hideProgressDialog();
                        hideLoadingLayout();
                        // Code 1 is success. For other codes the list stays as it was, and a login
                        // redirect happens only when the response asks for it.
                        switch (response.getCode()) {
                            case 1:
                                // A refresh replaces the rows, while a load more keeps them and
                                // appends.
                                if (listview.isRefresh()) {
                                    adapter.clear();
                                }
                                if (response.getData() != null) {
                                    List<OnlineVideoListBean.DataBean> dataBeans = response.getData();

                                    // A short page ends paging. With a page size of 10, a reply of
                                    // 4 rows sets no next page, while exactly 10 leaves load more
                                    // on.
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
                        // Ends the refresh or load-more state after every response code.
                        listview.setDone();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        // A failure still ends the list's refresh or load-more state and removes
                        // the loading layout shown in initData.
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
     * Purchase flag from the "paytype" argument; 0 selects the buy path on tap.
     */
    int payType = 0;
    /**
     * Course detail handed to the buy screen; it may be null if the argument was not set.
     */
    OnlineVideoDetailsBean.DataBean lessonDetail;

    /**
     * The four values go under "types", "paytype", "video" and "kcb_id", the keys initData reads
     * back.
     */
    public static TeacherLessonFragment newInstance(String teacherId, int paytype, OnlineVideoDetailsBean.DataBean lessonDetail, String kcbId) {

        Bundle bundle = new Bundle();
        bundle.putString("types", teacherId);
        bundle.putInt("paytype", paytype);
        bundle.putSerializable("video", lessonDetail);
        bundle.putString("kcb_id",kcbId);

        TeacherLessonFragment fragment = new TeacherLessonFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {//初始化加载的时候
        teacherId = getArguments().getString("types");
        // getInt returns 0 when "paytype" is absent, which selects the buy path.
        payType = getArguments().getInt("paytype");
        lessonDetail = (OnlineVideoDetailsBean.DataBean) getArguments().getSerializable("video");
        kcbId = getArguments().getString("kcb_id");

        // The loading layout stays until the first response or error hides it.
        showLoadingLayout();
        initList();
    }


}
