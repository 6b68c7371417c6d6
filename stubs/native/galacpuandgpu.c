/*
 * Stand-in for the native library galacpuandgpu, which names the device's CPU vendor, CPU
 * micro-architecture and GPU. None of them is known here, so each call answers null and the
 * Java side reports "N/A".
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_norlelor_video_app_epg_utils_CpuAndGpuInfo_getVendor(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_norlelor_video_app_epg_utils_CpuAndGpuInfo_getUarch(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_norlelor_video_app_epg_utils_CpuAndGpuInfo_getGpu(JNIEnv *env, jclass cls) {
    return NULL;
}
