/*
 * Shows a reading passage with a list of fill-in answers and submits the answers as one batch.
 * Starting a refresh on the list calls loadQuestions, which fills the passage and the adapter.
 * Each row's text watcher writes typing back into its TimuList item, so submitAnswers can read
 * every answer straight from the adapter's list. Pressing back reports the seconds since the start
 * time stored in initData. The callbacks of that report decide whether the screen closes.
 */
package com.mirivex.ui.activity.homework;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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

public class ReadingFillActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.empty_layout)
    LinearLayout emptyView;
    String unusedText = "";
    /**
     * Question set id from the "infoid" extra, sent as "id" when loading.
     */
    String infoId = "";
    /**
     * Task id from the "Timuid" extra, sent as "task_id" with both the load and the submit
     * request.
     */
    String timuId = "";
    /**
     * Guards uploadStudyTime against overlapping reports; reset in both of its callbacks.
     */
    boolean uploading = false;
    private RCommonAdapter<OneSelectBean.DataBean.TimuList> adapter;
    /**
     * Replaced with the server's list on each successful load; the adapter holds the same item
     * objects, so edits show up in both.
     */
    public static List<OneSelectBean.DataBean.TimuList> selectedTimuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_homework_readingfill;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        timuId = getIntent().getStringExtra("Timuid");
        infoId = getIntent().getStringExtra("infoid");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnswers();
            }
        });
        // Lets a long passage scroll inside its own TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stores the session start with second resolution under "studytime", for dispatchKeyEvent
        // to parse with the same pattern.
        SPUtils.put(mContext, "studytime", sdf1.format(new Date()));
    }

    @Override
    protected void setData() {
        // setData builds the adapter, and starting the refresh there sets off the first load.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new RCommonAdapter<OneSelectBean.DataBean.TimuList>(this, R.layout.item_edittext) {

            @Override
            protected void convert(ViewHolder holder, OneSelectBean.DataBean.TimuList timu, int position) {
                holder.setText(R.id.tv_Sort, timu.getTitle());
                EditText et_content = holder.getView(R.id.et_content);
                // Items with status 1 are shown read-only; every other status is editable.
                if (timu.getStatus()==1){
                    et_content.setEnabled(false);
                }else {
                    et_content.setEnabled(true);
                }
                // A recycled row still carries the watcher of the item it showed before. It is
                // removed before setText; otherwise setText would fire it and copy this item's
                // text into that earlier item.
                TextWatcher oldWatcher = (TextWatcher) et_content.getTag(R.id.et_content);
                if (oldWatcher != null) {
                    et_content.removeTextChangedListener(oldWatcher);
                }
                et_content.setText(timu.getChoose());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is copied into the item at once, so submit needs no pass over
                        // the views.
                        timu.setChoose(et_content.getText().toString());
                    }
                };
                et_content.addTextChangedListener(watcher);
                // Storing the watcher under the tag key R.id.et_content lets the next bind of this
                // row find and remove it.
                et_content.setTag(R.id.et_content, watcher);
            }
        };
        listview.setAdapter(adapter);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        listview.setLayoutManager(gridLayoutManager);
        // The wrapping LRecyclerViewAdapter is set last, so the list shows the wrapper, which
        // delegates to adapter.
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
        listview.setNestedScrollingEnabled(false);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list's refresh is the only trigger for loadQuestions, for the first load as
                // well as for pull-to-refresh.
                loadQuestions(infoId);
            }
        });
        // Starts the first load through the listener above.
        listview.setRefreshing(true);
    }

    private void loadQuestions(String infoId) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.school-app.example//portal/homework/homework_question_info")
                .addParams("id", infoId)
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {
                    @Override
                    public void onResponse(OneSelectBean bean, int i) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            // On a refresh the old rows are cleared before the new list is added,
                            // so the same questions are not listed twice.
                            if (listview.isRefresh())
                                adapter.clear();
                            setText(R.id.tv_content,bean.getData().getContent());
                            selectedTimuList = bean.getData().getTimu();
                            adapter.add(selectedTimuList);
                        } else {
                            if (bean.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // Runs for success and for other codes alike, so the refresh indicator
                        // always stops.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // The adapter keeps whatever it held before, so a failed refresh leaves
                        // the earlier questions on screen.
                        listview.setDone();
                    }

                });
    }

    private void submitAnswers() {
        showProgressDialog("正在提交");
        // Reads the items the watchers have been updating, so unsaved typing is already included.
        List<OneSelectBean.DataBean.TimuList> timus = adapter.getList();
        List<UpLoadTimu> upLoadTimus = new ArrayList<>();
        for (int i = 0; i < timus.size(); i++) {
            UpLoadTimu timu = new UpLoadTimu();
            // One entry per listed question in list order; for example, items with ids 5 and 7
            // give two entries, with ids "5" and "7" and each item's current text.
            timu.setId("" + timus.get(i).getId());
            timu.setAn(timus.get(i).getChoose());
            upLoadTimus.add(timu);
        }
        LogUtils.i("提交数据" + new com.google.gson.Gson().toJson(upLoadTimus));
        LogUtils.i("提交数位" + timuId + "  " + new com.google.gson.Gson().toJson(upLoadTimus));

        OkHttpUtils.post()
                .url("https://www.school-app.example//portal/homework/homework_class_submit")
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new com.google.gson.Gson().toJson(upLoadTimus))
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean bean, int i) {
                        hintProgressDialog();
                        showToast(bean.getMsg());
                        // Result code 2 signals success to the calling screen; for other codes the
                        // server message is shown and the screen stays open.
                        if (bean.getCode() == 1) {
                            setResult(2);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                });
    }
    /**
     * Sends the elapsed seconds. An error, a code other than 1, or daka 0 closes the screen. With
     * daka 1 a points dialog appears, and its buttons only dismiss it, so the screen stays open.
     * On code 1 the stored start is reset to now.
     */
    private void uploadStudyTime(long times) {
        // A report already in flight makes this call do nothing, and that back press has no other
        // effect.
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post()
                .url("https://www.school-app.example/user/User/setusetime")
                .addParams("usetime", times + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean bean, int i) {
                        uploading = false;
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", sdf.format(new Date()));
                            if (bean.getData().getDaka() == 1) {
                                StudySuccessDialog sDialog = new StudySuccessDialog(mActivity);
                                sDialog.setTitleText("+" + bean.getData().getIntegral());
                                sDialog.show();
                                sDialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        sDialog.dismiss();
                                    }
                                });
                                sDialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sDialog.dismiss();
                                    }
                                });
                            } else if (bean.getData().getDaka() == 0) {
                                finish();
                            }

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }

                });
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is intercepted; everything else takes the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = sdf.format(new Date());

                // The fallback is now when no start is stored, which gives zero seconds.
                String startTime = (String) SPUtils.get(mContext, "studytime", (sdf.format(new Date())));
                Date d1 = sdf.parse(endTime);
                Date d2 = sdf.parse(startTime);
                // Parsed at second resolution; a start stored 2 minutes earlier gives 120000 ms
                // here and 120 after the division.
                long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                diff = diff / 1000;
                uploadStudyTime(diff);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returning false without calling super skips the default back handling, so closing
            // depends on uploadStudyTime's callbacks.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
