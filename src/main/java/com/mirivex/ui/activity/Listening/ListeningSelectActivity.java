/*
 * Shows a grid of exercise types, each opening a different screen chosen by the item's id.
 * initData first shows types cached by DBUtils. When the network is connected it then refreshes
 * from the server, and a successful response replaces the list and overwrites the cache, while an
 * error falls back to the cache. The adapter always reads the shared items field, so assigning a
 * new list and calling notifyDataSetChanged is what redraws the grid. The back key and the left
 * header area both close the screen.
 */
package com.mirivex.ui.activity.Listening;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.EnglistSelectBean;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.activity.homework.HomeworkListActivity;
import com.bridarex.library.Utils.NetWorkUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力---选择下面的类型
 */
public class ListeningSelectActivity extends BaseActivity {
   @BindView(R.id.gridView)
    GridView gridView;
   @BindView(R.id.ll_left)
    LinearLayout ll_left;
    String picUrl = "";
    String courseName = "";

    private MyAdapter adapter = new MyAdapter();

    List<EnglistSelectBean.DataBean.DataBeanItem> items = new ArrayList<>();

    /**
     * A back key press is handled on ACTION_DOWN by closing the screen, and false is returned for
     * it; every other event goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean flag = false;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            App.finishActivity(ListeningSelectActivity.class);
            finish();
        } else {
            flag = super.dispatchKeyEvent(keyEvent);
        }
        return flag;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_listening_select;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown as the header title and passed on as "name" to LessionExercisesActivity.
        courseName = getIntent().getStringExtra("name");
        setHeaderMidTitle(courseName);
        picUrl = getIntent().getStringExtra("picUrl");

        gridView.setAdapter(adapter);

        List<EnglistSelectBean.DataBean.DataBeanItem> types = DBUtils.loadExerciseTypes();
        // An empty or null cache keeps the initial empty list, so the grid shows nothing until the
        // network load succeeds.
        if (types != null && types.size() > 0) {
            items = types;
            adapter.notifyDataSetChanged();
        }

        if (NetWorkUtils.isNetWorkConnected(mContext)) {
            loadCourseList();
        }
    }

    /**
     * Fetches the type list with parameter v=2. Codes other than 1 or a login request only dismiss
     * the dialog and leave the current list on screen.
     */
    private void loadCourseList() {
        showProgressDialog("正在加载");
        OkHttpUtils.get().url("http://www.school.example/portal/port/english_class")
                .addParams("v", "2")
                .id(2).build()
                .execute(new GenericsCallback<EnglistSelectBean>() {
                    @Override
                    public void onResponse(EnglistSelectBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            items = response.getData().getSlidelist();
                            // A null list becomes empty so getCount and getItem never read a null
                            // field.
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            adapter.notifyDataSetChanged();
                            DBUtils.saveExerciseTypes(items);

                        } else if (response.isNeedLogin()) {
                            // A response that needs login sends the user to the login flow and
                            // leaves the grid as it is.
                            App.getInstance().goToLogin(mContext);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        // Any non-null cache replaces the list, even an empty one, so a failed
                        // refresh can clear types shown earlier.
                        List<EnglistSelectBean.DataBean.DataBeanItem> cached = DBUtils.loadExerciseTypes();
                        if (cached != null) {
                            items = cached;
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Reads items on every call, so it always reflects the latest list assignment.
     */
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

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Recycled rows are reused, but their child views are looked up again and the click
            // listener rebuilt on each bind, so position i stays current.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_englistselect, viewGroup, false);
            }

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            LinearLayout ll_shizhan = (LinearLayout) view.findViewById(R.id.ll_shizhan);
            tv_title.setText(items.get(i).getTitle());
            imageManager.loadRoundImage(items.get(i).getImage(), iv_picture);
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ids are checked by separate ifs, and an id with no match does nothing on
                    // click. For example, id 21 opens ZhuanXiangExerciseActvitiy with the item's
                    // title.
                    Long jsonId = items.get(i).getId();
                    if (jsonId == 18) {
                        Bundle bundles = new Bundle();
                        bundles.putString("name", courseName);
                        bundles.putString("type", "0");
                        startActivity(LessionExercisesActivity.class, bundles);
                    }
                    if (jsonId == 19) {
                        Bundle bundles = new Bundle();
                        bundles.putString("name", courseName);
                        bundles.putString("type", "0");
                        startActivity(TeacherListExercisesActivity.class);
                    }
                    if (jsonId == 20) {
                        startActivity(RandomTestActivity.class);
                    }
                    if (jsonId == 21) {
                        Bundle bundles = new Bundle();
                        bundles.putString("title", items.get(i).getTitle());
                        startActivity(ZhuanXiangExerciseActvitiy.class, bundles);

                    }
                    if (jsonId == 22) {
                        Bundle bundles = new Bundle();
                        bundles.putString("title", items.get(i).getTitle());
                        startActivity(EnglistMouthExerciseActivity.class, bundles);

                    }
                    if (jsonId == 37) {
                        Bundle bundles = new Bundle();
                        bundles.putString("title", items.get(i).getTitle());
                        startActivity(HomeworkListActivity.class, bundles);
                    }
                }
            });
            return view;
        }
    }
}
