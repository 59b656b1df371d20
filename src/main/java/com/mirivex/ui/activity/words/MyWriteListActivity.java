/*
 * Lists the user's essays submitted for grading in a paged list with pull-to-refresh. setUpList
 * builds a row adapter over raw JSON objects and wraps it for LRecyclerView. It wires both refresh
 * and load-more to the same loadData, which sends the list's current page index and page size.
 * loadData clears rows only when the list reports a refresh, so load-more appends. Tapping a row
 * opens the details screen with that item's id.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;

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
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的英语写作列表：交给老师批改的作文（第一张图片、得分、批改状态、时间），点击查看批改详情
 */
public class MyWriteListActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * Inner row adapter; each row is one JSON object from the response's "data" array.
     */
    private RCommonAdapter<JSONObject> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_write_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("我的英语写作列表");
        // The list is built here in initData, so setData has nothing left to do.
        setUpList();
    }

    @Override
    protected void setData() {

    }

    private void setUpList() {
        adapter = new RCommonAdapter<JSONObject>(mContext, R.layout.item_write_list) {
            @Override
            protected void convert(ViewHolder holder, JSONObject bean, int position) {
                // Only the first image is shown; a missing or empty "image" array sets no image.
                JSONArray images = bean.optJSONArray("image");
                if (images != null && images.length() > 0) {
                    holder.setImageUrl(R.id.iv_pic, images.optString(0));
                }
                holder.setText(R.id.tv_time, bean.optString("time"));
                holder.setText(R.id.tv_score, bean.optString("score"));
                // optInt yields 0 when "status" is absent, which shows "未批改"; values other than 0
                // to 2 leave tv_status unchanged.
                int status = bean.optInt("status");
                if (status == 0) {
                    holder.setText(R.id.tv_status, "未批改");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.weipigai));
                }
                if (status == 1) {
                    holder.setText(R.id.tv_status, "批改中");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.pigaizhong));
                }
                if (status == 2) {
                    holder.setText(R.id.tv_status, "已批改");
                    holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.yipigai));
                }
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<JSONObject>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, JSONObject bean, int position) {
                Bundle bundle = new Bundle();
                // optString yields "" when the item has no "id".
                bundle.putString("id", bean.optString("id"));
                startActivity(MyWriteListDetailsActivity.class, bundle);
            }
        });
        // The row adapter is wrapped in LRecyclerViewAdapter, which is what LRecyclerView takes.
        LRecyclerViewAdapter recyclerAdapter = new LRecyclerViewAdapter(adapter);
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        listview.setAdapter(recyclerAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        listview.setRefreshing(true);
    }

    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.study-portal.example/portal/port/my_write_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is read as a string; only "1" counts as success.
                    if (jsonObject.getString("code").equals("1")) {
                        // On refresh, old rows are cleared first; on load-more, new rows are
                        // appended.
                        if (listview.isRefresh()) {
                            adapter.clear();
                        }
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<JSONObject> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            list.add(data.getJSONObject(i));
                        }
                        // A full page means more may follow. For example, with a page size of 10,
                        // 10 rows keep load-more on and 9 rows end it.
                        listview.hasNextPage(list.size() >= listview.getPageSize());
                        adapter.add(list);
                    } else if (jsonObject.optBoolean("needLogin")) {
                        App.getInstance().goToLogin(mContext);
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the notify and setDone below still run, so
                    // the list leaves its loading state.
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                // setDone ends the loading state on a network failure as well.
                listview.setDone();
                hintProgressDialog();
            }
        });
    }
}
