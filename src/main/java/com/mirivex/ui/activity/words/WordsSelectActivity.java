/*
 * Shows the word-list categories returned by the server as a grid, and tapping a cell opens
 * WordsListActivity for that category. initData reads the title from the "name" intent extra and
 * attaches the adapter. setData starts the request. The grid starts empty because items is
 * initialised to an empty list. onResponse replaces the items reference and notifies the adapter,
 * which reads the shared field on every call.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.EnglistSelectBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词---选择单词表（与听力的类型选择同一种页面），点击进入单词列表
 */
public class WordsSelectActivity extends BaseActivity {

    GridView gridView;
    String courseName = "";

    private MyAdapter adapter = new MyAdapter();

    /**
     * The response replaces this list as a whole. It is kept non-null so getCount can call size():
     * a null slidelist is swapped for an empty list.
     */
    List<EnglistSelectBean.DataBean.DataBeanItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listening_select;
    }

    @Override
    protected void initData() {
        courseName = getIntent().getStringExtra("name");
        setHeaderMidTitle(courseName);
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        loadWordClass();
    }

    /**
     * 单词表分类，与听力的 english_class 同一结构：data.slidelist[] {id, title, image}
     */
    private void loadWordClass() {
        showProgressDialog("正在加载");
        OkHttpUtils.get().url("http://www.word-study.example/portal/port/word_class")
                .id(2).build()
                .execute(new GenericsCallback<EnglistSelectBean>() {
                    @Override
                    public void onResponse(EnglistSelectBean response, int id) {
                        hintProgressDialog();
                        // Code 1 is success. If the code is not 1 and the response asks for login,
                        // the app goes to login. Any other code only closes the progress dialog,
                        // and the previous items stay on screen.
                        if (response.getCode() == 1) {
                            items = response.getData().getSlidelist();
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            adapter.notifyDataSetChanged();
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse error the current items are left as they were.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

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
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled cell is reused when GridView passes one in. No view holder is kept, so
            // the child views are looked up again on every bind.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_englistselect, viewGroup, false);
            }

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            LinearLayout ll_shizhan = (LinearLayout) view.findViewById(R.id.ll_shizhan);
            tv_title.setText(items.get(i).getTitle());
            imageManager.loadRoundImage(items.get(i).getImage(), iv_picture);
            // A new listener is set on each bind and captures this position, so a recycled cell
            // opens the category it now shows. The id goes out as a string, e.g. 7 becomes "7".
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + items.get(i).getId());
                    startActivity(WordsListActivity.class, bundle);
                }
            });
            return view;
        }
    }
}
