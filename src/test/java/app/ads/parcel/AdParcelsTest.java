/*
 * Robolectric tests for the ad parcel classes. Request and response objects make a round trip
 * through a real Parcel, and every field has to come back. ParcelWriter and ParcelReader are also
 * used directly, to show that unknown tags are skipped and that sizes running past the end throw
 * ParcelReadException. One test checks that WeakAdListener delivers responses only while its
 * listener is still referenced.
 */
package app.ads.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.ParcelReader;
import app.common.parcel.ParcelWriter;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.request.CapabilityParcel;
import com.google.android.gms.ads.internal.request.LargeParcelTeleporter;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdParcelsTest {

    /**
     * Wraps the varargs in a new ArrayList so expected values compare element by element; list()
     * with no arguments gives the empty-list case.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    // Writes through writeToParcel and reads back through the CREATOR, which must stop at the end.
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; without the rewind the CREATOR would
        // start reading past everything written.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void adRequestInfoReadsBackFieldForField() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "app.pkg";
        PackageInfo pkg = new PackageInfo();
        pkg.versionName = "1.2";
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()));
        // Each string and list value spells the name of the field it should land in ("e", "h",
        // "n1"/"n2", "u"), and no two same-typed neighbours are equal, so a field read from the
        // wrong slot shows as a wrong value below.
        AdRequestInfoParcel in = new AdRequestInfoParcel(1, extras, new AdRequestParcel(), new AdSizeParcel(), "e",
                app, pkg, "h", "i", "j", new VersionInfoParcel(), new Bundle(), 13, list("n1", "n2"), null, true,
                messenger, 18, 19, 20.5f, "u", 25L, "w", list("x"), "y", new NativeAdOptionsParcel(), list(),
                1L << 40, new CapabilityParcel(7, true, false, true), "D", 34.5f, 35, 36);

        AdRequestInfoParcel out = roundTrip(in, AdRequestInfoParcel.CREATOR);
        assertEquals(1, out.a);
        assertEquals("v", out.b.getString("k"));
        assertNotNull(out.c);
        assertNotNull(out.d);
        assertEquals("e", out.e);
        assertEquals("app.pkg", out.f.packageName);
        assertEquals("1.2", out.g.versionName);
        assertEquals(Arrays.asList("h", "i", "j"), Arrays.asList(out.h, out.i, out.j));
        assertNotNull(out.k);
        assertTrue(out.l.isEmpty());
        assertEquals(13, out.m);
        assertEquals(list("n1", "n2"), out.n);
        assertNull(out.o);
        assertTrue(out.p);
        // Messenger equality compares the binders they wrap, so this passes only if the binder
        // itself travels through the parcel.
        assertEquals(messenger, out.q);
        assertEquals(18, out.r);
        assertEquals(19, out.s);
        // A delta of 0 demands the exact float; 20.5 also has a fraction, so a value carried as an
        // int would come back as 20 and fail.
        assertEquals(20.5f, out.t, 0f);
        assertEquals("u", out.u);
        assertEquals(25L, out.v);
        assertEquals("w", out.w);
        assertEquals(list("x"), out.x);
        assertEquals("y", out.y);
        assertNotNull(out.z);
        assertEquals(list(), out.A);
        // 1L << 40 is 1099511627776, which needs more than 32 bits; a long cut to an int would
        // come back as 0.
        assertEquals(1L << 40, out.B);
        assertEquals(7, out.C.a);
        assertTrue(out.C.b);
        assertFalse(out.C.c);
        assertTrue(out.C.d);
        assertEquals("D", out.D);
        assertEquals(34.5f, out.E, 0f);
        assertEquals(35, out.F);
        assertEquals(36, out.G);
    }

    @Test
    public void adResponseReadsBackFieldForField() {
        AdResponseParcel in = new AdResponseParcel(1, "c", "d", list("e"), 5, list("g"), 7L, true, 9L, list("k"),
                11L, 12, "n", 14L, "p", true, "r", "s", true, false, true, false, true, 27,
                new LargeParcelTeleporter(), "A", "B", false, true, new RewardItemParcel(), list("F"), list("G1", "G2"),
                true);

        AdResponseParcel out = roundTrip(in, AdResponseParcel.CREATOR);
        assertEquals(1, out.b);
        // Values are grouped by type and compared as lists, so a failure message shows the whole
        // group with the misplaced value in it.
        assertEquals(Arrays.asList("c", "d", "n", "p", "r", "s", "A", "B"),
                Arrays.asList(out.c, out.d, out.n, out.p, out.r, out.s, out.A, out.B));
        assertEquals(Arrays.asList(list("e"), list("g"), list("k"), list("F"), list("G1", "G2")),
                Arrays.asList(out.e, out.g, out.k, out.F, out.G));
        assertEquals(Arrays.asList(5, 12, 27), Arrays.asList(out.f, out.m, out.y));
        assertEquals(Arrays.asList(7L, 9L, 11L, 14L), Arrays.asList(out.h, out.j, out.l, out.o));
        // Expected in the order of the boolean arguments above: the 8th, 16th, 19th to 23rd, 28th,
        // 29th and 33rd.
        assertEquals(Arrays.asList(true, true, true, false, true, false, true, false, true, true),
                Arrays.asList(out.i, out.q, out.t, out.u, out.v, out.w, out.x, out.C, out.D, out.H));
        assertNotNull(out.z);
        assertNotNull(out.E);
    }

    @Test
    public void unknownTagsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // The returned start position is what finishObject takes back to close the object.
        int start = ParcelWriter.beginObject(parcel);
        // The tag comes before tag 1, so the reader has to step over it by its size before it can
        // read tag 1.
        ParcelWriter.writeLong(parcel, 99, 5L);
        ParcelWriter.writeInt(parcel, 1, 3);
        // A string between the two read tags must be skipped too, or the boolean under tag 4 would
        // be read from the wrong place.
        ParcelWriter.writeString(parcel, 5, "unknown", false);
        ParcelWriter.writeBoolean(parcel, 4, true);
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);

        CapabilityParcel read = CapabilityParcel.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.a);
        assertFalse(read.b);
        assertTrue(read.d);
        parcel.recycle();
    }

    @Test
    public void readsPastTheEndThrow() {
        Parcel parcel = Parcel.obtain();
        new CapabilityParcel(1, true, true, true).writeToParcel(parcel, 0);
        // The object's size (after its header int) cut by 4 bytes: its last field ends past the object.
        parcel.setDataPosition(4);
        int size = parcel.readInt();
        parcel.setDataPosition(4);
        parcel.writeInt(size - 4);
        parcel.setDataPosition(0);
        // The parcel still holds all the bytes, so this throws only if the reader checks each
        // field against the object's end, not just the parcel's.
        assertThrows(ParcelReader.ParcelReadException.class, () -> CapabilityParcel.CREATOR.createFromParcel(parcel));

        // A field whose size runs past the data, and an int field of the wrong size.
        Parcel bad = Parcel.obtain();
        // Only this one int is written, so the data ends right after the header and skipField must
        // throw rather than move beyond it.
        bad.writeInt(100 << 16 | 1);
        bad.setDataPosition(0);
        assertThrows(ParcelReader.ParcelReadException.class, () -> ParcelReader.skipField(bad, ParcelReader.readHeader(bad)));
        bad.setDataPosition(0);
        // Writing from position 0 replaces the earlier int, so bad now starts with the header of a
        // long field.
        ParcelWriter.writeLong(bad, 1, 2L);
        bad.setDataPosition(0);
        assertThrows(ParcelReader.ParcelReadException.class, () -> ParcelReader.readInt(bad, ParcelReader.readHeader(bad)));
        parcel.recycle();
        bad.recycle();
    }

    @Test
    public void weakListenerForwardsOnlyWhileTheListenerLives() {
        final ArrayList<AdResponseParcel> received = new ArrayList<AdResponseParcel>();
        AdRequestClient.ResponseListener listener = new AdRequestClient.ResponseListener() {
            @Override
            public void onAdResponse(AdResponseParcel response) {
                received.add(response);
            }
        };
        WeakAdListener weak = new WeakAdListener(listener);
        // The response's content does not matter; only the same instance has to be passed on.
        AdResponseParcel response = AdResponseParcel.CREATOR.createFromParcel(emptyObject());
        weak.onAdResponse(response);
        assertEquals(Arrays.asList(response), received);

        // After listenerRef is cleared, the second response must not reach the listener, so the
        // count stays at 1.
        weak.listenerRef.clear();
        weak.onAdResponse(response);
        assertEquals(1, received.size());
    }

    /**
     * begin and finish with nothing in between give an object with no fields; the position is
     * rewound so a CREATOR can read it.
     */
    private static Parcel emptyObject() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter.finishObject(parcel, ParcelWriter.beginObject(parcel));
        parcel.setDataPosition(0);
        return parcel;
    }
}
