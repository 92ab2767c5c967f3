/*
 * Parcelable response info holding a code, an id, a message, an optional nested ResponseInfoParcel
 * and an optional binder. It is written in the safe-parcel field layout that ResponseInfoCreator
 * reads back. toResponseInfo and toAdapterInfo turn it into public info objects, and both flatten
 * the nested parcel into a single AdapterInfo of its code, id and message.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import adinfo.AdapterInfo;
import adinfo.RemoteResponseInfo;
import adinfo.ResponseDetails;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ResponseInfoParcel extends ParcelableBase
{

    /**
     * The Parcelable mechanism uses this CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ResponseInfoParcel> CREATOR = new ResponseInfoCreator();

    public final int code;
    public final String id;
    public final String message;
    /**
     * nextInfo and binder may be null, and both conversion methods treat null as absent.
     */
    public ResponseInfoParcel nextInfo;
    public IBinder binder;

    public ResponseInfoParcel(int code, String id, String message, ResponseInfoParcel nextInfo, IBinder iBinder)
    {
        this.code = code;
        this.id = id;
        this.message = message;
        this.nextInfo = nextInfo;
        this.binder = iBinder;
    }


    public final ResponseDetails toResponseInfo()
    {
        AdapterInfo adapterInfo;
        ResponseInfoParcel next = this.nextInfo;
        // Only the nested parcel's code, id and message are copied, so its own nextInfo and binder
        // are dropped.
        if (next == null)
        {
            adapterInfo = null;
        } else
        {
            adapterInfo = new AdapterInfo(next.code, next.id, next.message);
        }
        IBinder iBinder = this.binder;
        ResponseInfoInterface responseInfoInterface;
        if (iBinder == null)
        {
            responseInfoInterface = null;
        } else
        {
            // A binder from the same process returns its local object from queryLocalInterface,
            // and a remote one is wrapped in a ResponseInfoProxy.
            IInterface local = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            if (local instanceof ResponseInfoInterface)
            {
                responseInfoInterface = (ResponseInfoInterface) local;
            } else
            {
                responseInfoInterface = new ResponseInfoProxy(iBinder);
            }
        }
        RemoteResponseInfo mediationResponseInfo;
        if (responseInfoInterface == null)
        {
            mediationResponseInfo = null;
        } else
        {
            mediationResponseInfo = new RemoteResponseInfo(responseInfoInterface);
        }
        return new ResponseDetails(this.code, this.id, this.message, adapterInfo, mediationResponseInfo);
    }


    public final AdapterInfo toAdapterInfo()
    {
        ResponseInfoParcel next = this.nextInfo;
        // Only one level is kept: for a chain A, B, C, the result is A with B as its nested info,
        // and C is lost.
        AdapterInfo nextError = (next == null) ? null :
                new AdapterInfo(next.code, next.id, next.message);
        // code, id, message
        return new AdapterInfo(this.code, this.id, this.message, nextError);
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // beginObject returns a position that finishObject later uses to close the object.
        int header = ParcelWriter.beginObject(parcel, 20293);
        // header of field 1 with a 4-byte length
        parcel.writeInt(262145);
        parcel.writeInt(this.code);
        // Field ids 2 to 5 here must match the cases that ResponseInfoCreator reads.
        ParcelWriter.writeString(parcel, 2, this.id, false);
        ParcelWriter.writeString(parcel, 3, this.message, false);
        ParcelWriter.writeParcelable(parcel, 4, this.nextInfo, flags, false);
        ParcelWriter.writeBinder(parcel, 5, this.binder, false);
        ParcelWriter.finishObject(parcel, header);
    }


}
