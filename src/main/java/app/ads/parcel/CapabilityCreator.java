/*
 * Converts capability objects to and from a Parcel. write stores an int under tag 1 and three
 * booleans under tags 2 to 4 between beginObject and finishObject, and readFromParcel reads them
 * back by tag. createFromParcel and newArray delegate to the typed methods for Parcelable.Creator.
 */
package app.ads.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.ParcelReader;
import app.common.parcel.ParcelWriter;

import com.google.android.gms.ads.internal.request.CapabilityParcel;

public class CapabilityCreator implements Parcelable.Creator
{

    // Reads fields by tag until the object's end; unknown tags are skipped.
    public CapabilityParcel readFromParcel(Parcel source) {
      int      end = ParcelReader.readObjectEnd(source);
      boolean booleanField2;
      boolean booleanField3;
        int versionCode = 0;
        boolean booleanField4 = false;
        booleanField2 = false;
        booleanField3 = false;
        // The if-chain acts as a switch on the tag: tags 1 to 4 fill their locals and any other
        // tag is skipped, while a missing tag leaves 0 or false.
        for (;;) {
            if (source.dataPosition() >= end) {
                break;
            }
            int  header = ParcelReader.readHeader(source);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelReader.skipField(source, header);
                        } else {
                            booleanField4 = ParcelReader.readBoolean(source, header);
                        }
                    } else {
                        booleanField3 = ParcelReader.readBoolean(source, header);
                    }
                } else {
                    booleanField2 = ParcelReader.readBoolean(source, header);
                }
            } else {
                versionCode = ParcelReader.readInt(source, header);
            }
        }
        // Only an exact stop at end builds the object; overshooting end throws ParcelReadException
        // with end in the message.
        if (source.dataPosition() == end) {
            return new CapabilityParcel(versionCode, booleanField2, booleanField3, booleanField4);
        }
        StringBuilder message = new StringBuilder();
        message.append("Overread allowed size end=");
        message.append(end);
        throw new ParcelReader.ParcelReadException(message.toString(), source);
    }

    /**
     * Returns an array of nulls; a negative size throws NegativeArraySizeException.
     */
    public CapabilityParcel[] createArray(int size) {
      return new CapabilityParcel[size];
    }

    /**
     * Writes tags in ascending order 1 to 4, though the reader does not depend on that order.
     */
    public static void write(CapabilityParcel parcelable, Parcel out, int flags) {
      int start = ParcelWriter.beginObject(out);
      ParcelWriter.writeInt(out, 1, parcelable.a);
      ParcelWriter.writeBoolean(out, 2, parcelable.b);
      ParcelWriter.writeBoolean(out, 3, parcelable.c);
      ParcelWriter.writeBoolean(out, 4, parcelable.d);
      ParcelWriter.finishObject(out, start);
    }

    @Override
    public Object createFromParcel(Parcel source) {
      return this.readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
      return this.createArray(size);
    }
}
