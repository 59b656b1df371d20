/*
 * Shows the result report of one answered test. The record id and paper details arrive in the
 * intent extras, initData fetches the record through loadResult, and the response fills the score
 * texts, a radar chart and five grids of per-question cells. Each grid's adapter reads one of five
 * module lists, which loadResult replaces and null-guards before notifying, and tapping a cell
 * opens a question screen with its id. Back and restart both store "show" = "3" in preferences and
 * close this screen; restart also reopens the answering screen for the same record and paper. The
 * two static callbacks compare a local database list with the server's up_list and refresh a
 * stored timestamp, and they need their activity field set before use.
 */
package com.mirivex.ui.activity.result;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.request.ResultBean;
import com.mirivex.bean.response.ShijuanList;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.activity.Listening.Listen1Activity;
import com.mirivex.ui.activity.Listening.Listening3Activity;
import com.mirivex.ui.activity.Listening.Listening4Activity;
import com.mirivex.ui.activity.Listening.Listening5Activity;
import com.mirivex.ui.activity.Listening.SenceAnswerActivity;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.RadarView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResultActivity extends BaseActivity {

    @BindView(R.id.radarView)
    RadarView radarview;
    @BindView(R.id.gridview1)
    MyGridView gridview1;
    @BindView(R.id.gridview2)
    MyGridView gridview2;
    @BindView(R.id.gridview3)
    MyGridView gridview3;
    @BindView(R.id.gridview4)
    MyGridView gridview4;
    @BindView(R.id.gridview5)
    MyGridView gridview5;

    /**
     * Filled from the intent extras in initData; they stay empty strings when there are no extras,
     * and become null for a missing key because Bundle.getString returns null.
     */
    String recordId = "";
    String paperId = "";
    String paperName = "";
    String type = "";
    String testType = "";

    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * One adapter per grid, each built once in initData; every call reads its module list field
     * afresh, so assigning a new list and then notifying is enough to refresh a grid.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    MyAdapter3 adapter3;
    MyAdapter4 adapter4;
    MyAdapter5 adapter5;

    /**
     * These start empty so each grid reports zero rows before the response arrives; loadResult
     * swaps in the server lists.
     */
    List<ResultBean.ResultItem.AnswerItem.ModuleItem> module1Items = new ArrayList<>();
    List<ResultBean.ResultItem.AnswerItem.ModuleItem> module2Items = new ArrayList<>();
    List<ResultBean.ResultItem.AnswerItem.ModuleItem> module3Items = new ArrayList<>();
    List<ResultBean.ResultItem.AnswerItem.ModuleItem> module4Items = new ArrayList<>();
    List<ResultBean.ResultItem.AnswerItem.ModuleItem> module5Items = new ArrayList<>();

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the key-down of Back is handled: App.finishActivity is asked to finish this screen
        // class, the "show" preference is set to "3", and false is returned without calling super,
        // so the default back handling does not run for this press.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            App.finishActivity(EvaluationResultActivity.class);
            SPUtils.put(mContext, "show", "3");
            return false;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("测评报告");
        // Adapters are attached before the request starts, so the grids are already in place with
        // zero rows while the report loads.
        adapter1 = new MyAdapter1();
        gridview1.setAdapter(adapter1);
        adapter2 = new MyAdapter2();
        gridview2.setAdapter(adapter2);
        adapter3 = new MyAdapter3();
        gridview3.setAdapter(adapter3);
        adapter4 = new MyAdapter4();
        gridview4.setAdapter(adapter4);
        adapter5 = new MyAdapter5();
        gridview5.setAdapter(adapter5);
        // Without extras no request is made and the screen keeps its layout defaults; the value
        // under "jilu_id" is the record id sent to the server.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recordId = bundle.getString("jilu_id");
            paperId = bundle.getString("shijuanid");
            paperName = bundle.getString("shijuanName");
            testType = bundle.getString("test_type");
            type = bundle.getString("type");
            loadResult(recordId);
        }
    }

    @Override
    protected void setData() {
    }

    @Override
    @OnClick({R.id.tv_restart})
    public void setOnclick(View v) {
        // Restart passes on the same record id, paper name, paper id and test type, with type
        // forced to "0", opens SenceAnswerActivity, then finishes this screen and stores the same
        // "show" value that the Back key stores.
        switch (v.getId()) {
            case R.id.tv_restart:
                Bundle bundle = new Bundle();
                bundle.putString("jilu_id", recordId);
                bundle.putString("shijuanName", paperName);
                bundle.putString("shijuanid", paperId);
                bundle.putString("type", "0");
                bundle.putString("test_type", testType);
                startActivity(SenceAnswerActivity.class, bundle);
                App.finishActivity(EvaluationResultActivity.class);
                SPUtils.put(mContext, "show", "3");
                finish();
                break;
        }
    }


    /**
     * Posts the record id as the "id" parameter with request id 2 and shows a progress dialog that
     * either callback hides. GenericsCallback parses the body into a ResultBean: code 0 shows the
     * server message, code 1 with data fills the screen, and any other code only hides the dialog.
     */
    private void loadResult(String eid) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://api.school.example/portal/port/getdatijilu")
                .addParams("id", eid)
                .id(2)
                .build()
                .execute(new GenericsCallback<ResultBean>() {
                    @Override
                    public void onResponse(ResultBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 0) {
                            showToast(response.getMsg());
                        }
                        if (response.getCode() == 1) {
                            if (response.getData() != null) {
                                // A testType of "0" takes the branch that updates the
                                // lesson-exercise state, and any other value the random-test
                                // branch. Each branch stores the current Unix time in seconds
                                // under a per-user key and records the score in the local
                                // database.
                                if (testType.equals("0")) {
                                    // The key is the uid with "ShijuanTime" appended, so uid 42
                                    // gives "42ShijuanTime".
                                    SPUtils.put(mContext, SPUtils.get(mContext, "uid", 0) + "ShijuanTime", System.currentTimeMillis() / 1000);
                                    // The third argument joins uid, selected grade and paper id
                                    // with no separator, so uid 42, grade 7 and paper "15" give
                                    // "42715". Integer.parseInt throws NumberFormatException if
                                    // the record id is not numeric.
                                    DBUtils.updateLessonExerciseState(Integer.parseInt(eid), response.getData().getScore(), SPUtils.get(mContext, "uid", 0) + "" + SPUtils.get(mContext, "SelectGrade", 0) + paperId);
                                } else {
                                    SPUtils.put(mContext, SPUtils.get(mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000);
                                    DBUtils.updateRandomTestState(Integer.parseInt(eid), response.getData().getScore(), SPUtils.get(mContext, "uid", 0) + "" + SPUtils.get(mContext, "SelectGrade", 0) + paperId);
                                }
                                setText(R.id.tv_score, response.getData().getScore() + "");
                                setText(R.id.tv_numer, response.getData().getDaticount() + "");
                                // The rank is wrapped in the "第…位" pattern, so a rank of 3 shows
                                // "第3位".
                                setText(R.id.tv_mingci, "第" + response.getData().getMingci() + "位");
                                // Each getTuxing entry is parsed to a double in order for the
                                // radar chart, so {"80","65.5"} gives [80.0, 65.5]. A null or
                                // empty array passes an empty list, and a non-numeric entry makes
                                // parseDouble throw.
                                List<Double> valueList = new ArrayList<>();
                                String[] tuxings = response.getData().getTuxing();
                                if (tuxings != null && tuxings.length > 0) {
                                    for (int i = 0; i < tuxings.length; i++) {
                                        valueList.add(Double.parseDouble(tuxings[i]));
                                    }
                                }
                                radarview.setData(valueList);
                                setText(R.id.tv_pjcontent, response.getData().getPjcontent());
                                // The lists are replaced rather than filled, so each adapter sees
                                // the new reference on its next getCount. A null module becomes an
                                // empty list so getCount and getItem never work on null.
                                module1Items=response.getData().getAnswer().getModule1();
                                module2Items=response.getData().getAnswer().getModule2();
                                module3Items=response.getData().getAnswer().getModule3();
                                module4Items=response.getData().getAnswer().getModule4();
                                module5Items=response.getData().getAnswer().getModule5();
                                if (module1Items==null) {
                                    module1Items=new ArrayList<>();
                                }
                                // Only a non-empty module triggers a notify; an empty one skips
                                // it.
                                if (module1Items.size()>0) {
                                    adapter1.notifyDataSetChanged();
                                }
                                if (module2Items==null) {
                                    module2Items=new ArrayList<>();
                                }
                                if (module2Items.size()>0) {
                                    adapter2.notifyDataSetChanged();
                                }
                                if (module3Items==null) {
                                    module3Items=new ArrayList<>();
                                }
                                if (module3Items.size()>0) {
                                    adapter3.notifyDataSetChanged();
                                }
                                if (module4Items==null) {
                                    module4Items=new ArrayList<>();
                                }
                                if (module4Items.size()>0) {
                                    adapter4.notifyDataSetChanged();
                                }
                                if (module5Items==null) {
                                    module5Items=new ArrayList<>();
                                }
                                if (module5Items.size()>0) {
                                    adapter5.notifyDataSetChanged();
                                }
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
     * Module 1 cells show getXuhao, with a red border when the score differs from 1 and the solid
     * app-colour background when it is exactly 1. Tapping a cell opens Listen1Activity with the
     * question id and type "1".
     */
    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return module1Items.size();
        }

        @Override
        public Object getItem(int position) {
            return module1Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled: a convertView is reused and only inflated when null, so text,
            // background and listener are all set on every call to clear what the previous row
            // left.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, parent, false);
            }
            TextView rb = (TextView) convertView.findViewById(R.id.rb_answer);
            rb.setText(module1Items.get(position).getXuhao() + "");
            if (module1Items.get(position).getScore() != 1) {
                rb.setBackgroundResource(R.drawable.biankuang_red1);
            }else{
                rb.setBackgroundResource(R.drawable.appcolor_solid3);
            }

            // The listener is replaced on each bind and captures this call's position, so a
            // recycled cell opens the question for its current row.
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timuid", module1Items.get(position).getId() + "");
                    bundle.putString("type", "1");
                    startActivity(Listen1Activity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Same cells as module 1, but a tap opens Listen1Activity with type "2".
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return module2Items.size();
        }

        @Override
        public Object getItem(int position) {
            return module2Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, parent, false);
            }
            TextView rb = (TextView) convertView.findViewById(R.id.rb_answer);
            rb.setText(module2Items.get(position).getXuhao() + "");
            if (module2Items.get(position).getScore() != 1) {
                rb.setBackgroundResource(R.drawable.biankuang_red1);
            }else{
                rb.setBackgroundResource(R.drawable.appcolor_solid3);
            }
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timuid", module2Items.get(position).getId() + "");
                    bundle.putString("type", "2");
                    startActivity(Listen1Activity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Modules 3 to 5 show the score itself instead of getXuhao, always on a grey background in
     * black text. A tap opens the module's own listening screen with "jilu_id" set to "0" instead
     * of a type.
     */
    class MyAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return module3Items.size();
        }

        @Override
        public Object getItem(int position) {
            return module3Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, parent, false);
            }
            TextView rb = (TextView) convertView.findViewById(R.id.rb_answer);
            rb.setText(module3Items.get(position).getScore() + "");
            rb.setBackgroundResource(R.drawable.graysolid5);
            rb.setTextColor(getResources().getColor(R.color.black));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timuid", module3Items.get(position).getId() + "");
                    bundle.putString("jilu_id", "0");
                    startActivity(Listening3Activity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Module 4 cells open Listening4Activity.
     */
    class MyAdapter4 extends BaseAdapter {
        @Override
        public int getCount() {
            return module4Items.size();
        }

        @Override
        public Object getItem(int position) {
            return module4Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, parent, false);
            }
            TextView rb = (TextView) convertView.findViewById(R.id.rb_answer);
            rb.setText(module4Items.get(position).getScore() + "");
            rb.setBackgroundResource(R.drawable.graysolid5);
            rb.setTextColor(getResources().getColor(R.color.black));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timuid", module4Items.get(position).getId() + "");
                    bundle.putString("jilu_id", "0");
                    startActivity(Listening4Activity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Module 5 cells open Listening5Activity.
     */
    class MyAdapter5 extends BaseAdapter {
        @Override
        public int getCount() {
            return module5Items.size();
        }

        @Override
        public Object getItem(int position) {
            return module5Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, parent, false);
            }
            TextView rb = (TextView) convertView.findViewById(R.id.rb_answer);
            rb.setText(module5Items.get(position).getScore() + "");
            rb.setBackgroundResource(R.drawable.graysolid5);
            rb.setTextColor(getResources().getColor(R.color.black));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("timuid", module5Items.get(position).getId() + "");
                    bundle.putString("jilu_id", "0");
                    startActivity(Listening5Activity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Handles a RandTestBean response, and activity must be set before a response arrives because
     * every path dereferences it. On code 1, the current time in seconds is stored under uid +
     * "RandomTime" only when both the local list for this uid and grade and the server's up_list
     * are non-empty. On any other code, the login screen opens when the response asks for login.
     * The stored uid and SelectGrade must be Integer values or the casts throw ClassCastException.
     */
    static class RandomTestListCallback extends GenericsCallback<RandTestBean> {
        EvaluationResultActivity activity;

        @Override
        public void onResponse(RandTestBean response, int id) {
            activity.hintProgressDialog();
            if (response.getCode() == 1) {
                List<RandTestBean.DataBean> list = DBUtils.loadRandomTests((Integer) SPUtils.get(activity.mContext, "uid", 0), (Integer) SPUtils.get(activity.mContext, "SelectGrade", 0));
                if (list != null && list.size() > 0) {
                    List<RandTestBean.DataBean> up_list = response.getUp_list();
                    if (up_list != null && up_list.size() > 0) {
                        SPUtils.put(activity.mContext, SPUtils.get(activity.mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000);
                        for (int i = 0; i < up_list.size(); i++) {
                        }
                    }
                }
            } else if (response.isNeedLogin()) {
                App.getInstance().goToLogin(activity.mContext);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure only hides the dialog; no message is shown.
            activity.hintProgressDialog();
        }
    }

    /**
     * Follows the same flow for a ShijuanList response, with one more condition: getInfo must be
     * non-null. The timestamp goes under uid + "ShijuanTime", the same key loadResult writes for
     * test type "0".
     */
    static class PaperListCallback extends GenericsCallback<ShijuanList> {
        EvaluationResultActivity activity;

        @Override
        public void onResponse(ShijuanList response, int id) {
            activity.hintProgressDialog();
            if (response.getCode() == 1) {
                if (response.getInfo() != null) {
                    List<ShijuanList.DataBean> list = DBUtils.loadLessonExercises((Integer) SPUtils.get(activity.mContext, "uid", 0), (Integer) SPUtils.get(activity.mContext, "SelectGrade", 0));
                    if (list != null && list.size() > 0) {
                        List<ShijuanList.DataBean> up_list = response.getUp_list();
                        if (up_list != null && up_list.size() > 0) {
                            SPUtils.put(activity.mContext, SPUtils.get(activity.mContext, "uid", 0) + "ShijuanTime", System.currentTimeMillis() / 1000);
                        }
                    }
                }
            } else if (response.isNeedLogin()) {
                App.getInstance().goToLogin(activity.mContext);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // As with the random-test callback, a failure only hides the dialog.
            activity.hintProgressDialog();
        }
    }
}
