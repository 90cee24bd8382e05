/*
 * Declares a one-method callback for the ad response parcel, plus an empty abstract stub that
 * implements it for subclassing.
 */
package app.ads.parcel;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

/**
 * Receives the response to an ad request.
 */
public interface AdResponseCallback {
    void onAdResponse(AdResponseParcel response);

    abstract class AdListenerStub implements AdResponseCallback {
    }
}
