/*
 * Drives MainActivityHelp through Robolectric. The WF extra picks which help page shows, and the
 * CONTROL extra sets whether a page may show more than once. open builds that intent and runs the
 * activity until it is shown. The first test walks WF 1 to 4, checking the fragment, its tag, the
 * image drawable and that a touch finishes the screen, then checks a recreated screen. The second
 * test checks that CONTROL 0 shows each page once, tracked per page, while CONTROL 1 always shows.
 */
package com.quanefen.android.app.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.math.editor.HelpMainFragment;
import app.math.editor.ResultHelpFragment;
import app.math.editor.SearchHelpFragment;

import com.quanefen.android.app.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Runs the help screen through Robolectric's setup, so each assertion sees a page already
     * shown and resumed; both extras are ints, WF picking the page from 1 to 4 and CONTROL the
     * show-once rule.
     */
    ActivityController<MainActivityHelp> open(int wf, int control) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityHelp.class)
                .putExtra("WF", wf).putExtra("CONTROL", control);
        return Robolectric.buildActivity(MainActivityHelp.class, intent).setup();
    }

    @Test
    public void eachWorkflowShowsItsPageAndATouchClosesIt() {
        // All four arrays are indexed by wf - 1; WF 2 and 3 share the search page and its tag but
        // differ in drawable, so WF 3 expects SearchHelpFragment tagged R.string.FSH showing
        // help3.
        Class<?>[] pages = {HelpMainFragment.class, SearchHelpFragment.class, SearchHelpFragment.class,
                ResultHelpFragment.class};
        int[] tags = {R.string.FMH, R.string.FSH, R.string.FSH, R.string.FRH};
        int[] images = {R.id.help_screen_main, R.id.help_screen_search, R.id.help_screen_search,
                R.id.help_screen_result};
        int[] drawables = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4};
        for (int wf = 1; wf <= 4; wf++) {
            MainActivityHelp help = open(wf, 1).get();
            Fragment page = help.getFragmentManager().findFragmentById(R.id.page_help);
            assertEquals(pages[wf - 1], page.getClass());
            // The page must sit in R.id.page_help and also be registered under its tag string, so
            // a lookup either way finds the same instance.
            assertEquals(page, help.getFragmentManager().findFragmentByTag(help.getString(tags[wf - 1])));
            ImageView image = help.findViewById(images[wf - 1]);
            assertEquals(drawables[wf - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertFalse(help.isFinishing());

            long t = SystemClock.uptimeMillis();
            // Only ACTION_DOWN at (1,1) is sent, with no ACTION_UP, so the screen must finish on
            // the down event alone.
            image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertTrue("WF " + wf, help.isFinishing());
        }
        // a recreated screen shows its page once, not over the one the system restored
        ActivityController<MainActivityHelp> turned = open(2, 1);
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the system restores the fragment itself; one child in the container shows
        // the page was not added a second time.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.page_help)).getChildCount());
    }

    @Test
    public void controlZeroShowsEachPageOnceThenClosesItself() {
        // Each open builds a new activity but the seen mark outlives it, so the first WF 4 open
        // stays and the second finishes at once.
        assertFalse(open(4, 0).get().isFinishing());
        assertTrue(open(4, 0).get().isFinishing());
        // seen per page: another page still shows once
        assertFalse(open(2, 0).get().isFinishing());
        assertTrue(open(2, 0).get().isFinishing());
        // a return to the same screen closes it too
        ActivityController<MainActivityHelp> main = open(1, 0);
        assertFalse(main.get().isFinishing());
        // A pause and resume of the same instance counts as a return, and with CONTROL 0 it
        // finishes a screen that was already shown.
        main.pause().resume();
        assertTrue(main.get().isFinishing());
        // CONTROL 1 always shows
        assertFalse(open(4, 1).get().isFinishing());
        assertFalse(open(4, 1).get().isFinishing());
    }
}
