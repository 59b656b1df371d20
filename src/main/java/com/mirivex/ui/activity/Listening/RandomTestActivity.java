/*
 * Shows a paged list of random assessment papers for the current user and selected grade, keeping
 * the rows in a local database. setData builds the adapter and then calls loadCachedList. That
 * method sends the stored "RandomTime" timestamp to the cache endpoint, shows the header info and
 * any VIP notice, writes changed rows into the database and displays the cached rows. When the
 * cache has no rows, and on load-more, loadList fetches a page from the server, stamps each row
 * with uid and grade, and saves it. A "show" preference of "3" makes onResume rebuild the list
 * from the cache.
 */
package com.mirivex.ui.activity.Listening;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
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
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.response.ShijuanList;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.activity.result.EvaluationResultActivity;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

import java.util.List;

/**
 * Description 随机测评
 */

public class RandomTestActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;

    /**
     * Created in initListView and wrapped in an LRecyclerViewAdapter. Both load methods clear it
     * or append to it and then notify it.
     */
    private RCommonAdapter<RandTestBean.DataBean> adapter;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;

    @Override
    protected void initData() {
        setHeaderMidTitle("随机测评");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.put(mContext, "show", "2");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact value "3" triggers a reload. The default "2", or any other value, leaves
        // the current rows in place.
        if (((String) SPUtils.get(mContext, "show", "2")).equals("3")) {
          adapter.clear();
          loadCachedList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_test;
    }
    @Override
    protected void setData() {
        initListView();
        loadCachedList();
    }
    private void initListView() {
        adapter = new RCommonAdapter<RandTestBean.DataBean>(this, R.layout.item_timu_list) {
            @Override
            protected void convert(ViewHolder holder, final RandTestBean.DataBean item, int i) {
                holder.setText(R.id.tv_title, item.getTitle());
                // A score of -1 means there is no score, so the field is set to an empty string
                // rather than left alone, which keeps a reused row from showing an older score.
                // For example, 80 shows "80" and -1 shows nothing.
                if (item.getScore() != -1) {
                    holder.setText(R.id.tv_score, item.getScore()+"");
                } else if (item.getScore() == -1) {
                    holder.setText(R.id.tv_score, "");
                }
                holder.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A jilu_id of -1 means the paper has no answer record yet, so the
                        // answering screen opens with title, paper id and test_type "1". Any other
                        // value opens the result screen for that record with type "0".
                        if (item.getJilu_id()==-1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shijuanName", item.getTitle());
                            bundle.putString("test_type", "1");
                            bundle.putString("shijuanid", item.getId() + "");
                            startActivity(SenceAnswerActivity.class, bundle);
                        } else {
                            // 已完成作答 查看回顾
                            Bundle bundle = new Bundle();
                            bundle.putString("jilu_id", item.getJilu_id() + "");
                            bundle.putString("shijuanName", item.getTitle());
                            bundle.putString("shijuanid", item.getId()+"");
                            bundle.putString("type", "0");
                            bundle.putString("test_type", "1");
                            startActivity(EvaluationResultActivity.class, bundle);
                        }
                    }
                });
            }
        };

        LRecyclerViewAdapter lrAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        listview.setAdapter(lrAdapter);
        listview.setEmptyView(emptyView);
        // Keeps up to 500 off-screen item views instead of rebinding them while scrolling.
        listview.setItemViewCacheSize(500);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        // Pull-to-refresh is switched off after its listener is set. This leaves load-more as the
        // path by which the list itself calls loadList.
        listview.setRefreshEnabled(false);
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
    }

    private void loadList() {
        // Saves the current time in seconds under the uid plus "RandomTime", so uid 42 gives the
        // key "42RandomTime". loadCachedList later sends this value as "time". It is written
        // before the request, so a failed request still moves it forward.
        SPUtils.put(mContext, (int)SPUtils.get(mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000);
        showProgressDialog("正在加载");
        // Page number and page size come from the list view, so each call fetches the page that
        // the list's page index points at.
        OkHttpUtils.post()
                .url("https://api.learning.example/portal/port/test_random_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<RandTestBean>() {
                    @Override
                    public void onResponse(RandTestBean bean, int id) {
                        hintProgressDialog();
                        // Code 1 means success. Otherwise, the login screen opens only when the
                        // response says login is needed.
                        if (bean.getCode() == 1) {
                            List<RandTestBean.DataBean> list = bean.getData();
                            if (listview.isRefresh()) {
                                adapter.clear();
                                DBUtils.updateEveryDayState((int)SPUtils.get(mContext, "uid", 0), (int)SPUtils.get(mContext, "SelectGrade", 0));   // page 1 again: its cached rows go too
                            }
                            // A full page, with as many rows as getPageSize, leaves paging open. A
                            // shorter page ends it.
                            listview.hasNextPage(list.size() >= listview.getPageSize());
                            adapter.add(list);
                            // Stamps each row with uid, grade and an idNum made by joining uid,
                            // grade and paper id as text. For example, uid 12, grade 3 and id 45
                            // give "12345". The same key is built for updates in loadCachedList.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setUid((int)SPUtils.get(mContext, "uid", 0));
                                list.get(i).setSelectgrade((int)SPUtils.get(mContext, "SelectGrade", 0));
                                list.get(i).setIdNum("" + (int)SPUtils.get(mContext, "uid", 0)
                                        + (int)SPUtils.get(mContext, "SelectGrade", 0) + list.get(i).getId());
                            }
                            // Saved only after stamping, so the stored rows carry the uid and
                            // grade that loadRandomTests filters on.
                            DBUtils.saveRandomTests(list);
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs for every response, including unsuccessful codes, so the list
                        // always leaves its loading state.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path does not touch the adapter, so rows already shown stay
                        // visible.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

    ShijuanList.VipString vipString;
    /**
     * Set to 1 by either button of the VIP dialog.
     */
    int dialogHandled = 0;
    private void loadCachedList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://api.learning.example/portal/port/test_random_list_cache")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("time", (long) SPUtils.get(mContext, (int)SPUtils.get(mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000)+"")
                .id(2)
                .build()
                .execute(new GenericsCallback<RandTestBean>() {
                    @Override
                    public void onResponse(RandTestBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            RandTestBean.DataInfo dataInfo = bean.getInfo();
                            vipString = bean.getVipstring();
                            // A non-zero status shows a dialog that cannot be cancelled. The left
                            // button only dismisses it. The right button opens the shop list with
                            // id "10" and finishes this screen.
                            if (vipString.getStatus() != 0) {
                                MakeSureDialog dialog = new MakeSureDialog(mActivity);
                                dialog.setTitleText(vipString.getMsg());
                                dialog.show();
                                dialog.setCancelable(false);
                                dialog.setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        dialogHandled = 1;
                                    }
                                });
                                dialog.setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "10");
                                        startActivity(ShopClassListActivity.class, bundle);
                                        dialog.dismiss();
                                        finish();
                                        dialogHandled = 1;
                                    }
                                });
                            }
                            // When the response has no info, the header stays unchanged and no
                            // rows are loaded at all, not even from the database.
                            if (dataInfo != null) {
                                setText(R.id.tv_name, dataInfo.getName());
                                setText(R.id.tv_content, dataInfo.getContent());
                                setText(R.id.tv_grade, dataInfo.getGrade());
                                setText(R.id.tv_studynum, dataInfo.getStudynum() + "人学习");
                                setText(R.id.tv_progress, dataInfo.getNum() + "");
                                setText(R.id.tv_numall, dataInfo.getNumall() + "");
                                // The image loads only when the view is bound and a URL is
                                // present. A NullPointerException thrown during loading is
                                // swallowed.
                                if (iv_lession != null && dataInfo.getImgurl() != null) {
                                    try {
                                        imageManager.loadRoundImage(dataInfo.getImgurl(), iv_lession);
                                    } catch (NullPointerException e) {
                                    }
                                }
                                // The stored "randSelectGradeuid" defaults to -1. Whenever it
                                // differs from the response's vipjurisdiction, the new value is
                                // saved and updateEveryDayState runs for this uid and grade.
                                // loadList makes the same call when it reloads page 1.
                                if ((int) SPUtils.get(mContext, "randSelectGradeuid", -1) != vipString.getVipjurisdiction()) {
                                    SPUtils.put(mContext, "randSelectGradeuid", vipString.getVipjurisdiction());
                                    DBUtils.updateEveryDayState((int)SPUtils.get(mContext, "uid", 0), (int)SPUtils.get(mContext, "SelectGrade", 0));
                                }
                                // Reads the cached rows for this uid and grade. These decide
                                // whether the cache can be used and how far paging has reached.
                                List<RandTestBean.DataBean> list = DBUtils.loadRandomTests((int)SPUtils.get(mContext, "uid", 0)
                                        , (int)SPUtils.get(mContext, "SelectGrade", 0));
                                if (list != null && list.size() > 0) {
                                    List<RandTestBean.DataBean> upList = bean.getUp_list();
                                    // Changed rows are rewritten into the database under the same
                                    // composed idNum. The timestamp advances only when there is at
                                    // least one change.
                                    if (upList != null && upList.size() > 0) {
                                        SPUtils.put(mContext, (int)SPUtils.get(mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000);
                                        for (int i = 0; i < upList.size(); i ++) {
                                            DBUtils.updateRandomTest(new RandTestBean.DataBean(
                                                    upList.get(i).getId(),
                                                    upList.get(i).getTitle(),
                                                    upList.get(i).getXuhao(),
                                                    upList.get(i).getScore(),
                                                    upList.get(i).getJilu_id(),
                                                    (int)SPUtils.get(mContext, "uid", 0),
                                                    (int)SPUtils.get(mContext, "SelectGrade", 0),
                                                    "" + (int)SPUtils.get(mContext, "uid", 0) + (int)SPUtils.get(mContext, "SelectGrade", 0) + upList.get(i).getId()));
                                        }
                                    }
                                    // Sets the page that the next load-more will request. Five
                                    // cached rows give page 2. Otherwise it is rows divided by 10,
                                    // plus one, so 23 rows give 23/10+1 = 3 and 10 rows give 2.
                                    if (list.size() == 5) {
                                        listview.setPageIndex(2);
                                    } else {
                                        listview.setPageIndex((list.size() / 10) + 1);
                                    }
                                    // Reads the database a second time so the adapter shows the
                                    // rows after the updates above. The earlier list was read
                                    // before those writes.
                                    adapter.add(DBUtils.loadRandomTests((int)SPUtils.get(mContext, "uid", 0)
                                            , (int)SPUtils.get(mContext, "SelectGrade", 0)));
                                    LogUtils.i("数据"+list.size());
                                    adapter.notifyDataSetChanged();
                                    listview.setDone();
                                } else {
                                    // An empty cache falls back to a server page at the list's
                                    // current page index.
                                    loadList();
                                }
                            }
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        // On failure, whatever the database holds for this uid and grade is shown,
                        // even if that is nothing. No toast is shown on this path.
                        adapter.add(DBUtils.loadRandomTests((int)SPUtils.get(mContext, "uid", 0)
                                , (int)SPUtils.get(mContext, "SelectGrade", 0)));
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }
                });
    }
}
