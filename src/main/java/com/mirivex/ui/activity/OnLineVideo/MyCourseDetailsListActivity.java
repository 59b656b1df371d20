/*
 * Shows the lessons of one course class and lets the user play or buy them. initData reads the
 * class id, course type and title from the launching intent before setupList builds the list, so
 * the first refresh sends those values. Each refresh or load-more runs loadCourseList, which posts
 * one request for up to 1000 lessons. The response fills the adapter, the live and video counts,
 * and the shared info object that the package-purchase button reads. Tapping a live row's status
 * area or a recorded row opens either VideoLiveActivity or RecordVideoBuyActivity, each with its
 * own Bundle keys.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyCourseDetailsListBean;
import com.mirivex.ui.activity.OnLineVideo.video.VideoLiveActivity;

import okhttp3.Call;

import java.util.List;

public class MyCourseDetailsListActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.tv_mid)
    TextView tv_mid;
    @BindView(R.id.tv_zb_num)
    TextView tv_zb_num;
    @BindView(R.id.tv_lb_num)
    TextView tv_lb_num;

    /**
     * Built in setupList and filled only by the loadCourseList callback, which clears it first
     * when the list is refreshing.
     */
    private RCommonAdapter<MyCourseDetailsListBean.DataBean> adapter;
    /**
     * Class id from the intent; sent as classid and forwarded as infoid to the purchase screen for
     * single lessons and for the whole package.
     */
    String infoId = "";
    /**
     * Read from the intent extra "type" and sent unchanged as the type parameter of every list
     * request.
     */
    String courseType = "";
    String payAll = "";
    /**
     * Null until the first successful response; setOnclick returns early while it is null, so the
     * package button does nothing before data arrives.
     */
    MyCourseDetailsListBean.InfoData info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coursedetails_list;
    }

    @Override
    protected void setData() {
    }

    /**
     * Wires the row binder, the row click handler and the refresh listeners, then puts the list
     * into its refreshing state; must run after infoId and courseType are set.
     */
    private void setupList() {
        adapter = new RCommonAdapter<MyCourseDetailsListBean.DataBean>(mContext, R.layout.expendlist_group) {
            @Override
            protected void convert(ViewHolder holder, final MyCourseDetailsListBean.DataBean item, int position) {
                holder.setText(R.id.tv_group_title, item.getTitle());//课程标题
                holder.setText(R.id.tv_group_playtime, item.getStarttime());//开课时间
                holder.setText(R.id.tv_sort, "第" + item.getSort() + "讲");


                // Only the exact text "0.00" counts as free. Any other price, such as "12.00",
                // takes the paid branch: paytype 0 shows the price in red, and any other paytype
                // shows the purchased label.
                if (item.getPay().equals("0.00")) {
                    holder.setText(R.id.tv_status, "免费");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_blue));
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.lightblue_sold5);
                } else {
                    if (item.getPaytype() == 0) {
                        holder.setBackgroundRes(R.id.tv_status, R.color.transparent);
                        holder.setText(R.id.tv_status, "￥" + item.getPay());
                        holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.red_city));
                    } else {//已经购买
                        holder.setBackgroundRes(R.id.tv_status, R.color.transparent);
                        holder.setText(R.id.tv_status, "已购买");
                        holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_blue));
                    }
                }

                // Type 1 shows the live-only block ll_zb; every other type value is drawn as a
                // recorded lesson with that block hidden.
                if(item.getType() == 1){//1为直播课
                    holder.setImageResource(R.id.group_img, R.drawable.zb);
                    holder.setVisible(R.id.ll_zb, true);
                }else {//2为录播课
                    holder.setImageResource(R.id.group_img, R.drawable.lb);
                    holder.setVisible(R.id.ll_zb, false);
                }

                holder.setCircleImageUrl(R.id.iv_head1, item.getT_avatar());
                holder.setCircleImageUrl(R.id.iv_head2, item.getT_a_avatar());
                holder.setText(R.id.tv_name1, item.getT_name());
                holder.setText(R.id.tv_name2, item.getT_a_name());

                // Rows are recycled, so ll_fudao is shown again for a later row that has a tutor.
                if(item.getT_a_name().length() == 0){
                    holder.setVisible(R.id.ll_fudao, false);
                } else {
                    holder.setVisible(R.id.ll_fudao, true);
                }
                // Live status 0 and 1 set both text and icon, and status 1 also switches the text
                // colour; status 2 is checked separately and uses the same dimmed icon as status
                // 0.
                if (item.getLive_status() == 0) {//状态。0未开始 1正在直播 2直播结束
                    holder.setText(R.id.tv_status1, "未开始");
                    holder.setImageResource(R.id.iv_status1, R.drawable.zhibo2);
                } else if (item.getLive_status() == 1) {
                    holder.setTextColor(R.id.tv_status1, getResources().getColor(R.color.moren));
                    holder.setImageResource(R.id.iv_status1, R.drawable.zhibo);
                    holder.setText(R.id.tv_status1, "正在直播");
                }
                if (item.getLive_status() == 2) {
                    holder.setImageResource(R.id.iv_status1, R.drawable.zhibo2);
                    holder.setText(R.id.tv_status1, "直播结束");
                }

                // Each of the three add_status fields maps 0, 1 and 2 to unpublished, published
                // and done. Only the value 2 switches to the icon without the "2" suffix; for
                // example, add_status2 = 2 shows suitangce.
                if (item.getAdd_status1() == 0) {
                    holder.setText(R.id.tv_status2, "(未发布)");
                    holder.setImageResource(R.id.iv_status2, R.drawable.yuxi2);
                }
                if (item.getAdd_status1() == 1) {
                    holder.setText(R.id.tv_status2, "(已发布)");
                    holder.setImageResource(R.id.iv_status2, R.drawable.yuxi2);
                }
                if (item.getAdd_status1() == 2) {
                    holder.setText(R.id.tv_status2, "(已完成)");
                    holder.setImageResource(R.id.iv_status2, R.drawable.yuxi);
                }

                if (item.getAdd_status2() == 0) {//随堂测
                    holder.setText(R.id.tv_status3, "(未发布)");
                    holder.setImageResource(R.id.iv_status3, R.drawable.suitangce2);
                }
                if (item.getAdd_status2() == 1) {
                    holder.setText(R.id.tv_status3, "(已发布)");
                    holder.setImageResource(R.id.iv_status3, R.drawable.suitangce2);
                }
                if (item.getAdd_status2() == 2) {
                    holder.setText(R.id.tv_status3, "(已完成)");
                    holder.setImageResource(R.id.iv_status3, R.drawable.suitangce);
                }

                if (item.getAdd_status3() == 0) {//课后学习报告
                    holder.setText(R.id.tv_status4, "(未发布)");
                    holder.setImageResource(R.id.iv_status4, R.drawable.baogao2);
                }

                if (item.getAdd_status3() == 1) {//课后学习报告
                    holder.setText(R.id.tv_status4, "(已发布)");
                    holder.setImageResource(R.id.iv_status4, R.drawable.baogao2);
                }

                if (item.getAdd_status3() == 2) {//课后学习报告
                    holder.setText(R.id.tv_status4, "(已完成)");
                    holder.setImageResource(R.id.iv_status4, R.drawable.baogao);
                }
                // Entry point for live lessons. A lesson that has not started only shows a toast.
                // Otherwise the player gets the RTMP address as info, the screen URL, the
                // url_type, and types "1".
                holder.setOnClickListener(R.id.ll_status1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //状态。0未开始
                        if(item.getLive_status() == 0){
                            showToast("暂未开始");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("info", item.getRtmpurl());
                        bundle.putString("infoid", item.getId() + "");
                        bundle.putString("types", "1");//1直播 2录播
                        bundle.putString("screenurl", item.getScreenurl());
                        bundle.putInt("url_type", item.getUrl_type());
                        startActivity(VideoLiveActivity.class, bundle);
                    }
                });

            }
        };
        // Acts only on recorded lessons (type 2); a tap on a live row does nothing here. A
        // recorded lesson with an empty URL shows a toast. A priced lesson with paytype 0 opens
        // the purchase screen with this lesson's id as live_id. Any other recorded lesson opens
        // the player, with the URL passed as both info and screenurl, plus que_show.
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MyCourseDetailsListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MyCourseDetailsListBean.DataBean item, int position) {

                if(item.getType() == 2){//1为直播课 2录播课
                    if (item.getUrl().length() == 0) {
                        showToast("暂无录播");
                        return;
                    }
                    if (!item.getPay().equals("0.00")&& item.getPaytype() == 0) {
                        showToast("请先购买课程");
                        Bundle bundle = new Bundle();
                        bundle.putString("price", item.getPay());
                        bundle.putString("infoid", infoId);
                        bundle.putString("title", item.getTitle());
                        bundle.putString("live_id", item.getId() + "");
                        startActivity(RecordVideoBuyActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("info", item.getUrl());
                        bundle.putString("infoid", item.getId() + "");
                        bundle.putString("types", "2");//1直播 2录播
                        bundle.putInt("url_type", item.getUrl_type());
                        bundle.putString("screenurl", item.getUrl());
                        bundle.putInt("que_show", item.getQue_show());
                        startActivity(VideoLiveActivity.class, bundle);
                    }
                }
            }
        });
        // The common adapter is wrapped so the LRecyclerView can drive it; row data stays in the
        // inner adapter.
        LRecyclerViewAdapter lrAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(lrAdapter);
        // Refresh and load-more call the same full reload, because every request asks for page 1.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourseList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCourseList();
            }
        });
        // Load-more is switched off because a single request already fetches up to 1000 lessons.
        listview.setLoadMoreEnable(false);
        listview.setRefreshing(true);
    }

    @Override
    protected void initData() {
        // These must be read before setupList, because the refresh it starts sends infoId and
        // courseType.
        infoId = getIntent().getStringExtra("infoid");
        courseType = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("title");
        setHeaderMidTitle(name);
        tv_mid.setSelected(true);
        setupList();
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Buys the whole course package. live_id "0" marks a package purchase, whereas a single-lesson
     * purchase sends the lesson id. Price and title come from the last loaded info.
     */
    @Override
    @OnClick({R.id.tv_status})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_status:
                if (info == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("price", info.getPayall());
                bundle.putString("infoid", infoId);
                bundle.putString("title", info.getClass_title());
                bundle.putString("live_id", "0");
                startActivity(RecordVideoBuyActivity.class, bundle);
                break;
        }
    }

    /**
     * post:token,classid,page,number,type
     */
    private void loadCourseList() {
        // Always posts page 1 with up to 1000 items and request id 2. The token is the stored
        // "userId" preference, or an empty string if none is saved.
        OkHttpUtils.post()
                .url("https://www.courses.example/portal/live/livelist_by_live_classid")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("classid", infoId)
                .addParams("page", "1")
                .addParams("number", "1000")
                .addParams("type", courseType)
                .id(2)
                .build()
                .execute(new GenericsCallback<MyCourseDetailsListBean>() {
                    @Override
                    public void onResponse(MyCourseDetailsListBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success. The adapter is cleared only during a refresh, so a
                        // reload replaces rows instead of appending duplicates.
                        if (response.getCode() == 1) {
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            List<MyCourseDetailsListBean.DataBean> list = response.getData();
                            // Reports a further page whenever the batch is at least the list's
                            // page size, even though load-more is switched off.
                            listview.hasNextPage(list.size() >= listview.getPageSize());
                            adapter.add(list);

                            // Replaced on every successful load. The live and video tab labels
                            // show count1 and count2 from it.
                            info = response.getInfo();
                            tv_zb_num.setText("直播(" + info.getCount1() + ")");
                            tv_lb_num.setText("视频(" + info.getCount2() + ")");

                            payAll = info.getPayall();
                            // payall is parsed as a number, and only a positive value shows and
                            // labels the package button; for example, "99.00" displays "￥99.00,
                            // 购买课程包". The button is not hidden here when the value is zero.
                            if (Double.parseDouble(info.getPayall()) > 0) {
                                setViewVisiable(R.id.tv_status, View.VISIBLE);
                                setText(R.id.tv_status, "￥" + info.getPayall() + ", 购买课程包");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a failure code, the list is left unchanged, and the login screen
                            // opens only when the response asks for login.
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // Ends the refresh indicator for both success and failure codes.
                        listview.setDone();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parsing failure keeps the existing rows, shows a retry
                        // toast and ends the refresh state.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

}
