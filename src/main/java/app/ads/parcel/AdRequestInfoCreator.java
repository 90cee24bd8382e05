/*
 * Converts ad request info objects to and from an Android Parcel using a tagged-field layout.
 * write opens an object with ParcelWriter.beginObject, puts each field under a numeric tag, and
 * closes the object with finishObject at the recorded start position. readFromParcel reverses
 * this: it walks headers up to the object end and dispatches on each tag through ParcelReader. The
 * Parcelable.Creator methods createFromParcel and newArray only delegate to the typed
 * readFromParcel and createArray. Fields are matched by tag rather than by position, so writer and
 * reader must agree on tag numbers but not on order.
 */
package app.ads.parcel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.ParcelReader;
import app.common.parcel.ParcelWriter;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.CapabilityParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.ArrayList;

public class AdRequestInfoCreator implements Parcelable.Creator
{
    /**
     * Allocates an array of nulls of the requested length, as Parcelable.Creator requires for
     * typed arrays; a negative size throws NegativeArraySizeException.
     */
    public AdRequestInfoParcel[] createArray(int size) {
        return new AdRequestInfoParcel[size];
    }

    // Reads fields by tag until the object's end; unknown tags are skipped.
    public AdRequestInfoParcel readFromParcel(Parcel source) {
        // end marks where this object's fields stop, and every read in the loop is bounded by it,
        // so this method reads no data that lies after the object.
        int end = ParcelReader.readObjectEnd(source);
        // Every field starts at its Java default (0, 0.0F, 0L, false or null). A tag absent from
        // the parcel leaves that default in place, so a payload that omits tags still constructs
        // an object.
        int versionCode = 0;
        float floatField20 = 0.0F;
        float floatField34 = 0.0F;
        int intField13 = 0;
        long longField25 = 0L;
        long longField31 = 0L;
        Bundle bundleField2 = null;
        AdRequestParcel adRequest = null;
        AdSizeParcel adSize = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        VersionInfoParcel versionInfo = null;
        Bundle bundleField12 = null;
        int intField35 = 0;
        int intField36 = 0;
        ArrayList<String> stringListField14 = null;
        Bundle bundleField15 = null;
        boolean booleanField16 = false;
        Messenger messenger = null;
        int intField18 = 0;
        int intField19 = 0;
        String stringField21 = null;
        String stringField26 = null;
        ArrayList<String> stringListField27 = null;
        String stringField28 = null;
        NativeAdOptionsParcel nativeAdOptions = null;
        ArrayList<String> stringListField30 = null;
        CapabilityParcel capability = null;
        String stringField33 = null;

        // Each pass reads one header and lets the matching reader consume that field, so the
        // position advances until it reaches or passes end. If a tag appears twice, the later
        // value overwrites the earlier one.
        while(source.dataPosition() < end) {
            int header = ParcelReader.readHeader(source);
            switch(ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(source, header);
                    break;
                case 2:
                    bundleField2 = ParcelReader.readBundle(source, header);
                    break;
                case 3:
                    adRequest = ParcelReader.readParcelable(source, header, AdRequestParcel.CREATOR);
                    break;
                case 4:
                    adSize = ParcelReader.readParcelable(source, header, AdSizeParcel.CREATOR);
                    break;
                case 5:
                    stringField5 = ParcelReader.readString(source, header);
                    break;
                case 6:
                    applicationInfo = ParcelReader.readParcelable(source, header, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = ParcelReader.readParcelable(source, header, PackageInfo.CREATOR);
                    break;
                case 8:
                    stringField8 = ParcelReader.readString(source, header);
                    break;
                case 9:
                    stringField9 = ParcelReader.readString(source, header);
                    break;
                case 10:
                    stringField10 = ParcelReader.readString(source, header);
                    break;
                case 11:
                    versionInfo = ParcelReader.readParcelable(source, header, VersionInfoParcel.CREATOR);
                    break;
                case 12:
                    bundleField12 = ParcelReader.readBundle(source, header);
                    break;
                case 13:
                    intField13 = ParcelReader.readInt(source, header);
                    break;
                case 14:
                    stringListField14 = ParcelReader.readStringList(source, header);
                    break;
                case 15:
                    bundleField15 = ParcelReader.readBundle(source, header);
                    break;
                case 16:
                    booleanField16 = ParcelReader.readBoolean(source, header);
                    break;
                case 17:
                    messenger = ParcelReader.readParcelable(source, header, Messenger.CREATOR);
                    break;
                case 18:
                    intField18 = ParcelReader.readInt(source, header);
                    break;
                case 19:
                    intField19 = ParcelReader.readInt(source, header);
                    break;
                case 20:
                    floatField20 = ParcelReader.readFloat(source, header);
                    break;
                case 21:
                    stringField21 = ParcelReader.readString(source, header);
                    break;
                // Tags 22 to 24 have no case, so if present they fall to the default branch and
                // are skipped like any other unknown tag.
                case 25:
                    longField25 = ParcelReader.readLong(source, header);
                    break;
                case 26:
                    stringField26 = ParcelReader.readString(source, header);
                    break;
                case 27:
                    stringListField27 = ParcelReader.readStringList(source, header);
                    break;
                case 28:
                    stringField28 = ParcelReader.readString(source, header);
                    break;
                case 29:
                    nativeAdOptions = ParcelReader.readParcelable(source, header, NativeAdOptionsParcel.CREATOR);
                    break;
                case 30:
                    stringListField30 = ParcelReader.readStringList(source, header);
                    break;
                case 31:
                    longField31 = ParcelReader.readLong(source, header);
                    break;
                case 32:
                    capability = ParcelReader.readParcelable(source, header, CapabilityParcel.CREATOR);
                    break;
                case 33:
                    stringField33 = ParcelReader.readString(source, header);
                    break;
                case 34:
                    floatField34 = ParcelReader.readFloat(source, header);
                    break;
                case 35:
                    intField35 = ParcelReader.readInt(source, header);
                    break;
                case 36:
                    intField36 = ParcelReader.readInt(source, header);
                    break;
                default:
                    ParcelReader.skipField(source, header);
            }
        }

        // The loop exits as soon as the position is at or beyond end, so a mismatch here means the
        // last field read ran past the object's declared end. The object is then rejected with
        // ParcelReadException instead of being built from misaligned data.
        if(source.dataPosition() != end) {
            throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, source);
        } else {
            // Constructor arguments bind by position and are listed here in ascending tag order.
            // Adding a tag means adding a new local, a case, a slot in this call and a write call
            // in write, all kept in step.
            return new AdRequestInfoParcel(versionCode, bundleField2, adRequest, adSize, stringField5, applicationInfo, packageInfo, stringField8, stringField9, stringField10, versionInfo, bundleField12, intField13, stringListField14, bundleField15, booleanField16, messenger, intField18, intField19, floatField20, stringField21, longField25, stringField26, stringListField27, stringField28, nativeAdOptions, stringListField30, longField31, capability, stringField33, floatField34, intField35, intField36);
        }
    }

