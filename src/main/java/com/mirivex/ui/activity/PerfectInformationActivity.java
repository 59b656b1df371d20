/*
 * Collects a student's profile (name, sex, school, grade, class, enrollment year, student number
 * and an avatar) and posts it to the user edit endpoint. setData fetches the school and grade
 * lists once. A school is chosen by filtering the cached school list against a typed keyword, and
 * the class list is fetched again each time a school or grade is picked, because it depends on
 * both. The fields schoolId, gradeId and classId hold the current choices, a downstream choice is
 * cleared whenever an upstream one changes, and submitInfo posts nothing until all three are set.
 * The avatar goes from the gallery callback to a background thread, then through a Handler to the
 * upload request.
 */
package com.mirivex.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.KeyBoardUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.MyGridView;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.BanJiBean;
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.request.RuXueBean;
import com.mirivex.bean.request.SchoolNameBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.weight.InfoConfirmDialog;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.airsaid.pickerviewlibrary.OptionsPickerView;

/**
 * 完善信息
 */

public class PerfectInformationActivity extends BaseActivity {

    @BindView(R.id.iv_header) ImageView iv_header;
    @BindView(R.id.rb_nv) RadioButton rb_nv;
    @BindView(R.id.rb_nan) RadioButton rb_nan;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_xuehao) EditText et_xuehao;
    @BindView(R.id.et_xuexiao) EditText et_xuexiao;
    @BindView(R.id.school_grid) MyGridView school_grid;
    @BindView(R.id.tv_console) TextView tv_console;

    /**
     * Filled only by loadSchools, which replaces the whole list on a successful reply; until then
     * every keyword search finds nothing.
     */
    List<RuXueBean.DataBean> schoolList = new ArrayList<>();
    List<String> schoolNames = new ArrayList<>();
    /**
     * Enrollment years as strings, filled in setData and shown by the enrollment year picker.
     */
    final ArrayList<String> enrollmentYears = new ArrayList<>();
    /**
     * gradeNames and gradeIds are parallel lists appended together in loadGrades, so index i in
     * one matches index i in the other; the grade picker relies on this.
     */
    final ArrayList<String> gradeNames = new ArrayList<>();
    /**
     * classNames and classIds are parallel in the same way and are rebuilt by loadClasses.
     */
    final ArrayList<String> classNames = new ArrayList<>();
    final ArrayList<String> classIds = new ArrayList<>();
    final ArrayList<String> gradeIds = new ArrayList<>();
    /**
     * Written on the compression thread in galleryCallback and read on the main thread by
     * imageHandler after the message is sent.
     */
    String avatarPath = "";
    /**
     * Server id of the chosen grade as a string; empty means no grade is chosen.
     */
    String gradeId = "";
    /**
     * Id of the chosen school; 0 means none, which blocks both the class picker and submitInfo.
     */
    int schoolId = 0;
    String classId = "";
    /**
     * Name of the last school tapped in the grid; the school field watcher compares the text
     * against it to tell whether the selection still holds.
     */
    String schoolName = "";
    String loginName = "";
    /**
     * Results of the latest keyword search, rebuilt on each tv_console click and read directly by
     * the grid adapter and its item click handlers.
     */
    List<SchoolNameBean> filteredSchools = new ArrayList<>();

    @Override
    protected void initData() {
        setHeaderMidTitle("完善信息");
        setViewVisiable(R.id.ll_left, View.GONE);

        // Shows iv_clear only while the name field has text; iv_clear's branch in setOnclick
        // empties the field, which runs this watcher again and hides it.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_name.getText().toString().length() > 0) {
                    setViewVisiable(R.id.iv_clear, View.VISIBLE);
                } else {
                    setViewVisiable(R.id.iv_clear, View.GONE);
                }
            }
        });
        // Same as for the name field, but for the student number field and iv_clear2.
        et_xuehao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_xuehao.getText().toString().length() > 0) {
                    setViewVisiable(R.id.iv_clear2, View.VISIBLE);
                } else {
                    setViewVisiable(R.id.iv_clear2, View.GONE);
                }
            }
        });
        // Checking either sex button closes the keyboard and takes focus from the name field so
        // the soft keyboard does not stay open over the form.
        rb_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    KeyBoardUtils.closeKeybord(et_name, mContext);
                    et_name.clearFocus();
                }
            }
        });
        rb_nv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    KeyBoardUtils.closeKeybord(et_name, mContext);
                    et_name.clearFocus();
                }
            }
        });
        et_xuexiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // editing the text away from the picked school drops the selection
                if (!schoolName.equals(et_xuexiao.getText().toString())) {
                    schoolId = 0;
                }
            }
        });
        // Runs the school search. An empty keyword clears the selection and hides the grid.
        // Otherwise every school whose name contains the keyword (String.contains, an exact
        // substring match) is copied into filteredSchools with its id; for example, keyword "一中"
        // keeps every name that contains those two characters.
        tv_console.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_xuexiao.getText().toString().length() == 0) {
                    schoolId = 0;
                    school_grid.setVisibility(View.GONE);
                    return;
                }
                // Cleared before refilling so results from an earlier keyword do not stay in the
                // grid.
                filteredSchools.clear();
                school_grid.setVisibility(View.VISIBLE);
                for (int i = 0; i < schoolList.size(); i++) {
                    if (schoolList.get(i).getName().contains(et_xuexiao.getText().toString())) {
                        SchoolNameBean nameBean = new SchoolNameBean();
                        nameBean.setName(schoolList.get(i).getName());
                        nameBean.setSchoolid(schoolList.get(i).getId());
                        filteredSchools.add(nameBean);
                    }
                }
                // With no match, the grid is hidden and a dialog that cannot be cancelled is
                // shown. Its confirm button also empties the school field, and the watcher then
                // sets schoolId to 0.
                if (filteredSchools.size() == 0) {
                    school_grid.setVisibility(View.GONE);
                    final InfoConfirmDialog dialog = new InfoConfirmDialog(mActivity);
                    TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                    TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
                    dialog.setCancelable(false);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            et_xuexiao.setText("");
                        }
                    });
                    tv_content.setText("请换个关键词进行检索");
                    dialog.show();
                    return;
                }
                // A new adapter is set on each search; it reads filteredSchools directly instead
                // of a copy.
                school_grid.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return filteredSchools.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return filteredSchools.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // A recycled row is reused, but its text and click handler are set again
                        // on every call, so a reused row always acts for its current position.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_school_list, parent, false);
                        }
                        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                        tv_content.setText(filteredSchools.get(position).getName());
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                schoolId = filteredSchools.get(position).getSchoolid();
                                // schoolName has to be set before setText on the next line: the
                                // school field watcher runs during setText and would reset
                                // schoolId to 0 if the text differed from schoolName.
                                schoolName = filteredSchools.get(position).getName();
                                et_xuexiao.setText(filteredSchools.get(position).getName());
                                school_grid.setVisibility(View.GONE);
                                // A new school makes the chosen class invalid, so the class is
                                // cleared and the class list is reloaded for this school and the
                                // current grade.
                                classId = "";
                                setText(R.id.tv_banji, "");
                                loadClasses();
                            }
                        });
                        return convertView;
                    }
                });
            }
        });

    }

    @Override
    protected void setData() {
        // Both loads are asynchronous, so a picker opened before its reply arrives shows an empty
        // list.
        loadSchools();

        // The upper bound is exclusive: 84 entries, 2016 through 2099.
        for (int year = 2016; year < 2100; year++) {
            enrollmentYears.add(year + "");
        }

        loadGrades();

    }

    /**
     * Requests the full school list once. With code 1 the reply data replaces schoolList; any
     * other code leaves the list as it was and shows no message.
     */
    private void loadSchools() {
        OkHttpUtils.get().url("http://api.example/portal/School/get_schoollist").id(2).build()
                .execute(new GenericsCallback<RuXueBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(RuXueBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            schoolList = response.getData();
                        }
                    }
                });
    }

    /**
     * Appends each grade's name and id to the parallel lists without checking the reply code. It
     * appends rather than replaces, so it relies on being called once, from setData.
     */
    private void loadGrades() {
        OkHttpUtils.get().url("http://api.example/portal/School/get_njlist").id(2).build()
                .execute(new GenericsCallback<GradeResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(GradeResBean response, int id) {
                        hintProgressDialog();
                        List<GradeResBean.DataBean> dataBeans = response.getData();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            gradeNames.add(dataBeans.get(i).getN_name());
                            gradeIds.add(dataBeans.get(i).getId() + "");
                        }
                    }
                });
    }

    /**
     * Loads the classes for the current gradeId and schoolId. Both lists are emptied at once so
     * the class picker cannot show the previous school's or grade's classes while the request is
     * in flight.
     */
    private void loadClasses() {
        classNames.clear();
        classIds.clear();
        // Captures the ids sent with this request. onResponse compares them with the current
        // fields and drops any reply whose selection has since changed. Example: pick grade A,
        // then quickly grade B; if A's reply arrives after B was chosen, requestGradeId "A"
        // differs from gradeId "B" and the reply is ignored.
        final String requestGradeId = gradeId;
        final int requestSchoolId = schoolId;
        OkHttpUtils.get().url("http://api.example/portal/School/get_classlist")
                .addParams("n_id", gradeId)
                .addParams("s_id", schoolId + "")
                .id(2).build()
                .execute(new GenericsCallback<BanJiBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(BanJiBean response, int id) {
                        hintProgressDialog();
                        if (!requestGradeId.equals(gradeId) || requestSchoolId != schoolId) {
                            return;
                        }
                        if (response.getCode() == 1) {
                            // Cleared again so that two replies for the same selection do not both
                            // append their entries.
                            classNames.clear();
                            classIds.clear();
                            List<BanJiBean.DataBean> dataBeans = response.getData();
                            for (int i = 0; i < dataBeans.size(); i++) {
                                classNames.add(dataBeans.get(i).getB_name());
                                classIds.add(dataBeans.get(i).getId() + "");
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    @OnClick({R.id.iv_header, R.id.ll_xuexiao, R.id.tv_jump, R.id.ll_ruxuenianfen, R.id.ll_banji, R.id.ll_nianji,
            R.id.tv_finish, R.id.iv_clear, R.id.iv_clear2})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear2:
                setText(R.id.et_xuehao, "");
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                break;
            case R.id.iv_clear:
                setText(R.id.et_name, "");
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                break;
            case R.id.iv_header:
                // With the camera permission granted, the gallery opens at once. Otherwise the
                // permission is requested with request code 1, and this branch does not open the
                // gallery.
                if (!new PermissionsChecker(mContext).lacksAnyPermission(Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                }
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                break;
            // Leaves the form without saving: it opens BottomMeanActivity and finishes this
            // activity.
            case R.id.tv_jump:
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                startActivity(BottomMeanActivity.class);
                finish();
                break;
            case R.id.tv_finish:
                submitInfo();
                break;
            case R.id.ll_nianji:
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                OptionsPickerView gradePicker = new OptionsPickerView(this);
                // The picker lists gradeNames, and the chosen index is used to read gradeIds at
                // the same position.
                gradePicker.setPicker(gradeNames);
                gradePicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // The guard covers a choice made while the grade list has not loaded yet.
                        if (gradeNames.size() > 0) {
                            String value = gradeNames.get(option1);
                            gradeId = gradeIds.get(option1);
                            setText(R.id.tv_nianji, value);
                            // A new grade makes the chosen class invalid, so the class is cleared
                            // and the list reloaded, as with a new school.
                            classId = "";
                            setText(R.id.tv_banji, "");
                            loadClasses();
                        }
                    }
                });
                gradePicker.show();
                break;
            case R.id.ll_ruxuenianfen:
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                OptionsPickerView enrollmentYearPicker = new OptionsPickerView(this);
                enrollmentYearPicker.setPicker(enrollmentYears);
                enrollmentYearPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        String value = enrollmentYears.get(option1);
                        setText(R.id.tv_ruxue, value);
                    }
                });
                enrollmentYearPicker.show();
                break;
            // The class picker needs both a school and a grade. A missing school shows a toast,
            // but a missing grade returns without any message.
            case R.id.ll_banji:
                if (schoolId == 0) {
                    showToast("请输入学校名称");
                    return;
                }
                if (gradeId.equals("")) {
                    return;
                }
                KeyBoardUtils.closeKeybord(et_name, mContext);
                et_name.clearFocus();
                OptionsPickerView classPicker = new OptionsPickerView(this);
                classPicker.setPicker(classNames);
                classPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // classNames can be empty if loadClasses has not returned yet or the reply
                        // held no classes.
                        if (classNames.size() > 0) {
                            String value = classNames.get(option1);
                            classId = classIds.get(option1);
                            setText(R.id.tv_banji, value);
                        }
                    }
                });
                classPicker.show();
                break;
        }
    }

    private void openCamera() {
        // Opens GalleryFinal's multi-select with request code 1001 and a limit of one photo; the
        // result goes to galleryCallback.
        GalleryFinal.openGalleryMuti(1001, 1, galleryCallback);
    }

    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, final List<PhotoInfo> resultList) {
            // An empty result returns before the progress dialog is opened, so no dialog is left
            // showing.
            if (resultList == null || resultList.size() == 0) {
                return;
            }

            showProgressDialog("正在上传图片");

            // Compression runs off the main thread. The result is passed back through
            // imageHandler, because views may only be touched on the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    PhotoInfo photoInfo = resultList.get(0);
                    // Only the first photo is used.
                    avatarPath = BitmapUtils.getCompressImagePath(mContext, photoInfo.getPhotoPath());
                    imageHandler.sendEmptyMessage(1);
                }
            }.start();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * A Handler created without an explicit Looper uses the looper of the thread that builds it,
     * here the thread that constructs the activity, so handleMessage runs there.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            hintProgressDialog();
            // A null path from getCompressImagePath is treated as failure, and nothing is
            // uploaded.
            if (avatarPath == null) {
                showToast("加载失败，请重试");
                return;
            }
            // The header shows the local image before the upload, so it changes whether or not the
            // upload succeeds.
            imageManager.loadCircleLocalImage(avatarPath, iv_header);
            uploadAvatar(avatarPath);
        }
    };

    /**
     * Sex is "1" for rb_nan and "2" for rb_nv. The checks run in the order name, sex, school,
     * grade, class; the first one that fails shows a toast and stops. Enrollment year and student
     * number are not checked and are sent as they are, even if empty.
     */
    private void submitInfo() {

        String sex = "";

        if (rb_nan.isChecked()) {
            sex = "1";
        }

        if (rb_nv.isChecked()) {
            sex = "2";
        }

        if (TextUtils.isEmpty(getTextStr(R.id.et_name))) {
            showToast("请输入姓名");
            return;
        }
        if (sex.equals("")) {
            showToast("请选择性别");
            return;
        }
        if (schoolId == 0) {
            showToast("请输入学校检索");
            return;
        }
        if (gradeId.equals("")) {
            showToast("请选择年级");
            return;
        }
        if (classId.equals("")) {
            showToast("请选择班级");
            return;
        }

        showProgressDialog("正在修改信息");
        // The token parameter is read from the "userId" preference, with an empty string if it is
        // not set.
        OkHttpUtils.post().url("https://api.example/user/User/edituser")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("loginname", loginName)
                .addParams("username", getTextStr(R.id.et_name))
                .addParams("grade", gradeId)
                .addParams("sex", sex)
                .addParams("s_id", schoolId + "")
                .addParams("class_id", classId)
                .addParams("rxyear", getTextStr(R.id.tv_ruxue))
                .addParams("stuno", getTextStr(R.id.et_xuehao))
                .id(2).build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // On success, "show" is stored as "2" and the user moves to
                        // BottomMeanActivity. Any other code only closes the progress dialog, with
                        // no message.
                        if (response.getCode() == 1) {
                            showToast("完善成功");
                            SPUtils.put(mContext, "show", "2");
                            startActivity(BottomMeanActivity.class);
                            finish();
                        }
                    }
                });

    }

    /**
     * Uploads the image as a multipart file under the field "avatar". The part is named from the
     * current time in milliseconds plus ".jpg".
     */
    private void uploadAvatar(String imgPath) {
        showProgressDialog("正在上传头像");

        Map<String, File> files = new HashMap<>();
        files.put(System.currentTimeMillis() + ".jpg", new File(imgPath));

        OkHttpUtils.post().url("https://api.example/user/User/upload_avatar")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .files("avatar", files)
                .id(2).build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Shows the server's message whatever the result code, then sends the user
                        // to login if the reply says a login is needed.
                        showToast(response.getMsg());

                        if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }
                });
    }
}
