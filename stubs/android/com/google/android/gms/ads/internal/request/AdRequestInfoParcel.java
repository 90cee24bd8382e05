// Stand-in for the ad SDK's AdRequestInfoParcel (not the real SDK): the fields AdRequestInfoCreator reads and writes.
package com.google.android.gms.ads.internal.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.parcel.AdRequestInfoCreator;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.ArrayList;

public class AdRequestInfoParcel implements Parcelable {
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new AdRequestInfoCreator();

    public final int a;
    public final Bundle b;
    public final AdRequestParcel c;
    public final AdSizeParcel d;
    public final String e;
    public final ApplicationInfo f;
    public final PackageInfo g;
    public final String h;
    public final String i;
    public final String j;
    public final VersionInfoParcel k;
    public final Bundle l;
    public final int m;
    public final ArrayList<String> n;
    public final Bundle o;
    public final boolean p;
    public final Messenger q;
    public final int r;
    public final int s;
    public final float t;
    public final String u;
    public final long v;
    public final String w;
    public final ArrayList<String> x;
    public final String y;
    public final NativeAdOptionsParcel z;
    public final ArrayList<String> A;
    public final long B;
    public final CapabilityParcel C;
    public final String D;
    public final float E;
    public final int F;
    public final int G;

    public AdRequestInfoParcel(int a, Bundle b, AdRequestParcel c, AdSizeParcel d, String e, ApplicationInfo f, PackageInfo g, String h, String i, String j, VersionInfoParcel k, Bundle l, int m, ArrayList<String> n, Bundle o, boolean p, Messenger q, int r, int s, float t, String u, long v, String w, ArrayList<String> x, String y, NativeAdOptionsParcel z, ArrayList<String> A, long B, CapabilityParcel C, String D, float E, int F, int G) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AdRequestInfoCreator.write(this, out, flags);
    }
}
