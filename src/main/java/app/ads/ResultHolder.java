/*
 * Single-field holder whose role depends on what value holds. get reads the flag_configuration
 * string from a PreferencesStore, with "{}" as the default. getStatusMap returns value as a Map,
 * and applyTransforms runs a list of BitmapFilters in order. Calling a method that does not match
 * the held type fails with ClassCastException.
 */
package app.ads;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import filters.BitmapFilter;
import imaging.ImageProcessor;
import initstatus.InitStatus;

public class ResultHolder implements ValueSupplier, InitStatus, ImageProcessor
{
    public Object value;

    public ResultHolder(Object object)
    {
        this.value = object;
    }

    @Override
    public Object get()
    {
        return ((PreferencesStore) value).preferences.getString("flag_configuration", "{}");
    }

    /**
     * The no-argument constructor starts an empty filter list, so applyTransforms returns its
     * input unchanged until filters are added.
     */
    public ResultHolder()
    {
        this.value = new ArrayList<BitmapFilter>();
    }

    @Override
    public Map getStatusMap()
    {
        return (Map) value;
    }


    public Bitmap
    applyTransforms(Bitmap bitmap)
    {
        // A null bitmap is returned as null without running any filter.
        if (bitmap != null)
        {
            List<BitmapFilter> transforms = (List<BitmapFilter>)this.value;

            for (BitmapFilter transform : transforms)
            {
                try
                {
                    bitmap = transform.apply(bitmap);
                }
                catch (OutOfMemoryError error)
                {
                    // On OutOfMemoryError, a garbage collection is requested and the same filter
                    // is tried once more; if that fails too, this filter's effect is skipped and
                    // the next filter gets the current bitmap.
                    System.gc();
                    try
                    {
                        bitmap = transform.apply(bitmap);
                    }
                    catch (OutOfMemoryError error2)
                    {
                        // second failure: keep the bitmap as it is
                    }

                }

            }
        }
        return bitmap;
    }

}
