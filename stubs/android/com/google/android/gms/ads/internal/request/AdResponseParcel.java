// Stand-in for the ad SDK's AdResponseParcel (not the real SDK): the fields AdResponseCreator reads and writes.
package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.parcel.AdResponseCreator;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

import java.util.ArrayList;

public class AdResponseParcel implements Parcelable {
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new AdResponseCreator();

    public final int b;
    public final String c;
    public final String d;
    public final ArrayList<String> e;
    public final int f;
    public final ArrayList<String> g;
    public final long h;
    public final boolean i;
    public final long j;
    public final ArrayList<String> k;
    public final long l;
    public final int m;
    public final String n;
    public final long o;
    public final String p;
    public final boolean q;
    public final String r;
    public final String s;
    public final boolean t;
    public final boolean u;
    public final boolean v;
    public final boolean w;
    public final boolean x;
    public final int y;
    public final LargeParcelTeleporter z;
    public final String A;
    public final String B;
    public final boolean C;
    public final boolean D;
    public final RewardItemParcel E;
    public final ArrayList<String> F;
    public final ArrayList<String> G;
    public final boolean H;

    public AdResponseParcel(int b, String c, String d, ArrayList<String> e, int f, ArrayList<String> g, long h, boolean i, long j, ArrayList<String> k, long l, int m, String n, long o, String p, boolean q, String r, String s, boolean t, boolean u, boolean v, boolean w, boolean x, int y, LargeParcelTeleporter z, String A, String B, boolean C, boolean D, RewardItemParcel E, ArrayList<String> F, ArrayList<String> G, boolean H) {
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
        this.H = H;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AdResponseCreator.write(this, out, flags);
    }
}
