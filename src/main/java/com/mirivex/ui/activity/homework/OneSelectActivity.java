/*
 * Shows one single-choice homework question at a time in a grid. The student picks option A to D,
 * the pick is posted to the server, and the screen steps through the question list passed in the
 * starting intent. initData reads the task id, question id, start index and list, starts
 * loadQuestion and saves a start time in SPUtils. The header button and the next button both call
 * submitAnswer, whose success callback loads the question at position, or finishes with result 2
 * once position runs past the list; the previous button only moves position back and reloads.
 * Pressing back reports elapsed study time through uploadUseTime, whose callbacks close the
 * screen.
 */
package com.mirivex.ui.activity.homework;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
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

//单选页面
public class OneSelectActivity extends BaseActivity {

    @BindView(R.id.grid)
    MyGridView grid;
    /**
     * loadQuestion's success callback calls notifyDataSetChanged on this, so it must be assigned
     * before a response arrives; initData assigns it right after the first request is started.
     */
    MyAdapter adapter;
    /**
     * The shared header button, relabelled here as the submit button.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Id of the question on screen. It is sent as "id" when loading and inside the upload JSON,
     * and it is replaced from questionList whenever position moves.
     */
    String infoId = "";

    /**
     * Entries from the last successful load; replaced as a whole and read by MyAdapter.
     */
    List<OneSelectBean.DataBean.TimuList> timuList = new ArrayList<>();
    /**
     * Stored pick of the first loaded entry, refreshed on each successful load.
     */
    String choose = "";
    /**
     * Task id from the "Timuid" extra, sent as task_id on both the load and submit requests.
     */
    String timuId = "";
    /**
     * Letter that submitAnswer sends. A load pre-fills it with the server's stored pick, so
     * submitting without tapping resends that pick; it stays "" when there is none.
     */
    String selectedOption = "";
    /**
     * Index into questionList. The next button raises it before submitting, so the success
     * callback loads the new index; a value equal to the list size means the end was passed.
     */
    int position = 0; //题的下标
    /**
     * Only the next button sets this to 1, and every submit response clears it. A failed header
     * submit therefore leaves position alone, while a failed next undoes the step, e.g. 3 → 4 → 3.
     */
    int pendingStep = 0; //提交请求失败时退回的题数
    /**
     * True while a study-time upload is in flight; uploadUseTime ignores calls while it is set.
     */
    boolean uploading = false;
    /**
     * Cast from the "array" extra and may be null when none was passed; the previous button checks
     * for that.
     */
    List<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem> questionList = new ArrayList<>();
    /**
     * 1 makes getView reset all option styling to gray before drawing the answered state. It is
     * set to 1 before each submit or back-navigation load, and option taps set it to 0.
     */
    int answerMode = 0;//作答模式
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_select;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {

        setHeaderMidTitle("单项选择题");
        Intent intent = getIntent();
        timuId = intent.getStringExtra("Timuid");
        infoId = intent.getStringExtra("infoid");
        String index = intent.getStringExtra("pos");
        position=Integer.parseInt(index);
        // The previous button starts hidden on the first question. setOnclick later only restyles
        // it at index 0 and never hides it again.
        if(position==0){
            setViewVisiable(R.id.tv_preview, View.GONE);
        }
        questionList= (ArrayList<HomeworkTimuListBean.DataBean.QuestionList.QuestionListItem>) intent.getSerializableExtra("array");

        // The request goes out before the adapter exists; its callback relies on the adapter being
        // set just below.
        loadQuestion();

        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right, "提交");
        adapter = new MyAdapter();
        grid.setAdapter(adapter);

