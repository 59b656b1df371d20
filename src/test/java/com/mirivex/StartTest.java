package com.mirivex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.permission.GideImageActivity;
import com.mirivex.permission.PermissionsActivity;
import com.mirivex.stubs.server.BackendServer;
import com.mirivex.ui.activity.SplashActivity;
import com.mirivex.ui.activity.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: SplashActivity against the backend stand-in, reached through the mirivex.server
 * setting, up to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("mirivex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("mirivex.server");
        server.stop();
    }

    /** First launch: agree to the terms, skip the welcome, page to the guide's end: the login screen. */
    @Test
    public void firstLaunchReachesLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();

        PermissionsActivity welcome = next(PermissionsActivity.class);
        welcome.findViewById(R.id.progress).performClick();
        GideImageActivity guide = next(GideImageActivity.class);
        // the welcome answer came from the stand-in: its second picture is kept for the next start
        assertEquals(server.baseUrl() + "/upload/welcome/2.png", SPUtils.get(welcome, "welcomeImage", ""));

        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        guide.findViewById(R.id.start_btn).performClick();
        next(LoginActivity.class);
    }

    /** A token the stand-in does not know: its not-logged-in answer sends the app to login. */
    @Test
    public void unknownTokenGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "UserXieyi", "1");
        SPUtils.put(app, "isWelcome", "3");
        SPUtils.put(app, "userId", "no-such-token");
        Robolectric.buildActivity(SplashActivity.class).setup();

        PermissionsActivity welcome = next(PermissionsActivity.class);
        welcome.findViewById(R.id.progress).performClick();
        next(LoginActivity.class);
    }

    /** Lets the network calls and the main looper finish, then starts the activity the app started next. */
    private static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        looper.idle();
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            assertTrue("network calls still running", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            looper.idle();
        }
        looper.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
