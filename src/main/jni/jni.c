/*
 * Native methods of com.evrator.android.util.MainApplication (library "jni").
 * a(content, key): standard Base64 (padded, no line breaks) of the UTF-8 bytes of content
 * XORed with the UTF-8 bytes of key, the key repeated. b(content, key) and c(str) give back
 * their input unchanged.
 */
#include <jni.h>
#include <stdlib.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* The UTF-8 bytes of s as a new byte array (String.getBytes("UTF-8")). */
static jbyteArray utf8(JNIEnv *env, jstring s) {
  jclass cls = (*env)->GetObjectClass(env, s);
  jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
  return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_evrator_android_util_MainApplication_a(
    JNIEnv *env, jobject self, jstring content, jstring key) {
  if (content == NULL) {
    return NULL;
  }
  jbyteArray dataArr = utf8(env, content);
  if (dataArr == NULL) {
    return NULL;
  }
  jsize n = (*env)->GetArrayLength(env, dataArr);
  jbyte *data = (*env)->GetByteArrayElements(env, dataArr, NULL);
  if (key != NULL) {
    jbyteArray keyArr = utf8(env, key);
    jsize k = keyArr == NULL ? 0 : (*env)->GetArrayLength(env, keyArr);
    if (k > 0) {
      jbyte *kb = (*env)->GetByteArrayElements(env, keyArr, NULL);
      for (jsize i = 0; i < n; i++) {
        data[i] ^= kb[i % k];
      }
      (*env)->ReleaseByteArrayElements(env, keyArr, kb, JNI_ABORT);
    }
  }
  char *out = malloc(((size_t) n + 2) / 3 * 4 + 1);
  size_t o = 0;
  for (jsize i = 0; i < n; i += 3) {
    unsigned int v = (unsigned char) data[i] << 16;
    if (i + 1 < n) v |= (unsigned char) data[i + 1] << 8;
    if (i + 2 < n) v |= (unsigned char) data[i + 2];
    out[o++] = B64[(v >> 18) & 63];
    out[o++] = B64[(v >> 12) & 63];
    out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
    out[o++] = i + 2 < n ? B64[v & 63] : '=';
  }
  out[o] = 0;
  (*env)->ReleaseByteArrayElements(env, dataArr, data, JNI_ABORT);
  jstring result = (*env)->NewStringUTF(env, out);
  free(out);
  return result;
}

JNIEXPORT jstring JNICALL Java_com_evrator_android_util_MainApplication_b(
    JNIEnv *env, jobject self, jstring content, jstring key) {
  return content;
}

JNIEXPORT jstring JNICALL Java_com_evrator_android_util_MainApplication_c(
    JNIEnv *env, jclass cls, jstring str) {
  return str;
}
