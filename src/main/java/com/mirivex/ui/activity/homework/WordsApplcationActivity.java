/*
 * Loads a list of questions from the homework server, lets the user type an answer into each row,
 * submits them and reports how long the screen was used. initData takes the task and info IDs from
 * the intent, stores a "studytime" start stamp in shared preferences and sets up the list, whose
 * refresh listener calls loadData. Each row's watcher keeps its question item's answer current,
 * and submitAnswers turns those items into the upload. Back runs the timer through
 * uploadStudyTime, and that request's callbacks finish the activity.
 */
package com.mirivex.ui.activity.homework;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.OneSelectBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.StudySuccessDialog;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WordsApplcationActivity extends BaseActivity {

    String text = "";
    /**
     * Holds the question items; answers typed into rows live only in these items until they are
     * submitted.
     */
    private RCommonAdapter<OneSelectBean.DataBean.TimuList> adapter;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    String infoId = "";
    String taskId = "";
    /**
     * Guards against overlapping study-time requests; it is set before the request and cleared in
     * both callbacks.
     */
    boolean uploading = false;
    /**
     * Static and shared across instances of this class; overwritten with the fetched list whenever
     * a load returns code 1.
     */
    public static List<OneSelectBean.DataBean.TimuList> timuList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_application;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        taskId = getIntent().getStringExtra("Timuid");
        infoId = getIntent().getStringExtra("infoid");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnswers();
            }
        });
        setupListView();
        //开始计算学习时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start of the study timer; it is formatted to the second, so the upload on Back drops any
        // fraction of a second.
        SPUtils.put(mContext, "studytime", simpleDateFormat.format(new Date()));
    }

    @Override
    protected void setData() {

    }

    private void setupListView() {

        adapter = new RCommonAdapter<OneSelectBean.DataBean.TimuList>(this, R.layout.item_word_application) {
            @Override
            protected void convert(ViewHolder holder, OneSelectBean.DataBean.TimuList item, int position) {
                final OneSelectBean.DataBean.TimuList timu = item;
                holder.setText(R.id.tv_title, item.getTitle());
                final EditText editText = holder.getView(R.id.et_content);
                // Rows are recycled, so the watcher from the item last bound here must come off
                // before setText; otherwise the new text would be saved into that earlier item.
                TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.et_content);
                if (oldWatcher != null) {
                    editText.removeTextChangedListener(oldWatcher);
                }
                holder.setText(R.id.et_content, item.getChoose());
                // Status 1 disables editing; every other status re-enables it for reused rows.
                if (item.getStatus() == 1) {
                    editText.setEnabled(false);
                } else {
                    editText.setEnabled(true);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Saves the full current text on every change, so the item never lags
                        // behind the box.
                        timu.setChoose(editText.getText().toString());
                    }
                };
                editText.addTextChangedListener(watcher);
                // The tag lets the next convert call on this view locate this watcher.
                editText.setTag(R.id.et_content, watcher);
            }

        };
        listview.setAdapter(adapter);
        // The wrapper built here around the item adapter is the adapter the list is given last.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
        listview.setNestedScrollingEnabled(false);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(infoId);
            }
        });
        // Because loadData is called only from the refresh listener, this is what triggers the
        // first fetch.
        listview.setRefreshing(true);
    }


    /**
     * When the code is 1, it appends the fetched questions, first clearing old ones only during a
     * refresh; otherwise it sends the user to login if the response says login is needed. Either
     * response ends with a notify and setDone.
     */
    private void loadData(String infoId) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.homework.example//portal/homework/homework_question_info")
                .addParams("id", infoId)
                .addParams("task_id", taskId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // setDone runs on failure too, so the refresh indicator does not keep
                        // running.
                        listview.setDone();

                    }

                    @Override
                    public void onResponse(OneSelectBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            timuList = bean.getData().getTimu();
                            adapter.add(timuList);
                        } else {
                            if (bean.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                });
    }

    /**
     * 提交答案
     */
    private void submitAnswers() {

        // Answers are gathered from the adapter's items, each turned into an ID string and answer
        // pair, and sent as a JSON array in "shuju" with task_id and flag 1.
        showProgressDialog("正在提交");

        List<UpLoadTimu> uploadList = new ArrayList<>();
        List<OneSelectBean.DataBean.TimuList> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            UpLoadTimu upLoadTimu = new UpLoadTimu();
            upLoadTimu.setId(datas.get(i).getId() + "");
            upLoadTimu.setAn(datas.get(i).getChoose());
            uploadList.add(upLoadTimu);
        }
        LogUtils.i("提交数据" + new com.google.gson.Gson().toJson(uploadList));
        LogUtils.i("提交数位" + taskId + "  " + new com.google.gson.Gson().toJson(uploadList));
        OkHttpUtils.post()
                .url("https://www.homework.example//portal/homework/homework_class_submit")
                .addParams("task_id", taskId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new com.google.gson.Gson().toJson(uploadList))
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();

                    }

                    @Override
                    public void onResponse(BaseResBean bean, int id) {
                        hintProgressDialog();
                        showToast(bean.getMsg());
                        // Result 2 and finish happen only on code 1; otherwise the message is
                        // shown and the answers stay for another try.
                        if (bean.getCode() == 1) {
                            setResult(2);
                            finish();
                        }
                    }

                });
    }


    /**
     * Every path finishes the activity except daka 1, which waits for a dialog button; any daka
     * other than 1 finishes at once. On code 1 the start stamp is reset first, so later time is
     * counted from that reply.
     */
    private void uploadStudyTime(long time) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post()
                .url("https://www.homework.example/user/User/setusetime")
                .addParams("usetime", time + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        // Reset in both callbacks before anything else, so the guard never stays
                        // set after a reply.
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();

                    }

                    @Override
                    public void onResponse(UpdatestydyTimeBean bean, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", simpleDateFormat.format(new Date()));
                            if (bean.getData().getDaka() == 1) {
                                final StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                // The title is "+" followed by the integral, so 12 points reads
                                // "+12".
                                dialog.setTitleText("+" + bean.getData().getIntegral());
                                dialog.show();
                                // The look button opens the calendar screen; after that, both
                                // buttons dismiss the dialog and finish.
                                dialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the down event of Back; the study-time upload starts here and the event is
        // not passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按下的如果是BACK
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = simpleDateFormat.format(new Date());
                // A missing stamp defaults to now, giving a difference of 0 and an upload of 0
                // seconds.
                String startTime = (String) SPUtils.get(mContext, "studytime", simpleDateFormat.format(new Date()));
                Date d1 = simpleDateFormat.parse(endTime);
                Date d2 = simpleDateFormat.parse(startTime);
                // Example: 09:15:00 to 09:20:00 is 300000 ms, so 300 seconds are sent.
                long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                uploadStudyTime(diff / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returning false here, even after a parse failure, skips super, so closing the screen
            // depends on uploadStudyTime's callbacks, and a press does nothing while an upload is
            // pending.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
