/*
 * Shows the exercise papers for a lesson as a paged list, keeping a local database copy keyed by
 * the stored uid and SelectGrade preferences. setData first calls loadShijuanInfo, which fetches
 * the lesson header and any papers changed since the last stored time. It applies those changes to
 * the cache and shows the cached rows, or calls loadShijuanList to fetch page one when the cache
 * is empty. loadShijuanList fetches pages from the server, stamps each row with user, grade and a
 * combined key, and saves them. A membership prompt may appear once per screen instance, and
 * tapping an unlocked paper opens either the answering screen or its result.
 */
package com.mirivex.ui.activity.Listening;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.response.ShijuanList;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.activity.result.EvaluationResultActivity;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.weight.MakeSureDialog;
import com.gigamole.library.ShadowLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class LessionExercisesActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    @BindView(R.id.sl)
    ShadowLayout shadowLayout;
    /**
     * Holds only the page from the latest list response; each response replaces it, while the
     * adapter keeps every page added so far.
     */
    List<ShijuanList.DataBean> exercises = new ArrayList<>();
    private RCommonAdapter<ShijuanList.DataBean> exerciseAdapter;
    /**
     * Created on the first membership prompt and reused after that.
     */
    MakeSureDialog sureDialog;
    String imageUrl = "";
    //是否已弹出会员提示框
    int dialogShown = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lession_exercises;
    }

    @Override
    protected void initData() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The header title and picture URL come from the "name" and "picUrl" intent extras.
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        imageUrl = getIntent().getStringExtra("picUrl");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts "show" back to "2", so onResume reloads only if "show" is set to "3" again.
        SPUtils.put(mContext,"show","2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the stored "show" value is "3"; otherwise returning to the screen
        // keeps the rows already shown.
        if (SPUtils.get(mContext, "show", "2").equals("3")){
            // Cleared first because loadShijuanInfo appends cached rows to the adapter, so keeping
            // the old rows would list each paper twice.
            exerciseAdapter.clear();
            loadShijuanInfo();
        }
    }

    @Override
    protected void setData() {
        // Starts the info request first; its callback uses exerciseAdapter, which initListView
        // assigns right after this call.
        loadShijuanInfo();
        initListView();
    }

    private void initListView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        listview.setLayoutManager(layoutManager);

        // Keeps up to 500 off-screen item views instead of rebinding them while scrolling.
        listview.setItemViewCacheSize(500);


        //设置数据展示

        exerciseAdapter = new RCommonAdapter<ShijuanList.DataBean>(this,R.layout.item_lession_exercise) {
            @Override
            protected void convert(ViewHolder holder, ShijuanList.DataBean shijuanListBean, int position) {
                View viewById = holder.getView(R.id.v_jiesuo);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_jiesuo);
                holder.setText(R.id.tv_title, shijuanListBean.getTitle());
                // A score of -1 marks a paper with no score yet, shown as blank text rather than
                // "-1".
                if (shijuanListBean.getScore() != -1)
                    holder.setText(R.id.tv_score, shijuanListBean.getScore() + "");
                else if (shijuanListBean.getScore() == -1)
                    holder.setText(R.id.tv_score, "");
                // show == 1 marks an unlocked paper: the extra view is shown and the icon gets the
                // raw_right background, while other values hide it and use the s drawable.
                if (shijuanListBean.getShow() == 1) {
                    holder.setBackgroundRes(R.id.iv_jiesuo, R.drawable.raw_right);
                    viewById.setVisibility(View.VISIBLE);
                } else {
                    viewById.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.drawable.s);
                }
            }
        };
        exerciseAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ShijuanList.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ShijuanList.DataBean shijuanListBean, int position) {
                // Locked papers (show not 1) only raise a "not yet unlocked" toast.
                if (shijuanListBean.getShow() ==1){
                    // A jilu_id of -1 means no record exists, so the paper opens for answering;
                    // otherwise the record id is passed on to the result screen.
                    if (shijuanListBean.getJilu_id() ==-1){
                        Bundle bundle = new Bundle();
                        bundle.putString("shijuanName",shijuanListBean.getTitle());
                        bundle.putString("shijuanid",shijuanListBean.getId()+"");
                        bundle.putString("test_type", "0");
                        bundle.putString("type","0"); //默认为在课堂练习中
                        LogUtils.i("试卷id为"+shijuanListBean.getId());
                        startActivity(SenceAnswerActivity.class,bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("jilu_id",shijuanListBean.getJilu_id()+"");
                        bundle.putString("shijuanName",shijuanListBean.getTitle());
                        bundle.putString("shijuanid",shijuanListBean.getId()+"");
                        bundle.putString("type","0"); //默认为在课堂练习中
                        bundle.putString("test_type", "0");
                        startActivity(EvaluationResultActivity.class,bundle);
                    }
                }else {
                    showToast("暂未解锁");
                }
            }

        });
        listview.setAdapter(exerciseAdapter);
        listview.setRefreshEnabled(false);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(exerciseAdapter);
        // The list ends up with the LRecyclerViewAdapter wrapper, which takes the place of the
        // plain adapter set two lines above.
        listview.setAdapter(mLRecyclerViewAdapter);
        // Both the refresh and the load-more listeners call loadShijuanList, which reads the page
        // index and size from the list itself.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShijuanList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadShijuanList();
            }
        });
    }

    private void loadShijuanList() {
        //记录本次加载试卷列表的时间
        SPUtils.put(mContext,((int) SPUtils.get(mContext,"uid",0)) + "ShijuanTime",System.currentTimeMillis()/1000);
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.lessons.example/portal/port/shijuanlist")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanList>() {
                    @Override
                    public void onResponse(ShijuanList response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            exercises = response.getData();
                            // On a refresh the old rows are dropped before page one is added, so
                            // none appear twice.
                            if (listview.isRefresh()) {
                                exerciseAdapter.clear();
                                DBUtils.updateExerciseTypeState((int) SPUtils.get(mContext,"uid",0),(int)SPUtils.get(mContext, "SelectGrade",0));   // page 1 again: its cached rows go too
                            }
                            // A full page suggests there may be more: 10 rows with page size 10
                            // gives true, while 7 rows gives false and ends load-more.
                            listview.hasNextPage(exercises.size() >= listview.getPageSize());
                            exerciseAdapter.add(exercises);
                            //设置固定id（数据库和上方的sp对应）
                            for (int x = 0;x<exercises.size();x++){
                                exercises.get(x).setUid((int) SPUtils.get(mContext,"uid",0));
                                exercises.get(x).setSelectgrade((int) SPUtils.get(mContext,"SelectGrade",0));
                                // The key joins uid, grade and paper id as text: uid 7, grade 3
                                // and paper 45 give "7345".
                                exercises.get(x).setIdNum( (int) SPUtils.get(mContext, "uid", 0)+""+(int)SPUtils.get(mContext, "SelectGrade",0)+exercises.get(x).getId());
                            }
                            //缓存在数据库
                            DBUtils.saveLessonExercises(exercises);
                        }else if (response.isNeedLogin()){
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs for every response code so the list always leaves its loading
                        // state.
                        exerciseAdapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike loadShijuanInfo's error path, this one adds no cached rows.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });

    }
    /**
     * Fetches the lesson header, the membership state and the papers changed since the stored
     * time, then fills the list from the cache or from the server.
     */
    private void loadShijuanInfo() {
        OkHttpUtils.post().url("https://www.lessons.example/portal/port/shijuanlist_info")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("time", (long)SPUtils.get(mContext,((int) SPUtils.get(mContext,"uid",0)) + "ShijuanTime",System.currentTimeMillis()/1000)+"")
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanList>() {
                    @Override
                    public void onResponse(ShijuanList response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            ShijuanList.DataInfo cGData = response.getInfo();
                            if (cGData != null) {
                                //会员权限发生变化时更新本地缓存的试卷状态
                                if ((int)SPUtils.get(mContext,"shijuanSelectGradeuid",-1)!=response.getVipstring().getVipjurisdiction()){
                                    SPUtils.put(mContext,"shijuanSelectGradeuid",response.getVipstring().getVipjurisdiction());
                                    DBUtils.updateExerciseTypeState((int) SPUtils.get(mContext,"uid",0),(int)SPUtils.get(mContext, "SelectGrade",0));
                                }
                                List<ShijuanList.DataBean> exercise = DBUtils.loadLessonExercises((int) SPUtils.get(mContext, "uid", 0), (int)SPUtils.get(mContext, "SelectGrade",0));
                                // An empty cache means no papers have been saved for this user and
                                // grade yet, so the first page comes from the server instead.
                                if (exercise ==null||exercise.size()<=0){
                                    //说明第一次进入还没缓存试卷
                                    loadShijuanList();
                                }else{
                                    //说明有缓存试卷可以展示。
                                    //更新状态
                                    List<ShijuanList.DataBean> newTipast = response.getUp_list();
                                    if (newTipast!=null&&newTipast.size()>0){
                                        //更新状态数据
                                        SPUtils.put(mContext, ((int) SPUtils.get(mContext, "uid", 0)) + "ShijuanTime", System.currentTimeMillis() / 1000);
                                        for (int x = 0; x < newTipast.size(); x++) {
                                            // Each changed paper is rebuilt with the same uid,
                                            // grade and joined key as loadShijuanList uses, so the
                                            // update reaches the matching cached row.
                                            DBUtils.updateLessonExercise(new ShijuanList.DataBean(newTipast.get(x).getId(),newTipast.get(x).getTitle(),newTipast.get(x).getType(),newTipast.get(x).getNum(),newTipast.get(x).getShow(),newTipast.get(x).getScore(),newTipast.get(x).getJilu_id(),(int) SPUtils.get(mContext, "uid", 0),(int)SPUtils.get(mContext, "SelectGrade",0),(int) SPUtils.get(mContext, "uid", 0)+""+(int)SPUtils.get(mContext, "SelectGrade",0)+newTipast.get(x).getId()));
                                        }
                                    }
                                    // Sets the next page to request after the cached rows: 5 rows
                                    // give page 2, 23 rows give 23/10+1 = 3, and 10 rows give 2.
                                    if (exercise.size() ==5){
                                        listview.setPageIndex(2);
                                    }else{
                                        //设置当前加载到第几页
                                        listview.setPageIndex(exercise.size()/10+1);
                                    }

                                    //添加新数据
                                    exerciseAdapter.add(DBUtils.loadLessonExercises((int) SPUtils.get(mContext, "uid", 0), (int)SPUtils.get(mContext, "SelectGrade",0)));
                                    LogUtils.i("数据"+exercise.size());
                                    exerciseAdapter.notifyDataSetChanged();
                                    listview.setDone();
                                }
                                setText(R.id.tv_name,cGData.getName());
                                setText(R.id.tv_content,cGData.getContent());
                                setText(R.id.tv_grade,cGData.getGrade());
                                setText(R.id.tv_studynum,cGData.getStudynum()+"人学习");
                                setText(R.id.tv_progress,cGData.getNum()+"");
                                setText(R.id.tv_numall,cGData.getNumall()+"");
                                // Image loading is skipped when the view or URL is null, and a
                                // NullPointerException during loading is ignored.
                                if (iv_lession!=null&&cGData.getImgurl()!=null) {
                                    try{
                                        imageManager.loadRoundImage(cGData.getImgurl(), iv_lession);
                                    } catch (NullPointerException e) {
                                        //忽略图片加载失败
                                    }
                                }
                                ShijuanList.VipString vipstring = response.getVipstring();
                                // dialogShown limits the prompt to the first response with a
                                // non-zero status for this screen instance.
                                if (dialogShown == 0 && vipstring.getStatus() != 0) {
                                    dialogShown = 1;
                                    if (sureDialog == null) {

                                        sureDialog = new MakeSureDialog(mActivity);
                                    }
                                    sureDialog.setTitleText(vipstring.getMsg());
                                    // Shown only if the activity is not destroyed, because the
                                    // response can arrive after the screen has closed.
                                    if (!mActivity.isDestroyed()){
                                        sureDialog.show();
                                    }
                                    // Not cancelable, so the prompt closes only through one of its
                                    // two buttons.
                                    sureDialog.setCancelable(false);
                                    sureDialog.setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sureDialog.dismiss();
                                        }
                                    });
                                    sureDialog.setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "10");
                                            // Opens the shop class list with id "10", then closes
                                            // this screen as well as the dialog.
                                            startActivity(ShopClassListActivity.class, bundle);
                                            sureDialog.dismiss();
                                            finish();
                                        }
                                    });


                                }
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        exerciseAdapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        // On a network error the cached rows are shown instead, so the list still
                        // fills without a connection.
                        exerciseAdapter.add(DBUtils.loadLessonExercises((int) SPUtils.get(mContext, "uid", 0), (int)SPUtils.get(mContext, "SelectGrade",0)));
                        exerciseAdapter.notifyDataSetChanged();
                        listview.setDone();
                    }
                });

    }
}
