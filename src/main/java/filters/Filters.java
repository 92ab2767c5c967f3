/*
 * Builds the editor's filter list. step wraps an int-array pixel routine as a BitmapFilter that
 * copies the pixels out, runs the routine and writes them back. filter collects steps into a
 * ResultHolder's value list. create returns five filters, each made of native calls.
 */
package filters;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.ResultHolder;

/**
 * The editor's filters, each a chain of steps done by the native library.
 */
public final class Filters {

    interface PixelWork {
        void process(int[] pixels);
    }

    // Works on the bitmap itself, so it must be mutable.
    static BitmapFilter step(PixelWork work) {
        return bitmap -> {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // One int per pixel, so width*height must fit in an int.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            work.process(pixels);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        };
    }

    static ResultHolder filter(BitmapFilter... steps) {
        ResultHolder filter = new ResultHolder();
        // Treats value as a list of steps and appends them in argument order, which is the order
        // they are listed.
        Collections.addAll((List<BitmapFilter>) filter.value, steps);
        return filter;
    }

    public static List<ResultHolder> create() {
        // Arrays.asList gives a fixed-size list; ThumbnailLoader only reads it through addAll.
        return Arrays.asList(
                filter(step(p -> NativeImageProcessor.saturation(p, 0f))),
                filter(step(p -> NativeImageProcessor.brightness(p, 40))),
                filter(step(p -> NativeImageProcessor.contrast(p, 1.3f)), step(p -> NativeImageProcessor.saturation(p, 1.5f))),
                filter(step(p -> NativeImageProcessor.overlay(p, 0x40FF9900))),
                filter(step(p -> NativeImageProcessor.overlay(p, 0x400066FF)), step(p -> NativeImageProcessor.contrast(p, 0.9f))));
    }
}
