/*
 * Shows each permission the app uses, with its name, purpose and whether it is granted, in a grid
 * backed by a fixed table. Tapping a row that is not granted requests that single permission;
 * tapping a granted one opens the system's app details page. convert recomputes the status text on
 * every bind, so the grid only needs notifyDataSetChanged after a permission result or on resume
 * to show changes.
 */
package com.mirivex.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bridarex.library.Adapter.listAdapter.LCommonAdapter;
import com.bridarex.library.Adapter.listAdapter.LMultiItemTypeAdapter;
import com.bridarex.library.Adapter.listAdapter.LViewHolder;
import com.bridarex.library.View.MyGridView;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.permission.PermissionsChecker;

/**
 * 权限管理：应用用到的每个权限、用途和是否已开启。未开启的点击后申请，已开启的点击后打开系统的应用设置页
 * （在那里才能关闭）。回到本页时重新检查。
 */
public class PermissionActivity extends BaseActivity {

    @BindView(R.id.gridview)
    MyGridView gridview;

    /**
     * 权限、名称、用途
     */
    private final String[][] permissions = {
            {Manifest.permission.CAMERA, "相机", "拍照上传作业、作文和头像"},
            {Manifest.permission.RECORD_AUDIO, "麦克风", "口语练习和朗读录音"},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", "保存录音和图片"},
            {Manifest.permission.READ_PHONE_STATE, "电话", "识别设备，保障账号安全"},
            {Manifest.permission.ACCESS_COARSE_LOCATION, "位置", "搜索同一网络中的投屏设备"},
    };

    private LCommonAdapter<String[]> adapter;
    /**
     * Created in initData and queried on every row bind and click, so it must exist before setData
     * builds the adapter.
     */
    private PermissionsChecker checker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("权限管理");
        checker = new PermissionsChecker(mContext);
    }

    @Override
    protected void setData() {
        adapter = new LCommonAdapter<String[]>(mContext, R.layout.item_permission) {
            @Override
            protected void convert(LViewHolder holder, String[] item, int position) {
                // Each table row is indexed as [0] permission constant, [1] display name and [2]
                // purpose; for example, the camera row shows 相机 with the status 去开启 until the
                // permission is granted.
                holder.setText(R.id.tv_name, item[1]);
                holder.setText(R.id.tv_des, item[2]);
                if (checker.lacksAnyPermission(item[0])) {
                    holder.setText(R.id.tv_status, "去开启");
                } else {
                    holder.setText(R.id.tv_status, "已开启");
                }
            }
        };
        // Rows are added in table order, so the grid follows the array's order.
        for (int i = 0; i < permissions.length; i++) {
            adapter.add(permissions[i]);
        }
        adapter.setOnItemClickListener(new LMultiItemTypeAdapter.OnItemClickListener<String[]>() {
            @Override
            public void onItemClick(LViewHolder holder, String[] item, int position) {
                if (checker.lacksAnyPermission(item[0])) {
                    // Only the tapped permission is requested, with request code 1, and the answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(mActivity, new String[]{item[0]}, 1);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI built from this app's package name selects the app's own
                    // page in system settings.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
        gridview.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; any result rebinds every row, which reads each
        // permission's state again.
        adapter.notifyDataSetChanged();
    }

    /**
     * 从系统设置页回来时权限可能已改变
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding runs convert again for every row, so each status line shows the current grant
        // state.
        adapter.notifyDataSetChanged();
    }
}
