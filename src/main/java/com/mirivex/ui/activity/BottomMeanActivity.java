/*
 * Main screen with three bottom tabs that show a home, an online video list and a "mine" fragment
 * in the shared fl_content container through FragmentHelper. initData asks for phone-state and
 * storage permissions when any is missing. setData then creates the fragment factory, selects the
 * home tab and checks the server for a newer app version. Tab taps reach setOnclick, which marks
 * exactly one tab selected and shows the matching index. Two back presses within 2000 ms exit the
 * app through App.exitApp.
 */
package com.mirivex.ui.activity;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.FragmentHelper;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.ui.activity.fragment.HomeFragment;
import com.mirivex.ui.activity.fragment.MineFragment;
import com.mirivex.ui.activity.fragment.OnLineVideoListFragment;
import com.mirivex.utils.APKVersionCodeUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.UpdateAppUtils;

/**
 * 底部导航页面
 */
public class BottomMeanActivity extends BaseActivity {


    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    private PermissionsChecker permissionsChecker;
    public static final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private FragmentHelper fragmentHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bottom;
    }

    @Override
    protected void initData() {
        // 缺少权限时, 申请权限
        permissionsChecker = new PermissionsChecker(mContext);
        if (permissionsChecker.lacksAnyPermission(requiredPermissions)) {
            // The whole array is requested, with request code 0, whenever any one of the three
            // permissions is missing.
            requestPermissions(requiredPermissions);
        }
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    @Override
    protected void setData() {
        initFragments();
        checkUpdate();

    }


    private void initFragments() {
        // The factory maps each index to a new fragment: 0 to home, 1 to the video list and 2 to
        // mine, with null for any other index. These indices must match the ones passed to
        // showFragments in setOnclick.
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {
            @Override
            public Fragment Item_MakeFragment(int i) {
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = new OnLineVideoListFragment();
                        break;
                    case 2:
                        fragment = new MineFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }
        });
        // The initial highlight matches the fragment shown next, index 0, so the selected tab and
        // the visible content agree from the start.
        ll_home.setSelected(true);
        fragmentHelper.showFragments(0);

    }

    @OnClick
    @Override
    public void setOnclick(View view) {
        // Ids other than the three tabs fall through the switch, so nothing changes for them.
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(view);
                fragmentHelper.showFragments(0);
                break;
            case R.id.ll_video:
                selectTab(view);
                fragmentHelper.showFragments(1);
                break;
            case R.id.ll_mine:
                selectTab(view);
                fragmentHelper.showFragments(2);
                break;
        }
    }


    private void selectTab(View view) {
        // Every tab is cleared before the tapped view is selected, so only one tab ever looks
        // selected.
        ll_home.setSelected(false);
        ll_video.setSelected(false);
        ll_mine.setSelected(false);
        view.setSelected(true);
    }

    /**
     * It starts at 0, so the first back press always shows the toast, since the current time minus
     * 0 is far above 2000.
     */
    long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and records 10000; a press at 11500
            // differs by 1500, which is not above 2000, so the app exits; a press at 12500 instead
            // differs by 2500 and shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再次按返回键退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                App.getInstance();
                App.exitApp(mContext);
            }
            // Returning true consumes every back press, so the default back handling never runs on
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        String versionName = APKVersionCodeUtils.getVersionName(this);
        APKVersionCodeUtils.getVersionCode(this);
        OkHttpUtils
                .get()
                .url("http://www.edu-portal.example/portal/port/app_setting")
                .addParams("version", versionName)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int i) {
                        // The progress dialog is hidden on both the response and the error path.
                        hintProgressDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 leads to an update prompt; any other code is ignored
                            // without a message.
                            if (code == 1) {
                                // data is read as text and then parsed into its own JSONObject
                                // before its fields are used.
                                String data = jsonObject.getString("data");
                                JSONObject update = new JSONObject(data);
                                String version = update.getString("version");
                                String url = update.getString("url");
                                String content = update.getString("content");
                                // A missing or mistyped key throws JSONException, which is caught
                                // below, and then no update prompt is shown.
                                int versionCode = update.getInt("versionCode");
                                // The server's version code, name, changelog text and APK URL go
                                // to UpdateAppUtils, and isForce(true) marks the update as
                                // mandatory.
                                UpdateAppUtils.from(mActivity)
                                        .serverVersionCode(versionCode)
                                        .serverVersionName(version)
                                        .isForce(true)
                                        .updateInfo(content)
                                        .apkPath(url)
                                        .downloadBy(1004)
                                        .update();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only hide the progress dialog, so the app carries on
                        // without an update check.
                        hintProgressDialog();
                    }
                });
    }
}
