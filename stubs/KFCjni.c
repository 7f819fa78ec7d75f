/*
 * Stand-in for the KFCjni native library, which is not to be had. Each export only hands the
 * call on to the static method of the same name in the Java class KFCjni (stubs/KFCjni.java),
 * found through the class loader of the class whose native method was called.
 */
#include <jni.h>

static jmethodID findStatic(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
    *cls = (*env)->FindClass(env, "KFCjni");
    return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT jbyteArray JNICALL Java_KFCservlet_buildKFCRequest(JNIEnv *env, jobject self,
    jint type, jint rank, jint scroll, jint maxReportCount,
    jstring location, jstring url, jstring org, jboolean debug)
{
    jclass cls;
    jmethodID m = findStatic(env, &cls, "buildKFCRequest",
        "(IIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)[B");
    return m == NULL ? NULL : (jbyteArray)(*env)->CallStaticObjectMethod(env, cls, m,
        type, rank, scroll, maxReportCount, location, url, org, debug);
}

JNIEXPORT jint JNICALL Java_KFCconnect_getBufLength(JNIEnv *env, jobject self, jbyteArray buffer)
{
    jclass cls;
    jmethodID m = findStatic(env, &cls, "getBufLength", "([B)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, cls, m, buffer);
}

JNIEXPORT jint JNICALL Java_KFCreport_mapData(JNIEnv *env, jobject self,
    jbyteArray responseData, jobject target, jint requestType)
{
    jclass cls;
    jmethodID m = findStatic(env, &cls, "mapData", "([BLjava/lang/Object;I)I");
    return m == NULL ? 1 : (*env)->CallStaticIntMethod(env, cls, m, responseData, target, requestType);
}
