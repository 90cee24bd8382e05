/*
 * Exercises MainActivity's main screen with Robolectric: the try-me sample, the help buttons of
 * each workflow, the navigation drawer and the intents it starts, back stepping through each
 * state, the matrix and case editors, and the field's context menu. Each test starts from a new
 * resumed activity. The helpers click or touch a view and then settle, so delayed looper work and
 * the drawer's slide are finished before any assertion. Started intents are read from the shadow
 * activity's queue in start order, so each check consumes the next one and the order of steps
 * inside a test matters.
 */
package com.quanefen.android.app.ad.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.math.editor.EquationFragment;
import app.math.editor.MatrixFragment;
import app.math.editor.TopCaseFragment;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.util.EditTextQuaneFen;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Rebuilt by start before every test; tests read its fields such as searchFragment,
     * drawerLayout and drawerList directly.
     */
    MainActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    void settle() {
        // Advances the looper clock 600 ms to run posted and delayed work, then lets the drawer
        // take a scroll step and drains what that posts; without this, isDrawerOpen could still
        // report the state from before the slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        settle();
    }

    void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (1,1) inside the view; the screen is expected to react to
        // the down event alone.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
    }

    Intent next() {
        // Removes and returns the oldest started intent, so repeated calls walk the intents in
        // start order and give null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    Intent chosen() {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real target travels as EXTRA_INTENT inside the chooser; the action check fails the
        // test if anything but a chooser was started.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    void assertHelp(int wf, int control) {
        Intent help = next();
        assertEquals(MainActivityHelp.class.getName(), help.getComponent().getClassName());
        // The default of -1 matches none of the values expected here (WF 1 to 4, CONTROL 0 or 1),
        // so a missing extra fails the check.
        assertEquals(wf, help.getIntExtra("WF", -1));
        assertEquals(control, help.getIntExtra("CONTROL", -1));
    }

    View view(int id) {
        return a.findViewById(id);
    }

    @Test
    public void tryMeInsertsASampleAndIsDisabledWhileTheFieldHoldsText() {
        // Samples are looked up by name, tm_0 to tm_22, through getIdentifier; the inserted text
        // only has to equal one of them after trimming, since the test does not fix which one is
        // picked.
        String[] samples = new String[23];
        for (int i = 0; i < 23; i++) {
            samples[i] = a.getString(a.getResources().getIdentifier("tm_" + i, "string", a.getPackageName()));
        }
        click(R.id.btn_tryme);
        String text = a.searchFragment.getInputText().trim();
        assertTrue(text, Arrays.asList(samples).contains(text));
        // Try-me stays disabled while the field holds text and becomes enabled again once clear
        // empties it.
        assertFalse(view(R.id.btn_tryme).isEnabled());

        click(R.id.clear);
        assertEquals("", a.searchFragment.getInputText());
        assertTrue(view(R.id.btn_tryme).isEnabled());
    }

    @Test
    public void helpOpensThePageOfEachWorkflow() {
        click(R.id.about);
        assertHelp(1, 1);

        // touching the field expands the editor (page 2 once) and opens the keyboard
        touch(a.searchFragment.firstInput);
        assertEquals(View.VISIBLE, view(R.id.second_render).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.keyboard_full).getVisibility());
        // The help that the first touch opens uses CONTROL 0, the show-once mode, while the about
        // buttons use CONTROL 1.
        assertHelp(2, 0);

        click(R.id.second_about);
        // With the keyboard open, second_about gives WF 3; after back hides the keyboard the same
        // button gives WF 2, so its workflow follows the keyboard state.
        assertHelp(3, 1);
        a.onBackPressed();
        settle();
        click(R.id.second_about);
        assertHelp(2, 1);
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirPages() {
        ListView list = a.drawerList;
        click(R.id.first_drawer);
        assertTrue(a.drawerLayout.isDrawerOpen(list));
        // Item 1 only closes the drawer; items 2 to 7 each start a page or open a dialog, checked
        // in turn below.
        item(list, 1);
        assertFalse(a.drawerLayout.isDrawerOpen(list));

        item(list, 2);
        Intent site = chosen();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(a.getString(R.string.url_site), site.getDataString());

        item(list, 3);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {a.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(a.getString(R.string.subject_email), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        item(list, 4);
        Intent bug = chosen();
        assertEquals(a.getString(R.string.subject_email_bug), bug.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = bug.getStringExtra(Intent.EXTRA_TEXT);
        // The bug report body must hold the package name, the text 1.0, the device manufacturer
        // and model, and the SDK level, each checked as a substring only.
        assertTrue(body, body.contains(a.getPackageName()) && body.contains("1.0")
                && body.contains(Build.MANUFACTURER + " " + Build.MODEL)
                && body.contains("" + Build.VERSION.SDK_INT));

        item(list, 5);
        // Activity checks are off at this point, so the market link counts as started whether or
        // not anything could open it.
        assertEquals("market://details?id=" + a.getPackageName(), next().getDataString());
        item(list, 6);
        String official = a.getString(R.string.package_name_app_official);
        assertEquals("market://details?id=" + official, next().getDataString());

        // without a store app the official app opens on the web
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // With checkActivities on, a start fails unless some activity resolves the intent;
        // registering only an https VIEW filter leaves the market link unresolved, so the screen
        // must fall back to the play.google.com link.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        item(list, 6);
        assertEquals("https://play.google.com/store/apps/details?id=" + official, next().getDataString());
        // Turned off again so the starts that follow in this test are not resolved against the
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        item(list, 7);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        int[] icons = {R.id.icon_fb, R.id.icon_g, R.id.icon_twitter, R.id.icon_youtube};
        int[] urls = {R.string.url_fb_som, R.string.url_g_som, R.string.url_t_som, R.string.url_y_som};
        // Icons and urls are paired by index; each click must start a chooser over the matching
        // social URL.
        for (int i = 0; i < 4; i++) {
            about.findViewById(icons[i]).performClick();
            assertEquals(a.getString(urls[i]), chosen().getDataString());
        }
    }

    void item(ListView list, int position) {
        // The row view comes from the adapter with no view to reuse, and position serves as both
        // position and id of the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void backStepsBackThroughEachState() {
        click(R.id.first_drawer);
        assertTrue(a.drawerLayout.isDrawerOpen(a.drawerList));
        a.onBackPressed();
        settle();
        assertFalse(a.drawerLayout.isDrawerOpen(a.drawerList));

        touch(a.searchFragment.firstInput);
        assertEquals(View.VISIBLE, view(R.id.keyboard_full).getVisibility());
        // The first back after the keyboard opens only hides the keyboard; the expanded editor
        // stays and the search and try-me buttons show again.
        a.onBackPressed();
        settle();
        assertEquals(View.GONE, view(R.id.keyboard_full).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttons_search_tryme).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.second_render).getVisibility());

        // A second back collapses to the initial render and does not finish the screen.
        a.onBackPressed();
        settle();
        assertEquals(View.VISIBLE, view(R.id.initial_render).getVisibility());
        assertEquals(View.GONE, view(R.id.second_render).getVisibility());
        assertFalse(a.isFinishing());

        // Only from the initial state does back ask in an exit dialog, and its positive button
        // finishes the screen.
        a.onBackPressed();
        settle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.exit), shadowOf(exit).getTitle().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFromMatrixOrCasesReturnsToTheEditor() {
        // The arguments 2, 2, 1 put a MatrixFragment into R.id.top; back must bring the
        // EquationFragment back rather than leave the screen.
        a.onMatrixSizeSet(2, 2, 1);
        settle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.top) instanceof MatrixFragment);
        a.onBackPressed();
        settle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.top) instanceof EquationFragment);
        assertEquals(View.VISIBLE, view(R.id.buttons_search_tryme).getVisibility());

        a.onCaseSizeSet(2, 1);
        settle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.top) instanceof TopCaseFragment);
        a.onBackPressed();
        settle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.top) instanceof EquationFragment);
        assertFalse(a.isFinishing());
    }

    @Test
    public void anyContextMenuItemOfTheFieldOpensTheAdScreen() {
        EditTextQuaneFen field = a.searchFragment.secondInput;
        // selectAll here stands for any item: the test expects it to start ActivityAdd.
        field.onTextContextMenuItem(android.R.id.selectAll);
        Intent ad = next();
        assertNotNull(ad);
        assertEquals(ActivityAdd.class.getName(), ad.getComponent().getClassName());
    }
}
