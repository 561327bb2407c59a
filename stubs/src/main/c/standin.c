/*
 * Stand-in for the native engine library: a thin JNI shim.
 *
 * It exports every native method of com.evtatec.internal.engine.Library. Four of them are done
 * here, because they are plain JNI or C facts: voSizeOf (sizeof(void*)), voGetDirectBufferAddress,
 * voNewDirectByteBuffer and voNewStringUTF. Every other one forwards its arguments unchanged to the
 * static method of the same name in the Java class standin.Natives, which does the work. A Java
 * exception thrown there stays pending and reaches the caller when the native method returns.
 */
#include <jni.h>

static jclass natives;

JNIEXPORT jint JNICALL JNI_OnLoad( JavaVM* vm, void* reserved )
{
  JNIEnv* env;

  if( (*vm)->GetEnv( vm, (void**)&env, JNI_VERSION_1_6 ) != JNI_OK )
    return JNI_ERR;

  /* Found through the loader of the class that loads this library, so standin.Natives must be on
     the same class path as the binding. */
  jclass found = (*env)->FindClass( env, "standin/Natives" );

  if( found == NULL )
    return JNI_ERR;

  natives = (jclass)(*env)->NewGlobalRef( env, found );

  return JNI_VERSION_1_6;
}

static jmethodID method( JNIEnv* env, const char* name, const char* signature )
{
  return (*env)->GetStaticMethodID( env, natives, name, signature );
}

#define EXPORT( type, name ) JNIEXPORT type JNICALL Java_com_evtatec_internal_engine_Library_##name

#define OBJ "Ljava/lang/Object;"
#define BUF "Ljava/nio/ByteBuffer;"
#define STR "Ljava/lang/String;"

/* Done here. */

EXPORT( jint, voSizeOf )( JNIEnv* env, jclass cls, jint size )
{
  return (jint)sizeof( void* );
}

EXPORT( jlong, voGetDirectBufferAddress )( JNIEnv* env, jclass cls, jobject buffer )
{
  return (jlong)(size_t)(*env)->GetDirectBufferAddress( env, buffer );
}

EXPORT( jobject, voNewDirectByteBuffer )( JNIEnv* env, jclass cls, jlong pointer, jlong size )
{
  return (*env)->NewDirectByteBuffer( env, (void*)(size_t)pointer, size );
}

EXPORT( jstring, voNewStringUTF )( JNIEnv* env, jclass cls, jlong pointer )
{
  return (*env)->NewStringUTF( env, (const char*)(size_t)pointer );
}

/* Forwarded to standin.Natives. */

EXPORT( jlong, voCreateEngine )( JNIEnv* env, jclass cls, jint version, jbyteArray certificate, jlong options )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voCreateEngine", "(I[BJ)J" ), version, certificate, options );
}

EXPORT( jboolean, voDestroyEngine )( JNIEnv* env, jclass cls, jlong engine )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voDestroyEngine", "(J)Z" ), engine );
}

EXPORT( jint, voGetError )( JNIEnv* env, jclass cls, jlong engine )
{
  return (*env)->CallStaticIntMethod( env, natives, method( env, "voGetError", "(J)I" ), engine );
}

EXPORT( jlong, voGetInterface )( JNIEnv* env, jclass cls, jlong engine, jint id )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voGetInterface", "(JI)J" ), engine, id );
}

EXPORT( jint, voImplements )( JNIEnv* env, jclass cls, jlong engine, jint type, jint id )
{
  return (*env)->CallStaticIntMethod( env, natives, method( env, "voImplements", "(JII)I" ), engine, type, id );
}

EXPORT( jint, voIsCompatible )( JNIEnv* env, jclass cls, jlong engine, jint requested, jint declared )
{
  return (*env)->CallStaticIntMethod( env, natives, method( env, "voIsCompatible", "(JII)I" ), engine, requested, declared );
}

EXPORT( jboolean, voGetTypeProperty )( JNIEnv* env, jclass cls, jlong engine, jint type, jint property, jlong value, jlong size )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voGetTypeProperty", "(JIIJJ)Z" ), engine, type, property, value, size );
}

EXPORT( jboolean, voSetTypeProperty )( JNIEnv* env, jclass cls, jlong engine, jint type, jint property, jlong value, jlong size )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voSetTypeProperty", "(JIIJJ)Z" ), engine, type, property, value, size );
}

EXPORT( jlong, voCreateObject )( JNIEnv* env, jclass cls, jlong engine, jint type )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voCreateObject", "(JI)J" ), engine, type );
}

EXPORT( jlong, voCreateObjectEx )( JNIEnv* env, jclass cls, jlong engine, jint type, jlong initializer, jlong size )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voCreateObjectEx", "(JIJJ)J" ), engine, type, initializer, size );
}

EXPORT( jlong, voLoadObject )( JNIEnv* env, jclass cls, jlong engine, jobject source )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voLoadObject", "(JLjava/nio/channels/ReadableByteChannel;)J" ), engine, source );
}

EXPORT( jboolean, voStoreObject )( JNIEnv* env, jclass cls, jlong engine, jlong object, jobject target )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voStoreObject", "(JJLjava/nio/channels/WritableByteChannel;)Z" ), engine, object, target );
}

