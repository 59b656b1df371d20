/*
 * Hosts a QR-code scanner screen and returns the scan outcome to whichever activity started it.
 * The window is made fullscreen with no title. initData embeds a CaptureFragment in
 * fl_my_container only when the camera permission is already held; otherwise it requests the
 * permission, and a grant makes it run again. Every scan callback sets RESULT_OK with a
 * result_type and a result_string, then finishes. A refusal opens a dialog that either quits with
 * result code 1 or opens the app's settings page, and the recheckPermission flag makes onResume
 * retry initData on return.
 */
package com.mirivex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bridarex.library.Utils.LogUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.permission.PermissionsChecker;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码
 */

public class Code2DActivity extends BaseActivity {
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.activity_second)
    FrameLayout activitySecond;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    /**
     * The single camera permission is both checked and requested with request code 0, and
     * onRequestPermissionsResult only treats code 0 as this request.
     */
    private String[] cameraPermissions = {Manifest.permission.CAMERA};


    @Override
    protected int getLayoutId() {
        // Android only accepts requestWindowFeature before the content view is set, so this method
        // must run before the layout is inflated into the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_2dcode;

    }

    @Override
    protected void initData() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(Code2DActivity.this);
        // The request is asynchronous, so the answer arrives in onRequestPermissionsResult, which
        // calls initData again when everything was granted.
        if (permissionsChecker.lacksAnyPermission(cameraPermissions)) {
            ActivityCompat.requestPermissions(Code2DActivity.this, cameraPermissions, 0);
        } else {
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_2dcode_camera);
            captureFragment.setAnalyzeCallback(analyzeCallback);
            // replace rather than add, so running initData again after returning from settings
            // swaps the scanner fragment instead of stacking a second one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        }
    }

    /**
     * A denied entry is PackageManager.PERMISSION_DENIED (-1), so {0} gives true and {0, -1} gives
     * false; an empty array also gives true.
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or any denial, leads to the help dialog instead of the scanner.
        if (requestCode == 0 && isAllGranted(grantResults)) {
            this.initData();
        } else {
            showHelpDialog();
        }
    }

    @Override
    protected void setData() {
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLight();
            }
        });
    }

    /**
     * 回调中可以获取二维码的解析结果,解析失败时返回值为""
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            LogUtils.i(" onAnalyzeSuccess  result: " + result);
            // result_type 1 marks a decoded code, and result_string carries its text.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            LogUtils.i(" onAnalyzeFailed");
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // The failure path also reports RESULT_OK, so the caller has to tell success from
            // failure by result_type 2 and the empty result_string.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    };



    /**
     * Only this field tracks the torch state, and it starts false, so the first tap always
     * switches the light on.
     */
    private boolean lightOn = false;

    private void toggleLight() {
        // Each tap flips lightOn, sends the new state to the scanner library and swaps the label
        // on tvRight to the opposite action.
        if (lightOn) {
            lightOn = false;
            CodeUtils.isLightEnable(false);
            tvRight.setText("开灯");
        } else {
            lightOn = true;
            CodeUtils.isLightEnable(true);
            tvRight.setText("关灯");
        }
    }

    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Code2DActivity.this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Result code 1 equals Activity.RESULT_FIRST_USER and carries no data Intent,
                // which lets the caller tell a refusal apart from a scan.
                setResult(1);
                finish();
            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();

            }
        });

        // With the dialog not cancellable, the user has to choose quit or settings; back or an
        // outside tap cannot dismiss it.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Set just before the settings page opens, so the next onResume knows to check the permission
     * again.
     */
    private boolean recheckPermission = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (recheckPermission) {
            // The flag is cleared first so that later resumes do not run initData again; initData
            // then either installs the scanner or asks again.
            recheckPermission = false;
            initData();
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page of this app itself rather than the general
        // settings list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        recheckPermission = true;
        startActivity(intent);
    }
}
