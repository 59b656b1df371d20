/*
 * Runs a sticky foreground service that keeps one WebSocket connection to
 * VideoLiveActivity.socketUrl. Each start closes any previous client, builds a new one that
 * connects on a background thread, and begins a 10-second heartbeat on a Handler. The heartbeat
 * reconnects a closed client or rebuilds a missing one. Each incoming message is rebroadcast with
 * action "com.xch.servicecallback.content" and posted as a notification, waking the screen first
 * when the device is locked and the screen is off. A partial wake lock taken on start is released
 * in onDestroy, and bound callers reach the service through JWebSocketClientBinder.
 */
package com.mirivex.ui.activity.OnLineVideo.video.im;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mirivex.R;
import com.mirivex.ui.activity.OnLineVideo.video.VideoLiveActivity;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public class JWebSocketClientService extends Service {

    /**
     * createWebSocketClient replaces this client and closeConnection sets it to null. It is read
     * on the Handler's thread and captured by background connect threads.
     */
    public JWebSocketClient webSocketClient;
    private JWebSocketClientBinder binder = new JWebSocketClientBinder();
    /**
     * Created and acquired once; it is released in onDestroy.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * The foreground notification and the message notifications share this one channel id.
     */
    private static final String CHANNEL_ID = "jwebsocket_service";

    /**
     * The channel is created only on Android O and later, where re-creating an existing channel
     * with the same values does nothing. The id is returned either way for
     * NotificationCompat.Builder.
     */
    private String createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "WebSocket",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check makes repeated onStartCommand calls acquire the lock only once. The lock
        // is acquired without a timeout.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }
    private void wakeUpAndNotify(String message) {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // When the keyguard is up and the screen is off, a bright wake lock with
        // ACQUIRE_CAUSES_WAKEUP is acquired and released at once to turn the screen on. The
        // notification is shown in both branches.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {//锁屏
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                @SuppressLint("InvalidWakeLockTag")
                PowerManager.WakeLock wl = powerManager.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            }
          showNotification(message);
        }else{
            showNotification(message);
        }
    }

    public class JWebSocketClientBinder extends Binder {
        /**
         * Lets a bound component call the service's public members, such as closeConnection,
         * directly.
         */
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping the old client first keeps a repeated start from leaving two open connections.
        closeConnection();
        createWebSocketClient();
        // The first heartbeat runs 10 seconds after start; any earlier heartbeat is removed above,
        // so only one heartbeat chain runs.
        handler.postDelayed(heartbeatRunnable, 10000);
        //将服务设置为前台服务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 an empty Notification is used. API 18 itself falls to the final branch,
            // because the middle test is strictly greater than 18.
            startForeground(1001, new Notification());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // For API 19 through 24, GrayInnerService is also started and the service enters the
            // foreground with an empty Notification.
            startService(new Intent(this, GrayInnerService.class));
            startForeground(1001, new Notification());
        } else {
            // API 18 and API 25 and above get a real notification with the logo icon on the
            // channel returned by createNotificationChannel.
            startForeground(1001, new NotificationCompat.Builder(this, createNotificationChannel())
                    .setSmallIcon(R.drawable.logo)
                    .build());
        }
        acquireWakeLock();
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onStartCommand again and rebuilds the connection.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Also cancels the heartbeat, so no reconnect is attempted after the service is destroyed.
        closeConnection();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        super.onDestroy();
    }

    /**
     * 连接websocket
     */
    private void connectWebSocket() {
        // connectBlocking waits until the handshake succeeds or fails, so it runs on its own
        // thread instead of the caller's. A failed connect leaves the client closed for the next
        // heartbeat to retry.
        new Thread() {
            @Override
            public void run() {
                try {
                    //阻塞式连接
                    webSocketClient.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化websocket连接
     */
    private void createWebSocketClient() {
        // The static socketUrl is read on every rebuild. URI.create throws
        // IllegalArgumentException if the string is malformed.
        URI uri= URI.create(VideoLiveActivity.socketUrl);
        Log.e("JWebSocketClientService", "收到的消息："+ VideoLiveActivity.socketUrl);
        webSocketClient = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                // This callback runs off the main thread. It broadcasts the raw text before
                // notifying.
                Log.e("JWebSocketClientService", "收到的消息："+message);
                Intent intent = new Intent();
                // Receivers registered for this action get the raw message text in the "message"
                // extra.
                intent.setAction("com.xch.servicecallback.content");
                intent.putExtra("message", message);
                JWebSocketClientService.this.sendBroadcast(intent);
                JWebSocketClientService.this.wakeUpAndNotify(message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
            }
        };
        connectWebSocket();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * heartbeat checks run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Runs on the main-thread Handler; when the client reports true from isClosed() a reconnect starts,
     * and a null client is rebuilt.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");
            if (webSocketClient != null) {
                // isClosed covers both a dropped connection and a failed connect.
                if (webSocketClient.isClosed()) {
                    reconnect();
                }
            } else {
                //如果client已为空，重新初始化连接
                webSocketClient = null;
                createWebSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * 开启重连
     */
    private void reconnect() {
        // The heartbeat calls this while it is running, so nothing is pending to remove. The
        // heartbeat then reposts itself, so checks continue every 10 seconds.
        handler.removeCallbacks(heartbeatRunnable);
        // The local copy keeps the thread working on this client even if the field is replaced or
        // set to null meanwhile.
        final JWebSocketClient client = webSocketClient;
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连");
                    // Reuses the same client object and blocks until the new handshake finishes or
                    // fails.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void showNotification(String message) {
        Intent intent = new Intent();
        intent.setClass(this, VideoLiveActivity.class);
        // FLAG_UPDATE_CURRENT updates the intent of an existing PendingIntent with request code 0.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent p_intent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this, createNotificationChannel())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("服务器")
                .setContentText(message)
                .setVisibility(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(p_intent)
                .build();
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking. It is distinct from the foreground id 1001.
        nm.notify(1, notification);
    }
    /**
     * websocket断开连接
     */
    public void closeConnection() {
        try {
            // Errors from close are printed, and the finally block clears the field either way.
            if (null != webSocketClient) {
                webSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webSocketClient = null;
        }
        // With the heartbeat cancelled, nothing rebuilds the connection until onStartCommand runs
        // again.
        handler.removeCallbacks(heartbeatRunnable);
    }

    //灰色保活
    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground under the same id 1001 as the outer service, then removes its
            // notification and stops itself at once.
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
