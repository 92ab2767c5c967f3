package filters;

/**
 * The native image library's calls (SelfieEditingActivity loads it); each changes the ARGB
 * pixels in place and keeps their alpha.
 */
public final class NativeImageProcessor {
    /**
     * Calling any of these before the library is loaded throws UnsatisfiedLinkError.
     */
    public static native void brightness(int[] pixels, int value);

    public static native void contrast(int[] pixels, float value);

    public static native void saturation(int[] pixels, float value);

    public static native void overlay(int[] pixels, int color);
}
