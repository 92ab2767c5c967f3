/*
 * Rebuilds a ResponseInfoParcel from a parcel in safe-parcel field format. After validating the
 * object header, it reads tagged fields keyed by field id until the end position, then passes them
 * to the constructor.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ResponseInfoCreator implements Parcelable.Creator<ResponseInfoParcel>
{

    @Override
    public final ResponseInfoParcel createFromParcel(Parcel parcel)
    {
        // Fields missing from the parcel keep these defaults: null for the references and 0 for
        // the code.
        String id = null;
        String message = null;
        ResponseInfoParcel nextInfo = null;
        IBinder iBinder = null;

        // validateHeader returns the end position of this object's data, which bounds the loop
        // below.
        int end = ParcelReader.validateHeader(parcel);
        int code = 0;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id, so
            // the header 262145 that writeToParcel uses for field 1 selects case 1.
            switch ((char) header)
            {
                case 1:
                    code = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    message = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    nextInfo = ParcelReader.readParcelable(parcel, header, ResponseInfoParcel.CREATOR);
                    break;
                case 5:
                    iBinder = ParcelReader.readBinder(parcel, header);
                    break;
                // Unknown field ids are skipped, so a parcel that carries extra fields still
                // parses.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        // After the loop, the read position is checked against the end position of the object.
        ParcelReader.ensureAtEnd(parcel, end);

        return new ResponseInfoParcel(code, id, message, nextInfo, iBinder);
    }


    @Override
    public final ResponseInfoParcel[] newArray(int n)
    {
        return new ResponseInfoParcel[n];
    }


}
