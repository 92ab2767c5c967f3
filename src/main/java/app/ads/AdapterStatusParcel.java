/*
 * Carries one mediation adapter's name, readiness, latency and description across a binder.
 * writeToParcel and CREATOR must use the same field order: string, int flag, int, string.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelableBase;

/**
 * Initialisation state of one mediation adapter.
 */
public final class AdapterStatusParcel extends ParcelableBase
{
    public static final Parcelable.Creator<AdapterStatusParcel> CREATOR = new Parcelable.Creator<AdapterStatusParcel>()
    {
        @Override
        public AdapterStatusParcel createFromParcel(Parcel parcel)
        {
            // Reads the fields in the order writeToParcel writes them. The ready flag comes back
            // true for any nonzero int, such as 1.
            return new AdapterStatusParcel(parcel.readString(), parcel.readInt() != 0, parcel.readInt(), parcel.readString());
        }

        @Override
        public AdapterStatusParcel[] newArray(int n)
        {
            // Returns an array of n nulls, which is the size Parcelable.Creator asks for.
            return new AdapterStatusParcel[n];
        }
    };

    public final String adapterName;
    public final boolean ready;
    public final int latency;
    public final String description;

    public AdapterStatusParcel(String adapterName, boolean ready, int latency, String description)
    {
        this.adapterName = adapterName;
        this.ready = ready;
        this.latency = latency;
        this.description = description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.adapterName);
        // The boolean is sent as an int, 1 for true and 0 for false, to match the != 0 read in
        // CREATOR.
        parcel.writeInt(this.ready ? 1 : 0);
        parcel.writeInt(this.latency);
        parcel.writeString(this.description);
    }
}
