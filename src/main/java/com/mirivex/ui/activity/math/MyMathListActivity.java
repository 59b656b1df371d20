/*
 * Shows one math course as a header (title, description, grade, image) above a grid of its
 * lessons, where tapping a lesson's practice area opens MyMathDetailsActivity for that lesson's
 * id. setData first fills the grid from the local cache held by DBUtils, then always asks the
 * server for the current list. The adapter reads the shared items field, so whichever list was
 * assigned last is what the grid shows. A successful response replaces items, saves them back to
 * the cache and refreshes the grid; a failed one leaves the cached rows on screen.
 */
package com.mirivex.ui.activity.math;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyMathListBean;
import com.mirivex.db.DBUtils;
import com.bridarex.library.Utils.NetWorkUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MyMathListActivity extends BaseActivity {


    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    private MyAdapter adapter;
    /**
     * Not sent with the request or read anywhere in this class.
     */
    String keyword = "";
    /**
     * Backs the grid; both the cache load and the server response assign a new list here.
     */
    List<MyMathListBean.DataBean.DataBeanItem> items = new ArrayList<>();
    /**
     * Rows read from the local cache at startup.
     */
    List<MyMathListBean.DataBean.DataBeanItem> cachedItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_math_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
    }

    @Override
    protected void setData() {
        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        //先取出缓存
        cachedItems = DBUtils.loadMathTechList();
        // A null or empty cache leaves items as its empty starting list, so the grid stays empty
        // until the response arrives.
        if (cachedItems != null && cachedItems.size() > 0) {
            // items now refers to the same list object as cachedItems.
            items = cachedItems;
            adapter.notifyDataSetChanged();
        }
        // The network load runs even when cached rows are shown, so the cache only fills the gap
        // until the response.
        loadList();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated only when no recycled view is passed in; the child views are
            // looked up again on every call.
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(mContext);
                convertView = vi.inflate(R.layout.item_lession_exercise, parent, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            ImageView iv_jiesuo = (ImageView) convertView.findViewById(R.id.iv_jiesuo);
            TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            LinearLayout ll_shizhan = (LinearLayout) convertView.findViewById(R.id.ll_shizhan);
            View v_jiesuo = (View) convertView.findViewById(R.id.v_jiesuo);

            tv_time.setText(items.get(position).getTime());
            tv_title.setText(items.get(position).getTitle());
            // Every cell gets the same raw_right background, whatever the item.
            iv_jiesuo.setBackgroundResource(R.drawable.raw_right);



            // Only the practice area opens the details screen, not the whole cell; the listener is
            // set again on each call, so a recycled cell always opens the item at its current
            // position.
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The id is sent as a string and becomes the "id" extra that
                    // MyMathDetailsActivity reads.
                    bundle.putString("id", items.get(position).getId() + "");
                    startActivity(MyMathDetailsActivity.class, bundle);
                }
            });
            return convertView;
        }
    }

    private void loadList() {
        // Offline, no dialog is shown but the request is still sent.
        if (NetWorkUtils.isNetWorkConnected(mContext))
            showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/Shuxue/get_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MyMathListBean>() {
                    @Override
                    public void onResponse(MyMathListBean demoInfo, int id) {
                        hintProgressDialog();
                        // Only code 1 counts as success.
                        if (demoInfo.getCode() == 1) {
                            //课程单元信息
                            MyMathListBean.DataBean.DataInfo info = demoInfo.getData().getInfo();
                            setText(R.id.tv_name, info.getTitle());
                            setText(R.id.tv_content, info.getDescription());
                            setText(R.id.tv_grade, info.getGrade());
                            // A NullPointerException during the image load is ignored so the list
                            // below still updates.
                            try {
                                imageManager.loadUrlImage(info.getImage(), iv_lession);
                            } catch (NullPointerException e) {
                            }
                            // The whole list is replaced, not merged with the cached rows, and
                            // then saved as the cache for the next start.
                            items = demoInfo.getData().getList();
                            DBUtils.saveMathTechList(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Other failure codes leave the current rows, cached or empty, on
                            // screen.
                            if (demoInfo.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only hides the dialog; no message is shown and the rows
                        // are unchanged.
                        hintProgressDialog();
                    }
                });
    }

}
