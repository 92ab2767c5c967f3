package safeparcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what ParcelWriter writes; each read leaves the parcel at the end of its field.
 */
public final class ParcelReader
{
    /**
     * Reads the object header and returns the offset where the object ends.
     */
    public static int validateHeader(Parcel parcel)
    {
        int header = parcel.readInt();
        int end = fieldEnd(parcel, header);
        // The low 16 bits must be 20293, the number the object was begun with, and the declared
        // end must lie within the data, so a cut-short object fails here.
        if ((char) header != 20293 || end > parcel.dataSize())
        {
            throw new BadParcelableException("Bad object header " + header + ", end " + end);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header)
    {
        // Expects a four-byte field: the position is left right after the int.
        fieldEnd(parcel, header);
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header)
    {
        int end = fieldEnd(parcel, header);
        // A zero-length field is read as null, as the writer leaves it for writeNull. Seeking to
        // end passes any bytes not read.
        String value = parcel.dataPosition() == end ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator)
    {
        int end = fieldEnd(parcel, header);
        T value = parcel.dataPosition() == end ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header)
    {
        int end = fieldEnd(parcel, header);
        IBinder value = parcel.dataPosition() == end ? null : parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipField(Parcel parcel, int header)
    {
        // Moves past the field without reading its value, whatever its length.
        parcel.setDataPosition(fieldEnd(parcel, header));
    }

    public static void ensureAtEnd(Parcel parcel, int end)
    {
        // Throws both when a field ran past the object's end and when reading stopped short of it.
        if (parcel.dataPosition() != end)
        {
            throw new BadParcelableException("Object ends at " + end + ", read to " + parcel.dataPosition());
        }
    }

    // The length is in the high half of the header, or in the next int when that half is 0xFFFF.
    private static int fieldEnd(Parcel parcel, int header)
    {
        // With 0xFFFF in the high half the length is in the next int. Otherwise the high half is
        // the length: header 0x00080003 gives 8.
        int length = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        // The end is counted from where the value starts, after any length int.
        return parcel.dataPosition() + length;
    }
}
