/*
 * Checks the two launch screens. The launcher intent opens SplashScreen, which after about two
 * seconds starts MainActivity, finishes, and leaves its progress bar at 100. MainActivity opens
 * with the equation editor on top, the main fragment below, the drawer closed and the Facebook SDK
 * ready. It also writes two launch counters without showing their prompts.
 */
package com.quanefen.android.app.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import app.math.editor.EquationFragment;
import app.math.editor.MainFragment;

import com.facebook.FacebookSdk;
import com.quanefen.android.app.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainActivityAfterAboutTwoSeconds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        // The clock starts before setup, so the splash's delay is measured from when the activity
        // starts.
        long begin = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo_splash).getVisibility());
        ProgressBar bar = splash.findViewById(R.id.progress);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent next = null;
        // Polls in 50 ms steps for up to six seconds of wall time, idling the main looper so the
        // splash's delayed start can fire. peek leaves the intent in place for later checks.
        while (next == null && System.currentTimeMillis() - begin < 6000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).peekNextStartedActivity();
        }
        long elapsed = System.currentTimeMillis() - begin;
        assertNotNull(next);
        // The hand-over must take at least 1800 ms, so an early start fails; the 6 s cap only ends
        // the wait.
        assertTrue("started after " + elapsed + " ms", elapsed >= 1800);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // One more round lets the progress bar's last update run before it is checked at 100.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void mainScreenShowsEditorAndTryMeWithDrawerClosedAndCountsPrompts() {
        Context ctx = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both editor fragments live in the framework fragment manager, not the support one that
        // holds the dialogs.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.top) instanceof EquationFragment);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.bottom) instanceof MainFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.initial_render).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.second_render).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons_search_tryme).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tryme).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_tryme).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboard_full).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_btns_matrix).getVisibility());
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
        // header + 7 entries
        assertEquals(8, activity.drawerList.getAdapter().getCount());

        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(activity.eventsLogger);

        for (String name : new String[] {"apprater", "appbuy"}) {
            SharedPreferences prefs = ctx.getSharedPreferences(name, 0);
            // A fresh start counts one launch in each prefs file, and stores a first-launch time
            // that is positive and not in the future.
            assertEquals(name, 1, prefs.getLong("launch_count", 0));
            long first = prefs.getLong("date_firstlaunch", 0);
            assertTrue(name, first > 0 && first <= System.currentTimeMillis());
        }
        // a first launch shows neither prompt
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ctx.getString(R.string.ADMRA)));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ctx.getString(R.string.ADMBA)));
    }
}
