/*
 * Shows one page of cloze homework as a pull-to-refresh list of four-option questions, lets the
 * student pick A to D for each, and posts the picks to the server before moving to another page.
 * initData reads the page index, ids and page list from the intent, then initListView starts a
 * refresh whose listener calls loadQuestion to fill the adapter and the static timuList. The
 * previous, next and header submit buttons all set submitState and call submitAnswers; its success
 * callback turns position into a new infoId and refreshes, or returns result 2 once position runs
 * past the page list. A start time stored in preferences at startup is turned into seconds on back
 * press and sent by uploadStudyTime, whose callbacks decide whether the screen closes.
 */
package com.mirivex.ui.activity.homework;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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

/**
 * Two page indexes are kept: position is the page that navigation asks for next, and shownPosition
 * is the page last confirmed by a successful submit, used to roll position back when a submit
 * fails.
 */
public class ClozeTestActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Holds the questions of the current page; the row listeners store picks on these same objects
     * through setChoose, and submitAnswers reads them back from here.
     */
    private RCommonAdapter<OneSelectBean.DataBean.TimuList> adapter;
    String answerText = "";
    /**
     * Id of the page to load, read by loadQuestion; it starts from the intent and is replaced from
     * questionList after each successful submit.
     */
    String infoId = "";
    /**
     * Sent with both the load and the submit request.
     */
    String taskId = "";
    /**
     * Index into questionList; tv_preview lowers it, tv_next raises it with no upper bound, and a
     * value at or past questionList.size() ends the screen after the next successful submit.
     */
    int position = 0;
    int shownPosition = 0;
    /**
     * Set while a study-time upload is pending and cleared in both of its callbacks, so repeated
     * back presses send one request at a time.
     */
    boolean uploading = false;
    /**
     * Replaced with each loaded page's questions; being static, it outlives this screen and is
     * shared by every instance of the activity.
     */
    public static List<OneSelectBean.DataBean.TimuList> timuList = new ArrayList<>();
    /**
     * Page list passed in by the caller; it is null when the extra is missing, and then next keeps
     * reloading the same infoId.
     */
    List<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem> questionList = new ArrayList<>();
    /**
     * Passage text of the page, filled from the load response and made scrollable in initData.
     */
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Right-hand header text, turned into the submit button in initData.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Read by convert(). When it is 1, every row is reset to gray before its own status is drawn;
     * rows of status 0 or 1 are reset on every rebind. Picking any option sets it back to 0.
     */
    int submitState = 0; //1 表示已提交，重新绑定时恢复默认样式

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_cloze_test;
    }

    /**
     * Reads the extras, builds the list and stamps the study start time; the first load comes from
     * the refresh started at the end of initListView.
     */
    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        setHeaderMidTitle(title);
        taskId = getIntent().getStringExtra("Timuid");
        infoId = getIntent().getStringExtra("infoid");
        // The pos extra arrives as a string; a missing or non-numeric value makes parseInt throw,
        // so the screen cannot start without it.
        position = Integer.parseInt(getIntent().getStringExtra("pos"));
        shownPosition = position;
        // On the first page there is nothing to go back to, so the previous button is hidden;
        // tv_next shows it again.
        if (position == 0) {
            setViewVisiable(R.id.tv_preview, View.GONE);
        }
        // getSerializableExtra returns null when the extra is absent, which leaves questionList
        // null for the checks in submitAnswers and setOnclick.
        questionList = (ArrayList<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem>)
                getIntent().getSerializableExtra("array");
        // infoId and taskId are set above because loadQuestion, the refresh listener registered in
        // initListView, reads them.
        initListView();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        // Submitting from the header does not move position, so a successful submit refreshes the
        // page at the current index, or finishes with result 2 when position is already past the
        // page list.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitState = 1;   //标记点了提交
                submitAnswers();
            }
        });
        // Lets a long passage scroll inside the TextView itself.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Start of the study session; dispatchKeyEvent parses it back with the same pattern, which
        // must match for sdf.parse to succeed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取当前时间
        SPUtils.put(mContext, "studytime", sdf.format(new Date()));
    }

    /**
     * Builds the row adapter, wires it into the list with a linear layout and starts the first
     * refresh.
     */
    private void initListView() {
        adapter = new RCommonAdapter<OneSelectBean.DataBean.TimuList>
                (this, R.layout.item_cloze_test) {
            // Rows are recycled, so every look a row can show has to be reset or overwritten here;
            // otherwise a previous question's colors and icons would show on a reused row.
            @Override
            protected void convert(final ViewHolder holder, final OneSelectBean.DataBean.TimuList timu, int position) {

                holder.setText(R.id.tv_title, timu.getTitle());  //显示题目名称
                Object text = timu.getAnswer();
                MyGridView gridView = (MyGridView) holder.getView(R.id.gridView);

                // Atv to Dtv hold the option texts, aTextView to dTextView the letter badges, lla
                // to lld the clickable option rows, and iv_righta to iv_rightd the tick or cross
                // icons.
                final TextView Atv = (TextView) holder.getView(R.id.tva);
                final TextView Btv = (TextView) holder.getView(R.id.tvb);
                final TextView Ctv = (TextView) holder.getView(R.id.tvc);
                final TextView Dtv = (TextView) holder.getView(R.id.tvd);
                LinearLayout lla = (LinearLayout) holder.getView(R.id.lla);
                LinearLayout llb = (LinearLayout) holder.getView(R.id.llb);
                LinearLayout llc = (LinearLayout) holder.getView(R.id.llc);
                LinearLayout lld = (LinearLayout) holder.getView(R.id.lld);
                final TextView aTextView = (TextView) holder.getView(R.id.buttonA);
                final TextView bTextView = (TextView) holder.getView(R.id.buttonB);
                final TextView cTextView = (TextView) holder.getView(R.id.buttonC);
                final TextView dTextView = (TextView) holder.getView(R.id.buttonD);
                Atv.setText(timu.getA());
                Btv.setText(timu.getB());
                Ctv.setText(timu.getC());
                Dtv.setText(timu.getD());
                final ImageView iv_righta = (ImageView) holder.getView(R.id.iv_righta);
                final ImageView iv_rightb = (ImageView) holder.getView(R.id.iv_rightb);
                final ImageView iv_rightc = (ImageView) holder.getView(R.id.iv_rightc);
                final ImageView iv_rightd = (ImageView) holder.getView(R.id.iv_rightd);

                /**
                 * 恢复默认的
                 */
                if (submitState == 1 || timu.getStatus() == 0 || timu.getStatus() == 1) {
                    // This block is reached for every row of status 0 or 1, so the submitState
                    // check only matters for rows with some other status; those are reset to gray
                    // only while the flag is 1.
                    holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                    holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                    Atv.setTextColor(getResources().getColor(R.color.whiteblack));
                    Btv.setTextColor(getResources().getColor(R.color.whiteblack));
                    Ctv.setTextColor(getResources().getColor(R.color.whiteblack));
                    Dtv.setTextColor(getResources().getColor(R.color.whiteblack));
                    aTextView.setBackgroundResource(R.drawable.graysolid5);
                    bTextView.setBackgroundResource(R.drawable.graysolid5);
                    cTextView.setBackgroundResource(R.drawable.graysolid5);
                    dTextView.setBackgroundResource(R.drawable.graysolid5);
                    aTextView.setTextColor(Color.BLACK);
                    bTextView.setTextColor(Color.BLACK);
                    cTextView.setTextColor(Color.BLACK);
                    dTextView.setTextColor(Color.BLACK);
                    iv_righta.setVisibility(View.GONE);
                    iv_rightb.setVisibility(View.GONE);
                    iv_rightc.setVisibility(View.GONE);
                    iv_rightd.setVisibility(View.GONE);
                }
                /**
                 * 恢复默认的结束
                 */


                String rightChoose = timu.getRight();
                // An empty choose means no pick, the same value submitAnswers sends as an empty
                // answer.
                String choose = timu.getChoose();
                // Status 1 marks a graded question: its rows are locked and the right answer is
                // drawn blue, with a red cross on a wrong pick; status 0 is an open question
                // showing only the current pick.
                if (timu.getStatus() == 1) {
                    lla.setEnabled(false);
                    llb.setEnabled(false);
                    llc.setEnabled(false);
                    lld.setEnabled(false);
                    // A graded question with no answer goes to the branch that shows the correct
                    // answer, with no option marked red.
                    if (rightChoose.equals(choose)) {
                        // Example: right B and choose B draws only row B in blue with a tick,
                        // leaving A, C and D gray from the reset above.
                        if (choose.equals("A")) {
                            holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                            aTextView.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("B")) {
                            holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                            bTextView.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("C")) {
                            holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                            cTextView.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("D")) {
                            holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                            dTextView.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                    } else {
                        /**
                         * 正确答案显示蓝色
                         */
                        if (rightChoose.equals("A")) {
                            // Example: right A and choose C draws A blue with a tick and then C
                            // red with a cross; this branch is never entered when the pick equals
                            // the right answer, so the red pass below cannot overwrite the blue
                            // one.
                            holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                            aTextView.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if (rightChoose.equals("B")) {
                            holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                            bTextView.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if (rightChoose.equals("C")) {
                            holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                            cTextView.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if (rightChoose.equals("D")) {
                            holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                            holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                            holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                            dTextView.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                        /**
                         * 错误的选择后，将选择红色标记
                         */
                        if (choose.equals("A")) {
                            // Runs after the blue pass, so a wrong pick ends up red; in this
                            // branch the pick cannot be the same letter as rightChoose.
                            holder.setBackgroundRes(R.id.lla, R.drawable.redsolid5);
                            holder.setImageResource(R.id.iv_righta, R.drawable.cha1);
                            holder.setBackgroundRes(R.id.buttonA, R.drawable.redsolde_5_1);
                            aTextView.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("B")) {
                            holder.setBackgroundRes(R.id.llb, R.drawable.redsolid5);
                            holder.setImageResource(R.id.iv_rightb, R.drawable.cha1);
                            holder.setBackgroundRes(R.id.buttonB, R.drawable.redsolde_5_1);
                            bTextView.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("C")) {
                            holder.setBackgroundRes(R.id.llc, R.drawable.redsolid5);
                            holder.setImageResource(R.id.iv_rightc, R.drawable.cha1);
                            holder.setBackgroundRes(R.id.buttonC, R.drawable.redsolde_5_1);
                            cTextView.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if (choose.equals("D")) {
                            holder.setBackgroundRes(R.id.lld, R.drawable.redsolid5);
                            holder.setImageResource(R.id.iv_rightd, R.drawable.cha1);
                            holder.setBackgroundRes(R.id.buttonD, R.drawable.redsolde_5_1);
                            dTextView.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (timu.getStatus() == 0) {
                    // Rows stay clickable and only the pick turns blue; the icons are hidden
                    // because no grading is known yet, even though the tick image is set.
                    lla.setEnabled(true);
                    llb.setEnabled(true);
                    llc.setEnabled(true);
                    lld.setEnabled(true);
                    iv_righta.setVisibility(View.GONE);
                    iv_rightb.setVisibility(View.GONE);
                    iv_rightc.setVisibility(View.GONE);
                    iv_rightd.setVisibility(View.GONE);
                    // An empty choose matches none of these checks, leaving all four rows gray
                    // from the reset above.
                    if (choose.equals("A")) {
                        holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_righta, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonA, R.drawable.bluesolde_5_1);
                        aTextView.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("B")) {
                        holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightb, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonB, R.drawable.bluesolde_5_1);
                        bTextView.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("C")) {
                        holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightc, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonC, R.drawable.bluesolde_5_1);
                        cTextView.setTextColor(Color.WHITE);
                    }
                    if (choose.equals("D")) {
                        holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightd, R.drawable.gou);
                        holder.setBackgroundRes(R.id.buttonD, R.drawable.bluesolde_5_1);
                        dTextView.setTextColor(Color.WHITE);
                    }
                }
                /**
                 *     布局A
                 */
                lla.setOnClickListener(new View.OnClickListener() {
                    // Each row listener repaints all four rows directly rather than calling
                    // notifyDataSetChanged, and stores the letter on the bound question so it
                    // survives rebinding and is what submitAnswers sends. On graded rows the
                    // layouts were disabled above, so these listeners do not fire there.
                    @Override
                    public void onClick(View v) {
                        //修改背景色
                        holder.setBackgroundRes(R.id.lla, R.drawable.bluesolid5);
                        // All other rows are set back to gray so only one option looks picked at a
                        // time.
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        // Clearing the flag marks that a pick was made after the last submit.
                        submitState = 0;//选择则修改
                        timu.setChoose("A");//保存答案
                        Atv.setTextColor(getResources().getColor(R.color.black));
                        Btv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Ctv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Dtv.setTextColor(getResources().getColor(R.color.whiteblack));
                        aTextView.setBackgroundResource(R.drawable.bluesolde_5_1);
                        bTextView.setBackgroundResource(R.drawable.graysolid5);
                        cTextView.setBackgroundResource(R.drawable.graysolid5);
                        dTextView.setBackgroundResource(R.drawable.graysolid5);
                        aTextView.setTextColor(Color.WHITE);
                        bTextView.setTextColor(Color.BLACK);
                        cTextView.setTextColor(Color.BLACK);
                        dTextView.setTextColor(Color.BLACK);
                    }
                });
                /**
                 * 布局B选中
                 */
                llb.setOnClickListener(new View.OnClickListener() {
                    // Same steps as the A listener, with B turned blue and stored as the pick.
                    @Override
                    public void onClick(View v) {
                        submitState = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.bluesolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        timu.setChoose("B");
                        Atv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Btv.setTextColor(getResources().getColor(R.color.black));
                        Ctv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Dtv.setTextColor(getResources().getColor(R.color.whiteblack));
                        aTextView.setBackgroundResource(R.drawable.graysolid5);
                        bTextView.setBackgroundResource(R.drawable.bluesolde_5_1);
                        cTextView.setBackgroundResource(R.drawable.graysolid5);
                        dTextView.setBackgroundResource(R.drawable.graysolid5);
                        aTextView.setTextColor(Color.BLACK);
                        bTextView.setTextColor(Color.WHITE);
                        cTextView.setTextColor(Color.BLACK);
                        dTextView.setTextColor(Color.BLACK);
                    }
                });
                /**
                 * 布局C选中
                 */
                llc.setOnClickListener(new View.OnClickListener() {
                    // Same steps as the A listener, with C turned blue and stored as the pick.
                    @Override
                    public void onClick(View v) {
                        submitState = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.bluesolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.graysolid5);
                        timu.setChoose("C");
                        Atv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Btv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Ctv.setTextColor(getResources().getColor(R.color.black));
                        Dtv.setTextColor(getResources().getColor(R.color.whiteblack));
                        aTextView.setBackgroundResource(R.drawable.graysolid5);
                        bTextView.setBackgroundResource(R.drawable.graysolid5);
                        cTextView.setBackgroundResource(R.drawable.bluesolde_5_1);
                        dTextView.setBackgroundResource(R.drawable.graysolid5);
                        aTextView.setTextColor(Color.BLACK);
                        bTextView.setTextColor(Color.BLACK);
                        cTextView.setTextColor(Color.WHITE);
                        dTextView.setTextColor(Color.BLACK);
                    }
                });
                // Same steps as the A listener, with D turned blue and stored as the pick; only
                // the order of the badge color calls differs.
                lld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitState = 0;
                        holder.setBackgroundRes(R.id.lla, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llb, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.llc, R.drawable.graysolid5);
                        holder.setBackgroundRes(R.id.lld, R.drawable.bluesolid5);
                        timu.setChoose("D");
                        Atv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Btv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Ctv.setTextColor(getResources().getColor(R.color.whiteblack));
                        Dtv.setTextColor(getResources().getColor(R.color.black));
                        aTextView.setBackgroundResource(R.drawable.graysolid5);
                        bTextView.setBackgroundResource(R.drawable.graysolid5);
                        cTextView.setBackgroundResource(R.drawable.graysolid5);
                        dTextView.setBackgroundResource(R.drawable.bluesolde_5_1);
                        aTextView.setTextColor(Color.BLACK);
                        bTextView.setTextColor(Color.BLACK);
                        dTextView.setTextColor(Color.WHITE);
                        cTextView.setTextColor(Color.BLACK);
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        // The list is driven through this wrapper around adapter, so data changes are still made
        // on adapter and then notified.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity); // 布局管理器。
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(mLRecyclerViewAdapter);
        // Shown by the list when it has no rows, for example before the first load or after a page
        // with no questions.
        listview.setEmptyView(emptyView);
        // Stops the list from passing nested scroll events to its parent.
        listview.setNestedScrollingEnabled(false);
        // Each refresh reloads the page named by the current infoId, so changing infoId before
        // refreshing is how the screen switches page.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestion(infoId);
            }
        });
        // Starts the first load; submitAnswers uses the same call to show the page after a submit.
        listview.setRefreshing(true);
    }

    /**
     * 加载题目
     */
    private void loadQuestion(String infoId) {
        // Posts the page id, task id and the stored user id as token; on code 1 it replaces the
        // rows and passage, otherwise it may send the user to login. Both callbacks close the
        // progress dialog and stop the refresh.
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.school.example//portal/homework/homework_question_info")
                .addParams("id", infoId)
                .addParams("task_id", taskId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {
                    @Override
                    public void onResponse(OneSelectBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            // Only a refresh clears the old rows; a load outside a refresh would
                            // append the new questions after them.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            setText(R.id.tv_content, bean.getData().getContent());
                            // timuList is overwritten with the new page's list, the same list
                            // added to the adapter.
                            timuList = bean.getData().getTimu();
                            adapter.add(timuList);
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs on every response, so the list redraws and the refresh indicator
                        // stops even when the code is not 1.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The rows from the last successful load stay on screen; setDone only
                        // stops the refresh indicator.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }


    /**
     * 提交答案
     */
    private void submitAnswers() {
        // Builds one entry per adapter row, in list order, with the row id and its picked letter
        // or an empty string, serializes them with Gson and posts them as shuju with flag 1.
        // Callers move position before calling, and the success callback turns that position into
        // the next page to load.
        showProgressDialog("正在提交");
        List<OneSelectBean.DataBean.TimuList> allData = adapter.getDatas(); //所有的数据
        List<UpLoadTimu> ans = new ArrayList<UpLoadTimu>();
        for (int i = 0; i < allData.size(); i++) {
            UpLoadTimu timu = new UpLoadTimu();
            if (allData.get(i).getChoose().equals("")) {//还没有选择
                // Both branches store the id as a string and copy the pick; example: two rows with
                // ids 7 and 9, picked B and nothing, give two entries, the second with an empty
                // answer.
                timu.setId(allData.get(i).getId() + "");
                timu.setAn("");
            } else {
                timu.setId(allData.get(i).getId() + "");
                timu.setAn(allData.get(i).getChoose());
            }
            ans.add(timu);
        }
        LogUtils.i("提交数据" + new com.google.gson.Gson().toJson(ans));
        LogUtils.i("提交数位" + taskId + "  " + new com.google.gson.Gson().toJson(ans));
        // The same list is serialized again here for the request body.
        String shuju = new com.google.gson.Gson().toJson(ans);
        OkHttpUtils
                .post()
                .url("https://www.school.example//portal/homework/homework_class_submit")
                .addParams("task_id", taskId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", shuju)
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean bean, int id) {
                        hintProgressDialog();
                        // Code 0 only shows the server message as a toast; navigation below still
                        // goes ahead.
                        if (bean.getCode()==0){
                            showToast(bean.getMsg());
                        }
                        // When position has gone past the last page, result 2 is returned and the
                        // screen closes. If questionList is null, this check is skipped and the
                        // current page is reloaded.
                        if (questionList != null && position >= questionList.size()) {  //题目已全部完成
                            // Result 2 tells the calling screen the last page has been submitted.
                            setResult(2);
                            finish();
                            return;
                        }
                        // Example: with three pages, next from index 0 makes position 1, so infoId
                        // becomes the id of the second page and the list refreshes to it; next
                        // from index 2 makes position 3, which is at least 3 and finishes the
                        // screen.
                        if (questionList != null) {
                            infoId = "" + questionList.get(position).getId();
                        }
                        // The new position is recorded as shown only after the submit succeeded.
                        shownPosition = position;
                        listview.setRefreshing(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // A failed submit puts position back to the page still on screen, so the
                        // next navigation starts from it.
                        position = shownPosition;
                    }
                });
    }

    @Override
    protected void setData() {

    }

    /**
     * Both buttons change position first and then submit the current page's answers; the submit
     * callback loads the page at the new position.
     */
    @Override
    @OnClick()
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_preview:
                // On the first page, previous only shows a toast and sends nothing.
                if (position == 0) {
                    showToast("已经是第一题了~");
                } else {
                    position--;
                    // Reaching index 0 repaints the previous button in its first-page style.
                    if (position == 0) {
                        setBackgoundRes(R.id.tv_preview, R.drawable.bluesolid20);
                        setImageRes(R.id.iv_preview, R.drawable.raw_left_blue);
                    }
                    LogUtils.i("加减" + position);
                    // Without a page list, previous lowers position but sends nothing and the page
                    // on screen stays.
                    if (questionList != null) {  //题目列表
                        submitState = 1;   //标记点了提交
                        submitAnswers();
                    }
                }
                break;
            case R.id.tv_next:
                // No upper bound is checked here; running past the last page is handled by the
                // submit callback, which finishes with result 2.
                position++;
                setBackgoundRes(R.id.tv_preview, R.drawable.timu_select2);
                setImageRes(R.id.iv_preview, R.drawable.raw_left_white);
                // Once past index 0, the previous button is shown again in case initData hid it.
                if (position > 0) {
                    setViewVisiable(R.id.tv_preview, View.VISIBLE);
                }
                LogUtils.i("加减" + position);
                submitState = 1;   //标记点了提交
                submitAnswers();
                break;
        }
    }

    /**
     * 拦截返回键，上传学习时间
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //因为按键事件中的触发事件有两个ACTION_UP,ACTION_DOWN.而每一次事件我们只需要执行一次,所以只需要在ACTION_DOWN中执行一次即可
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //当keyCode == KeyEvent.KEYCODE_BACK时,属于返回键事件
            try {
                // Elapsed seconds between the stored start and now; example: a start at 10:00:00
                // and a back press at 10:05:30 give 330.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // 获取当前时间
                String endTime = sdf.format(new Date());
                // If no start time was stored, the default is the current time, which gives 0
                // seconds.
                String startTime = (String) SPUtils.get(mContext, "studytime", sdf.format(new Date()));
                //转换成Date
                Date now = sdf.parse(endTime);
                Date date = sdf.parse(startTime);
                // Both times went through the same second-precision pattern, so the millisecond
                // difference is a whole number of seconds before dividing by 1000.
                long l = (now.getTime() - date.getTime()) / 1000;
                //上传时间
                uploadStudyTime(l);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The back key's down event is not passed to super, so it does not close the screen
            // here; the screen closes from uploadStudyTime's callbacks instead.
            return false;
        }
        // Every other key event, including the back key's up event, takes the default path.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 上传学习时间
     */
    private void uploadStudyTime(long l) {
        // While an upload is pending, further back presses are ignored, so only one request is in
        // flight at a time.
        if (uploading) {
            return;
        }
        uploading = true;
        // Sends the elapsed seconds computed in dispatchKeyEvent along with the stored user token.
        OkHttpUtils
                .post()
                .url("https://www.school.example/user/User/setusetime")
                .addParams("usetime", l + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean bean, int id) {
                        // Cleared first so a later back press can upload again, whatever the
                        // response code.
                        uploading = false;
                        hintProgressDialog();
                        // Only code 1 resets the start time; on any other code the screen stays
                        // open and the old start is kept, so the next back press sends the whole
                        // span again.
                        if (bean.getCode() == 1) {
                            // Restarting the clock after a successful upload means a later back
                            // press counts only the time since this upload.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // 获取当前时间
                            SPUtils.put(mContext, "studytime", sdf.format(new Date()));
                            // Daka 1 shows a reward dialog with "+" and the integral value, and
                            // the screen stays open. Any other value closes the screen.
                            if (bean.getData().getDaka() == 1) {
                                // Look opens the check-in calendar and dismisses the dialog, and
                                // Know only dismisses it; neither button closes this screen.
                                final StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                dialog.setTitleText("+" + bean.getData().getIntegral());
                                dialog.show();
                                dialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(CalendarDakaActivity.class);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the screen closes anyway, and the elapsed time is not sent
                        // again.
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });
    }


}
