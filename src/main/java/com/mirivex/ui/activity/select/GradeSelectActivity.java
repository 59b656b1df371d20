/*
 * Lets the user pick a grade from a server-provided list and saves it to the user profile.
 * initData sets up the grid adapter and calls loadGrades, which replaces the grades list and marks
 * every entry unchecked. Tapping a cell stores its id in selectedGradeId and checks only that
 * entry. The finish button sends the id through submitUserInfo, which on success caches the grade,
 * sets result code 2 and closes the screen.
 */
package com.mirivex.ui.activity.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：修改年级
 */

public class GradeSelectActivity extends BaseActivity {
    @BindView(R.id.gridview1)
    GridView gridview;
    MyAdapter adapter;
    /**
     * MyAdapter reads this field directly, so the list that loadGrades puts here is picked up on
     * the next notifyDataSetChanged.
     */
    List<GradeResBean.DataBean> grades =new ArrayList<>();
    /**
     * 0 means nothing has been chosen yet, and submitUserInfo refuses to send it.
     */
    int selectedGradeId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_select;
    }

    @Override
    protected void initData() {
        adapter = new MyAdapter();
        setHeaderMidTitle("选择年级");
        gridview.setAdapter(adapter);
        loadGrades();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked flags are the strings "1" and "0", and exactly one entry ends up as "1".
                // For example, tapping position 2 of 5 leaves positions 0, 1, 3 and 4 at "0".
                selectedGradeId = grades.get(position).getId();
                for (int i = 0; i < grades.size(); i++) {
                    if (position == i) {
                        grades.get(i).setChecked("1");
                    } else {
                        grades.get(i).setChecked("0");
                    }
                }
                // Every tap also stores an empty value under "shijuannumall" in preferences,
                // before anything is submitted.
                SPUtils.put(mContext, "shijuannumall", "");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @OnClick({R.id.tv_finish})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Only the grade is filled in; the other profile fields are sent as empty strings.
                submitUserInfo("", "", selectedGradeId, "");
                break;
        }
    }

    @Override
    protected void setData() {
    }

    private void submitUserInfo(final String loginname, final String username, final int grade, final String sex) {
        if (grade == 0) {
            showToast("请选择年级");
            return;
        }
        showProgressDialog("正在修改信息");
        // The token parameter is read from the stored "userId" preference.
        OkHttpUtils.post().url("https://www.edu-service.example/user/User/edituser").addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("loginname", loginname)
                .addParams("username", username)
                .addParams("grade", grade + "")
                .addParams("sex", sex).id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                showToast(response.getMsg());
                // Code 1 is success: the chosen grade is cached under "SelectGrade" and the caller
                // receives result 2. Any other code only shows the server message, unless the
                // response asks for login, in which case the user is sent to the login screen.
                if (response.getCode() == 1) {
                    SPUtils.put(mContext, "SelectGrade", grade);
                    setResult(2);
                    finish();
                } else if (response.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the screen stays open with the current selection, so the user can
                // submit again.
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int i) {
            return grades.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and a new one is inflated only when convertView is null.
            // Text, selected state and colour are set on every call, so a reused view never keeps
            // an old highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grade, parent, false);
            }
            TextView tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            tv_grade.setText(grades.get(position).getN_name());
            // Relies on loadGrades having set every checked flag, because equals is called on it.
            if (grades.get(position).getChecked().equals("1")) {
                tv_grade.setSelected(true);
                tv_grade.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_grade.setSelected(false);
                tv_grade.setTextColor(getResources().getColor(R.color.gray));
            }
            return convertView;
        }
    }

    /**
     * 获取年级列表
     */
    private void loadGrades() {
        showProgressDialog("正在加载年级");
        OkHttpUtils.get().url("http://www.edu-service.example/portal/School/get_njlist").id(2).build().execute(new GenericsCallback<GradeResBean>() {
            @Override
            public void onResponse(GradeResBean response, int id) {
                hintProgressDialog();
                // The server list replaces the old one, and every entry starts unchecked, so the
                // grid shows no selection until a tap.
                grades = response.getData();
                for (int i = 0; i < grades.size(); i++) {
                    grades.get(i).setChecked("0");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }
}
