/*
 * Declares the callback that a request's caller implements to get the ad response parcel back.
 */
package app.ads.parcel;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

/**
 * Client side of an ad request.
 */
public class AdRequestClient {

    // Told of the response to a request.
    public interface ResponseListener {
        void onAdResponse(AdResponseParcel response);
    }
}
