/*
 * Stand-in for the player SDK's native library, which keeps the player's log and runs the network
 * diagnosis of a feedback. Neither is rebuilt: the log sync leaves the file as it is, and the
 * diagnosis does nothing and reports nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_norlelor_video_player_feedback_FeedbackController_native_1syncToFile(JNIEnv *env, jobject self, jstring path) {
}

JNIEXPORT void JNICALL Java_com_norlelor_video_player_feedback_FeedbackController_native_1startNetDiagnosis(JNIEnv *env, jobject self, jobject media, jobject listener) {
}
