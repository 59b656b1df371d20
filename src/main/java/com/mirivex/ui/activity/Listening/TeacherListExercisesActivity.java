/*
 * Shows a list of teacher exam papers. setData attaches an adapter to the grid and posts one
 * request; its callback fills the header texts and image and replaces the list that the adapter
 * reads. The adapter reads the exercises field on every call, so assigning a new list and calling
 * notifyDataSetChanged is how results reach the grid. Tapping a row opens the answer screen with
 * that paper's title and id and closes this screen.
 */
package com.mirivex.ui.activity.Listening;

import android.os.Bundle;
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
import com.mirivex.bean.request.TeacherShijuanListBean;
import com.mirivex.weight.MyGridView;
import com.gigamole.library.ShadowLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

//名师试题列表页
public class TeacherListExercisesActivity extends BaseActivity {

  @BindView(R.id.grid)
  MyGridView grid;
  @BindView(R.id.ll_left)
  LinearLayout ll_left;
  @BindView(R.id.iv_lession)
  ImageView iv_lession;
  /**
   * Starts empty so the grid shows no rows before the response arrives; on success it is replaced
   * whole, not appended to.
   */
  List<TeacherShijuanListBean.DataBean.DataBeanItem> exercises =
      new ArrayList<TeacherShijuanListBean.DataBean.DataBeanItem>();
  private MyAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher_test_list;
  }

  @Override
  protected void initData() {
    setHeaderMidTitle("名师试题列表");
    ShadowLayout sl = (ShadowLayout) findViewById(R.id.sl);
    sl.setIsShadowed(true);
    sl.setShadowAngle(20);//阴影角度
    sl.setShadowRadius(10);//阴影半径
    sl.setShadowDistance(2);//阴影距离
    sl.setShadowColor(0xFF444444);
    ll_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts the selection screen explicitly and finishes this one instead of relying on the
        // back stack.
        startActivity(ListeningSelectActivity.class);
        finish();
      }
    });
  }

  @Override
  protected void setData() {
    // The adapter has to exist before loadExercises runs, because both callbacks call
    // notifyDataSetChanged on it.
    adapter = new MyAdapter();
    grid.setAdapter(adapter);
    loadExercises();
  }

  private void loadExercises() {
    // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
    showProgressDialog("正在加载");
    OkHttpUtils.post()
        .url("https://api.example/portal/port/teacher_shijuanlist")
        .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
        .id(2)
        .build()
        .execute(new GenericsCallback<TeacherShijuanListBean>() {

          @Override
          public void onResponse(TeacherShijuanListBean response, int id) {
            hintProgressDialog();
            // Code 1 means success. Any other code goes to the login check, and if no login is
            // needed the response is ignored and the old list stays.
            if (response.getCode() == 1) {

              TeacherShijuanListBean.DataBean.DataInfo datainfo = response.getData().getInfo();
              // The header fields are left as they were when info is null, while the list below is
              // still updated.
              if (datainfo != null) {
                setText(R.id.tv_name, datainfo.getName());
                setText(R.id.tv_content, datainfo.getContent());
                setText(R.id.tv_grade, datainfo.getGrade());
                // Numbers are concatenated with strings so that setText receives text and not an
                // int.
                setText(R.id.tv_studynum, datainfo.getStudynum() + "人学习");
                setText(R.id.tv_progress, datainfo.getNum() + "");
                setText(R.id.tv_numall, datainfo.getNumall() + "");

                imageManager.loadUrlImage(datainfo.getImgurl(), iv_lession);
              }
              // The adapter sees the new list because it reads this field directly and holds no
              // copy.
              List<TeacherShijuanListBean.DataBean.DataBeanItem> list = response.getData().getList();
              if (list != null) {
                exercises = list;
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
            // On failure the list is unchanged, so this only redraws the current rows.
            adapter.notifyDataSetChanged();
          }
        });
  }

  class MyAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return exercises.size();
    }

    @Override
    public Object getItem(int position) {
      return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused, and only new ones are inflated; passing parent gives layout
      // params without attaching the row.
      if (convertView == null) {
        convertView = LayoutInflater.from(mContext)
                          .inflate(R.layout.item_lession_exercise, parent, false);
      }

      // Children are looked up again on every call, and every text, image and listener is set
      // again, so a recycled row keeps nothing from its earlier position.
      TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
      TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      ImageView iv_jiesuo = (ImageView) convertView.findViewById(R.id.iv_jiesuo);
      LinearLayout ll_shizhan = (LinearLayout) convertView.findViewById(R.id.ll_shizhan);
      View v_jiesuo = (View) convertView.findViewById(R.id.v_jiesuo);
      tv_time.setText(exercises.get(position).getTime());
      tv_title.setText(exercises.get(position).getTitle());
      iv_jiesuo.setBackgroundResource(R.drawable.raw_right);
      ll_shizhan.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          // The listener captures position when the row is bound and reads the list when tapped,
          // so it uses whatever list is current at that moment.
          bundle.putString("shijuanName", exercises.get(position).getTitle());
          bundle.putString("shijuanid", exercises.get(position).getId() + "");
          bundle.putString("test_type", "0");
          // This screen always passes type "0".
          bundle.putString("type", "0");
          startActivity(SenceAnswerActivity.class, bundle);
          finish();
        }
      });
      return convertView;
    }
  }
}
