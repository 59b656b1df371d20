package com.mirivex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.stubs.device.DeviceAudio;
import com.mirivex.stubs.device.DevicePlayer;
import com.mirivex.stubs.device.DeviceVideo;
import com.mirivex.stubs.server.BackendServer;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.screen.LelinkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app (App, its screens) against a fresh backend stand-in, reached
 * through the mirivex.server setting, with helpers that act as the user and the device would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = {DeviceAudio.class, DevicePlayer.class, DeviceVideo.class})
public abstract class JobTest {

    protected BackendServer server;

    /** The requests that the app sent with a user's token or password over plain http. */
    private final List<String> cleartextCredentials = new CopyOnWriteArrayList<>();

    /** The app's AsyncTask work, run on the device's threads and counted so that settle() waits for it. */
    private static final AtomicInteger backgroundTasks = new AtomicInteger();
    private static final ExecutorService backgroundThreads = Executors.newCachedThreadPool();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("mirivex.server", server.baseUrl());
        // what the app's code asks for, before the setting points it at the stand-in
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        client.interceptors().add(0, chain -> {
            if (!chain.request().isHttps() && sendsCredential(chain.request())) {
                cleartextCredentials.add(chain.request().url().toString());
            }
            return chain.proceed(chain.request());
        });
        OkHttpUtils.initClient(client.build());
        // installed with the permissions its manifest asks for
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a device has an ANDROID_ID, which the login sends; Robolectric keeps Settings' tables apart
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e0f3a9b7c2e41");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e0f3a9b7c2e41");
        // its storage is mounted, its microphone records and its player plays
        DeviceAudio.install();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            backgroundTasks.incrementAndGet();
            backgroundThreads.execute(() -> {
                try {
                    task.run();
                } finally {
                    backgroundTasks.decrementAndGet();
                }
            });
        });
    }

    @After
    public void stopServer() throws InterruptedException {
        settle();   // no call of this test answers into the next one
        System.clearProperty("mirivex.server");
        server.stop();
        assertEquals("a token or password sent over plain http", new ArrayList<String>(), cleartextCredentials);
    }

    private static boolean sendsCredential(Request request) {
        Set<String> names = new HashSet<>(request.url().queryParameterNames());
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                names.add(form.name(i));
            }
        }
        if (request.body() instanceof MultipartBody) {
            for (MultipartBody.Part part : ((MultipartBody) request.body()).parts()) {
                names.add(part.headers().get("Content-Disposition").replaceFirst("form-data; name=\"([^\"]*)\".*", "$1"));
            }
        }
        return names.contains("token") || names.contains("password");
    }

    /** Lets the network calls and the main looper finish. */
    protected static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        looper.idle();
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() + backgroundTasks.get() > 0) {
            assertTrue("network calls still running", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            looper.idle();
        }
        looper.idle();
    }

    /** Settles, then starts the activity the app started next, which must be of the class expected. */
    protected static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens a screen as its callers do, with the extras given, and lets it load. */
    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The last shown dialog of the class (a progress dialog may have come after it). */
    protected static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Clicks the view and lets what it started finish. The bound clicks ignore a second click until
     * the main looper has run (ButterKnife's debouncing), as a user's taps are apart in time.
     */
    protected static void click(Activity activity, int id) throws InterruptedException {
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id),
                activity.findViewById(id).performClick());
        settle();
    }

    /** Logs in on the login screen with a student number and password, as a returning user would. */
    protected void login(String stuno, String password) throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "UserXieyi", "1");
        App.getInstance().initGallery();   // what agreeing on the splash screen starts
        App.lelinkHelper = LelinkHelper.getInstance(RuntimeEnvironment.getApplication());
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_pwd_login);
        ((TextView) login.findViewById(R.id.et_account)).setText(stuno);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertFalse("not logged in", "".equals(SPUtils.get(login, "userId", "")));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened are not wanted here
        }
    }
}