    /**
     * Raw Creator override that returns Object; callers needing the concrete type can call
     * readFromParcel directly.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    /**
     * Delegates so the returned array is typed AdRequestInfoParcel[] even though the signature
     * says Object[].
     */
    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    /**
     * Serializes the fields under the same tags readFromParcel dispatches on, passing flags
     * through to each nested Parcelable write.
     */
    public static void write(AdRequestInfoParcel parcelable, Parcel out, int flags) {
        // start is the position returned by beginObject. finishObject needs it to close the
        // object, so these two calls must bracket all field writes.
        int start = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, parcelable.a);
        ParcelWriter.writeBundle(out, 2, parcelable.b, false);
        ParcelWriter.writeParcelable(out, 3, parcelable.c, flags, false);
        ParcelWriter.writeParcelable(out, 4, parcelable.d, flags, false);
        ParcelWriter.writeString(out, 5, parcelable.e, false);
        ParcelWriter.writeParcelable(out, 6, parcelable.f, flags, false);
        ParcelWriter.writeParcelable(out, 7, parcelable.g, flags, false);
        ParcelWriter.writeString(out, 8, parcelable.h, false);
        ParcelWriter.writeString(out, 9, parcelable.i, false);
        ParcelWriter.writeString(out, 10, parcelable.j, false);
        ParcelWriter.writeParcelable(out, 11, parcelable.k, flags, false);
        ParcelWriter.writeBundle(out, 12, parcelable.l, false);
        ParcelWriter.writeInt(out, 13, parcelable.m);
        ParcelWriter.writeStringList(out, 14, parcelable.n, false);
        ParcelWriter.writeBundle(out, 15, parcelable.o, false);
        // Some pairs are written out of tag order, such as 17 before 16 and 19 before 18. This is
        // harmless because the reader matches on tags; only the byte layout follows this call
        // order.
        ParcelWriter.writeParcelable(out, 17, parcelable.q, flags, false);
        ParcelWriter.writeBoolean(out, 16, parcelable.p);
        ParcelWriter.writeInt(out, 19, parcelable.s);
        ParcelWriter.writeInt(out, 18, parcelable.r);
        ParcelWriter.writeString(out, 21, parcelable.u, false);
        ParcelWriter.writeFloat(out, 20, parcelable.t);
        ParcelWriter.writeLong(out, 25, parcelable.v);
        ParcelWriter.writeStringList(out, 27, parcelable.x, false);
        ParcelWriter.writeString(out, 26, parcelable.w, false);
        ParcelWriter.writeParcelable(out, 29, parcelable.z, flags, false);
        ParcelWriter.writeString(out, 28, parcelable.y, false);
        ParcelWriter.writeLong(out, 31, parcelable.B);
        ParcelWriter.writeStringList(out, 30, parcelable.A, false);
        ParcelWriter.writeFloat(out, 34, parcelable.E);
        ParcelWriter.writeInt(out, 35, parcelable.F);
        ParcelWriter.writeParcelable(out, 32, parcelable.C, flags, false);
        ParcelWriter.writeString(out, 33, parcelable.D, false);
        ParcelWriter.writeInt(out, 36, parcelable.G);
        ParcelWriter.finishObject(out, start);
    }
}
