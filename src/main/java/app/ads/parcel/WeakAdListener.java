/*
 * Wraps a response listener in a weak reference so a pending ad callback does not keep it
 * reachable; once the listener is collected, later responses are dropped.
 */
package app.ads.parcel;

import android.support.annotation.Keep;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

import java.lang.ref.WeakReference;

@Keep
public final class WeakAdListener extends AdResponseCallback.AdListenerStub {
    public final WeakReference<AdRequestClient.ResponseListener> listenerRef;

    public WeakAdListener(AdRequestClient.ResponseListener listener) {
        this.listenerRef = new WeakReference<AdRequestClient.ResponseListener>(listener);
    }

    // Forwards the response only while the listener is still reachable.
    @Override
    public void onAdResponse(AdResponseParcel response) {
        AdRequestClient.ResponseListener listener = this.listenerRef.get();
        if(listener != null) {
            listener.onAdResponse(response);
        }
    }
}
