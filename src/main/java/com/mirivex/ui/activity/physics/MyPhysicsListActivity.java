/*
 * Lists the lessons of one course, physics or chemistry, in a grid under a header with the course
 * title, description, grade and image. initData picks the list address from the "type" extra,
 * attaches adapter1 and calls loadData once; there is no paging or refresh. loadData replaces
 * items with the returned list, which adapter1 reads directly, and redirects to login when the
 * server reports that one is needed. Tapping a row's ll_shizhan area opens
 * MyPhysicsDetailsActivity with that lesson's video address.
 */
package com.mirivex.ui.activity.physics;

import android.content.Intent;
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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 物理/化学课程列表
 */

public class MyPhysicsListActivity extends BaseActivity {

    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    String pageTitle = "";

    @Override
    protected void initData() {
        Intent intent = getIntent();
        setHeaderMidTitle(intent.getStringExtra("name")); //头部
        courseType = intent.getStringExtra("type");
        // The "type" extra must be present, because equals is called on it; "wuli" selects the
        // physics list and any other value the chemistry list.
        if (courseType.equals("wuli")) {//物理
            listUrl = "https://www.learnhub.example/portal/wuli/get_list";
        } else {//化学
            listUrl = "https://www.learnhub.example/portal/huaxue/get_list";
        }
        // adapter1 is created before loadData, so the response callback has an adapter to notify.
        adapter1 = new MyAdapter();
        grid.setAdapter(adapter1);
        loadData(); //数据初始化
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_math_list;
    }

    @Override
    protected void setData() {

    }

    private MyAdapter adapter1;
    /**
     * Replaced as a whole by each successful response. MyAdapter reads this field directly, so
     * assigning a new list and notifying is enough to redraw the grid.
     */
    List<MyMathListBean.DataBean.DataBeanItem> items = new ArrayList<>();

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Fills a row from items at position, inflating item_lession_exercise only when no
         * recycled view is given. Every row gets the same raw_right background and the same click
         * handling.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_lession_exercise, viewGroup, false);
            }
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            ImageView iv_jiesuo = (ImageView) view.findViewById(R.id.iv_jiesuo);
            TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
            LinearLayout ll_shizhan = (LinearLayout) view.findViewById(R.id.ll_shizhan);
            View v_jiesuo = (View) view.findViewById(R.id.v_jiesuo);
            tv_time.setText(items.get(position).getTime());  //时间
            tv_title.setText(items.get(position).getTitle());//章节名
            iv_jiesuo.setBackgroundResource(R.drawable.raw_right);//实战开放:
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // getShiping() + "" passes the video address as a string; a null value would
                    // become the text "null".
                    bundle.putString("video", items.get(position).getShiping() + ""); //视频
                    startActivity(MyPhysicsDetailsActivity.class, bundle);
                }
            });
            return view;
        }
    }

    /**
     * Chosen in initData from courseType; loadData posts only the stored token to this address.
     */
    String listUrl = "";     //列表链接
    String courseType = "";
    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url(listUrl)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MyMathListBean>() {
                    @Override
                    public void onResponse(MyMathListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            MyMathListBean.DataBean.DataInfo dataInfo = response.getData().getInfo();  //章节详情
                            setText(R.id.tv_name, dataInfo.getTitle());
                            setText(R.id.tv_content, dataInfo.getDescription());
                            setText(R.id.tv_grade, dataInfo.getGrade());
                            imageManager.loadUrlImage(dataInfo.getImage(), iv_lession); //顶部图片
                            items = response.getData().getList();       //列表数据
                            // adapter1 is notified only when the new list has rows.
                            if (items.size() > 0) {
                                adapter1.notifyDataSetChanged();
                            }
                        } else {            //code错误.
                            // Any code other than 1 leaves the grid as it was; the only reaction
                            // is the login redirect when isNeedLogin is true.
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        //数据库中有缓存时刷新列表
                        if (DBUtils.loadMathTechList() != null) {
                            // On a network error the grid is redrawn from the current items when
                            // loadMathTechList returns non-null; the returned value is not placed
                            // into items.
                            adapter1.notifyDataSetChanged();
                        }
                    }
                });
    }
}
