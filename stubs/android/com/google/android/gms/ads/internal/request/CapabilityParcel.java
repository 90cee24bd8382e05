// Stand-in for the ad SDK's CapabilityParcel (not the real SDK): the fields CapabilityCreator reads and writes.
package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.parcel.CapabilityCreator;

public class CapabilityParcel implements Parcelable {
    public static final Parcelable.Creator<CapabilityParcel> CREATOR = new CapabilityCreator();

    public final int a;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public CapabilityParcel(int a, boolean b, boolean c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        CapabilityCreator.write(this, out, flags);
    }
}
