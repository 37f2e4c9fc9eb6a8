/*
 * Stand-in for the game's native library libcocos2dcpp.so (engine and game code). Of the
 * native methods HelloCpp declares, only receiveSession runs: it prints
 * "receiveSession <session> <pid>" through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void append(JNIEnv *env, char *line, size_t size, jstring value) {
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
    size_t used = strlen(line);
    snprintf(line + used, size - used, " %s", chars);
    if (value) (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_gsn_game_zingplaynew5_HelloCpp_receiveSession(
        JNIEnv *env, jclass cls, jstring session, jstring pid) {
    char line[1024] = "receiveSession";
    append(env, line, sizeof line, session);
    append(env, line, sizeof line, pid);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
            "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}
