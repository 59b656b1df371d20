/*
 * Lets a student view and complete a profile: name, sex, school, grade, class, entry year, student
 * number and avatar. Opening the screen requests the full school list, the grade list and the
 * profile, and once the profile arrives its school and grade ids drive a class-list request.
 * Choosing a school from the keyword search or a grade from the dialog clears the chosen class and
 * reloads classes, so the class picker follows the latest school and grade ids. Save posts the ids
 * held in fields together with the label texts and closes the screen on success. The avatar passes
 * through the gallery, compression on a worker thread, a Handler back on the main thread, an
 * upload, and a profile reload that refreshes only the picture.
 */
package com.mirivex.ui.activity.mine;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.MyGridView;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.BanJiBean;
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.request.RuXueBean;
import com.mirivex.bean.request.SchoolNameBean;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.weight.GradeSelectDialog;
import com.mirivex.weight.InfoConfirmDialog;
import com.mirivex.weight.UpdateUserNameDialog;
import com.mirivex.weight.UpdateUserinfoDialog;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息页面
 */
public class PersonalActivity extends BaseActivity {

    /**
     * Holds the school keyword typed for the search and, after a result is tapped or the profile
     * loads, the chosen school's name; save refuses to run while it is empty.
     */
    @BindView(R.id.et_xuexiao)
    EditText et_xuexiao;
    /**
     * Compressed copy of the picked image, written by the worker thread in galleryCallback and
     * read by handler after the message posts; handler treats null as a failed load.
     */
    String photoPath = "";

    @BindView(R.id.iv_header)
    ImageView iv_header;

    /**
     * Sex code sent on save: 0 until the profile or picker sets it, 1 for the first picker entry
     * and 2 for the second, the same codes loadUserInfo maps back to a label.
     */
    int sex = 0;
    @BindView(R.id.tv_console)
    TextView tv_console;


    /**
     * Names and ids of the classes for the current school and grade, kept as parallel lists so
     * picker index i maps to classIds.get(i); loadClassList empties both before each request and
     * refills them only from the latest reply.
     */
    final ArrayList<String> classNames = new ArrayList<>();
    final ArrayList<String> classIds = new ArrayList<>();
    /**
     * Selected class id; emptied whenever the school or grade changes so a class from the old pair
     * cannot be saved, and submitUserInfo stops while it is empty.
     */
    String classId = "";
    /**
     * Counts class-list requests; each request captures the value after incrementing, and its
     * reply is dropped unless that value still equals this field. Example: picking a grade (seq 3)
     * then quickly a school (seq 4) means the reply for 3 is ignored even if it arrives last.
     */
    int classRequestSeq = 0;
    /**
     * Set just before the profile reload that follows an avatar upload, so that reload updates
     * only the picture and leaves unsaved edits in the other rows alone; the reload clears it
     * again.
     */
    boolean avatarOnly = false;

    //学校 id，提交时作为 s_id

    String schoolId = "";
    //年级 id，获取班级列表时作为 n_id

    String gradeId = "";

    /**
     * Search results grid, visible only while a keyword search has matches.
     */
    @BindView(R.id.school_grid)
    MyGridView school_grid;

    /**
     * Every school from the server, filtered locally by the search; stays empty until
     * loadSchoolList succeeds, so searches before then find nothing.
     */
    List<RuXueBean.DataBean> schoolList = new ArrayList<>();
    /**
     * Created on first use and reused, so each later show only swaps in a fresh adapter over
     * gradeList.
     */
    GradeSelectDialog gradeDialog;

    /**
     * Entry years offered by the picker, filled once in initData.
     */
    final ArrayList<String> yearList = new ArrayList<>();
    final ArrayList<String> sexList = new ArrayList<>();
    /**
     * Grades offered by the grade dialog, replaced whole by loadGradeList.
     */
    List<GradeResBean.DataBean> gradeList = new ArrayList<>();
    /**
     * Current search matches, rebuilt on each search and read by position in the result grid's
     * adapter.
     */
    List<SchoolNameBean> schoolNames = new ArrayList<>();
    /**
     * Name of the school last tapped in the results.
     */
    String schoolName = "";

