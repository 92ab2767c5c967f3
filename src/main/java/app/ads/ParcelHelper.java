package app.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reads and writes shared by the binder proxies and stubs.
 */
public final class ParcelHelper
{
    /**
     * Reads the presence flag, then the object when the flag is 1.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator)
    {
        // Any nonzero flag reads an object; only 0 gives null, which matches writeParcelable.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable)
    {
        if (parcelable == null)
        {
            parcel.writeInt(0);
        } else
        {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface iInterface)
    {
        // A null interface writes a null binder, and the reader gets null back.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
