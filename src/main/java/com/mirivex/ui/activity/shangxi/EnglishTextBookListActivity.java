/*
 * Shows one reading course: a header card with its title, description, grade, learner count and
 * cover image, followed by a grid of its chapters. setData builds the grid adapter and calls
 * loadData, which posts only the stored token. A successful reply fills the header and replaces
 * the chapter list that MyAdapter reads. A reply flagged as needing login sends the user to the
 * login screen instead. Tapping a chapter opens ReadDetailsActivity with the chapter's url, or
 * shows a toast when the url is empty.
 */
package com.mirivex.ui.activity.shangxi;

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
import com.mirivex.ui.activity.chinese.read.ReadDetailsActivity;
import com.mirivex.weight.MyGridView;
import com.gigamole.library.ShadowLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 课本列表
 */
public class EnglishTextBookListActivity extends BaseActivity {

    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * MyAdapter reads this field on every call, so assigning a new list in loadData is what
     * changes the grid's contents.
     */
    List<ChineseReadingListBean.DataBean.DataList> list = new ArrayList<>();
    private MyAdapter adapter;
    @BindView(R.id.iv_lession)
    ImageView iv_lession;
    String picUrl="";
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event, down or up, finishes the screen. Returning false without calling
        // super keeps the default back handling from running as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        ShadowLayout sl = (ShadowLayout) findViewById(R.id.sl);
        sl.setIsShadowed(true);//是否显示阴影
        sl.setShadowAngle(20);// 设置阴影角度
        sl.setShadowRadius(10);//设置阴影模糊半径
        sl.setShadowDistance(2);//设置侧面的间隔距离
        sl.setShadowColor(Color.DKGRAY);//设置阴影颜色
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picUrl=getIntent().getStringExtra("picUrl");
    }

    @Override
    protected void setData() {
        // The title passed in the intent shows only until a successful reply replaces it with the
        // course title.
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_read_list;
    }


    private void loadData() {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.school-app.example/portal/port/reading_index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<ChineseReadingListBean>() {
                    @Override
                    public void onResponse(ChineseReadingListBean res, int id) {
                        hintProgressDialog();
                        if (res.getCode() == 1) {
                            ChineseReadingListBean.DataBean.DataInfo dataInfo = res.getData().getInfo();
                            // The header views are filled only when the reply carries course info;
                            // otherwise they keep their layout defaults.
                            if (dataInfo != null) {
                                setText(R.id.tv_name, dataInfo.getTitle());
                                setHeaderMidTitle(dataInfo.getTitle());
                                setText(R.id.tv_content, dataInfo.getDescription());
                                setText(R.id.tv_grade, dataInfo.getNianji());
                                setText(R.id.tv_studynum, dataInfo.getStudynum() + "人学习");
                                imageManager.loadUrlImage(dataInfo.getImgurl(), iv_lession);
                            }
                            list = res.getData().getList();
                            // Replaces a missing list with an empty one, so getCount and getItem
                            // never read null.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // The grid is told to redraw only when chapters arrived; an empty
                            // result is assigned but no redraw is requested.
                            if (list.size() > 0) {
                                if (list != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A failing code changes nothing on screen unless the server asks for
                            // login.
                            if (res.isNeedLogin()) {
                                //强制登录
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        // On a network error the grid redraws from the list it already has, which
                        // is empty until a load succeeds.
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Backs the chapter grid, with row count and rows read straight from the activity's list
     * field.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the chapter data carries no stable id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view. The child views are then looked
            // up again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lession_exercise, parent, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            ImageView iv_jiesuo = (ImageView) convertView.findViewById(R.id.iv_jiesuo);
            TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            LinearLayout ll_shizhan = (LinearLayout) convertView.findViewById(R.id.ll_shizhan);
            View v_jiesuo = convertView.findViewById(R.id.v_jiesuo);
            tv_time.setText(list.get(position).getTime());
            tv_title.setText(list.get(position).getTitle());
            iv_jiesuo.setBackgroundResource(R.drawable.raw_right);
            // The listener is set anew on every bind, so a recycled row opens the chapter at its
            // current position rather than an old one.
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty url means the chapter has no text yet, so the user gets a toast.
                    // Otherwise ReadDetailsActivity is opened with type 1 and the chapter's url.
                    if (list.get(position).getUrl().equals("")) {
                        showToast("暂时无篇章");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        bundle.putString("url",list.get(position).getUrl());
                        startActivity(ReadDetailsActivity.class, bundle);
                    }
                }
            });
            return convertView;
        }
    }
}
