// Stand-in for UpdateAppUtils (package util, com.teprinciple:updateapputils), which no registry here serves: shows the update prompt with the given content; its button opens the url in the browser.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 版本更新提示。update() 在服务器版本号大于本机版本号时弹出更新对话框：标题带服务器版本名，
 * 内容是 updateInfo；“立即更新”用 ACTION_VIEW 打开 apkPath（交给浏览器下载：应用只用
 * downloadBy(1004) 即浏览器下载这一种方式，替身也只有这一种）；强制更新时没有“以后再说”，也不能点外面关闭。
 */
public class UpdateAppUtils {
    private final Activity activity;
    private int serverVersionCode;
    private String serverVersionName = "";
    private boolean isForce;
    private String updateInfo = "";
    private String apkPath = "";
    private int downloadBy;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    /**
     * @param apkPath 新版本的下载地址
     */
    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    /**
     * The value is only stored and update() never reads it, so every mode ends in the browser
     * intent; the library downloads inside the app in its other mode.
     */
    public UpdateAppUtils downloadBy(int downloadBy) {
        this.downloadBy = downloadBy;
        return this;
    }

    public void update() {
        if (serverVersionCode <= localVersionCode()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + serverVersionName)
                .setMessage(updateInfo)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int localVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
