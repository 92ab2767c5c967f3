package safeparcel;

import android.os.Parcelable;

/**
 * Parcelable with no file descriptors in its contents.
 */
public abstract class ParcelableBase implements Parcelable
{
    @Override
    public int describeContents()
    {
        // 0 means no file descriptors; a subclass that holds one must override this.
        return 0;
    }
}
