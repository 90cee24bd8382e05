/*
 * Checks ActivityAdd's interstitial ad. After create the action bar is hidden and no ad exists;
 * start makes it. Asking to show it before it has loaded leaves the screen open, while idling the
 * main looper lets it load and close, and the activity finishes.
 */
package com.quanefen.android.app.ad.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    @Test
    public void adScreenShowsTheInterstitialOnceLoadedAndFinishesWhenItCloses() {
        // Only create runs here, so start has not yet made interstitialAd.
        ActivityController<ActivityAdd> c = Robolectric.buildActivity(ActivityAdd.class).create();
        ActivityAdd ad = c.get();
        assertFalse(ad.getSupportActionBar().isShowing());
        assertNull(ad.interstitialAd);
        c.start();
        assertNotNull(ad.interstitialAd);
        // not loaded yet: nothing to show, the screen stays
        ad.showInterstitial();
        assertFalse(ad.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
    }
}
