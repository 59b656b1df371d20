/*
 * Runs a reading-comprehension screen: a scrollable passage above a list of four-option questions
 * loaded from the server, where the learner taps A to D and submits. initData reads the task id,
 * the question-set id, the start index and the list of sets from the intent, then initAdapter
 * builds the list, whose refresh listener is the only caller of loadQuestions. The submit button
 * and the previous and next buttons all post every row's current choice through submitAnswers. On
 * success infoId moves to questionList[position] and the list is refreshed to load that set; once
 * position passes the end, the activity finishes with result 2. position and shownPosition hold
 * the navigation state, showResult tells the row binder whether to reset option styling, and
 * pressing back reports the seconds since the start time kept in SPUtils under "studytime".
 */
package com.mirivex.ui.activity.homework;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.mirivex.bean.request.HomeworkTimuListBean;
import com.mirivex.bean.request.OneSelectBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.StudySuccessDialog;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReadingUnderstandActivity extends BaseActivity {
    String tag = "";
    /**
     * Id of the question set, sent as "id" by loadQuestions; it starts from the "infoid" extra and
     * is replaced after each successful submit.
     */
    String infoId = "";
    /**
     * Task id from the "Timuid" extra, sent as task_id on both the load and the submit request.
     */
    String timuId = "";
    /**
     * Index into questionList of the set to move to; the previous and next buttons change it
     * before the submit that performs the move.
     */
    int position = 0;
    /**
     * Index of the set currently on screen; a failed submit copies it back into position so the
     * two agree again.
     */
    int shownPosition = 0;
    /**
     * True while a study-time upload is pending, so repeated back presses return early instead of
     * posting again.
     */
    boolean uploading = false;
    /**
     * Question sets passed in under "array"; replaced in initData and indexed by position in
     * submitAnswers.
     */
    List<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem> questionList = new ArrayList<>();

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Rows of the last successful load; static, so it is shared by every instance of this activity
     * and outlives it.
     */
    public static List<OneSelectBean.DataBean.TimuList> timuList = new ArrayList<>();
    /**
     * Holds the rows; its items are the same objects on which the tap handlers store a choice, and
     * submitAnswers reads them back through getDatas.
     */
    private RCommonAdapter<OneSelectBean.DataBean.TimuList> adapter;

    /**
     * Builds the row binder and the list. It must run after the views are bound and after infoId
     * and timuId are read, because the setRefreshing call at its end starts the first load.
     */
    private void initAdapter() {
        adapter = new RCommonAdapter<OneSelectBean.DataBean.TimuList>(this, R.layout.item_cloze_test) {
            // Binds one question row: title and four option texts, then styling chosen by
            // showResult, by the row's status and by its stored choice, and last the tap handlers
            // that record a new choice on the row object.
            @Override
            protected void convert(ViewHolder holder, OneSelectBean.DataBean.TimuList t, int position) {
                holder.setText(R.id.tv_title, t.getTitle());
                t.getAnswer();
                MyGridView gridView = holder.getView(R.id.gridView);
                TextView tva = holder.getView(R.id.tva);
                TextView tvb = holder.getView(R.id.tvb);
                TextView tvc = holder.getView(R.id.tvc);
                TextView tvd = holder.getView(R.id.tvd);
                LinearLayout lla = holder.getView(R.id.lla);
                LinearLayout llb = holder.getView(R.id.llb);
                LinearLayout llc = holder.getView(R.id.llc);
                LinearLayout lld = holder.getView(R.id.lld);
                TextView buttonA = holder.getView(R.id.buttonA);
                TextView buttonB = holder.getView(R.id.buttonB);
                TextView buttonC = holder.getView(R.id.buttonC);
                TextView buttonD = holder.getView(R.id.buttonD);
                tva.setText(t.getA());
                tvb.setText(t.getB());
                tvc.setText(t.getC());
                tvd.setText(t.getD());
                ImageView iv_righta = holder.getView(R.id.iv_righta);
                ImageView iv_rightb = holder.getView(R.id.iv_rightb);
                ImageView iv_rightc = holder.getView(R.id.iv_rightc);
                ImageView iv_rightd = holder.getView(R.id.iv_rightd);
                // After a submit or a page move showResult is 1, so all four options are first
                // reset to gray with dark labels and hidden marks; the status branches below then
                // paint over this neutral state.
                if (showResult == 1) {
                    holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                    tva.setTextColor(getResources().getColor(R.color.whiteblack));
                    tvb.setTextColor(getResources().getColor(R.color.whiteblack));
                    tvc.setTextColor(getResources().getColor(R.color.whiteblack));
                    tvd.setTextColor(getResources().getColor(R.color.whiteblack));
                    buttonA.setBackgroundResource(R.drawable.graysolid5);
                    buttonB.setBackgroundResource(R.drawable.graysolid5);
                    buttonC.setBackgroundResource(R.drawable.graysolid5);
                    buttonD.setBackgroundResource(R.drawable.graysolid5);
                    buttonA.setTextColor(Color.BLACK);
                    buttonB.setTextColor(Color.BLACK);
                    buttonC.setTextColor(Color.BLACK);
                    buttonD.setTextColor(Color.BLACK);
                    iv_righta.setVisibility(View.GONE);
                    iv_rightb.setVisibility(View.GONE);
                    iv_rightc.setVisibility(View.GONE);
                    iv_rightd.setVisibility(View.GONE);
                }
                // right is the correct letter and choose the learner's letter; the branches below
                // act only on the exact strings A, B, C and D.
                String right = t.getRight();
                String choose = t.getChoose();
                // Status 1 is an answered row: the options are disabled, so the listeners attached
                // at the end do not react to taps, and the result is marked.
                if (t.getStatus() == 1) {
                    lla.setEnabled(false);
                    llb.setEnabled(false);
                    llc.setEnabled(false);
                    lld.setEnabled(false);
                    if (choose.equals("")) {
                        // answered without a choice: nothing to mark, no click handling
                        return;
                    } else {
                        // A correct choice gets only the blue background and check mark on that
                        // one option.
                        if (right.equals(choose)) {
                            if (choose.equals("A")) {
                                holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                                buttonA.setTextColor(Color.WHITE);
                                iv_righta.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("B")) {
                                holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                                buttonB.setTextColor(Color.WHITE);
                                iv_rightb.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("C")) {
                                holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                                buttonC.setTextColor(Color.WHITE);
                                iv_rightc.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("D")) {
                                holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                                buttonD.setTextColor(Color.WHITE);
                                iv_rightd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Wrong choice: the correct option is painted blue with the check mark
                            // first, then the chosen option red with the cha1 mark. For right "B"
                            // and choose "D", B turns blue with gou and D red with cha1.
                            if (right.equals("A")) {
                                holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                                buttonA.setTextColor(Color.WHITE);
                                iv_righta.setVisibility(View.VISIBLE);
                            }
                            if (right.equals("B")) {
                                holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                                buttonB.setTextColor(Color.WHITE);
                                iv_rightb.setVisibility(View.VISIBLE);
                            }
                            if (right.equals("C")) {
                                holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                                buttonC.setTextColor(Color.WHITE);
                                iv_rightc.setVisibility(View.VISIBLE);
                            }
                            if (right.equals("D")) {
                                holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                                holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                                holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                                buttonD.setTextColor(Color.WHITE);
                                iv_rightd.setVisibility(View.VISIBLE);
                            }
                            // choose differs from right in this branch, so these red blocks never
                            // repaint the option just marked blue.
                            if (choose.equals("A")) {
                                holder.setBackgroundRes(R.id.lla, R.drawable.redsolid5);
                                holder.setImageResource(R.id.iv_righta, R.drawable.cha1);
                                holder.setBackgroundRes(R.id.buttonA, R.drawable.redsolde_5_1);
                                buttonA.setTextColor(Color.WHITE);
                                iv_righta.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("B")) {
                                holder.setBackgroundRes(R.id.llb, R.drawable.redsolid5);
                                holder.setImageResource(R.id.iv_rightb, R.drawable.cha1);
                                holder.setBackgroundRes(R.id.buttonB, R.drawable.redsolde_5_1);
                                buttonB.setTextColor(Color.WHITE);
                                iv_rightb.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("C")) {
                                holder.setBackgroundRes(R.id.llc, R.drawable.redsolid5);
                                holder.setImageResource(R.id.iv_rightc, R.drawable.cha1);
                                holder.setBackgroundRes(R.id.buttonC, R.drawable.redsolde_5_1);
                                buttonC.setTextColor(Color.WHITE);
                                iv_rightc.setVisibility(View.VISIBLE);
                            }
                            if (choose.equals("D")) {
                                holder.setBackgroundRes(R.id.lld, R.drawable.redsolid5);
                                holder.setImageResource(R.id.iv_rightd, R.drawable.cha1);
                                holder.setBackgroundRes(R.id.buttonD, R.drawable.redsolde_5_1);
                                buttonD.setTextColor(Color.WHITE);
                                iv_rightd.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (t.getStatus() == 0) {
                    // Status 0 is an open question: options are tappable, all marks are hidden,
                    // and a stored choice is highlighted blue so a rebound row keeps the learner's
                    // pick. The check image is set, but its view stays GONE. Rows with any other
                    // status skip both branches.
                    lla.setEnabled(true);
                    llb.setEnabled(true);
                    llc.setEnabled(true);
                    lld.setEnabled(true);
                    iv_righta.setVisibility(View.GONE);
                    iv_rightb.setVisibility(View.GONE);
                    iv_rightc.setVisibility(View.GONE);
                    iv_rightd.setVisibility(View.GONE);
                    if (choose.equals("A")) {
                        holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                        buttonA.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("B")) {
                        holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                        buttonB.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("C")) {
                        holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                        buttonC.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("D")) {
                        holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                        buttonD.setTextColor(Color.WHITE);
                    }

                }
                // Handlers are attached on every bind, so each closes over the row t it was bound
                // with. Each highlights its own option blue, grays the other three, stores the
                // letter on t and sets showResult to 0, so the next bind does not reset the row.
                lla.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        showResult = 0;
                        // The letter stored here is what submitAnswers sends for this row.
                        t.setChoose("A");
                        tva.setTextColor(getResources().getColor(R.color.black));
                        tvb.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvc.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvd.setTextColor(getResources().getColor(R.color.whiteblack));
                        buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                        buttonB.setBackgroundResource(R.drawable.graysolid5);
                        buttonC.setBackgroundResource(R.drawable.graysolid5);
                        buttonD.setBackgroundResource(R.drawable.graysolid5);
                        buttonA.setTextColor(Color.WHITE);
                        buttonB.setTextColor(Color.BLACK);
                        buttonC.setTextColor(Color.BLACK);
                        buttonD.setTextColor(Color.BLACK);
                    }
                });
                llb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        t.setChoose("B");
                        tva.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvb.setTextColor(getResources().getColor(R.color.black));
                        tvc.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvd.setTextColor(getResources().getColor(R.color.whiteblack));
                        buttonA.setBackgroundResource(R.drawable.graysolid5);
                        buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                        buttonC.setBackgroundResource(R.drawable.graysolid5);
                        buttonD.setBackgroundResource(R.drawable.graysolid5);
                        buttonA.setTextColor(Color.BLACK);
                        buttonB.setTextColor(Color.WHITE);
                        buttonC.setTextColor(Color.BLACK);
                        buttonD.setTextColor(Color.BLACK);
                    }
                });
                llc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        t.setChoose("C");
                        tva.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvb.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvc.setTextColor(getResources().getColor(R.color.black));
                        tvd.setTextColor(getResources().getColor(R.color.whiteblack));
                        buttonA.setBackgroundResource(R.drawable.graysolid5);
                        buttonB.setBackgroundResource(R.drawable.graysolid5);
                        buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                        buttonD.setBackgroundResource(R.drawable.graysolid5);
                        buttonA.setTextColor(Color.BLACK);
                        buttonB.setTextColor(Color.BLACK);
                        buttonC.setTextColor(Color.WHITE);
                        buttonD.setTextColor(Color.BLACK);
                    }
                });
                lld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResult = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                        t.setChoose("D");
                        tva.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvb.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvc.setTextColor(getResources().getColor(R.color.whiteblack));
                        tvd.setTextColor(getResources().getColor(R.color.black));
                        buttonA.setBackgroundResource(R.drawable.graysolid5);
                        buttonB.setBackgroundResource(R.drawable.graysolid5);
                        buttonC.setBackgroundResource(R.drawable.graysolid5);
                        buttonD.setBackgroundResource(R.drawable.bluesolde_5_1);
                        buttonA.setTextColor(Color.BLACK);
                        buttonB.setTextColor(Color.BLACK);
                        buttonD.setTextColor(Color.WHITE);
                        buttonC.setTextColor(Color.BLACK);
                    }
                });
            }


        };
        // The wrapper set a few lines below replaces this plain adapter and is the one the list
        // keeps.
        listview.setAdapter(adapter);
        LRecyclerViewAdapter recyclerAdapter1 = new LRecyclerViewAdapter(adapter);
        // One column, so rows stack like a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);

        listview.setLayoutManager(manager);
        listview.setAdapter(recyclerAdapter1);
        // emptyView is shown in place of the list when there are no rows.
        listview.setEmptyView(emptyView);
        // The list does not take part in nested scrolling with a scrolling parent.
        listview.setNestedScrollingEnabled(false);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Loads whatever set infoId names when the refresh fires, which is why
                // submitAnswers changes infoId before triggering a refresh.
                loadQuestions(infoId);

            }
        });
        // Starts the first load, for the set given in the intent.
        listview.setRefreshing(true);
    }

    /**
     * Posts the set id, the task id and the token stored under "userId" in SPUtils, and fills the
     * list from the reply. The progress dialog and the refresh state are closed on every reply and
     * on error.
     */
    private void loadQuestions(String id) {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.homework-app.example//portal/homework/homework_question_info")
                .addParams("id", id)
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {
                    @Override
                    public void onResponse(OneSelectBean response, int id) {
                        hintProgressDialog();
                        // Code 1 is success: the rows replace the static timuList, old rows are
                        // dropped while refreshing so a new set does not append to the previous
                        // one, and the passage text is shown.
                        if (response.getCode() == 1) {
                            timuList = response.getData().getTimu();
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            setText(R.id.tv_content, response.getData().getContent());
                            adapter.add(timuList);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs for every reply, so the list redraws and leaves the refreshing
                        // state even for failure codes.
                        adapter.notifyDataSetChanged();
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

    /**
     * Sends every row on screen, answered or not, then moves to the set at position. Callers set
     * position first; on success it becomes shownPosition and on error it is rolled back, so the
     * two differ only while a request is pending.
     */
    private void submitAnswers() {
        showProgressDialog("正在提交");
        List<OneSelectBean.DataBean.TimuList> allData = adapter.getDatas();
        List<UpLoadTimu> list = new ArrayList<>();
        // One entry per row, in list order. The id is turned into a string and an empty choice is
        // sent as an empty answer, so skipped questions are still in the payload: rows with
        // choices B, none, D give answers "B", "", "D".
        for (int i = 0; i < allData.size(); i++) {
            UpLoadTimu uploadtimu = new UpLoadTimu();
            if (!allData.get(i).getChoose().equals("")) {
                uploadtimu.setId(allData.get(i).getId() + "");
                uploadtimu.setAn(allData.get(i).getChoose());
            } else {
                uploadtimu.setId(allData.get(i).getId() + "");
                uploadtimu.setAn("");
            }
            list.add(uploadtimu);
        }
        // The same list is serialized to JSON for the logs and again for the shuju parameter; flag
        // is always "1".
        com.google.gson.Gson gson = new com.google.gson.Gson();
        LogUtils.i("提交数据" + gson.toJson(list));
        LogUtils.i("提交数位" + timuId + "  " + gson.toJson(list));

        OkHttpUtils.post().url("https://www.homework-app.example//portal/homework/homework_class_submit")
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new com.google.gson.Gson().toJson(list))
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // A code of 0 only shows the server's message; the code below still runs
                        // and moves on.
                        if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        }
                        // Past the last set: with three sets and position 2, pressing next makes
                        // position 3, and 3 >= 3, so the activity returns result 2 and closes
                        // instead of loading.
                        if (questionList != null && position >= questionList.size()) {
                            setResult(2);
                            finish();
                            return;
                        }
                        // Commits the move: the new index becomes the shown one, infoId takes that
                        // set's id, and the refresh runs loadQuestions for it. After the submit
                        // button position is unchanged, so the same set is reloaded.
                        shownPosition = position;
                        infoId = questionList.get(position).getId() + "";
                        listview.setRefreshing(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the index change made by the button, so position again names the
                        // set still on screen.
                        position = shownPosition;
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_cloze_test;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        timuId = getIntent().getStringExtra("Timuid");
        infoId = getIntent().getStringExtra("infoid");
        // "pos" arrives as a string and is parsed, so a missing or non-numeric value throws a
        // NumberFormatException here.
        position = Integer.parseInt(getIntent().getStringExtra("pos"));
        shownPosition = position;
        // The first set has nothing before it, so the previous button is hidden.
        if (position == 0) {
            setViewVisiable(R.id.tv_preview, View.GONE);
        }
        // The cast needs the extra to be an ArrayList; without the extra questionList becomes
        // null, which the previous button checks for.
        questionList = (ArrayList<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem>) getIntent().getSerializableExtra("array");
        // Runs after the ids are read because the first load it starts sends infoId and timuId.
        initAdapter();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit keeps position, so after posting the same set is reloaded; showResult 1
                // makes the redraw start from neutral option styles.
                showResult = 1;
                submitAnswers();
            }
        });
        // Lets a long passage scroll inside its TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start of the study session at second precision, read back when back is pressed.
        SPUtils.put(mContext, "studytime", simpleDateFormat.format(new Date()));
    }

    /**
     * 1 after a submit or a page move, 0 after a tap on an option; the row binder reads it to
     * decide whether to reset option styling.
     */
    int showResult = 0;

    /**
     * Handles the previous and next buttons. Both change position before calling submitAnswers,
     * which posts the current answers and then loads questionList[position] or finishes.
     */
    @OnClick
    @Override
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_preview:
                // Already at the first set: nothing is posted and position stays 0.
                if (position == 0) {
                    showToast("已经是第一题了~");
                    return;
                }
                position--;
                // Reaching the first set switches the previous button to its blue background and
                // blue arrow.
                if (position == 0) {
                    setBackgoundRes(R.id.tv_preview, R.drawable.bluesolid20);
                    setImageRes(R.id.iv_preview, R.drawable.raw_left_blue);
                }
                LogUtils.i("加减" + position);
                // Submitted only when a set list was passed in, since submitAnswers indexes into
                // it.
                if (questionList != null) {
                    showResult = 1;
                    submitAnswers();
                }
                break;
            case R.id.tv_next:
                // No upper bound here: moving past the last set is caught in submitAnswers, which
                // then finishes.
                position++;
                // Any forward move leaves the first set, so the previous button gets its other
                // style and is shown.
                setBackgoundRes(R.id.tv_preview, R.drawable.timu_select2);
                setImageRes(R.id.iv_preview, R.drawable.raw_left_white);
                if (position > 0) {
                    setViewVisiable(R.id.tv_preview, View.VISIBLE);
                }
                LogUtils.i("加减" + position);
                showResult = 1;
                submitAnswers();
                break;

        }
    }

    /**
     * Posts the study time in seconds with the user token. A success restarts the clock in
     * "studytime"; the screen closes on daka 0, on any other code and on error, but stays open
     * behind the dialog when daka is 1.
     */
    private void uploadStudyTime(long time) {
        // A second back press while an upload is pending returns here; both callbacks clear the
        // flag.
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post().url("https://www.homework-app.example/user/User/setusetime")
                .addParams("usetime", time + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean response, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Restarts the clock so a later upload counts only the time after this
                            // one.
                            SPUtils.put(mContext, "studytime", simpleDateFormat.format(new Date()));
                            // daka 1 shows the dialog with the returned points, such as "+5" for
                            // 5. Its look button opens the calendar screen, and both buttons close
                            // the dialog; the activity is not finished on this path.
                            if (response.getData().getDaka() == 1) {
                                StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                dialog.setTitleText("+" + response.getData().getIntegral());
                                dialog.show();
                                dialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else if (response.getData().getDaka() == 0) {
                                // daka 0 closes the screen; any other daka value leaves it open
                                // with no dialog.
                                finish();
                            }
                        } else {
                            // Any code other than 1 also closes the screen.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error clears the flag and closes the screen anyway, so a failed
                        // upload still lets back leave.
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });
    }

    /**
     * Intercepts the back key-down to report study time. It returns false without calling super,
     * so that key-down never reaches the default handling, and leaving is decided by the upload
     * callbacks. The back key-up and every other key go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String finishTime = simpleDateFormat.format(new Date());
                    // If nothing was stored, the default is the current time, which gives an
                    // elapsed time of 0.
                    String studyTime = (String) SPUtils.get(mContext, "studytime", simpleDateFormat.format(new Date()));
                    Date d1 = simpleDateFormat.parse(finishTime);
                    Date d2 = simpleDateFormat.parse(studyTime);
                    // elapsed study time in milliseconds, uploaded as seconds
                    long diff = d1.getTime() - d2.getTime();
                    // Both stamps are cut to whole seconds, so the division is exact: a start 90
                    // seconds ago gives 90000 ms and uploads 90.
                    uploadStudyTime(diff / 1000L);
                } catch (ParseException e) {
                    // A parse failure uploads nothing, yet the key is still swallowed, so this
                    // press does not close the screen.
                    e.printStackTrace();
                }

                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
