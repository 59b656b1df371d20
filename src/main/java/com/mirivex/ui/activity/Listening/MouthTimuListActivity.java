/*
 * Lists the oral-training questions of the type passed in the intent in a pull-to-refresh,
 * load-more list, with a header that describes the course. Refresh and load-more both call
 * loadList, which posts the list view's current page index and page size. A refresh clears the
 * adapter before the new page is appended, while load-more only appends. Each row shows the
 * question title and score, and its start button opens the topic-writing screen for type "2" and
 * the question-answer screen for any other type, passing the question id.
 */
package com.mirivex.ui.activity.Listening;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.mirivex.bean.request.RandTestBean;

import okhttp3.Call;

import java.util.List;

/**
 * 口语训练某一类型下的题目列表；类型 "2" 为话题简述，其余为情景问答（逐句录音）
 */
public class MouthTimuListActivity extends BaseActivity {

    LRecyclerView listview;
    LinearLayout emptyView;
    ImageView iv_lession;
    private RCommonAdapter<RandTestBean.DataBean> adapter;
    /**
     * Read from the "type" extra; sent with each list request and used to pick the screen a row
     * opens.
     */
    String type = "";//训练类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_test;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("口语训练");
        type = getIntent().getStringExtra("type");
        listview = findViewById(R.id.listview);
        emptyView = findViewById(R.id.emptyView);
        iv_lession = findViewById(R.id.iv_lession);
        initListView();
    }

    @Override
    protected void setData() {
        // Starts the first load; the refresh listener set in initListView is the one that calls
        // loadList.
        listview.setRefreshing(true);
    }

    private void initListView() {
        adapter = new RCommonAdapter<RandTestBean.DataBean>(this, R.layout.item_timu_list) {
            @Override
            protected void convert(ViewHolder holder, final RandTestBean.DataBean item, int i) {
                holder.setText(R.id.tv_title, item.getTitle());
                // A score of -1 means the question has no score yet, so the cell is blank; a score
                // of 85 shows "85".
                if (item.getScore() != -1) {
                    holder.setText(R.id.tv_score, item.getScore() + "");
                } else {
                    holder.setText(R.id.tv_score, "");
                }
                holder.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        // A constant-first comparison, so a missing type extra routes to the
                        // question-answer screen instead of throwing.
                        if ("2".equals(type)) {//话题简述
                            startActivity(MouthTopicWriteActivity.class, bundle);
                        } else {//情景问答
                            startActivity(MouthaAnswerActivity.class, bundle);
                        }
                    }
                });
            }
        };

        // LRecyclerView takes the data adapter wrapped in its own adapter; rows are still added
        // and cleared on the inner adapter.
        LRecyclerViewAdapter lrAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        listview.setAdapter(lrAdapter);
        // The empty view is shown when the list has no rows.
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
    }

    /**
     * post:token,type,page,number
     */
    private void loadList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.learning.example/portal/train/timulist")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("type", type)
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<RandTestBean>() {
                    @Override
                    public void onResponse(RandTestBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            // The header block is filled again from every page response, not only
                            // the first.
                            RandTestBean.DataInfo dataInfo = bean.getInfo();
                            if (dataInfo != null) {
                                setHeaderMidTitle(dataInfo.getName());
                                setText(R.id.tv_name, dataInfo.getName());
                                setText(R.id.tv_content, dataInfo.getContent());
                                setText(R.id.tv_grade, dataInfo.getGrade());
                                // For example, a studynum of 120 shows "120人学习".
                                setText(R.id.tv_studynum, dataInfo.getStudynum() + "人学习");
                                setText(R.id.tv_progress, dataInfo.getNum() + "");
                                setText(R.id.tv_numall, dataInfo.getNumall() + "");
                                imageManager.loadRoundImage(dataInfo.getImgurl(), iv_lession);
                            }
                            List<RandTestBean.DataBean> list = bean.getData();
                            // Only a pull-to-refresh drops old rows; load-more keeps them and
                            // appends.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // With a page size of 10, a full page of 10 rows allows another
                            // load-more, while 7 rows marks the last page.
                            listview.hasNextPage(list.size() >= listview.getPageSize());
                            adapter.add(list);
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs for every response so the list redraws and the refresh or load-more
                        // indicator always stops.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // Ending the indicator on error as well lets the user pull or scroll to
                        // retry.
                        listview.setDone();
                    }
                });
    }
}
