/*
 * The "dessy" library that DessyActivity loads: turns ARGB pixels into a toned black and white
 * picture, in place.
 *   brightness  -100..100, added as a share of full white
 *   contrast    factor around mid grey (1 keeps the contrast)
 *   red/green/blue  0..100, tone of the result: each channel is raised by that percentage
 *               (all 0 gives plain grey)
 *   hardness    0..100, pulls each grey toward black or white (100 gives pure black and white)
 * Alpha is kept.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

JNIEXPORT void JNICALL
Java_com_talrovo_background_1eraser_collage_1maker_activities_DessyActivity_blackAndWhite(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint brightness,
        jint contrast, jint red, jint green, jint blue, jint hardness) {
    jsize len = (*env)->GetArrayLength(env, pixels);
    jsize count = width * height < len ? width * height : len;
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (px == NULL) {
        return;
    }
    for (jsize i = 0; i < count; i++) {
        unsigned int p = (unsigned int) px[i];
        int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
        /* luminance, weights in thousandths */
        int grey = (r * 299 + g * 587 + b * 114) / 1000;
        grey = (grey - 128) * contrast + 128 + brightness * 255 / 100;
        grey = clamp(grey);
        int target = grey < 128 ? 0 : 255;
        grey += (target - grey) * hardness / 100;
        int outR = clamp(grey * (100 + red) / 100);
        int outG = clamp(grey * (100 + green) / 100);
        int outB = clamp(grey * (100 + blue) / 100);
        px[i] = (jint) ((p & 0xff000000u) | ((unsigned int) outR << 16) | ((unsigned int) outG << 8) | (unsigned int) outB);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}
