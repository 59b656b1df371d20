/*
 * Lets the user find casting receivers on the network, pick one, and push a stream address to it,
 * optionally with a code scanned from a QR image. initData runs initViews, setupBrowse and
 * startBrowse in that order. setupBrowse creates the SDK manager, handler, receiver and list
 * adapter, and once the three permissions are granted (at once, or later in
 * onRequestPermissionsResult) it takes the shared helper from App and registers updateListener.
 * Helper callbacks arrive in updateListener, which updates the paused and browsing flags, shows
 * toasts and schedules list refreshes through UIHandler one second later. A successful connection
 * starts playback by itself, and onDestroy releases the receiver, playback and SDK.
 */
package com.mirivex.ui.activity.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.screen.adapter.BrowseAdapter;
import com.mirivex.ui.activity.screen.bean.MessageDeatail;
import com.mirivex.ui.activity.screen.utils.AssetsUtil;
import com.mirivex.ui.activity.screen.utils.Logger;
import com.mirivex.ui.activity.screen.utils.ToastUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenOperateActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private LelinkHelper lelinkHelper;
    private RecyclerView browseRecycler;
    private SDKManager sdkManager;
    private NetworkReceiver networkReceiver;
    private BrowseAdapter browseAdapter;
    /**
     * Starts true so that the first device result after startBrowse hides the progress dialog;
     * callback 1 and stopBrowse clear it, startBrowse sets it again.
     */
    private boolean browsing = true;
    private boolean playStarted;
    /**
     * Decides whether the play button resumes or starts a new play. A pause click and callback 21
     * set it; a resume and callbacks 20, 23 and 27 clear it.
     */
    private boolean paused = false;
    private UIHandler uiHandler;
    /**
     * Null until onActivityResult gets a successful scan; it is passed as the third argument of
     * every play call.
     */
    private String screenCode = null;
    private LelinkServiceInfo selectedService; // 选中要连接的设备
    /**
     * Static, so every instance of the activity shares it. initData replaces it with the "info"
     * extra of the launching intent, and getStringExtra returns null when that extra is absent.
     */
    private static String playUrl = "rtmp://live.example/stream/demo";
    @BindView(R.id.tv_wifi)
    TextView mTvWifi;
    @BindView(R.id.ll_device)
    LinearLayout ll_device;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("选择投屏设备");
        this.context = this.getApplicationContext();
        // initViews must run first because setupBrowse sets the adapter on the browseRecycler that
        // initViews looks up. When setupBrowse had to ask for permissions, lelinkHelper is still
        // null here, so startBrowse only toasts and the real browse starts from
        // onRequestPermissionsResult.
        this.initViews();
        this.setupBrowse();
        this.startBrowse();
        playUrl = this.getIntent().getStringExtra("info");
        mTvWifi.setText("当前网络名称" + ":   " + NetworkUtil.getNetWorkName(context));
    }

    @Override
    protected void setData() {

    }

    /**
     * 开始搜索
     */
    private void startBrowse() {
        // The dialog is shown before the null check, so the else branch has to hide it again; on
        // the browse path it is hidden by callback 1 (while browsing is true), 2 or 3.
        showProgressDialog("正在搜索设备");
        Logger.logTestInfo("ScreenOperateActivity", "btn_browse click");
        if (this.lelinkHelper != null) {
            Logger.logTestInfo("ScreenOperateActivity", "browse type:" + "All");
            Logger.logDebug("ScreenOperateActivity", "browse type:" + "All");
            // Setting browsing back to true lets the next callback 1 hide the dialog again after
            // an earlier result or stopBrowse cleared it.
            if (!this.browsing) {
                this.browsing = true;
            }
            this.lelinkHelper.browse(0);// 搜索全部设备类型
        } else {
            hintProgressDialog();
            ToastUtil.show(this.context, "权限不够");
        }
    }

    /**
     * info must be non-null because its name is read before the helper check. The outcome arrives
     * later in updateListener as callback 10 (success) or 12 (failure).
     */
    private void connectDevice(LelinkServiceInfo info) {
        Logger.logTestInfo("ScreenOperateActivity", "connect click:" + info.getName());
        if (this.lelinkHelper != null) {
            Logger.logTestInfo("ScreenOperateActivity", "start connect:" + info.getName());
            this.lelinkHelper.connect(info);
        } else {
            ToastUtil.show(this.context, "未初始化或未选择设备");
        }
    }

    /**
     * With disconnectAll true, every connected service is disconnected. With false, the one matching
     * selectedService is kept. The "not initialised" toast appears only for true.
     */
    private void disconnectDevices(boolean disconnectAll) {
        // The connected list is read once and both branches walk that same list; each disconnect
        // that succeeds comes back as callback 11.
        List<LelinkServiceInfo> connectedServices = this.lelinkHelper != null ? this.lelinkHelper.getConnectedServices() : null;
        if (this.lelinkHelper != null && connectedServices != null) {
            if (disconnectAll) {
                for (LelinkServiceInfo connectedService : connectedServices) {
                    this.lelinkHelper.disconnect(connectedService);
                }
            } else {
                for (LelinkServiceInfo connectedService : connectedServices) {
                    if (!AssetsUtil.isSameService(this.selectedService, connectedService)) {
                        this.lelinkHelper.disconnect(connectedService);
                    }
                }
            }
            this.refreshServices();
        } else {
            if (disconnectAll) {
                ToastUtil.show(this.context, "未初始化或未选择设备");
            }
        }

    }

    private void setupBrowse() {
        // The SDK manager is created and initialised before the receiver, handler and adapter;
        // releaseResources releases it again.
        this.sdkManager = new SDKManager(this);
        this.sdkManager.init();//初始化sdk

        this.uiHandler = new UIHandler(this);
        this.networkReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver stays registered until releaseResources unregisters it and nulls the field.
        this.registerReceiver(networkReceiver, filter);

        this.browseAdapter = new BrowseAdapter(this.context);
        this.browseRecycler.setAdapter(this.browseAdapter);
        // Each tap runs releaseResources, then disconnects every connected device, then connects
        // the tapped one. selectedService is assigned only after connectDevice, so the disconnect
        // pass does not compare against it, and the adapter is then told which item to highlight.
        this.browseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, LelinkServiceInfo info) {
                releaseResources();

                disconnectDevices(true);//点击设备之後
                connectDevice(info);
                selectedService = info;
                browseAdapter.setSelectedInfo(info);//点击了哪个设备信息
                browseAdapter.notifyDataSetChanged();
                if (lelinkHelper != null) {
                    // The helper's stop is called once more here, after the connect request has
                    // been sent.
                    lelinkHelper.stop();
                }
            }
        });

        //动态申请权限
        int permissionCheck = ContextCompat.checkSelfPermission(this.getApplication(), "android.permission.READ_PHONE_STATE");
        // The helper is created here only when all three permissions are already granted. Otherwise
        // all three are requested and onRequestPermissionsResult finishes the setup.
        if (permissionCheck != PackageManager.PERMISSION_DENIED) {
            int storageCheck = ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (storageCheck != PackageManager.PERMISSION_DENIED) {
                int locationCheck = ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION");
                if (locationCheck != PackageManager.PERMISSION_DENIED) {
                    this.initLelinkHelper();
                    return;
                }
            }
        }

        // All three permissions are asked for again, including any already granted; request code 1
        // routes the answer to the first branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
    }

    private void initViews() {
        // Each of the seven controls uses this activity as its listener, and onClick tells them
        // apart by view id.
        this.browseRecycler = (RecyclerView) this.findViewById(R.id.recycler_browse);
        this.findViewById(R.id.btn_play).setOnClickListener(this);
        this.findViewById(R.id.btn_pause).setOnClickListener(this);
        this.findViewById(R.id.btn_stop).setOnClickListener(this);
        this.findViewById(R.id.btn_browse).setOnClickListener(this);
        this.findViewById(R.id.img_right).setOnClickListener(this);
        this.findViewById(R.id.btn_stop_browse).setOnClickListener(this);
        this.findViewById(R.id.btn_disconnect).setOnClickListener(this);
    }

    private void initLelinkHelper() {
        // The helper comes from the application object rather than from this activity. onDestroy
        // sets its listener back to null.
        this.lelinkHelper = App.getAppInstance().getLelinkHelper();
        this.lelinkHelper.setUIUpdateListener(this.updateListener);
    }

    /**
     * Needs at least one connected device. With paused true it resumes and clears the flag;
     * otherwise it plays playUrl with screenCode. For example, a pause click sets paused, so the
     * next play click resumes instead of starting over. Callback 10 also calls this, so a new
     * connection starts playing by itself.
     */
    private void playOrResume() {
        this.playStarted = false;
        if (this.lelinkHelper == null) {
            ToastUtil.show(this.context, "未初始化或未选择设备");
        } else {
            List<LelinkServiceInfo> connectedServices = this.lelinkHelper.getConnectedServices();
            if (connectedServices != null && !connectedServices.isEmpty()) {
                if (this.paused) {
                    Logger.logTestInfo("ScreenOperateActivity", "resume click");
                    this.paused = false;
                    this.lelinkHelper.resume();
                } else {
                    Logger.logTestInfo("ScreenOperateActivity", "play click");
                    this.lelinkHelper.play(playUrl, 102, this.screenCode);
                }
            } else {
                ToastUtil.show(this.context, "请先连接设备");
            }
        }
    }

    private void startCapture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 2 matches the check in onActivityResult, which reads the scanned code.
        this.startActivityForResult(intent, 2);
    }

    private void stopBrowse() {
        Logger.logTestInfo("ScreenOperateActivity", "btn_stop_browse click");
        if (this.lelinkHelper != null) {
            Logger.logTestInfo("ScreenOperateActivity", "stop browse");
            Logger.logDebug("ScreenOperateActivity", "stop browse");
            // Once browsing is false, a later callback 1 skips hiding the dialog but still
            // schedules a list refresh.
            this.browsing = false;
            this.lelinkHelper.stopBrowse();
        } else {
            ToastUtil.show(this.context, "未初始化");
        }
    }

    /**
     * Runs only when UIHandler receives message 1. An empty list shows ll_device and hides
     * tv_device_name; for example, three services make tv_device_name visible and hide ll_device.
     */
    private void refreshDeviceList() {
        if (this.lelinkHelper != null) {
            List<LelinkServiceInfo> allInfoList = this.lelinkHelper.getServices();
            this.browseAdapter.setItems(allInfoList);
            if (allInfoList.size() == 0) {
                ll_device.setVisibility(View.VISIBLE);
                tv_device_name.setVisibility(View.GONE);
            } else {
                tv_device_name.setVisibility(View.VISIBLE);
                ll_device.setVisibility(View.GONE);
            }
        }
    }

    private void refreshServices() {
        if (this.lelinkHelper != null) {
            this.lelinkHelper.getConnectedServices();
        }
    }

    /**
     * Called from the item tap and from onDestroy. Nulling networkReceiver stops the second call
     * from unregistering it again, which unregisterReceiver rejects with an exception.
     */
    private void releaseResources() {
        if (this.networkReceiver != null) {
            this.unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        if (this.lelinkHelper != null) {
            this.lelinkHelper.stop();
        }
        if (this.sdkManager != null) {
            this.sdkManager.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch. Pause and stop both need a non-empty list; pause then does
        // nothing silently, while stop shows a toast.
        List<LelinkServiceInfo> connectedServices = null;
        if (this.lelinkHelper != null) {
            connectedServices = this.lelinkHelper.getConnectedServices();
        }

        switch (v.getId()) {
            case R.id.btn_browse:
                this.startBrowse();
                break;
            case R.id.btn_disconnect:
                this.disconnectDevices(true);
                // The highlight is cleared at once, without waiting for callback 11, which clears
                // it again.
                this.browseAdapter.setSelectedInfo(null);
                this.browseAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_pause:
                if (this.lelinkHelper != null && connectedServices != null && !connectedServices.isEmpty()) {
                    Logger.logTestInfo("ScreenOperateActivity", "pause click");
                    // paused is set as soon as the pause is asked for, before callback 21 confirms
                    // it.
                    this.paused = true;
                    this.lelinkHelper.pause();
                }
                break;
            case R.id.btn_play:
                this.playOrResume();
                break;
            case R.id.btn_stop:
                if (this.lelinkHelper != null && connectedServices != null && !connectedServices.isEmpty()) {
                    Logger.logTestInfo("ScreenOperateActivity", "stop click");
                    this.lelinkHelper.stop();
                } else {
                    ToastUtil.show(this.context, "请先连接设备");
                }
                break;
            case R.id.btn_stop_browse:
                this.stopBrowse();
                break;
            case R.id.img_right:
                // Request code 999 sends the answer to the camera branch, where a grant opens the
                // scanner.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 999);
                break;
        }

    }

    /**
     * Receives the helper's state codes together with a detail whose text is logged and often
     * shown. Codes 1 and 3 refresh the device list; 10 to 12 report connect and disconnect
     * results; 20 to 27 report playback events; 2 and 28 to 30 only show a toast.
     */
    private IUIUpdateListener updateListener = new IUIUpdateListener() {
        @Override
        public void onUpdate(int what, MessageDeatail detail) {
            Logger.logDebug("ScreenOperateActivity", "onUpdateText : " + detail.text + "\n\n");
            Logger.logDebug("ScreenOperateActivity", "IUIUpdateListener state:" + what + " text:" + detail.text);
            switch (what) {
                case 1:
                    if (ScreenOperateActivity.this.browsing) {
                        ScreenOperateActivity.this.browsing = false;

                        Logger.logTestInfo("ScreenOperateActivity", "搜索成功");
                        hintProgressDialog();
                    }
                    if (ScreenOperateActivity.this.uiHandler != null) {
                        // Clearing pending messages before posting a new delayed message 1 merges
                        // bursts: three results within one second give a single refresh, one
                        // second after the last of them.
                        ScreenOperateActivity.this.uiHandler.removeCallbacksAndMessages(null);
                        ScreenOperateActivity.this.uiHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1));
                    }
                    break;
                case 2:
                    hintProgressDialog();
                    ToastUtil.show(ScreenOperateActivity.this.context, "Auth错误");
                    break;
                case 3:
                    hintProgressDialog();
                    // Same delayed refresh as code 1, but without checking browsing, so the dialog
                    // is always hidden here.
                    if (ScreenOperateActivity.this.uiHandler != null) {
                        ScreenOperateActivity.this.uiHandler.removeCallbacksAndMessages(null);
                        ScreenOperateActivity.this.uiHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1));
                    }
                    break;
                case 10:
                    Logger.logTestInfo("ScreenOperateActivity", "connect success:" + detail.text);
                    ScreenOperateActivity.this.refreshServices();
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil " + detail.text);
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
                    ScreenOperateActivity.this.playOrResume();
                    break;
                case 11:
                    Logger.logTestInfo("ScreenOperateActivity", "disConnect success:" + detail.text);
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil " + detail.text);
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
                    // A disconnect and a failed connect (code 12) both drop the highlighted
                    // device.
                    ScreenOperateActivity.this.browseAdapter.setSelectedInfo(null);
                    ScreenOperateActivity.this.browseAdapter.notifyDataSetChanged();
                    ScreenOperateActivity.this.refreshServices();
                    break;
                case 12:
                    Logger.logTestInfo("ScreenOperateActivity", "connect failure:" + detail.text);
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil " + detail.text);
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
                    ScreenOperateActivity.this.browseAdapter.setSelectedInfo(null);
                    ScreenOperateActivity.this.browseAdapter.notifyDataSetChanged();
                    ScreenOperateActivity.this.refreshServices();
                    break;
                case 20:
                    Logger.logTestInfo("ScreenOperateActivity", "callback play");
                    ScreenOperateActivity.this.paused = false;
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 开始播放");
                    ToastUtil.show(ScreenOperateActivity.this.context, "开始播放");
                    break;
                case 21:
                    Logger.logTestInfo("ScreenOperateActivity", "callback pause");
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 暂停播放");
                    ToastUtil.show(ScreenOperateActivity.this.context, "暂停播放");
                    ScreenOperateActivity.this.paused = true;
                    break;
                case 22:
                    Logger.logTestInfo("ScreenOperateActivity", "callback completion");
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 播放完成");
                    ToastUtil.show(ScreenOperateActivity.this.context, "播放完成");
                    break;
                case 23:
                    Logger.logTestInfo("ScreenOperateActivity", "callback stop");
                    ScreenOperateActivity.this.paused = false;
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 播放结束");
                    ToastUtil.show(ScreenOperateActivity.this.context, "播放结束");
                    break;
                case 24:
                    Logger.logTestInfo("ScreenOperateActivity", "callback seek:" + detail.text);
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil seek完成:" + detail.text);
                    ToastUtil.show(ScreenOperateActivity.this.context, "seek完成" + detail.text);
                    break;
                case 25:
                    Logger.logTestInfo("ScreenOperateActivity", "callback position update:" + detail.text);
                    // detail.data is cast to long[]; by the log text, index 0 is the total length
                    // and index 1 the current progress, and both are only logged.
                    long[] data = (long[]) detail.data;
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 总长度：" + data[0] + " 当前进度:" + data[1]);
                    break;
                case 26:
                    Logger.logTestInfo("ScreenOperateActivity", "callback error:" + detail.text);
                    ToastUtil.show(ScreenOperateActivity.this.context, "播放错误：" + detail.text);
                    break;
                case 27:
                    Logger.logTestInfo("ScreenOperateActivity", "callback loading");
                    ScreenOperateActivity.this.paused = false;
                    Logger.logDebug("ScreenOperateActivity", "ToastUtil 开始加载");
                    ToastUtil.show(ScreenOperateActivity.this.context, "开始加载");
                    break;
                case 28:
                    Logger.logTestInfo("ScreenOperateActivity", "input screencode");
                    // Codes 28 to 30 only log and show the helper's text. Code 30 is the last
                    // case, so it needs no break.
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
                    break;
                case 29:
                    Logger.logTestInfo("ScreenOperateActivity", "unsupport relevance data");
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
                    break;
                case 30:
                    Logger.logTestInfo("ScreenOperateActivity", "unsupport relevance data");
                    ToastUtil.show(ScreenOperateActivity.this.context, detail.text);
            }

        }
    };

    @Override
    protected void onDestroy() {
        Logger.logInfo("ScreenOperateActivity", "onDestroy");
        // Resources are released and the listener is removed before super.onDestroy.
        this.releaseResources();
        if (this.lelinkHelper != null) {
            this.lelinkHelper.setUIUpdateListener(null);
        }
        super.onDestroy();
    }

    /**
     * 扫到的投屏码，播放时带给电视
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with a success result type changes screenCode; a cancelled or failed scan
        // leaves the previous code in place.
        if (requestCode == 2 && data != null && data.getExtras() != null
                && data.getExtras().getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
            this.screenCode = data.getExtras().getString(CodeUtils.RESULT_STRING);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean refuse = false;
            // In every branch a single result that is not granted marks the whole request as
            // refused.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refuse = true;
                }
            }

            if (refuse) {
                ToastUtil.show(this.context, "您拒绝了权限");
            } else {
                // The helper is set before startBrowse runs, so startBrowse takes the browse
                // branch and not the toast.
                this.initLelinkHelper();
                this.startBrowse();
            }
        } else if (requestCode == 999) {
            boolean refuse = false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refuse = true;
                }
            }

            if (refuse) {
                ToastUtil.show(this.context, "请打开此应用的摄像头权限！");
            } else {
                this.startCapture();
            }
        } else if (requestCode == 4) {
            boolean refuse = false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refuse = true;
                }
            }

            if (refuse) {
                ToastUtil.show(this.context, "您录制音频的权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the activity only through a WeakReference, so being registered does not keep a
     * destroyed activity alive.
     */
    private static class NetworkReceiver extends BroadcastReceiver {
        private WeakReference<ScreenOperateActivity> activityRef;

        public NetworkReceiver(ScreenOperateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                ScreenOperateActivity activity = this.activityRef.get();
                String action = intent.getAction();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equalsIgnoreCase(action)) {
                }
            }
        }
    }

    /**
     * Message 1 refreshes the device list. Once the activity has been collected, messages are
     * dropped without reaching the base handler.
     */
    private static class UIHandler extends Handler {
        private WeakReference<ScreenOperateActivity> activityRef;

        UIHandler(ScreenOperateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenOperateActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.refreshDeviceList();
                }

                super.handleMessage(msg);
            }
        }
    }
}
