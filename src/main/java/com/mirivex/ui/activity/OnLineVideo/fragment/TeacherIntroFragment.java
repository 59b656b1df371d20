/*
 * Loads one teacher's profile by POST and writes the name, subject, teaching age, grade, style and
 * introduction into the layout's text views. newInstance stores the teacher id under "types".
 * initData reads it back and sends the request, while setData does nothing.
 */
package com.mirivex.ui.activity.OnLineVideo.fragment;

import android.os.Bundle;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.TeacherDetailsBean;

import okhttp3.Call;

/**
 * 教师简介
 */
public class TeacherIntroFragment extends BaseFragment {


    /**
     * Sent as tid; initData replaces it with the "types" argument.
     */
    private String teacherId = "0";
    String payType = "0";

    private void requestTeacherInfo() {

        String token = (String) SPUtils.get(context, "userId", "");
        OkHttpUtils.post().url("https://www.school.example/portal/live/teacher_info")
                .addParams("token", token)
                .addParams("tid", teacherId)
                .id(2)
                .build()
                .execute(new GenericsCallback<TeacherDetailsBean>() {
                    @Override
                    public void onResponse(TeacherDetailsBean response, int id) {
                        hideProgressDialog();

                        // The views are only written on code 1 with non-null data; otherwise they
                        // keep their layout text.
                        if (response.getCode() == 1) {
                            TeacherDetailsBean.DataBean teacher = response.getData();
                            if (teacher != null) {
                                setText3(R.id.tv_name, teacher.getName());
                                setText3(R.id.tv_subject, teacher.getCourse());
                                // Teaching age is followed by the unit 年, so a value of 5 shows as
                                // "5年".
                                setText3(R.id.tv_teachAge, teacher.getTeaching_age() + "年");
                                setText3(R.id.tv_grade, teacher.getTeaching_grade());
                                setText3(R.id.tv_style, teacher.getTeaching_style());
                                setText3(R.id.tv_intro, teacher.getContent());


                            }

                        } else {
                            // On a failure code, the only action is a login redirect when the
                            // response asks for it.
                            if (response.isNeedLogin()) {//需要登录
                                App.getInstance().goToLogin(context);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hideProgressDialog();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacherintro;
    }

    /**
     * The id is stored under "types", the same key initData reads.
     */
    public static TeacherIntroFragment newInstance(String teacherId) {

        Bundle bundle = new Bundle();
        bundle.putString("types", teacherId);
        TeacherIntroFragment fragment = new TeacherIntroFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {//初始化加载的时候
        // Runs before the request, so tid carries the id given to newInstance.
        teacherId = getArguments().getString("types");
        payType = getArguments().getString("paytype");

        requestTeacherInfo();

    }


}
