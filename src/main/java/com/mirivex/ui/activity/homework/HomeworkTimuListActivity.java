/*
 * Lists the question groups of one homework task, each shown as a grid of numbered questions. From
 * it the user can open a question's answering screen or submit the whole task. setData reads the
 * task id and status from the intent, builds the list and shows the submit action only when the
 * status is "0". The refresh listener calls loadQuestions, which fetches every group in one
 * request and updates taskStatus, which the grid cells read when coloring their numbers. Answer
 * screens are started for a result; a result code of 2 refreshes again, and a successful submit
 * also refreshes.
 */
package com.mirivex.ui.activity.homework;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.mirivex.bean.request.HomeworkTimuListBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * describe:  作业题目列表
 */
public class HomeworkTimuListActivity extends BaseActivity {
    private RCommonAdapter<HomeworkTimuListBean.DataBean.QuestionList> adapter;
    /**
     * Holds the groups from the last response; the adapter keeps the displayed rows.
     */
    List<HomeworkTimuListBean.DataBean.QuestionList> questions = new ArrayList<>();
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Task id from the intent. It is sent with both requests and passed to answer screens as
     * "Timuid".
     */
    String taskId = "";
    /**
     * Set from each response. 1 colors cells by answer result, 0 highlights cells whose execution
     * flag is 1, and other values leave the default background.
     */
    int taskStatus = 0;
    int taskInfoId = 0;

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        if (resultCode == 2) {
            // Entering the refreshing state fires the refresh listener, which reloads from the
            // server.
            listview.setRefreshing(true);

        }
    }

    @Override
    protected void setData() {
        taskId = getIntent().getStringExtra("id");
        setHeaderMidTitle("作业题目");
        setupList();

        // Only status "0" shows the submit action.
        if (getIntent().getStringExtra("status").equals("0")) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes through a confirmation dialog. Only the right button calls
                // submitHomework; the left one just closes the dialog.
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.show();
                dialog.setTitleText("作业提交后不能更改，是否提交?");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitHomework();
                    }
                });
            }
        });
    }

    private void submitHomework() {
        showProgressDialog("正在提交");
        // Posts the stored token and the task id. On code 1 it hides the submit action and reloads
        // the list, so cells redraw under the new taskStatus; other codes only close the progress
        // dialog.
        OkHttpUtils.post()//
                .url("https://www.homework-portal.example//portal/homework/homework_final_submit")//
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("task_id", taskId + "")
                .id(2)
                .build()//
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            showToast("提交完成");
                            tv_right.setVisibility(View.GONE);
                            listview.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No list state is in progress here, so only the toast and the dialog are
                        // handled.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    private void setupList() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(mLayoutManager);
        // Each bind gives the row's grid a new click listener and a new BaseAdapter, so a recycled
        // row always shows the group it was last bound to.
        adapter = new RCommonAdapter<HomeworkTimuListBean.DataBean.QuestionList>(this, R.layout.item_homework_timu) {
            @Override
            protected void convert(ViewHolder holder, HomeworkTimuListBean.DataBean.QuestionList dataBean, int pos) {
                holder.setText(R.id.tv_title, dataBean.getName());
                // Captured by the grid's listener and adapter below, so a grid position indexes
                // directly into this group's questions.
                List<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem> items = dataBean.getList();
                MyGridView gridView = holder.getView(R.id.gridView);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 按题型打开对应的答题页面
                        Bundle extras = new Bundle();
                        // Every screen gets the question id, the task id and the group name. Only
                        // types 2, 3 and 4 also get the tapped position and the whole group list.
                        extras.putString("infoid", items.get(position).getId() + "");
                        extras.putString("Timuid", taskId);
                        extras.putString("title", dataBean.getName());
                        // Each type matches at most one branch. Types 5 and 6 open the same
                        // screen, and a type outside 2 to 9 starts nothing.
                        if (dataBean.getType() == 2) {
                            extras.putString("pos", position + "");
                            // The cast throws unless the list from the response is Serializable,
                            // which it must be to travel in the bundle.
                            extras.putSerializable("array", (Serializable) items);
                            startActivityForResult(OneSelectActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 3) {
                            extras.putString("pos", position + "");
                            extras.putSerializable("array", (Serializable) items);
                            startActivityForResult(ClozeTestActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 4) {
                            extras.putString("pos", position + "");
                            extras.putSerializable("array", (Serializable) items);
                            startActivityForResult(ReadingUnderstandActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 5) {
                            startActivityForResult(WordsApplcationActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 6) {
                            startActivityForResult(WordsApplcationActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 7) {
                            startActivityForResult(SentenceComActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 8) {
                            startActivityForResult(ReadingFillActivity.class, extras, 1);
                        }
                        if (dataBean.getType() == 9) {
                            startActivityForResult(HomeworkWritingActivity.class, extras, 1);
                        }

                    }
                });
                gridView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return items.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return items.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // On first inflation the cell's original background is saved in its tag. A
                        // recycled cell gets that background back below; without it, the branches
                        // that set no background would leave the previous question's color in
                        // place.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ketang_timu, parent, false);
                            convertView.setTag(convertView.findViewById(R.id.tv_name).getBackground());
                        }
                        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        tv_name.setBackground((Drawable) convertView.getTag());
                        // The label is the question's sort number, not its grid position.
                        tv_name.setText(items.get(position).getSort() + "");
                        // With taskStatus 1, answer_result picks the drawable: 1, 2 and 0 each get
                        // a different one, and other values keep the original background.
                        if (taskStatus == 1) {
                            if (items.get(position).getAnswer_result() == 1) {

                                tv_name.setBackgroundResource(R.drawable.select3);
                            } else if (items.get(position).getAnswer_result() == 2) {

                                tv_name.setBackgroundResource(R.drawable.select_error);
                            } else if (items.get(position).getAnswer_result() == 0) {
                                tv_name.setBackgroundResource(R.drawable.timu_selected_error);
                            }
                        }
                        // With taskStatus 0, only questions whose execution flag is 1 get
                        // highlighted.
                        if (taskStatus == 0) {
                            if (items.get(position).getExecution() == 1) {

                                tv_name.setBackgroundResource(R.drawable.select1);
                            }
                        }
                        return convertView;
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<HomeworkTimuListBean.DataBean.QuestionList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, HomeworkTimuListBean.DataBean.QuestionList item, int postion) {

            }
        });
        //设置适配器
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerViewAdapter);

        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuestions();
            }
        });
        // This first refresh triggers loadQuestions through the listener.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();


    }


    /**
     * 加载作业题目
     */
    private void loadQuestions() {
        // Sends only the token and task id; there are no page parameters because the whole task
        // comes back at once.
        showProgressDialog("正在加载");
        OkHttpUtils.post()//
                .url("https://www.homework-portal.example//portal/homework/homework_start")//
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("task_id", taskId + "")
                .id(2)
                .build()//
                .execute(new GenericsCallback<HomeworkTimuListBean>() {
                    @Override
                    public void onResponse(HomeworkTimuListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            questions = response.getData().getQuestiontypelist();
                            // taskStatus must be set before notifyDataSetChanged below, because
                            // the grid cells read it while binding.
                            taskStatus = response.getData().getTaskinfo().getStatus();
                            taskInfoId = response.getData().getTaskinfo().getId();
                            // On refresh the current rows are cleared first, which is how a reload
                            // after an answer replaces every grid.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // All groups arrive in one response, so load-more is switched off
                            // after each successful answer.
                            listview.hasNextPage(false);
                            adapter.add(questions);
                            adapter.notifyDataSetChanged();
                        }
                        // Reached for any code, so the refresh indicator always stops.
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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_timu_list;
    }


}
