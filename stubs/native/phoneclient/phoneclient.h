/* Stand-in for libphoneclient (pjsip behind PhoneClientJNI): an object store and a SIP-like client. */
#ifndef PHONECLIENT_H
#define PHONECLIENT_H
#include <jni.h>

typedef struct PcField {
    char *name;
    int kind;          /* 0 long, 1 double, 2 string */
    jlong l;
    double d;
    char *s;
    struct PcField *next;
} PcField;

typedef struct PcObj {
    char type[64];
    PcField *fields;
    jobject self;      /* director: the Java object bound to this native object */
    jlong *items;      /* vectors */
    int count, cap;
} PcObj;

PcObj *pc_new(JNIEnv *env, const char *type);
void pc_delete(JNIEnv *env, PcObj *o);
void pc_connect(JNIEnv *env, PcObj *o, jobject self);
void pc_set_long(PcObj *o, const char *name, jlong v);
void pc_set_double(PcObj *o, const char *name, double v);
void pc_set_str(JNIEnv *env, PcObj *o, const char *name, jstring v);
void pc_set_cstr(PcObj *o, const char *name, const char *v);
jlong pc_get_long(PcObj *o, const char *name);
double pc_get_double(PcObj *o, const char *name);
jstring pc_get_str(JNIEnv *env, PcObj *o, const char *name);
const char *pc_get_cstr(PcObj *o, const char *name);
jlong pc_get_child(JNIEnv *env, PcObj *o, const char *name);
jstring pc_to_string(JNIEnv *env, PcObj *o);
jstring pc_enum_text(JNIEnv *env, jint v);
void pc_vec_clear(JNIEnv *env, PcObj *v);
void pc_vec_reserve(PcObj *v, int n);
jlong pc_vec_get(PcObj *v, jint i);
void pc_vec_set(PcObj *v, jint i, jlong p);
void pc_vec_add(PcObj *v, jlong p);
jstring pc_vec_get_str(JNIEnv *env, PcObj *v, jint i);
void pc_vec_set_str(JNIEnv *env, PcObj *v, jint i, jstring s);
void pc_vec_add_str(JNIEnv *env, PcObj *v, jstring s);
void pc_log(const char *msg);
#endif
