/*
 * Writes each field as an int header (0xFFFF in the high half, the field number in the low half),
 * then an int length, then the value. This is the long-length form that ParcelReader reads.
 * beginObject leaves a zero placeholder for the length, and finishObject goes back and fills it
 * in, so the two calls must wrap each value. The typed writers skip a null value unless writeNull
 * is set; then they write a zero-length field, which the reader returns as null.
 */
package safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes fields as a header (0xFFFF with the field number) and a length, then the value.
 */
public final class ParcelWriter
{
    /**
     * Returns the position after the header, for finishObject to patch the length.
     */
    public static int beginObject(Parcel parcel, int field)
    {
        parcel.writeInt(0xFFFF0000 | field);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start)
    {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder written by beginObject; with start 8 and end 20, length 12
        // is written at offset 4 and the position goes back to 20 so writing can continue.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int field, String value, boolean writeNull)
    {
        if (value != null || writeNull)
        {
            int start = beginObject(parcel, field);
            if (value != null)
            {
                parcel.writeString(value);
            }
            finishObject(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags, boolean writeNull)
    {
        if (value != null || writeNull)
        {
            int start = beginObject(parcel, field);
            if (value != null)
            {
                value.writeToParcel(parcel, flags);
            }
            finishObject(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int field, IBinder value, boolean writeNull)
    {
        if (value != null || writeNull)
        {
            int start = beginObject(parcel, field);
            if (value != null)
            {
                parcel.writeStrongBinder(value);
            }
            finishObject(parcel, start);
        }
    }
}