    @Override
    protected void initData() {
        setHeaderMidTitle("个人信息");
        // Fills yearList with 2016 through 2099, 84 strings, so picker index 0 is 2016 and index 5
        // is 2021.
        int year = 2016;
        while (year < 2100) {
            yearList.add("" + year);
            year++;
        }
        // Index 0 is male and 1 female; the sex picker relies on this order when it turns an index
        // into code 1 or 2.
        sexList.add("男");
        sexList.add("女");

        // The three loads run in parallel and may finish in any order; only the class list waits,
        // since loadUserInfo starts it after the profile supplies the school and grade ids.
        loadSchoolList();
        loadUserInfo();
        loadGradeList();
        // Runs the school search against the already downloaded list rather than asking the
        // server.
        tv_console.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword marks the school as unset with id 0, which the class row treats
                // as no school.
                if (et_xuexiao.getText().toString().length() == 0) {
                    schoolId = "0";
                    school_grid.setVisibility(View.GONE);

                } else {
                    schoolNames.clear();
                    school_grid.setVisibility(View.VISIBLE);
                    for (int i = 0; i < schoolList.size(); i++) {

                        // Plain case-sensitive substring match in list order; a one-character
                        // keyword can match many schools.
                        if (schoolList.get(i).getName().contains(et_xuexiao.getText().toString())) {
                            SchoolNameBean schoolNameBean = new SchoolNameBean();
                            schoolNameBean.setName(schoolList.get(i).getName());
                            schoolNameBean.setSchoolid(schoolList.get(i).getId());
                            schoolNames.add(schoolNameBean);
                        }
                    }
                    // No match: hide the grid and ask for another keyword; the dialog cannot be
                    // cancelled, and confirming also clears the field so the next search starts
                    // empty.
                    if (schoolNames.size() == 0) {
                        school_grid.setVisibility(View.GONE);
                        final InfoConfirmDialog confirmDialog = new InfoConfirmDialog(mActivity);
                        TextView tv_content = (TextView) confirmDialog.findViewById(R.id.tv_content);
                        TextView tv_confirm = (TextView) confirmDialog.findViewById(R.id.tv_confirm);
                        confirmDialog.setCancelable(false);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                et_xuexiao.setText("");

                            }
                        });
                        tv_content.setText("请换个关键词进行检索");
                        confirmDialog.show();
                    } else {
                        // A new adapter is built per search and reads schoolNames live, so the
                        // grid shows exactly the matches just collected.
                        school_grid.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return schoolNames.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return schoolNames.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    // Rows are inflated only when no recycled view is offered; a
                                    // reused row gets its text and click listener replaced below,
                                    // so it never keeps an old position.
                                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_school_list, parent, false);
                                }
                                TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
                                textView.setText(schoolNames.get(position).getName());
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a result makes it the chosen school: the id is
                                        // kept as text for the request parameters, the field shows
                                        // the full name, and the class choice is reset because
                                        // classes belong to one school and grade.
                                        schoolId = schoolNames.get(position).getSchoolid() + "";
                                        schoolName = schoolNames.get(position).getName();
                                        et_xuexiao.setText(schoolNames.get(position).getName());
                                        school_grid.setVisibility(View.GONE);
                                        classId = "";
                                        setText(R.id.tv_class, "");
                                        loadClassList();
                                    }
                                });
                                return convertView;
                            }
                        });
                    }


                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setData() {
        setHeaderMidTitle("个人信息");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    @OnClick({R.id.ll_header, R.id.ll_username, R.id.ll_sex, R.id.tv_save, R.id.ll_banji, R.id.ll_ruxuenianfen, R.id.ll_grade, R.id.ll_xuehao})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_header:
                // The avatar needs the camera permission first; when it is missing the request
                // uses code 1 and the gallery is not opened here, so the user taps again after
                // granting.
                PermissionsChecker checker = new PermissionsChecker(mContext);
                if (checker.lacksAnyPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    openGallery();
                }
                break;

            case R.id.ll_username:
                // Only an empty name can be entered; the dialog writes its text into the label,
                // and the label is what save sends.
                if (getTextStr(R.id.tv_username).equals("")) {
                    final UpdateUserNameDialog dialog = new UpdateUserNameDialog(mActivity);
                    dialog.setHeaderText("修改姓名");
                    dialog.show();
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setText(R.id.tv_username, dialog.getInputText());
                        }
                    });

                }
                break;
            case R.id.ll_sex:
                if (getTextStr(R.id.tv_sex).equals("")) {
                    final com.airsaid.pickerviewlibrary.OptionsPickerView<String> pickerView = new com.airsaid.pickerviewlibrary.OptionsPickerView<>(this);
                    pickerView.setPicker(sexList);
                    pickerView.setOnOptionsSelectListener(new com.airsaid.pickerviewlibrary.OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            String sex_name = sexList.get(options1);
                            // Index 0 (male) maps to code 1 and index 1 (female) to code 2,
                            // matching what loadUserInfo reads.
                            if (options1 == 0) {
                                sex = 1;
                            } else {
                                sex = 2;
                            }
                            setText(R.id.tv_sex, sex_name);
                        }
                    });
                    pickerView.show();
                }
                break;


            case R.id.ll_ruxuenianfen:
                if (getTextStr(R.id.tv_intoTime).equals("")) {
                    final com.airsaid.pickerviewlibrary.OptionsPickerView<String> pickerView = new com.airsaid.pickerviewlibrary.OptionsPickerView<>(this);
                    // Picker index maps straight into yearList, e.g. index 3 gives 2019; the label
                    // text is what save sends as rxyear.
                    pickerView.setPicker(yearList);
                    pickerView.setOnOptionsSelectListener(new com.airsaid.pickerviewlibrary.OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            String year = yearList.get(options1);
                            setText(R.id.tv_intoTime, year);
                        }
                    });
                    pickerView.show();
                }
                break;
            case R.id.ll_xuehao:
                // Logs the current student number length before deciding whether entry is still
                // allowed.
                LogUtils.i("学号" + getTextStr(R.id.tv_number).length());
                if (getTextStr(R.id.tv_number).length() == 0) {
                    final UpdateUserinfoDialog dialog = new UpdateUserinfoDialog(mActivity);
                    dialog.setHeaderText("请输入学号");
                    dialog.setInputHint("请输入学号");
                    dialog.show();
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setText(R.id.tv_number, dialog.getInputText());
                        }
                    });

                }
                break;
            case R.id.ll_grade:
                //修改年级
                showGradeDialog();
                break;
            case R.id.ll_banji:
                // Classes need both a school and a grade: id 0 from an empty search shows a hint,
                // and a missing grade returns silently.
                if (schoolId.equals("0")) {
                    showToast("请输入学校名称");
                    return;
                } else if (gradeId.equals("")) {
                    return;
                }
                // The picker shows whatever classNames holds now; right after a school or grade
                // change it may still be empty until loadClassList's reply arrives.
                final com.airsaid.pickerviewlibrary.OptionsPickerView<String> pickerView = new com.airsaid.pickerviewlibrary.OptionsPickerView<>(this);
                pickerView.setPicker(classNames);
                pickerView.setOnOptionsSelectListener(new com.airsaid.pickerviewlibrary.OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Guards the empty list, where there is no class to read and the selection
                        // is ignored.
                        if (classNames.size() > 0) {
                            String className = classNames.get(options1);
                            // Same index into the parallel id list, so name and id stay matched.
                            classId = classIds.get(options1);
                            setText(R.id.tv_class, className);
                        }
                    }
                });
                pickerView.show();
                break;
            case R.id.tv_save:
                //修改用户信息
                submitUserInfo();
                break;
        }
    }

    /**
     * 弹出年级列表选择框
     */
    private void showGradeDialog() {

        if (gradeDialog == null) {
            gradeDialog = new GradeSelectDialog(mActivity);
        }
        // The grid lives in the dialog's layout and is looked up on each show.
        GridView gridView = (GridView) gradeDialog.findViewById(R.id.gridview1);
        gradeDialog.setCancelable(false);
        gradeDialog.show();
        // Rebuilt on every show so the dialog reflects the current gradeList, which may have
        // arrived after the dialog was first created.
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return gradeList.size();
            }

            @Override
            public Object getItem(int position) {
                return gradeList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_grade_select, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tv_grade);
                textView.setText(gradeList.get(position).getN_name());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a grade stores its id as text, resets the class as a school
                        // change does, saves the grade id under SelectGrade and an empty string
                        // under shijuannumall in preferences, then reloads classes.
                        gradeId = gradeList.get(position).getId() + "";
                        setText(R.id.tv_grade, gradeList.get(position).getN_name());
                        gradeDialog.dismiss();
                        classId = "";
                        setText(R.id.tv_class, "");
                        SPUtils.put(mContext, "shijuannumall", "");
                        SPUtils.put(mContext, "SelectGrade", gradeList.get(position).getId());
                        loadClassList();
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * 打开图册
     */
    private void openGallery() {

        // Request code 1001 with a limit of one image; the result arrives in galleryCallback.
        cn.finalteam.galleryfinal.GalleryFinal.openGalleryMuti(1001, 1, galleryCallback);
    }

    /**
     * 打开图册回调
     */
    private cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback galleryCallback = new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
            // A null or empty result does nothing, so leaving the gallery without a pick keeps the
            // avatar as is.
            if (resultList != null && resultList.size() != 0) {
                showProgressDialog("正在上传图片");

                // Compression runs off the main thread on the first photo only, and the Handler
                // message brings control back to the main thread for the upload.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        cn.finalteam.galleryfinal.model.PhotoInfo photoInfo = resultList.get(0);
                        photoPath = BitmapUtils.getCompressImagePath(mContext, photoInfo.getPhotoPath());
                        handler.sendEmptyMessage(1);
                    }
                }.start();
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {

            // Shows the gallery's failure text as given.
            showToast(s);

        }
    };

    /**
     * Created on the main thread, so handleMessage runs there; any message starts the upload, and
     * only what=1 is ever sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the progress dialog from the pick before uploadAvatar opens its own.
            hintProgressDialog();
            if (photoPath == null) {
                showToast("加载失败，请重试");
                return;
            }
            LogUtils.i("头像地址" + photoPath);


            uploadAvatar(photoPath);
        }
    };

    /**
     * Fetches every school once for local filtering; a reply with a code other than 1 leaves the
     * previous list in place.
     */
    private void loadSchoolList() {
        //加载全部学校
        OkHttpUtils
                .get()
               .url("http://www.school-app.example/portal/School/get_schoollist")
                .id(2)
                .build()
                .execute(new GenericsCallback<RuXueBean>() {
                    @Override
                    public void onResponse(RuXueBean response, int id) {
                        // Hides any progress dialog currently shown, whichever call opened it.
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            schoolList = response.getData();


                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        showProgressDialog("正在加载");
        // The token parameter is read from preferences under the key userId, defaulting to an
        // empty string; the same lookup feeds the upload and save requests.
        OkHttpUtils
                .post()
              .url("https://www.school-app.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        hintProgressDialog();

                        if (response.getCode() == 1) {
                            UserInfoBean.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                // After an avatar upload only the picture and the cached UserImage
                                // are refreshed, then the flag is cleared; returning here keeps
                                // the user's unsaved edits in the other rows.
                                if (avatarOnly) {
                                    avatarOnly = false;
                                    imageManager.loadCircleImage(dataBean.getAvatar(), iv_header);
                                    SPUtils.put(mContext, "UserImage", dataBean.getAvatar());
                                    return;
                                }
                                //加载数据
                                setText(R.id.tv_username, dataBean.getUsername());
                                // The raw code is kept for saving; only 1 and 2 get a label, and
                                // any other value leaves the sex label as it was, which also keeps
                                // the sex row editable when it was empty.
                                sex = dataBean.getSex();
                                if (dataBean.getSex() == 1) {
                                    setText(R.id.tv_sex, "男");
                                } else if (dataBean.getSex() == 2) {
                                    setText(R.id.tv_sex, "女");
                                }
                                // Ids are kept as strings because every request takes them as text
                                // parameters; these feed both the class request below and the save
                                // request.
                                schoolId = dataBean.getS_id() + "";
                                gradeId = dataBean.getGrade() + "";
                                classId = dataBean.getClass_id() + "";
                                setText(R.id.tv_grade, dataBean.getN_name());
                                setText(R.id.tv_class, dataBean.getB_name());
                                // Filling the school field does not run a search, so the results
                                // grid stays hidden.
                                setText(R.id.et_xuexiao, dataBean.getS_name());
                                setText(R.id.tv_intoTime, dataBean.getRxyear());
                                setText(R.id.tv_number, dataBean.getStuno());

                                imageManager.loadCircleImage(dataBean.getAvatar(), iv_header);
                                SPUtils.put(mContext, "UserImage", dataBean.getAvatar());
                                // The class list loads only now, once the school and grade ids are
                                // known.
                                loadClassList();
                            }

                        } else if (response.isNeedLogin()) {
                            // The server asks for login: hand off to the app-wide login flow.
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        showProgressDialog("正在上传头像...");
        // The map key becomes the upload's file name, the current millisecond plus .jpg (e.g.
        // 12345.jpg), sent under the form field avatar.
        Map<String, File> params = new HashMap<>();

        File file = new File(path);
        params.put(System.currentTimeMillis() + ".jpg", file);
        OkHttpUtils
                .post()
             .url("https://www.school-app.example/user/User/upload_avatar")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .files("avatar", params)

                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        // Whatever the reply code, the profile is reloaded in picture-only mode so
                        // the header shows what the server now has.
                        avatarOnly = true;
                        loadUserInfo();
                        if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 修改个人信息
     */
    private void submitUserInfo() {
        // Three guards in order: a school id, a class id, then non-empty school text; the first
        // failing one shows its hint and nothing is sent.
        if (schoolId.equals("")) {
            showToast("请输入学校检索");
            return;
        } else if (classId.equals("")) {
            showToast("请选择班级");
            return;
        } else if (TextUtils.isEmpty(getTextStr(R.id.et_xuexiao))) {
            showToast("请输入学校名称");
            return;

        }
        showProgressDialog("正在修改信息");
        // Labels supply name, entry year and number as displayed, while sex, school, class and
        // grade come from fields.
        OkHttpUtils
                .post()
               .url("https://www.school-app.example/user/User/edituser")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("username", getTextStr(R.id.tv_username))
                .addParams("sex", sex + "")
                .addParams("s_id", schoolId)
                .addParams("class_id", classId)
                .addParams("rxyear", getTextStr(R.id.tv_intoTime))
                .addParams("stuno", getTextStr(R.id.tv_number))
                .addParams("grade", gradeId)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        // Success closes the screen; for any other code the toast with the server
                        // message is the only feedback.
                        if (response.getCode() == 1) {
                            finish();
                        }
                        if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 获取班级列表
     */
    private void loadClassList() {
        // Emptying first means a stale list never pairs with the new school or grade while the
        // request is in flight.
        classNames.clear();
        classIds.clear();
        // Captured before the request so the callback can compare it with the latest value.
        final int seq = ++classRequestSeq;
        OkHttpUtils
                .get()
                    .url("http://www.school-app.example/portal/School/get_classlist")
                .addParams("n_id", gradeId)
                .addParams("s_id", schoolId + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<BanJiBean>() {
                    @Override
                    public void onResponse(BanJiBean response, int id) {
                        hintProgressDialog();
                        // A newer request started meanwhile; this reply belongs to an older school
                        // or grade and is discarded.
                        if (seq != classRequestSeq) {
                            return;
                        }
                        // Names and ids are appended in the same loop, keeping both lists the same
                        // length.
                        if (response.getCode() == 1) {
                            List<BanJiBean.DataBean> list = response.getData();
                            for (int i = 0; i < list.size(); i++) {
                                classNames.add(list.get(i).getB_name());
                                classIds.add(list.get(i).getId() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 获取年级列表
     */
    private void loadGradeList() {
        OkHttpUtils
                .get()
             .url("http://www.school-app.example/portal/School/get_njlist")
                .id(2)
                .build()
                .execute(new GenericsCallback<GradeResBean>() {
                    @Override
                    public void onResponse(GradeResBean response, int id) {
                        hintProgressDialog();
                        // Taken without checking the reply code; the next grade dialog shows this
                        // list.
                        gradeList = response.getData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取年级列表失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
