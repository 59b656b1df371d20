/*
 * Shows one reading course: a header card (title, description, grade, learner count, image) and a
 * grid of lessons, all filled from a single server call. setData creates the grid adapter before
 * starting the load, because both callbacks refresh it. Tapping a lesson opens ReadDetailsActivity
 * with the lesson's url. Both the left button and the back key simply finish the screen.
 */
package com.mirivex.ui.activity.chinese.read;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.mirivex.bean.request.ChineseReadingListBean;
import com.mirivex.weight.MyGridView;
import com.gigamole.library.ShadowLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class ChineseReadingListActivity extends BaseActivity {
    @BindView(R.id.grid)
    MyGridView grid;
    /**
     * Replaced by the response list. The adapter reads this field on every call, so notifying
     * after the reassignment shows the new rows.
     */
    List<ChineseReadingListBean.DataBean.DataList> readingList = new ArrayList<>();
    private MyAdapter adapter;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    String picUrl = "";

    /**
     * Posts the stored "userId" as token. On code 1, a present info block fills the header card,
     * and its title replaces the one set from the "name" extra. The lesson list is then swapped
     * in. A reply that needs login goes to the login screen. A network error shows a toast and
     * redraws the grid with whatever list it already holds.
     */
    private void loadReadingList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.edu-portal.example/portal/yuwen/reading_index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<ChineseReadingListBean>() {
                    @Override
                    public void onResponse(ChineseReadingListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            ChineseReadingListBean.DataBean.DataInfo dataInfo = response.getData().getInfo();
                            if (dataInfo != null) {
                                setText(R.id.tv_name, dataInfo.getTitle());
                                setHeaderMidTitle(dataInfo.getTitle());
                                setText(R.id.tv_content, dataInfo.getDescription());
                                setText(R.id.tv_grade, dataInfo.getNianji());
                                setText(R.id.tv_studynum, dataInfo.getStudynum() + "人学习");
                                imageManager.loadUrlImage(dataInfo.getImgurl(), iv_lession);
                            }
                            // The grid is refreshed only when the new list has rows; an empty list
                            // leaves the grid as last drawn.
                            if (response.getData().getList() != null) {
                                readingList = response.getData().getList();
                            }
                            if (readingList != null && readingList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initData() {
        ShadowLayout sl = (ShadowLayout) findViewById(R.id.sl);

        sl.setIsShadowed(true);//是否绘制阴影

        sl.setShadowAngle(20);//阴影的倾斜角度

        sl.setShadowRadius(10);//阴影的宽度

        sl.setShadowDistance(2);//控件与阴影之间的距离

        sl.setShadowColor(Color.DKGRAY);//阴影的颜色

        ll_left.setOnClickListener(v -> {
            finish();
        });

        // Read here but not used by any code in this class.
        picUrl = getIntent().getStringExtra("picUrl");
    }

    @Override
    protected void setData() {
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        // The adapter must exist before loadReadingList runs, since both callbacks call
        // notifyDataSetChanged on it.
        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        loadReadingList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_read_list;
    }

    //重写返回按钮
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matches every back event, both down and up, and finishes on each; returning false keeps
        // them from the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            finish();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return readingList.size();
        }

        @Override
        public Object getItem(int i) {
            return readingList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Recycled rows are reused. The child views are still looked up on every call, and the
            // texts and click listener are set again, so a reused row always shows the current
            // item.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_lession_exercise, viewGroup, false);
            }

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            ImageView iv_jiesuo = (ImageView) view.findViewById(R.id.iv_jiesuo);
            TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
            LinearLayout ll_shizhan = (LinearLayout) view.findViewById(R.id.ll_shizhan);
            View v_jiesuo = (View) view.findViewById(R.id.v_jiesuo);

            tv_time.setText(readingList.get(i).getTime());
            tv_title.setText(readingList.get(i).getTitle());
            iv_jiesuo.setBackgroundResource(R.drawable.raw_right);

            // The listener captures this call's position; binding the row again replaces it with a
            // listener for the new position.
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty url only shows a toast. Otherwise the lesson opens in
                    // ReadDetailsActivity with type "1" and its url.
                    if (readingList.get(i).getUrl().equals("")) {
                        showToast("暂时无篇章");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        bundle.putString("url", readingList.get(i).getUrl());
                        startActivity(ReadDetailsActivity.class, bundle);
                    }
                }
            });

            return view;
        }
    }
}
