package com.mirivex;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.permission.GideImageActivity;
import com.mirivex.permission.PermissionsActivity;
import com.mirivex.ui.activity.SplashActivity;
import com.mirivex.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: SplashActivity against the backend stand-in, reached through the mirivex.server
 * setting, up to the login screen.
 */
public class StartTest extends JobTest {

    /** First launch: agree to the terms, skip the welcome, page to the guide's end: the login screen. */
    @Test
    public void firstLaunchReachesLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();

        PermissionsActivity welcome = next(PermissionsActivity.class);
        welcome.findViewById(R.id.progress).performClick();
        GideImageActivity guide = next(GideImageActivity.class);
        // the tap stopped the countdown: nothing more starts when it would have run out
        Thread.sleep(2500);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the welcome answer came from the stand-in: its second picture is kept for the next start
        assertEquals(server.baseUrl() + "/upload/welcome/2.png", SPUtils.get(welcome, "welcomeImage", ""));

        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        guide.findViewById(R.id.start_btn).performClick();
        next(LoginActivity.class);

        // the next start asks nothing, leaves no splash behind and shows the guide no more
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        next(PermissionsActivity.class).findViewById(R.id.progress).performClick();
        next(LoginActivity.class);
    }

    /** Refusing the terms closes the app and goes no further. */
    @Test
    public void refusingTheTermsCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        settle();

        assertTrue(splash.isFinishing());
        assertEquals("0", SPUtils.get(splash, "UserXieyi", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A token the stand-in does not know: its not-logged-in answer sends the app to login; so does no answer at all. */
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

        server.stop();   // not stuck on the splash
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(PermissionsActivity.class).findViewById(R.id.progress).performClick();
        next(LoginActivity.class);
    }
}
