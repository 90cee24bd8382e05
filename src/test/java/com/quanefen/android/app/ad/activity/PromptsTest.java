/*
 * Checks the rate and buy prompts that MainActivity shows at launch, each kept in its own
 * SharedPreferences file, apprater and appbuy. firstLaunch back-dates date_firstlaunch so that a
 * launch falls after or before a prompt's day count. launch runs the activity and drains the main
 * looper so the dialog fragments are added, and dialog finds each one by its tag string. The tests
 * cover showing a prompt and opening the store page, staying hidden too early, and what each
 * answer button leaves in the preferences.
 */
package com.quanefen.android.app.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.quanefen.android.app.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;
    Context ctx = RuntimeEnvironment.getApplication();

    SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, 0);
    }

    void firstLaunch(String name, long daysAgo) {
        // Stores now minus daysAgo days, so 7 days gives a time 604800000 ms earlier; commit
        // writes at once so the coming launch reads it.
        prefs(name).edit().putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
    }

    MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    AlertDialog dialog(MainActivity a, int tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.getString(tag));
        // Null when no fragment was added under the tag, which is how the tests assert that a
        // prompt is absent.
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptsShowAfterTheirDaysAndOpenTheStorePage() {
        // The rate prompt shows at 7 days but not at the 6 days used in the next test, and the buy
        // prompt at 3 but not at 2, so each threshold lies between those numbers.
        firstLaunch("apprater", 7);
        firstLaunch("appbuy", 3);
        MainActivity a = launch();
        AlertDialog rate = dialog(a, R.string.ADMRA);
        AlertDialog buy = dialog(a, R.string.ADMBA);
        assertTrue(rate.isShowing() && buy.isShowing());

        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + a.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        press(buy, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + a.getString(R.string.package_name_app_official),
                shadowOf(a).getNextStartedActivity().getDataString());
        // Opening the store from the rate prompt leaves its dontshowagain flag unset.
        assertFalse(prefs("apprater").getBoolean("dontshowagain", false));
    }

    @Test
    public void noPromptBeforeItsDays() {
        firstLaunch("apprater", 6);
        firstLaunch("appbuy", 2);
        MainActivity a = launch();
        assertNull(dialog(a, R.string.ADMRA));
        assertNull(dialog(a, R.string.ADMBA));
    }

    @Test
    public void laterAsksAgainAndNeverStopsThePrompt() {
        firstLaunch("apprater", 10);
        firstLaunch("appbuy", 10);
        MainActivity a = launch();
        // Neutral on the rate prompt keeps it for later, negative on the buy prompt sets its
        // dontshowagain flag, and neither starts an activity.
        press(dialog(a, R.string.ADMRA), DialogInterface.BUTTON_NEUTRAL);
        press(dialog(a, R.string.ADMBA), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs("apprater").getBoolean("dontshowagain", false));
        assertTrue(prefs("appbuy").getBoolean("dontshowagain", true));
        assertNull(shadowOf(a).getNextStartedActivity());

        a = launch();
        AlertDialog rate = dialog(a, R.string.ADMRA);
        assertTrue(rate.isShowing());
        assertNull(dialog(a, R.string.ADMBA));
        // Both launches are counted for apprater but only one for appbuy, so the buy counter stops
        // once its prompt is switched off.
        assertEquals(2, prefs("apprater").getLong("launch_count", 0));
        assertEquals(1, prefs("appbuy").getLong("launch_count", 0));

        // Negative on the rate prompt sets dontshowagain, after which a new launch shows no rate
        // dialog.
        press(rate, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
        assertNull(dialog(launch(), R.string.ADMRA));
    }
}