EXPORT( jlong, voLoadObjectFromFile )( JNIEnv* env, jclass cls, jlong engine, jstring fileName, jstring key )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voLoadObjectFromFile", "(J" STR STR ")J" ), engine, fileName, key );
}

EXPORT( jboolean, voStoreObjectToFile )( JNIEnv* env, jclass cls, jlong engine, jlong object, jstring fileName, jstring key )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voStoreObjectToFile", "(JJ" STR STR ")Z" ), engine, object, fileName, key );
}

EXPORT( jlong, voAcquireObject )( JNIEnv* env, jclass cls, jlong engine, jlong object )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voAcquireObject", "(JJ)J" ), engine, object );
}

EXPORT( jboolean, voReleaseObject )( JNIEnv* env, jclass cls, jlong engine, jlong object )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voReleaseObject", "(JJ)Z" ), engine, object );
}

EXPORT( jint, voIsSame )( JNIEnv* env, jclass cls, jlong engine, jlong lhs, jlong rhs )
{
  return (*env)->CallStaticIntMethod( env, natives, method( env, "voIsSame", "(JJJ)I" ), engine, lhs, rhs );
}

EXPORT( jint, voGetType )( JNIEnv* env, jclass cls, jlong engine, jlong object )
{
  return (*env)->CallStaticIntMethod( env, natives, method( env, "voGetType", "(JJ)I" ), engine, object );
}

EXPORT( jboolean, voGetProperty )( JNIEnv* env, jclass cls, jlong engine, jlong object, jint property, jlong value, jlong size )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voGetProperty", "(JJIJJ)Z" ), engine, object, property, value, size );
}

EXPORT( jboolean, voSetProperty )( JNIEnv* env, jclass cls, jlong engine, jlong object, jint property, jlong value, jlong size )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voSetProperty", "(JJIJJ)Z" ), engine, object, property, value, size );
}

EXPORT( jboolean, voIsAuthorized )( JNIEnv* env, jclass cls, jlong engine, jint property, jint level )
{
  return (*env)->CallStaticBooleanMethod( env, natives, method( env, "voIsAuthorized", "(JII)Z" ), engine, property, level );
}

EXPORT( jstring, voTypeToServiceName )( JNIEnv* env, jclass cls, jlong engine, jint type )
{
  return (jstring)(*env)->CallStaticObjectMethod( env, natives, method( env, "voTypeToServiceName", "(JI)" STR ), engine, type );
}

EXPORT( jlong, voCloneObject )( JNIEnv* env, jclass cls, jlong engine, jlong object )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voCloneObject", "(JJ)J" ), engine, object );
}

EXPORT( jlong, voInitializeCallbackStub )( JNIEnv* env, jclass cls, jobject callback, jobject context, jobject callInterface, jint count, jintArray signature, jint size )
{
  return (*env)->CallStaticLongMethod( env, natives, method( env, "voInitializeCallbackStub", "(" OBJ BUF BUF "I[II)J" ), callback, context, callInterface, count, signature, size );
}

EXPORT( void, voDestroyCallbackStub )( JNIEnv* env, jclass cls, jobject context )
{
  (*env)->CallStaticVoidMethod( env, natives, method( env, "voDestroyCallbackStub", "(" BUF ")V" ), context );
}

EXPORT( void, voInvokeNativeFunction )( JNIEnv* env, jclass cls, jlong function, jint returnSize, jobject nfci, jint count, jintArray signature, jint size )
{
  (*env)->CallStaticVoidMethod( env, natives, method( env, "voInvokeNativeFunction", "(JI" OBJ "I[II)V" ), function, returnSize, nfci, count, signature, size );
}

/* The interface calls differ only in their return type. */
#define INVOKE( type, Name, Call, letter )                                                                        \
  EXPORT( type, voInvoke##Name##InterfaceFunction )( JNIEnv* env, jclass cls, jlong engine, jlong iface, jint index, \
                                                     jobject list, jint count, jintArray signature, jint size )     \
  {                                                                                                               \
    return (type)(*env)->CallStatic##Call##Method( env, natives,                                                  \
      method( env, "voInvoke" #Name "InterfaceFunction", "(JJI" OBJ "I[II)" letter ),                             \
      engine, iface, index, list, count, signature, size );                                                       \
  }

INVOKE( jboolean, Boolean, Boolean, "Z" )
INVOKE( jbyte, Byte, Byte, "B" )
INVOKE( jshort, Short, Short, "S" )
INVOKE( jint, Int, Int, "I" )
INVOKE( jlong, Long, Long, "J" )
INVOKE( jfloat, Float, Float, "F" )
INVOKE( jdouble, Double, Double, "D" )

EXPORT( void, voInvokeVoidInterfaceFunction )( JNIEnv* env, jclass cls, jlong engine, jlong iface, jint index, jobject list, jint count, jintArray signature, jint size )
{
  (*env)->CallStaticVoidMethod( env, natives, method( env, "voInvokeVoidInterfaceFunction", "(JJI" OBJ "I[II)V" ), engine, iface, index, list, count, signature, size );
}
