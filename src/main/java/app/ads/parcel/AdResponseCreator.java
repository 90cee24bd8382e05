/*
 * Converts ad response objects to and from an Android Parcel in a tagged-field layout. write
 * brackets the fields between ParcelWriter.beginObject and finishObject and gives each value a
 * numeric tag. readFromParcel walks headers up to the object end and routes each tag to the
 * matching ParcelReader call. createFromParcel and newArray are the untyped Parcelable.Creator
 * entry points and just delegate to readFromParcel and createArray. Tag numbers, not write order,
 * tie the two directions together.
 */
package app.ads.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.ParcelReader;
import app.common.parcel.ParcelWriter;

import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.request.LargeParcelTeleporter;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

import java.util.ArrayList;

public class AdResponseCreator implements Parcelable.Creator
{
    /**
     * Returns an array of nulls of the given length for Parcelable.Creator typed-array support; a
     * negative size throws NegativeArraySizeException.
     */
    public AdResponseParcel[] createArray(int size) {
        return new AdResponseParcel[size];
    }

    /**
     * Delegates so the returned array's runtime type is AdResponseParcel[] despite the Object[]
     * signature.
     */
    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    // Reads fields by tag until the object's end; unknown tags are skipped.
    public AdResponseParcel readFromParcel(Parcel source) {
        // end bounds the loop below; nothing past it is read by this method.
        int end = ParcelReader.readObjectEnd(source);
        // Locals start at 0, 0L, false or null and keep that value when their tag is missing, so a
        // parcel with fewer fields still yields a response object.
        int versionCode = 0;
        String stringField2 = null;
        String stringField3 = null;
        ArrayList<String> stringListField4 = null;
        int intField5 = 0;
        ArrayList<String> stringListField6 = null;
        long longField7 = 0L;
        boolean booleanField8 = false;
        long longField9 = 0L;
        ArrayList<String> stringListField10 = null;
        long longField11 = 0L;
        int intField12 = 0;
        String stringField13 = null;
        long longField14 = 0L;
        String stringField15 = null;
        boolean booleanField18 = false;
        String stringField19 = null;
        String stringField21 = null;
        boolean booleanField22 = false;
        boolean booleanField23 = false;
        boolean booleanField24 = false;
        boolean booleanField25 = false;
        boolean booleanField26 = false;
        int intField27 = 0;
        LargeParcelTeleporter teleporter = null;
        String stringField29 = null;
        String stringField30 = null;
        boolean booleanField31 = false;
        boolean booleanField32 = false;
        RewardItemParcel rewardItem = null;
        ArrayList<String> stringListField34 = null;
        ArrayList<String> stringListField35 = null;
        boolean booleanField36 = false;

        // Each pass consumes one header and then the field it describes, via a typed reader or
        // skipField. A repeated tag keeps only its last value.
        while(source.dataPosition() < end) {
            int header = ParcelReader.readHeader(source);
            // The switch keys on the tag from getFieldId, while each reader still receives the
            // full header.
            switch(ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(source, header);
                    break;
                case 2:
                    stringField2 = ParcelReader.readString(source, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(source, header);
                    break;
                case 4:
                    stringListField4 = ParcelReader.readStringList(source, header);
                    break;
                case 5:
                    intField5 = ParcelReader.readInt(source, header);
                    break;
                case 6:
                    stringListField6 = ParcelReader.readStringList(source, header);
                    break;
                case 7:
                    longField7 = ParcelReader.readLong(source, header);
                    break;
                case 8:
                    booleanField8 = ParcelReader.readBoolean(source, header);
                    break;
                case 9:
                    longField9 = ParcelReader.readLong(source, header);
                    break;
                case 10:
                    stringListField10 = ParcelReader.readStringList(source, header);
                    break;
                case 11:
                    longField11 = ParcelReader.readLong(source, header);
                    break;
                case 12:
                    intField12 = ParcelReader.readInt(source, header);
                    break;
                case 13:
                    stringField13 = ParcelReader.readString(source, header);
                    break;
                case 14:
                    longField14 = ParcelReader.readLong(source, header);
                    break;
                case 15:
                    stringField15 = ParcelReader.readString(source, header);
                    break;
                // Tags 16, 17 and 20 have no case here and are skipped by the default branch when
                // present.
                case 18:
                    booleanField18 = ParcelReader.readBoolean(source, header);
                    break;
                case 19:
                    stringField19 = ParcelReader.readString(source, header);
                    break;
                case 21:
                    stringField21 = ParcelReader.readString(source, header);
                    break;
                case 22:
                    booleanField22 = ParcelReader.readBoolean(source, header);
                    break;
                case 23:
                    booleanField23 = ParcelReader.readBoolean(source, header);
                    break;
                case 24:
                    booleanField24 = ParcelReader.readBoolean(source, header);
                    break;
                case 25:
                    booleanField25 = ParcelReader.readBoolean(source, header);
                    break;
                case 26:
                    booleanField26 = ParcelReader.readBoolean(source, header);
                    break;
                case 27:
                    intField27 = ParcelReader.readInt(source, header);
                    break;
                case 28:
                    // Tag 28 is read through LargeParcelTeleporter's own Creator, so its nested
                    // layout is decided by that class, not by this switch.
                    teleporter = ParcelReader.readParcelable(source, header, LargeParcelTeleporter.CREATOR);
                    break;
                case 29:
                    stringField29 = ParcelReader.readString(source, header);
                    break;
                case 30:
                    stringField30 = ParcelReader.readString(source, header);
                    break;
                case 31:
                    booleanField31 = ParcelReader.readBoolean(source, header);
                    break;
                case 32:
                    booleanField32 = ParcelReader.readBoolean(source, header);
                    break;
                case 33:
                    rewardItem = ParcelReader.readParcelable(source, header, RewardItemParcel.CREATOR);
                    break;
                case 34:
                    stringListField34 = ParcelReader.readStringList(source, header);
                    break;
                case 35:
                    stringListField35 = ParcelReader.readStringList(source, header);
                    break;
                case 36:
                    booleanField36 = ParcelReader.readBoolean(source, header);
                    break;
                default:
                    ParcelReader.skipField(source, header);
            }
        }

        // Reaching here with the position not equal to end means a field read overshot the
        // object's end. The data is rejected instead of being handed to the constructor.
        if(source.dataPosition() != end) {
            throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, source);
        } else {
            // Arguments are positional and follow ascending tag order, so a new tag must be
            // threaded through a local, a case, this call and write together.
            return new AdResponseParcel(versionCode, stringField2, stringField3, stringListField4, intField5, stringListField6, longField7, booleanField8, longField9, stringListField10, longField11, intField12, stringField13, longField14, stringField15, booleanField18, stringField19, stringField21, booleanField22, booleanField23, booleanField24, booleanField25, booleanField26, intField27, teleporter, stringField29, stringField30, booleanField31, booleanField32, rewardItem, stringListField34, stringListField35, booleanField36);
        }
    }

