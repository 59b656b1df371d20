/*
 * Shows a grid of study categories for the "type" extra and opens a category's screen when its
 * card is tapped. setData reads the title and type from the launching intent, attaches the
 * adapter, then calls loadList. loadList posts the type and the stored token, and on success swaps
 * out the shared list field. The inner adapter reads that same field for its count, its rows and
 * its click targets. A click reads the tapped row's category id and starts the matching activity
 * with a bundle that carries at least the title.
 */
package com.mirivex.ui.activity.chinese;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ChineseSelectBean;
import com.mirivex.ui.activity.Listening.ListeningSelectActivity;
import com.mirivex.ui.activity.chinese.gushi.GuShiHomeActivity;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenShangxiActivity;
import com.mirivex.ui.activity.chinese.read.ChineseReadingListActivity;
import com.mirivex.ui.activity.math.MathReadingListActivity;
import com.mirivex.ui.activity.math.MyMathListActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishListActivity;
import com.mirivex.ui.activity.physics.MyPhysicsListActivity;
import com.mirivex.ui.activity.physics.PhysicsReadingListActivity;
import com.mirivex.ui.activity.shangxi.AppreciationActivity;
import com.mirivex.ui.activity.shangxi.EnglishTextBookListActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressActivity;
import com.mirivex.ui.activity.words.WordsSelectActivity;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class ChineseListActvity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * The adapter is an inner class, so it always reads the current list field; replacing that
     * reference in loadList is enough once the adapter is notified.
     */
    private MyAdapter adapter = new MyAdapter();
    /**
     * Starts empty, so getCount returns 0 until the first successful response.
     */
    List<ChineseSelectBean.DataList.DataBean> list = new ArrayList<>();

    /**
     * Sent as the "type" form parameter; setData overwrites it with the intent extra before
     * loadList runs.
     */
    String type = "";

    private void loadList() {
        // The dialog is dismissed in both onResponse and onError, so success and failure each
        // close it.
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.school.example/user/User/index_type_list")
                .addParams("type", type)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<ChineseSelectBean>() {
                    @Override
                    public void onResponse(ChineseSelectBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success; otherwise only a response flagged as needing login
                        // leads anywhere, and any other code is dropped without a message.
                        if (response.getCode() == 1) {
                           list = response.getData().getLiebiao();
                            // A null list from the server becomes an empty one, so getCount and
                            // getItem never touch null.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // The grid is only refreshed when rows arrived; for an empty result
                            // the adapter is not notified.
                            if (list.size() > 0){
                                adapter.notifyDataSetChanged();
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("加载失败，请重试");
                    }
                });
    }

    @Override
    protected void setData() {
        // Both extras come from the launching intent; type must be assigned before loadList reads
        // it.
        setHeaderMidTitle(getIntent().getStringExtra("name"));
        type = getIntent().getStringExtra("type");
        // The adapter is attached before loading so the later notifyDataSetChanged has a grid to
        // redraw.
        gridView.setAdapter(adapter);
        loadList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chinese_select;
    }

    @Override
    protected void initData() {

    }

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but every view below is rebound on each call, so content
            // from an earlier position is overwritten.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chineseselect, parent, false);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            tv_content.setText(list.get(position).getDes());
            tv_grade.setText(list.get(position).getNianji());
            // The study count is shown with a suffix: a count of 12 displays as "12人学习".
            tvNum.setText(list.get(position).getStudynum() + "人学习");
            ImageView iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            FrameLayout ll_shizhan = (FrameLayout) convertView.findViewById(R.id.ll_shizhan);
            tv_name.setText(list.get(position).getTitle());
                // The base activity's imageManager loads the card image with rounded corners.
                imageManager.loadRoundImage(list.get(position).getImgurl(), iv_bg);

            // Each category id opens its own screen
            ll_shizhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at click time from the current list, using the position
                    // captured when the row was bound.
                    int id = list.get(position).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", list.get(position).getTitle());
                    // Each check is a separate if on a distinct value, so at most one branch runs;
                    // an id not listed here starts nothing.
                    if (id == 62) {
                        startActivity(MeiWenShangxiActivity.class, bundle);
                    }
                    if (id == 63) {
                        startActivity(GuShiHomeActivity.class, bundle);
                    }
                    if (id == 64){
                        startActivity(ChineseReadingListActivity.class, bundle);
                    }
                    if (id == 65){
                        startActivity(ChineseWriteUploadActivity.class, bundle);
                    }
                    // The listening and word categories also receive the card image URL as
                    // "picUrl".
                    if (id == 72){
                        bundle.putString("picUrl",list.get(position).getImgurl());
                        startActivity(ListeningSelectActivity.class, bundle);
                    }
                    if (id == 73){
                        bundle.putString("picUrl",list.get(position).getImgurl());
                        startActivity(WordsSelectActivity.class, bundle);
                    }
                    if (id == 74){
                        startActivity(EnglishBookExpressActivity.class, bundle);
                    }
                    if (id == 75){
                        startActivity(AppreciationActivity.class, bundle);
                    }
                    if (id == 77){
                        bundle.putString("name", list.get(position).getTitle());
                        startActivity(NewEnglishListActivity.class, bundle);
                    }
                    // This branch starts the activity without the bundle, so the target gets no
                    // title.
                    if (id == 78){
                        startActivity(EnglishTextBookListActivity.class);
                    }
                    // The physics and "hx" categories share two activities and differ only in the
                    // "type" extra: 82 and 84 open MyPhysicsListActivity, 83 and 85 open
                    // PhysicsReadingListActivity.
                    if (id == 82){
                        bundle.putString("type","wuli");
                        startActivity(MyPhysicsListActivity.class, bundle);
                    }

                    if (id == 83){
                        bundle.putString("type","wuli");
                        startActivity(PhysicsReadingListActivity.class, bundle);
                    }


                    if (id == 84){
                        bundle.putString("type","hx");
                        startActivity(MyPhysicsListActivity.class, bundle);
                    }

                    if (id == 85){
                        bundle.putString("type","hx");
                        startActivity(PhysicsReadingListActivity.class, bundle);
                    }
                    // The math ids 79 and 81 pass only the title.
                    if (id == 79)
                        startActivity(MyMathListActivity.class,bundle);
                    if (id == 81)
                        startActivity(MathReadingListActivity.class,bundle);

                }
            });

            return convertView;
        }
    }
}
