/*
 * Shows the answers of a checked submission in a grid, together with score figures. initData reads
 * the answer "list" and an optional "info" score object from the intent, and fills three score
 * texts when info is present. It then sets MyAdapter, which renders each answer's que, anw and rep
 * fields with a dui or cuo icon. Tapping any cell opens MoXieCheckDetailsActivity with the same
 * "id" and the whole answer list, so a new photo can be submitted.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.library.Utils.LogUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.TakePhotoCheckBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoXieCheckDetailsActivity1 extends BaseActivity {
    @BindView(R.id.gridview)
    GridView gridView;

    TakePhotoCheckBean.ScoreInfo scoreInfo;

    List<TakePhotoCheckBean.DataBean> answers;

    @Override
    protected void initData() {
        setHeaderMidTitle("答题详情");
        answers = (ArrayList<TakePhotoCheckBean.DataBean>) getIntent().getSerializableExtra("list");
        // The "list" extra is required: if it is absent, answers is null and this size call throws
        // before the screen is set up.
        LogUtils.i("数量"+answers.size());
        scoreInfo = (TakePhotoCheckBean.ScoreInfo) getIntent().getSerializableExtra("info");
        // Without the info extra, the three score texts keep their layout defaults.
        if (scoreInfo != null) {

            setText(R.id.tv_zhengquelv, scoreInfo.getR() + "");
            setText(R.id.tv_number, scoreInfo.getC() + "");
            setText(R.id.tc_score, scoreInfo.getScore1() + "");
        }
        gridView.setAdapter(new MyAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //检查详情：重新拍一张照片提交检查
                Bundle bundle = new Bundle();
                // The tapped position is not used; every cell forwards the same id and the full
                // list.
                bundle.putString("id", getIntent().getStringExtra("id"));
                bundle.putSerializable("list", (Serializable) answers);
                startActivity(MoXieCheckDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moxie_check_details1;
    }

    @Override
    protected void setData() {

    }

    /**
     * Reads answers directly, so the grid shows exactly the list received from the intent, one
     * cell per answer.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated views are reused through convertView, so every text and the icon are
                // set on each call to overwrite what a recycled cell showed.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer1, null);
            }
            TextView answer1 = (TextView) convertView.findViewById(R.id.answer1);
            TextView answer2 = (TextView) convertView.findViewById(R.id.answer2);
            TextView answer3 = (TextView) convertView.findViewById(R.id.answer3);
            ImageView iv_answer= (ImageView) convertView.findViewById(R.id.iv_answer);
            answer1.setText(answers.get(position).getQue());
            answer2.setText(answers.get(position).getAnw());
            answer3.setText(answers.get(position).getRep());
            // The percent is compared as text: "100" shows dui, while any other string, such as
            // "100.0" or "99", shows cuo.
            if (answers.get(position).getPercent().equals("100")){
                iv_answer.setBackgroundResource(R.drawable.dui);
            }else {
                iv_answer.setBackgroundResource(R.drawable.cuo);
            }


            return convertView;
        }
    }
}