    /**
     * Raw Parcelable.Creator method, so the result is typed Object; readFromParcel gives the
     * concrete AdResponseParcel.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }

    /**
     * Writes the response's fields under the tags readFromParcel expects, leaving out 16, 17 and
     * 20, and passes flags on to the nested Parcelable writes.
     */
    public static void write(AdResponseParcel parcelable, Parcel out, int flags) {
        // start records where the object begins. finishObject uses it to close the object, so
        // every field write must sit between the two calls.
        int start = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, parcelable.b);
        ParcelWriter.writeString(out, 2, parcelable.c, false);
        ParcelWriter.writeString(out, 3, parcelable.d, false);
        ParcelWriter.writeStringList(out, 4, parcelable.e, false);
        ParcelWriter.writeInt(out, 5, parcelable.f);
        ParcelWriter.writeStringList(out, 6, parcelable.g, false);
        ParcelWriter.writeLong(out, 7, parcelable.h);
        ParcelWriter.writeBoolean(out, 8, parcelable.i);
        ParcelWriter.writeLong(out, 9, parcelable.j);
        ParcelWriter.writeStringList(out, 10, parcelable.k, false);
        ParcelWriter.writeLong(out, 11, parcelable.l);
        ParcelWriter.writeInt(out, 12, parcelable.m);
        ParcelWriter.writeString(out, 13, parcelable.n, false);
        ParcelWriter.writeLong(out, 14, parcelable.o);
        ParcelWriter.writeString(out, 15, parcelable.p, false);
        // From here several tags are written out of numeric order, for instance 19 before 18 and
        // 23 before 22. The reader dispatches by tag, so order changes only the byte layout, not
        // the decoded result.
        ParcelWriter.writeString(out, 19, parcelable.r, false);
        ParcelWriter.writeBoolean(out, 18, parcelable.q);
        ParcelWriter.writeString(out, 21, parcelable.s, false);
        ParcelWriter.writeBoolean(out, 23, parcelable.u);
        ParcelWriter.writeBoolean(out, 22, parcelable.t);
        ParcelWriter.writeBoolean(out, 25, parcelable.w);
        ParcelWriter.writeBoolean(out, 24, parcelable.v);
        ParcelWriter.writeInt(out, 27, parcelable.y);
        ParcelWriter.writeBoolean(out, 26, parcelable.x);
        ParcelWriter.writeString(out, 29, parcelable.A, false);
        // writeParcelable gets flags so the nested object is written with the same Parcelable
        // flags as this one.
        ParcelWriter.writeParcelable(out, 28, parcelable.z, flags, false);
        ParcelWriter.writeBoolean(out, 31, parcelable.C);
        ParcelWriter.writeString(out, 30, parcelable.B, false);
        ParcelWriter.writeStringList(out, 34, parcelable.F, false);
        ParcelWriter.writeStringList(out, 35, parcelable.G, false);
        ParcelWriter.writeBoolean(out, 32, parcelable.D);
        ParcelWriter.writeParcelable(out, 33, parcelable.E, flags, false);
        ParcelWriter.writeBoolean(out, 36, parcelable.H);
        ParcelWriter.finishObject(out, start);
    }
}
