/*
 * Small replacement for the native image-filter library NativeImageProcessor, which can't be
 * had here: just the functions the filter steps call (filters.NativeImageProcessor). Each
 * changes ARGB pixels in place, channel by channel, keeping alpha; results are clamped to 0..255.
 */
#include <jni.h>

typedef int (*Rule)(int c, int gray, int shift, double value);

static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) v; }

static int brightness(int c, int gray, int shift, double value) { return clamp(c + value); }

static int contrast(int c, int gray, int shift, double value) { return clamp((c - 128) * value + 128); }

static int saturation(int c, int gray, int shift, double value) { return clamp(gray + (c - gray) * value); }

/* Moves c towards the colour's channel by the colour's alpha / 255. */
static int overlay(int c, int gray, int shift, double value) {
    int color = (int) value;
    return c + (((color >> shift) & 255) - c) * ((color >> 24) & 255) / 255;
}

static void run(JNIEnv *env, jintArray pixels, Rule rule, double value) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        int r = (p[i] >> 16) & 255, g = (p[i] >> 8) & 255, b = p[i] & 255;
        int gray = (77 * r + 150 * g + 29 * b) >> 8;
        p[i] = (p[i] & 0xFF000000) | rule(r, gray, 16, value) << 16 | rule(g, gray, 8, value) << 8
                | rule(b, gray, 0, value);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT void JNICALL Java_filters_NativeImageProcessor_brightness(JNIEnv *env, jclass c, jintArray p, jint v) {
    run(env, p, brightness, v);
}

JNIEXPORT void JNICALL Java_filters_NativeImageProcessor_contrast(JNIEnv *env, jclass c, jintArray p, jfloat v) {
    run(env, p, contrast, v);
}

JNIEXPORT void JNICALL Java_filters_NativeImageProcessor_saturation(JNIEnv *env, jclass c, jintArray p, jfloat v) {
    run(env, p, saturation, v);
}

JNIEXPORT void JNICALL Java_filters_NativeImageProcessor_overlay(JNIEnv *env, jclass c, jintArray p, jint v) {
    run(env, p, overlay, v);
}