        // Submits the current pick without moving position (pendingStep stays 0). On success the
        // callback reloads the question at the same index of questionList.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerMode=1;
                submitAnswer();
            }
        });

        // The start time is kept at one-second precision; dispatchKeyEvent parses it back with the
        // same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SPUtils.put(mContext, "studytime", format.format(new Date()));

    }
    /**
     * One cell per entry of timuList. Each cell has four option rows A to D, each with a letter
     * button, text or image, and a tick/cross icon.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return timuList.size();
        }

        @Override
        public Object getItem(int position) {
            return timuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_homework, parent, false);
            } else {
                view = convertView;
            }

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
            TextView tva = (TextView) view.findViewById(R.id.tva);
            TextView tvb = (TextView) view.findViewById(R.id.tvb);
            TextView tvc = (TextView) view.findViewById(R.id.tvc);
            TextView tvd = (TextView) view.findViewById(R.id.tvd);

            LinearLayout lla = (LinearLayout) view.findViewById(R.id.lla);
            LinearLayout llb = (LinearLayout) view.findViewById(R.id.llb);
            LinearLayout llc = (LinearLayout) view.findViewById(R.id.llc);
            LinearLayout lld = (LinearLayout) view.findViewById(R.id.lld);
            ImageView iv_imga= (ImageView) view.findViewById(R.id.iv_imga);
            ImageView iv_imgb= (ImageView) view.findViewById(R.id.iv_imgb);
            ImageView iv_imgc= (ImageView) view.findViewById(R.id.iv_imgc);
            ImageView iv_imgd= (ImageView) view.findViewById(R.id.iv_imgd);


            TextView buttonA = (TextView) view.findViewById(R.id.buttonA);
            TextView buttonB = (TextView) view.findViewById(R.id.buttonB);
            TextView buttonC = (TextView) view.findViewById(R.id.buttonC);
            TextView buttonD = (TextView) view.findViewById(R.id.buttonD);

            final ImageView iv_righta = (ImageView) view.findViewById(R.id.iv_righta);
            final ImageView iv_rightb = (ImageView) view.findViewById(R.id.iv_rightb);
            final ImageView iv_rightc = (ImageView) view.findViewById(R.id.iv_rightc);
            final ImageView iv_rightd= (ImageView) view.findViewById(R.id.iv_rightd);


            // Clears highlight left on a recycled cell by an earlier tap or question before the
            // answered state is drawn. It is skipped when answerMode is 0, where a new cell keeps
            // its layout styling.
            if (answerMode==1) {
                lla.setBackgroundResource(R.drawable.graysolid5);
                llb.setBackgroundResource(R.drawable.graysolid5);
                llc.setBackgroundResource(R.drawable.graysolid5);
                lld.setBackgroundResource(R.drawable.graysolid5);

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



            // Each entry needs at least four answers, because both branches below read indices 0
            // to 3. A first answer text of "0" switches the cell to image options.
            String img=timuList.get(position).getAnswer().get(0).getAns();
            final String mright=timuList.get(position).getRight();
            final String choose=timuList.get(position).getChoose();
            // Answered rows are disabled, so the click listeners set further down do not fire for
            // them.
            if (timuList.get(position).getStatus() == 1) {//已经作答
                lla.setEnabled(false);
                llb.setEnabled(false);
                llc.setEnabled(false);
                lld.setEnabled(false);
                // Answered with an empty pick: nothing is highlighted.
                if(!choose.equals("")){
                    // Correct pick: only that row turns blue with a tick.
                    if(mright.equals(choose)){
                        if(choose.equals("A")){
                            lla.setBackgroundResource(R.drawable.bluesolid5);
                            iv_righta.setImageResource(R.drawable.gou);
                            buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonA.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("B")){
                            llb.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightb.setImageResource(R.drawable.gou);
                            buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonB.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("C")){
                            llc.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightc.setImageResource(R.drawable.gou);
                            buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonC.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("D")){
                            lld.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightd.setImageResource(R.drawable.gou);
                            buttonD.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonD.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Wrong pick: first the correct row is painted blue with a tick.
                        if(mright.equals("A")){
                            lla.setBackgroundResource(R.drawable.bluesolid5);
                            iv_righta.setImageResource(R.drawable.gou);
                            buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonA.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if(mright.equals("B")){
                            llb.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightb.setImageResource(R.drawable.gou);
                            buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonB.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if(mright.equals("C")){
                            llc.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightc.setImageResource(R.drawable.gou);
                            buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonC.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if(mright.equals("D")){
                            lld.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightd.setImageResource(R.drawable.gou);
                            buttonD.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonD.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                        // The chosen row is painted blue here, then repainted below.
                        if(choose.equals("A")){
                            lla.setBackgroundResource(R.drawable.bluesolid5);
                            iv_righta.setImageResource(R.drawable.gou);
                            buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonA.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("B")){
                            llb.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightb.setImageResource(R.drawable.gou);
                            buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonB.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("C")){
                            llc.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightc.setImageResource(R.drawable.gou);
                            buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonC.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("D")){
                            lld.setBackgroundResource(R.drawable.bluesolid5);
                            iv_rightd.setImageResource(R.drawable.gou);
                            buttonD.setBackgroundResource(R.drawable.bluesolde_5_1);
                            buttonD.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }

                        // This block runs last, so the chosen row ends red with a cross. Example:
                        // right "B", choose "D" gives B blue with a tick and D red with a cross.
                        if(choose.equals("A")){
                            lla.setBackgroundResource(R.drawable.redsolid5);
                            iv_righta.setImageResource(R.drawable.cha1);
                            buttonA.setBackgroundResource(R.drawable.redsolde_5_1);
                            buttonA.setTextColor(Color.WHITE);
                            iv_righta.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("B")){
                            llb.setBackgroundResource(R.drawable.redsolid5);
                            iv_rightb.setImageResource(R.drawable.cha1);
                            buttonB.setBackgroundResource(R.drawable.redsolde_5_1);
                            buttonB.setTextColor(Color.WHITE);
                            iv_rightb.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("C")){
                            llc.setBackgroundResource(R.drawable.redsolid5);
                            iv_rightc.setImageResource(R.drawable.cha1);
                            buttonC.setBackgroundResource(R.drawable.redsolde_5_1);
                            buttonC.setTextColor(Color.WHITE);
                            iv_rightc.setVisibility(View.VISIBLE);
                        }
                        if(choose.equals("D")){
                            lld.setBackgroundResource(R.drawable.redsolid5);
                            iv_rightd.setImageResource(R.drawable.cha1);
                            buttonD.setBackgroundResource(R.drawable.redsolde_5_1);
                            buttonD.setTextColor(Color.WHITE);
                            iv_rightd.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else if (timuList.get(position).getStatus() == 0) {//没做作答
                lla.setEnabled(true);
                llb.setEnabled(true);
                llc.setEnabled(true);
                lld.setEnabled(true);
            }
            // Image mode loads each answer's ansimg URL through imageManager and hides the text
            // views; the else branch does the opposite.
            if (img.equals("0")) {
                imageManager.loadUrlImage(timuList.get(position).getAnswer().get(0).getAnsimg(),iv_imga);
                imageManager.loadUrlImage(timuList.get(position).getAnswer().get(1).getAnsimg(),iv_imgb);
                imageManager.loadUrlImage(timuList.get(position).getAnswer().get(2).getAnsimg(),iv_imgc);
                imageManager.loadUrlImage(timuList.get(position).getAnswer().get(3).getAnsimg(),iv_imgd);

                tva.setVisibility(View.GONE);
                tvb.setVisibility(View.GONE);
                tvc.setVisibility(View.GONE);
                tvd.setVisibility(View.GONE);
                iv_imga.setVisibility(View.VISIBLE);
                iv_imgb.setVisibility(View.VISIBLE);
                iv_imgc.setVisibility(View.VISIBLE);
                iv_imgd.setVisibility(View.VISIBLE);
            } else {
                iv_imga.setVisibility(View.GONE);
                iv_imgb.setVisibility(View.GONE);
                iv_imgc.setVisibility(View.GONE);
                iv_imgd.setVisibility(View.GONE);
                tva.setVisibility(View.VISIBLE);
                tvb.setVisibility(View.VISIBLE);
                tvc.setVisibility(View.VISIBLE);
                tvd.setVisibility(View.VISIBLE);

                tva.setText(timuList.get(position).getAnswer().get(0).getAns());
                tvb.setText(timuList.get(position).getAnswer().get(1).getAns());
                tvc.setText(timuList.get(position).getAnswer().get(2).getAns());
                tvd.setText(timuList.get(position).getAnswer().get(3).getAns());
            }

            // tv_title was hidden above; the question title shown to the user comes from
            // tv_content, set in loadQuestion.
            tv_title.setText(timuList.get(position).getTitle());
            timuList.get(position).getChoose();
            tv_title.setText(timuList.get(position).getTitle());

            // Each row's tap marks that row and its letter button blue/white, grays the other
            // three, and records the letter in selectedOption. Nothing is sent until a submit.
            lla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lla.setBackgroundResource(R.drawable.bluesolid5);
                    llb.setBackgroundResource(R.drawable.graysolid5);
                    llc.setBackgroundResource(R.drawable.graysolid5);
                    lld.setBackgroundResource(R.drawable.graysolid5);
                    selectedOption = "A";
                    answerMode=0;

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
                    // Same as row A, for option B.
                    answerMode=0;

                    lla.setBackgroundResource(R.drawable.graysolid5);
                    llb.setBackgroundResource(R.drawable.bluesolid5);
                    llc.setBackgroundResource(R.drawable.graysolid5);
                    lld.setBackgroundResource(R.drawable.graysolid5);
                    selectedOption = "B";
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
                    // Same as row A, for option C.
                    answerMode=0;
                    lla.setBackgroundResource(R.drawable.graysolid5);
                    llb.setBackgroundResource(R.drawable.graysolid5);
                    llc.setBackgroundResource(R.drawable.bluesolid5);
                    lld.setBackgroundResource(R.drawable.graysolid5);
                    selectedOption = "C";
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
                    // Same as row A, for option D.
                    answerMode=0;

                    lla.setBackgroundResource(R.drawable.graysolid5);
                    llb.setBackgroundResource(R.drawable.graysolid5);
                    llc.setBackgroundResource(R.drawable.graysolid5);
                    lld.setBackgroundResource(R.drawable.bluesolid5);
                    selectedOption = "D";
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


            return view;
        }
    }

    @Override
    @OnClick({R.id.tv_preview,R.id.tv_next})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_next://下一题
                // Position is raised before the submit, so the success callback loads the next
                // question. Example with 5 questions: at 2 it becomes 3 and loads questionList[3];
                // at 4 it becomes 5, which is ≥ 5, so the screen finishes with result 2.
                position++;
                setBackgoundRes(R.id.tv_preview, R.drawable.timu_select2);
                setImageRes(R.id.iv_preview, R.drawable.raw_left_white);

                if(position>0){
                    setViewVisiable(R.id.tv_preview, View.VISIBLE);
                }

                LogUtils.i("加减"+position);

                answerMode=1;
                // Tells onError to step position back by one if the submit fails.
                pendingStep = 1;
                submitAnswer();

                break;
            // Goes back without submitting the current pick.
            case R.id.tv_preview:
                if(position==0){
                    showToast("已经是第一题了~");
                }else{
                    position--;

                    // At index 0 the button is restyled blue instead of hidden; tapping it again
                    // only shows a toast.
                    if(position==0){
                        setBackgoundRes(R.id.tv_preview, R.drawable.bluesolid20);
                        setImageRes(R.id.iv_preview, R.drawable.raw_left_blue);
                    }

                    LogUtils.i("加减"+position);

                    // With no list there is no id to go back to, yet position has still been
                    // decremented.
                    if(questionList!=null){
                        infoId=questionList.get(position).getId()+"";
                        answerMode=1;
                        loadQuestion();
                    }

                }
                break;
        }
    }

    /**
     * Posts id, task_id and a token stored under "userId". On code 1 with a non-empty list it
     * replaces what is shown; on any other code the previous question stays on screen.
     */
    private void loadQuestion(){

        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.study-server.example//portal/homework/homework_question_info")
                .addParams("id", infoId)
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {

                    @Override
                    public void onResponse(OneSelectBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            List<OneSelectBean.DataBean.TimuList> timus = response.getData().getTimu();
                            if (timus.size() > 0) {
                                setText(R.id.tv_content, timus.get(0).getTitle());
                                // The server's stored pick goes into selectedOption, so an
                                // untouched resubmit keeps it.
                                choose=timus.get(0).getChoose();
                                selectedOption = choose;
                                // The list is replaced before notifying, so the adapter counts the
                                // new size.
                                timuList = timus;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });

    }
    /**
     * Sends a one-element JSON array of {an: selectedOption, id: infoId} as "shuju", with flag
     * "1". An empty selectedOption is sent as is.
     */
    private void submitAnswer(){
        showProgressDialog("正在提交");
        List<UpLoadTimu> upLoadTimus = new ArrayList<>();
        UpLoadTimu upLoadTimu = new UpLoadTimu();
        upLoadTimu.setAn(selectedOption);
        upLoadTimu.setId(infoId);
        upLoadTimus.add(upLoadTimu);//作答数组
        LogUtils.i("提交数位" + timuId + "  " + new com.google.gson.Gson().toJson(upLoadTimus));
        OkHttpUtils.post()
                .url("https://www.study-server.example//portal/homework/homework_class_submit")
                .addParams("task_id", timuId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new com.google.gson.Gson().toJson(upLoadTimus))
                .addParams("flag", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Codes 0 and 1 only choose the toast; every code goes on to the
                        // navigation below.
                        if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        }
                        if (response.getCode() == 1) {
                            showToast("提交成功");
                        }
                        pendingStep = 0;
                        // Past the last question the screen finishes with result code 2 and loads
                        // nothing.
                        if(questionList!=null && position>=questionList.size()){
                            setResult(2);
                            finish();
                            return;
                        }
                        // Id of the question now at position: the next one after the next button,
                        // the same one after the header submit.
                        infoId=questionList.get(position).getId()+"";

                        loadQuestion();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the step from the next button, or nothing for a header submit, so
                        // position again matches the question on screen.
                        position -= pendingStep;
                        pendingStep = 0;
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });

    }
    /**
     * Time is in seconds. The uploading flag drops calls while a request is pending, e.g. repeated
     * back presses.
     */
    private void uploadUseTime(long time) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post()
                .url("https://www.study-server.example/user/User/setusetime")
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

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // On success the start time is reset to now.
                            SPUtils.put(mContext, "studytime", format.format(new Date()));

                            // When daka is 1, a dialog shows "+" and the integral. Both buttons
                            // dismiss and finish; the look button first opens
                            // CalendarDakaActivity.
                            if (response.getData().getDaka() == 1) {
                                final StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                dialog.setTitleText("+" + response.getData().getIntegral());
                                dialog.show();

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
                                // Every other outcome finishes too, so any response closes the
                                // screen.
                                finish();

                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure also clears the flag and closes the screen after the toast.
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled here; all other events, including the back key-up,
        // go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowstr = format.format(new Date());
                // If no start time was saved, now is the default, which gives 0 seconds.
                String oldstr = (String) SPUtils.get(mContext, "studytime",
                        format.format(new Date()));
                Date now = format.parse(nowstr);//当前日期
                Date old = format.parse(oldstr);
                // Both strings go through the same second-precision pattern, so the difference is
                // whole seconds. Example: 10:00:00 to 10:05:30 is 330000 ms, so 330 is sent.
                uploadUseTime((now.getTime() - old.getTime()) / 1000);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // The key-down is not passed on to super; the screen is closed by the finish calls in
            // uploadUseTime's callbacks.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
