/*
 * Shows a paged list of online course packages that can be filtered by course type, grade and
 * search keywords. The course-type grid and the grade spinner are filled by two separate requests,
 * and the list is built by setupListView. The filters are kept in the fields courseId, gradeId and
 * keywords. The grid, the spinner and the search field each update their filter and then call
 * setRefreshing(true) on the list. Both refresh and load-more end in loadVideoList, which sends
 * the current filters with the list's page index and page size.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.request.KechengFenLeiBean;
import com.mirivex.bean.request.OnlineVideoListBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OnlineVideoListActivity extends BaseActivity {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_mid)
    EditText tv_mid;
    @BindView(R.id.mygrid)
    GridView mygrid;
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Adapter for the course-type grid; it takes the row count and the checked state from
     * courseTypes and the labels from courseTypeItems.
     */
    MyAdapter myAdapter;
    private RCommonAdapter<OnlineVideoListBean.DataBean> courseAdapter;
    InputMethodManager inputMethodManager;
    /**
     * Both lists are assigned in loadCourseTypes and read by MyAdapter and the grid click handler,
     * so they must describe the same items in the same order.
     */
    List<KechengFenLeiBean.DataBean> courseTypes = new ArrayList<>();
    /**
     * Sent as n_id. It is 0 until initData reads the intent extra, then changes whenever a spinner
     * entry is selected.
     */
    int gradeId = 0;
    List<GradeResBean.DataBean> grades = new ArrayList<>();
    List<String> gradeNames = new ArrayList<>();
    /**
     * Sent as kcid; it stays "0" until a grid cell is tapped.
     */
    private String courseId = "0";
    /**
     * Sent as keywords; it stays empty until a search is confirmed.
     */
    String keywords = "";
    List<KechengFenLeiBean.DataBean> courseTypeItems = new ArrayList<>();
    @BindView(R.id.spinner)
    Spinner mSpinnerSimple;

    @Subscribe
    @Override
    public void initData() {

        // Read before loadGrades so that its response can preselect the matching spinner entry.
        // With no extra it stays 0.
        gradeId = getIntent().getIntExtra("infoid", 0);

        myAdapter = new MyAdapter();
        mygrid.setAdapter(myAdapter);

        // Both requests are asynchronous; their callbacks fill the grid and the spinner later,
        // independently of the first list load that setupListView starts.
        loadCourseTypes();
        loadGrades();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_mid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default handling, such as closing the keyboard, still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The text is captured only on the Done action, so typing alone never changes
                    // the query.
                    keywords = tv_mid.getText().toString();
                    listview.setRefreshing(true);
                }

                return false;
            }
        });
        mSpinnerSimple.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int previousGradeId = gradeId;
                // Positions in grades line up with gradeNames, the data the spinner adapter was
                // built from.
                gradeId = grades.get(position).getId();
                // The stored grade defaults to the previous id, so a first selection with nothing
                // saved triggers a refresh only when it differs from the grade the list was loaded
                // with; otherwise the refresh from setupListView covers that first load.
                String oldgradeId  = (String) SPUtils.get(mContext,"OnlineSeclect",previousGradeId+"");
                // Example: the intent gives grade 3, nothing is saved yet, and no grade with id 3
                // exists, so the spinner fires for index 0 with id 5; "5" differs from the default
                // "3", so the list reloads for grade 5.
                if(!(gradeId+"").equals(oldgradeId)){
                    listview.setRefreshing(true);
                }
                // Saved after the comparison, so the next selection is compared against this
                // grade.
                SPUtils.put(mContext,"OnlineSeclect",gradeId+"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setupListView();
    }

    @Override
    protected void setData() {
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped cell's kcid becomes the filter, and only that cell is marked "1", so
                // getView draws it black and every other cell in defcolor1.
                courseId = "" + courseTypeItems.get(position).getKcid();
                for (int i = 0; i < courseTypeItems.size(); i++) {
                    if (position == i) {
                        courseTypeItems.get(i).setChecked("1");
                    } else {
                        courseTypeItems.get(i).setChecked("0");
                    }
                }
                myAdapter.notifyDataSetChanged(); //数据集变化后,通知adapter
                // Refreshing restarts paging from the first page with the new kcid.
                listview.setRefreshing(true);
            }
        });
    }

    /**
     * Wraps courseAdapter in an LRecyclerViewAdapter and attaches it. Refresh and load-more both
     * call loadVideoList, which tells them apart through listview.isRefresh() when the response
     * arrives.
     */
    private void setupListView() {

        courseAdapter = new RCommonAdapter<OnlineVideoListBean.DataBean>(mContext, R.layout.item_online_video_list) {
            @Override
            protected void convert(ViewHolder holder, OnlineVideoListBean.DataBean o, int position) {
                holder.setText(R.id.tv_name1, o.getT_name());
                holder.setText(R.id.tv_name2, o.getT_a_name());
                holder.setCircleImageUrl(R.id.iv_head1, o.getT_avatar());
                holder.setCircleImageUrl(R.id.iv_head2, o.getT_a_avatar());
                holder.setText(R.id.tv_class, o.getCourse());
                holder.setText(R.id.tv_time, o.getTime());
                holder.setText(R.id.tv_title, o.getTitle());
                holder.setText(R.id.tv_num, "共" + o.getNumber() + "讲");
                holder.setText(R.id.tv_price, "￥" + o.getPrice());
                holder.setText(R.id.tv_online_status, o.getLive_type_str());

                //处理样式
                holder.setVisible(R.id.view_xian, false);

                // A live_type of 1 gets the moren colour; any other value gets gray.
                if (o.getLive_type() == 1) {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.moren));
                } else {
                    holder.setTextColor(R.id.tv_online_status, getResources().getColor(R.color.gray));
                }

                // The ll_fudao row is shown only when t_a_name has text.
                if (o.getT_a_name().length() == 0) {
                    holder.setVisible(R.id.ll_fudao, false);
                } else {
                    holder.setVisible(R.id.ll_fudao, true);
                }
            }
        };
        courseAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineVideoListBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, OnlineVideoListBean.DataBean itemData, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the id, title and price as strings under these keys.
                bundle.putString("infoid", "" + itemData.getId());
                bundle.putString("title", itemData.getTitle());
                bundle.putString("price", itemData.getPrice());
                startActivity(OnlineVideoDetailsActivtiy.class, bundle);
            }

        });

        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(mLRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideoList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVideoList();
            }
        });
        // Starts the first load with whatever filters are set at this point.
        listview.setRefreshing(true);

    }

    /**
     * The token is read from SPUtils under "userId", with an empty default. Page index and page
     * size come from the list, so load-more requests the next page with the same filters.
     */
    private void loadVideoList() {
        LogUtils.i("kcid" + courseId + "keywords" + keywords + "n_id" + gradeId);
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.learning.example/portal/live/kechengbaolist")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("kcid", courseId)
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .addParams("keywords", keywords)
                .addParams("n_id", gradeId + "")
                .id(2).build().execute(new GenericsCallback<OnlineVideoListBean>() {
            @Override
            public void onResponse(OnlineVideoListBean response, int id) {
                hintProgressDialog();
                hideLoadingLayout();

                if (response.getCode() == 1) {
                    // On refresh the old rows are dropped before the new page is added; on
                    // load-more the page is appended.
                    if (listview.isRefresh()) {
                        courseAdapter.clear();
                    }
                    if (response.getData() != null) {
                        List<OnlineVideoListBean.DataBean> datas = response.getData();

                        // A short page marks the end. With a page size of 10, 7 items give
                        // hasNextPage(false), while exactly 10 give true, so one further request
                        // may return nothing.
                        listview.hasNextPage(!(datas.size() < listview.getPageSize()));
                        courseAdapter.add(datas);
                    }

                } else {
                    // When the code is not 1, no rows are added; the user is sent to login only
                    // when the response asks for it.
                    if (response.isNeedLogin()) {
                        App.getInstance().goToLogin(mContext);
                    }
                }
                // Ends the refresh or load-more state on every successful response, whatever its
                // code.
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                // Clears the loading state on failure too, so the list can be refreshed again.
                listview.setDone();
                hintProgressDialog();
            }
        });
    }

    /**
     * Fetches the course types and sizes the grid so that all of them sit in a single row, one
     * column per type.
     */
    private void loadCourseTypes() {
        OkHttpUtils.get().
                url("https://www.learning.example/portal/live/kechenglist")
                .id(2).build().
                execute(new GenericsCallback<KechengFenLeiBean>() {
                    @Override
                    public void onResponse(KechengFenLeiBean response, int id) {
                        hideLoadingLayout();
                        if (response.getCode() == 1) {
                            List<KechengFenLeiBean.DataBean> list = response.getData();
                            if (list != null) {
                                courseTypes = list;
                                courseTypeItems = response.getData();
                                // An empty list returns before any layout change, so the grid
                                // keeps its layout and shows no cells.
                                if (courseTypeItems.size() == 0) {
                                    return;
                                }
                                int size = courseTypeItems.size();
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                float density = dm.density;
                                // Converts dp to pixels. Example: 4 types at density 2.0 give
                                // allWidth 75*4*2 = 600px and itemWidth 50*2 = 100px.
                                int allWidth = (int) (75 * size * density);//75dp
                                int itemWidth = (int) (50 * density);//50dp
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
                                mygrid.setLayoutParams(params);
                                mygrid.setColumnWidth(itemWidth);
                                mygrid.setHorizontalSpacing(2); // 间距
                                mygrid.setStretchMode(GridView.NO_STRETCH);
                                // One column per type, so every cell lands in the same row.
                                mygrid.setNumColumns(size);

                                // The first type starts as the checked one; courseId itself is not
                                // changed here.
                                for (int i = 0; i < courseTypes.size(); i++) {
                                    if (i == 0) {
                                        courseTypeItems.get(i).setChecked("1");
                                    } else {
                                        courseTypeItems.get(i).setChecked("0");
                                    }
                                }
                                myAdapter.notifyDataSetChanged(); //数据集变化后,通知adapter
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        hideLoadingLayout();
                    }
                });
    }

    /**
     * Fills the spinner with grade names and preselects the entry whose id equals gradeId.
     * Selecting an entry runs the spinner listener, which updates gradeId and may refresh the
     * list.
     */
    private void loadGrades() {
        OkHttpUtils.post()
                .url("https://www.learning.example/portal/School/get_njlist")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build()
                .execute(new GenericsCallback<GradeResBean>() {
                    @Override
                    public void onResponse(GradeResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            grades = response.getData();

                            LogUtils.i("年级id  " + gradeId);
                            for (int i = 0; i < grades.size(); i++) {
                                gradeNames.add(grades.get(i).getN_name());
                            }
                            // The drop-down width and offsets are given in pixels.
                            mSpinnerSimple.setDropDownWidth(400);
                            mSpinnerSimple.setDropDownHorizontalOffset(100);
                            mSpinnerSimple.setDropDownVerticalOffset(100);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_spinner_grade, gradeNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpinnerSimple.setAdapter(adapter);

                            //选中
                            for (int i = 0; i < grades.size(); i++) {
                                // If no grade matches, no selection is made here and the spinner
                                // keeps its first entry.
                                if (grades.get(i).getId() == gradeId) {
                                    LogUtils.i("年级id1  " + gradeId);
                                    mSpinnerSimple.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_video;
    }

    /**
     * The grid cells are plain text items, coloured by their checked flag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return courseTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return courseTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled view is reused; item_text1 is inflated only when none is passed in.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.item_text1, null);
            }
            TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
            if (courseTypes.get(position).getChecked().equals("1")) {//选中
                tv_content.setTextColor(getResources().getColor(R.color.black));
            } else {
                tv_content.setTextColor(getResources().getColor(R.color.defcolor1));
            }
            tv_content.setText(courseTypeItems.get(position).getName());
            return v;
        }

    }
}
