/*
 * Full-screen activity that shows one interstitial ad and then closes. onCreate hides the action
 * bar. onStart creates the InterstitialAd, starts loading it and attaches a listener. When the ad
 * has loaded, the listener shows it, and when the user closes it the activity finishes, returning
 * to the screen that started it, such as ActivityResult.
 */
package com.quanefen.android.app.ad.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.quanefen.android.app.ad.R;

public class ActivityAdd extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

    }

    /**
     * Static entry point used by the ad listener to reach the instance's showInterstitial.
     */
    public static void showAdFrom(ActivityAdd addActivity) {
        addActivity.showInterstitial();
    }

    /**
     * Guarded by interstitialAd.isLoaded(). The field is set in onStart, so calling this earlier throws
     * NullPointerException.
     */
    public final void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new ad is created and requested on every start, so returning to this activity from the
        // background loads another one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad ends this screen, so the ad never leaves an empty activity
                // behind.
                finish();
            }

            @Override
            public void onAdLoaded() {
                showAdFrom(ActivityAdd.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
