/*
 * Decodes the framed fields that ParcelWriter produces. A caller gets the object's end from
 * readObjectEnd, then loops while the position is before that end: readHeader, then either choose
 * a typed read by getFieldId or call skipField. Every typed read goes through fieldEnd, which
 * takes the size from the header or from the int that follows it, and rejects sizes that run past
 * the data. Variable reads then jump to that end with finishField, so bytes a read leaves unread
 * never shift the fields after it.
 */
package app.common.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the tag-keyed objects that ParcelWriter writes: readObjectEnd, then readHeader and a
 * typed read or skipField per field until the object's end.
 */
public class ParcelReader {

    /**
     * It is unchecked, so a malformed parcel stops the whole read and reaches the caller. The
     * message adds the position and size to show where decoding stopped.
     */
    public static class ParcelReadException extends RuntimeException {
        public ParcelReadException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    // Reads an object's header and returns the absolute position where its content ends.
    public static int readObjectEnd(Parcel source) {
        int header = readHeader(source);
        if (getFieldId(header) != ParcelWriter.OBJECT_ID) {
            throw new ParcelReadException("Expected object header, got 0x" + Integer.toHexString(header), source);
        }
        // Returns -1 for an object written as a kept null. In that case the size int is already
        // consumed and nothing else follows for it.
        return fieldEnd(source, header);
    }

    public static int readHeader(Parcel source) {
        return source.readInt();
    }

    public static int getFieldId(int header) {
        // Example: header 0x0004000A gives tag 0x000A here, and fieldEnd gives size 4 from the
        // same header.
        return header & 0xFFFF;
    }

    public static void skipField(Parcel source, int header) {
        int end = fieldEnd(source, header);
        // For a kept null the size int is already consumed and there is no payload, so the
        // position stays where it is.
        if (end >= 0) {
            source.setDataPosition(end);
        }
    }

    public static int readInt(Parcel source, int header) {
        expectSize(source, header, 4);
        return source.readInt();
    }

    public static long readLong(Parcel source, int header) {
        expectSize(source, header, 8);
        return source.readLong();
    }

    public static float readFloat(Parcel source, int header) {
        expectSize(source, header, 4);
        return source.readFloat();
    }

    public static boolean readBoolean(Parcel source, int header) {
        // Any nonzero int reads as true, not only the 1 that writeBoolean stores.
        return readInt(source, header) != 0;
    }

    public static String readString(Parcel source, int header) {
        int end = fieldEnd(source, header);
        if (end < 0) {
            return null;
        }
        String value = source.readString();
        finishField(source, end);
        return value;
    }

    public static Bundle readBundle(Parcel source, int header) {
        int end = fieldEnd(source, header);
        if (end < 0) {
            return null;
        }
        Bundle value = source.readBundle();
        finishField(source, end);
        return value;
    }

    public static ArrayList<String> readStringList(Parcel source, int header) {
        int end = fieldEnd(source, header);
        if (end < 0) {
            return null;
        }
        ArrayList<String> value = source.createStringArrayList();
        finishField(source, end);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel source, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(source, header);
        if (end < 0) {
            return null;
        }
        // The creator reads the nested object from the current position. If it reads less than the
        // field size, finishField skips the rest.
        T value = creator.createFromParcel(source);
        finishField(source, end);
        return value;
    }

    // Reads the field's size and returns the absolute end of its payload, or -1 for a kept null.
    private static int fieldEnd(Parcel source, int header) {
        // These are the top 16 bits. LONG_SIZE selects the long form, where an int holding the
        // real size follows the header.
        int size = header >>> 16;
        if (size == ParcelWriter.LONG_SIZE) {
            size = source.readInt();
            if (size == ParcelWriter.NULL_SIZE) {
                return -1;
            }
        }
        // This also rejects negative long sizes other than the -1 null marker. Example: with 100
        // bytes left, a size of 120 throws.
        if (size < 0 || size > source.dataSize() - source.dataPosition()) {
            throw new ParcelReadException("Field size " + size + " overruns the data", source);
        }
        return source.dataPosition() + size;
    }

    private static void expectSize(Parcel source, int header, int size) {
        // A short header 4<<16|tag passes, and so does a long header with size 4, because fieldEnd
        // consumes the size int before the position is read for this comparison. A kept-null
        // header always throws, since -1 never matches.
        if (fieldEnd(source, header) != source.dataPosition() + size) {
            throw new ParcelReadException("Expected a field of " + size + " bytes", source);
        }
    }

    private static void finishField(Parcel source, int end) {
        // Reading more than the size throws, while reading less jumps ahead to end.
        if (source.dataPosition() > end) {
            throw new ParcelReadException("Field read past its size, end=" + end, source);
        }
        source.setDataPosition(end);
    }
}
