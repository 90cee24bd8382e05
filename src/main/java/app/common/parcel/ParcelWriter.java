/*
 * Encodes fields in the framed layout that ParcelReader decodes. Fixed-size values get a short
 * header holding their byte size. Strings, bundles, lists and nested objects get a long header
 * whose size slot is patched once the payload is written, through beginField and finishField.
 * Writes made between beginObject and finishObject land inside that object's frame.
 */
package app.common.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes tag-keyed objects that ParcelReader reads back. Every field starts with a header int:
 * the tag in the low 16 bits and the payload size in bytes in the high 16 bits. Size LONG_SIZE
 * means the size follows as an int, which is how variable fields and whole objects are framed.
 * An object is such a field under OBJECT_ID that holds all its fields.
 */
public class ParcelWriter {
    static final int OBJECT_ID = 0x4F42;
    /**
     * Marks a header whose real size is in the next int.
     */
    static final int LONG_SIZE = 0xFFFF;
    // Size of a null kept on purpose (writeNull); a null otherwise leaves no field at all.
    static final int NULL_SIZE = -1;

    // Returns the start of the object's content, for finishObject.
    public static int beginObject(Parcel out) {
        return beginField(out, OBJECT_ID);
    }

    /**
     * start must be the value beginObject returned for this object. Nested objects each keep their
     * own start, so their frames close independently.
     */
    public static void finishObject(Parcel out, int start) {
        finishField(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        // The tag must fit in 16 bits, or its upper bits mix into the size. Tag 3 gives header
        // 0x00040003.
        out.writeInt(4 << 16 | id);
        out.writeInt(value);
    }

    public static void writeLong(Parcel out, int id, long value) {
        out.writeInt(8 << 16 | id);
        out.writeLong(value);
    }

    public static void writeFloat(Parcel out, int id, float value) {
        out.writeInt(4 << 16 | id);
        out.writeFloat(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        // Stored as 1 or 0 under a 4-byte header.
        writeInt(out, id, value ? 1 : 0);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        // isNull has already written a null marker if one was asked for, so only a non-null value
        // reaches the framing.
        if (!isNull(out, id, value, writeNull)) {
            int start = beginField(out, id);
            out.writeString(value);
            finishField(out, start);
        }
    }

    public static void writeBundle(Parcel out, int id, Bundle value, boolean writeNull) {
        if (!isNull(out, id, value, writeNull)) {
            int start = beginField(out, id);
            out.writeBundle(value);
            finishField(out, start);
        }
    }

    public static void writeStringList(Parcel out, int id, List<String> value, boolean writeNull) {
        if (!isNull(out, id, value, writeNull)) {
            int start = beginField(out, id);
            out.writeStringList(value);
            finishField(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (!isNull(out, id, value, writeNull)) {
            int start = beginField(out, id);
            value.writeToParcel(out, flags);
            finishField(out, start);
        }
    }

    private static boolean isNull(Parcel out, int id, Object value, boolean writeNull) {
        // A null with writeNull false writes nothing at all, so that field is simply absent for
        // the reader.
        if (value == null && writeNull) {
            out.writeInt(LONG_SIZE << 16 | id);
            out.writeInt(NULL_SIZE);
        }
        // Returns true for every null, so callers skip the payload whether or not a marker went
        // out.
        return value == null;
    }

    // Writes a long-form header whose size is filled in by finishField.
    private static int beginField(Parcel out, int id) {
        out.writeInt(LONG_SIZE << 16 | id);
        out.writeInt(0);
        // The returned start is the first payload byte. finishField needs it to find the size
        // placeholder 4 bytes earlier.
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        // Example: start 12 and end 40 write size 28 at position 8, then return to 40 so writing
        // continues after the field.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
