// Stand-in for the ad SDK's LargeParcelTeleporter (not the real SDK): an empty Parcelable that AdResponseCreator carries whole.
package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

public class LargeParcelTeleporter implements Parcelable {
    public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new Parcelable.Creator<LargeParcelTeleporter>() {
        @Override
        public LargeParcelTeleporter createFromParcel(Parcel source) {
            return new LargeParcelTeleporter();
        }

        @Override
        public LargeParcelTeleporter[] newArray(int size) {
            return new LargeParcelTeleporter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
