package com.quanefen.android.app.ad.activity;

import a.a.c.a.d;

import android.os.Bundle;

import c.c.b.a.c.a_2;
import c.c.b.a.c.c_2;
import c.c.b.a.c.h;

import com.quanefen.android.app.ad.R;

public class ActivityAdd extends d {
    public h interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        a.a.c.a.a_2 actionBar=Q();
        actionBar.k();

    }

    public static void showAdFrom(ActivityAdd addActivity) {
        addActivity.showInterstitial();
    }

    /**
     * Guarded by interstitialAd.a(). The field is set in onStart, so calling this earlier throws
     * NullPointerException.
     */
    public final void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.f();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new ad object and request are made on every start, so each return to this screen loads
        // again.
        interstitialAd = new h(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));

        c_2 adRequest = new c_2.b_2().d();
        interstitialAd.b(adRequest);
        interstitialAd.c(new a_2() {
            @Override
            public void c() {
                // Finishing here returns to the activity that launched this screen.
                finish();
            }

            @Override
            public void f() {
                showAdFrom(ActivityAdd.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
