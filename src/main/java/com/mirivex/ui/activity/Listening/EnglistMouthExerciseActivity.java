/*
 * Shows a grid of exercise categories. The grid is filled first from the local database and then,
 * when a connection exists, from a GET request whose result replaces the list and is written back
 * to the database. initData wires the back button, the title and the adapter before any data
 * arrives. loadClassList runs asynchronously and updates the same dataList field that the adapter
 * reads. Tapping a cell's fl_exercise area opens MouthTimuListActivity with that item's type in a
 * bundle.
 */
package com.mirivex.ui.activity.Listening;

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
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.EnglistMouthExerciseBean;
import com.mirivex.db.DBUtils;
import com.bridarex.library.Utils.NetWorkUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class EnglistMouthExerciseActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * The adapter reads dataList through the enclosing instance on every call, so reassigning the
     * field and calling notifyDataSetChanged is enough to refresh the grid.
     */
    private MyAdapter adapter = new MyAdapter();
    List<EnglistMouthExerciseBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void setData() {

    }

    /**
     * 加载分类列表
     */
    private void loadClassList() {
        showProgressDialog("正在加载");
        // Sends the saved userId preference, or an empty string if none is saved, as the token
        // parameter. Request id 2 is passed back to both callbacks.
        OkHttpUtils.get().url("https://www.learning.example/portal/train/classlist")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build()
                .execute(new GenericsCallback<EnglistMouthExerciseBean>() {
                    @Override
                    public void onResponse(EnglistMouthExerciseBean response, int id) {
                        // The progress dialog is dismissed first in both callbacks, so it closes
                        // whatever the outcome.
                        hintProgressDialog();
                        // Code 1 means success. The received list, or an empty list if the payload
                        // has none, replaces dataList and is saved to the database so that a later
                        // offline start or failed request can show it.
                        if (response.getCode() == 1) {
                            dataList = response.getData();
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                            }
                            DBUtils.loadMouthExercises();
                            DBUtils.saveMouthExercises(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // For any other code the list stays as it was. The user is sent to
                            // login only when the response flags that login is needed.
                            if (response.isNeedLogin())
                                App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        // On a network failure, falls back to whatever the database holds. A null
                        // result leaves the current list untouched.
                        List<EnglistMouthExerciseBean.DataBean> cached = DBUtils.loadMouthExercises();
                        if (cached != null) {
                            dataList = cached;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_mouth_exercise;
    }

    @Override
    protected void initData() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        gridView.setAdapter(adapter);
        // Shows cached categories right away, before any request, so the grid is filled even
        // offline.
        List<EnglistMouthExerciseBean.DataBean> mouths = DBUtils.loadMouthExercises();
        if (mouths != null && mouths.size() > 0) {
            LogUtils.i("数据大小" + mouths.size());
            dataList = mouths;
            adapter.notifyDataSetChanged();
        }
        // Without a connection no request is made, and the cached list, if any, is all that is
        // shown.
        if (NetWorkUtils.isNetWorkConnected(mContext)) {
            loadClassList();
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_english_mouth, parent, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            ImageView iv_picture2 = (ImageView) convertView.findViewById(R.id.iv_picture2);
            ImageView iv_picture1 = (ImageView) convertView.findViewById(R.id.iv_picture1);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            LinearLayout fl_exercise = (LinearLayout) convertView.findViewById(R.id.fl_exercise);
            tv_title.setText(dataList.get(position).getTitle());
            // Builds the progress line from the total and learned counts. For example, numall 20
            // and numme 5 give 共20题,已学习5题.
            tv_content.setText("共" + dataList.get(position).getNumall() + "题,已学习" + dataList.get(position).getNumme() + "题");
            imageManager.loadUrlImage(dataList.get(position).getImgurl1(), iv_picture1);
            imageManager.loadUrlImage(dataList.get(position).getImgurl2(), iv_picture2);
            // The listener is set again on every call because convertView may be recycled from
            // another position. It reads the type from dataList at click time.
            fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", dataList.get(position).getType());
                    startActivity(MouthTimuListActivity.class, bundle);
                }
            });
            return convertView;
        }
    }
}
