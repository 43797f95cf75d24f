#define _GNU_SOURCE
/*
 * Stand-in for libphoneclient, the pjsip-based native phone library behind PhoneClientJNI.
 * Native objects are kept as named-field records (written and read by the generated accessors in
 * phoneclient_gen.c). PhoneSDK talks a small line protocol over TCP to the SBC named by the
 * account's proxy ("host:port"):
 *   client -> server: REGISTER <account> <registrar> | INVITE <uuid> <callee> <uui> | ANSWER <uuid>
 *                     | BYE <uuid> | HOLD <uuid> | RETRIEVE <uuid> | DTMF <uuid> <digits> | MUTE <n>
 *   server -> client: 200 OK (register answer) | 180 <uuid> | 200 <uuid> | BYE <uuid> <code> <status>
 *                     | INCOMING <uuid> <calling> <uui> | DUMP <uuid> <info>
 * Server lines become the SwigDirector callbacks (alerting, connected, disconnected, incoming,
 * dump) on the PhoneEventListener the SDK was created with.
 */
#include "phoneclient.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <pthread.h>
#include <netdb.h>
#include <sys/socket.h>

#include "phoneclient_enums.h"

static JavaVM *g_vm;
static jclass g_jni_class;
static jmethodID g_handle_event;
static jmethodID g_notify_reg;
static pthread_mutex_t g_lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static int g_uuid_counter;

void pc_log(const char *msg) {
    fprintf(stderr, "[phoneclient] %s\n", msg);
}

PcObj *pc_new(JNIEnv *env, const char *type) {
    PcObj *o = calloc(1, sizeof(PcObj));
    strncpy(o->type, type, sizeof(o->type) - 1);
    return o;
}

static PcField *find(PcObj *o, const char *name, int create) {
    PcField *f;
    if (!o) return NULL;
    for (f = o->fields; f; f = f->next) {
        if (strcmp(f->name, name) == 0) return f;
    }
    if (!create) return NULL;
    f = calloc(1, sizeof(PcField));
    f->name = strdup(name);
    f->next = o->fields;
    o->fields = f;
    return f;
}

void pc_delete(JNIEnv *env, PcObj *o) {
    PcField *f, *n;
    if (!o) return;
    for (f = o->fields; f; f = n) {
        n = f->next;
        free(f->name);
        free(f->s);
        free(f);
    }
    if (o->self && env) (*env)->DeleteGlobalRef(env, o->self);
    free(o->items);
    free(o);
}

void pc_connect(JNIEnv *env, PcObj *o, jobject self) {
    if (!o) return;
    if (o->self) (*env)->DeleteGlobalRef(env, o->self);
    o->self = (*env)->NewGlobalRef(env, self);
}

void pc_set_long(PcObj *o, const char *name, jlong v) {
    PcField *f = find(o, name, 1);
    if (f) { f->kind = 0; f->l = v; }
}

void pc_set_double(PcObj *o, const char *name, double v) {
    PcField *f = find(o, name, 1);
    if (f) { f->kind = 1; f->d = v; }
}

void pc_set_cstr(PcObj *o, const char *name, const char *v) {
    PcField *f = find(o, name, 1);
    if (!f) return;
    free(f->s);
    f->kind = 2;
    f->s = v ? strdup(v) : NULL;
}

void pc_set_str(JNIEnv *env, PcObj *o, const char *name, jstring v) {
    const char *c;
    if (!v) { pc_set_cstr(o, name, NULL); return; }
    c = (*env)->GetStringUTFChars(env, v, NULL);
    pc_set_cstr(o, name, c);
    (*env)->ReleaseStringUTFChars(env, v, c);
}

jlong pc_get_long(PcObj *o, const char *name) {
    PcField *f = find(o, name, 0);
    return f ? f->l : 0;
}

double pc_get_double(PcObj *o, const char *name) {
    PcField *f = find(o, name, 0);
    return f ? f->d : 0;
}

const char *pc_get_cstr(PcObj *o, const char *name) {
    PcField *f = find(o, name, 0);
    return f && f->s ? f->s : "";
}

jstring pc_get_str(JNIEnv *env, PcObj *o, const char *name) {
    return (*env)->NewStringUTF(env, pc_get_cstr(o, name));
}

/* A struct member held by value: created on first read, so the Java side can fill it in place. */
jlong pc_get_child(JNIEnv *env, PcObj *o, const char *name) {
    PcField *f = find(o, name, 0);
    if (f && f->l) return f->l;
    f = find(o, name, 1);
    if (!f) return 0;
    f->l = (jlong) pc_new(env, name);
    return f->l;
}

jstring pc_to_string(JNIEnv *env, PcObj *o) {
    char buf[256];
    snprintf(buf, sizeof(buf), "%s{clientUUID=%s}", o ? o->type : "null", pc_get_cstr(o, "clientUUID"));
    return (*env)->NewStringUTF(env, buf);
}

jstring pc_enum_text(JNIEnv *env, jint v) {
    char buf[32];
    snprintf(buf, sizeof(buf), "%d", v);
    return (*env)->NewStringUTF(env, buf);
}

void pc_vec_reserve(PcObj *v, int n) {
    if (!v || n <= v->cap) return;
    v->items = realloc(v->items, sizeof(jlong) * n);
    v->cap = n;
}

void pc_vec_clear(JNIEnv *env, PcObj *v) {
    if (v) v->count = 0;
}

jlong pc_vec_get(PcObj *v, jint i) {
    return (v && i >= 0 && i < v->count) ? v->items[i] : 0;
}

void pc_vec_set(PcObj *v, jint i, jlong p) {
    if (v && i >= 0 && i < v->count) v->items[i] = p;
}

void pc_vec_add(PcObj *v, jlong p) {
    if (!v) return;
    if (v->count == v->cap) pc_vec_reserve(v, v->cap ? v->cap * 2 : 4);
    v->items[v->count++] = p;
}

static void vec_remove(PcObj *v, jlong p) {
    int i;
    for (i = 0; v && i < v->count; i++) {
        if (v->items[i] == p) {
            memmove(&v->items[i], &v->items[i + 1], sizeof(jlong) * (v->count - i - 1));
            v->count--;
            return;
        }
    }
}

jstring pc_vec_get_str(JNIEnv *env, PcObj *v, jint i) {
    return pc_get_str(env, (PcObj *) pc_vec_get(v, i), "value");
}

void pc_vec_set_str(JNIEnv *env, PcObj *v, jint i, jstring s) {
    pc_set_str(env, (PcObj *) pc_vec_get(v, i), "value", s);
}

void pc_vec_add_str(JNIEnv *env, PcObj *v, jstring s) {
    PcObj *item = pc_new(env, "String");
    pc_set_str(env, item, "value", s);
    pc_vec_add(v, (jlong) item);
}

/* ---- module init, director callbacks ---- */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_swig_1module_1init(JNIEnv *env, jclass cls) {
    g_jni_class = (*env)->NewGlobalRef(env, cls);
    g_handle_event = (*env)->GetStaticMethodID(env, cls, "SwigDirector_PhoneEventListener_handleEvent",
            "(Lcom/ctrip/basebiz/phoneclient/PhoneEventListener;J)V");
    g_notify_reg = (*env)->GetStaticMethodID(env, cls, "SwigDirector_PhoneEventListener_notifyRegState",
            "(Lcom/ctrip/basebiz/phoneclient/PhoneEventListener;ILjava/lang/String;I)V");
}

static JNIEnv *attach(int *attached) {
    JNIEnv *env = NULL;
    *attached = 0;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) == JNI_EDETACHED) {
        (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL);
        *attached = 1;
    }
    return env;
}

static void fire_event(JNIEnv *env, PcObj *sdk, PcObj *event) {
    PcObj *listener = (PcObj *) pc_get_long(sdk, "listener");
    if (listener && listener->self && g_handle_event) {
        (*env)->CallStaticVoidMethod(env, g_jni_class, g_handle_event, listener->self, (jlong) event);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
    }
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1director_1connect(JNIEnv *env, jclass cls, jobject obj, jlong cptr, jboolean mem_own, jboolean weak_global) {
    pc_connect(env, (PcObj *) cptr, obj);
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1change_1ownership(JNIEnv *env, jclass cls, jobject obj, jlong cptr, jboolean take) {
    pc_set_long((PcObj *) cptr, "javaOwned", take);
}

/* The base listener's own handlers do nothing; a Java subclass overrides them. */
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1handleEvent(JNIEnv *env, jclass cls, jlong p, jobject o, jlong e, jobject eo) {}
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1handleEventSwigExplicitPhoneEventListener(JNIEnv *env, jclass cls, jlong p, jobject o, jlong e, jobject eo) {}
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1notifyRegState(JNIEnv *env, jclass cls, jlong p, jobject o, jint s, jstring r, jint t) {}
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1notifyRegStateSwigExplicitPhoneEventListener(JNIEnv *env, jclass cls, jlong p, jobject o, jint s, jstring r, jint t) {}
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1handleSipSignalEvent(JNIEnv *env, jclass cls, jlong p, jobject o, jlong e, jobject eo) {}
JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneEventListener_1handleSipSignalEventSwigExplicitPhoneEventListener(JNIEnv *env, jclass cls, jlong p, jobject o, jlong e, jobject eo) {}

/* ---- PhoneSDK ---- */

#define SDK(p) ((PcObj *) (p))

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_new_1PhoneSDK(JNIEnv *env, jclass cls, jlong listener, jobject lo) {
    PcObj *sdk = pc_new(env, "PhoneSDK");
    pc_set_long(sdk, "listener", listener);
    pc_set_long(sdk, "calls", (jlong) pc_new(env, "PhoneCallInfoVector"));
    pc_set_long(sdk, "socket", -1);
    return (jlong) sdk;
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_delete_1PhoneSDK(JNIEnv *env, jclass cls, jlong p) {
    int fd = (int) pc_get_long(SDK(p), "socket");
    if (fd >= 0) close(fd);
    pc_delete(env, SDK(p));
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1director_1connect(JNIEnv *env, jclass cls, jobject obj, jlong cptr, jboolean mem_own, jboolean weak) {
    pc_connect(env, SDK(cptr), obj);
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1change_1ownership(JNIEnv *env, jclass cls, jobject obj, jlong cptr, jboolean take) {
    pc_set_long(SDK(cptr), "javaOwned", take);
}

static int send_line(PcObj *sdk, const char *line) {
    int fd = (int) pc_get_long(sdk, "socket");
    size_t n = strlen(line);
    if (fd < 0) return -1;
    if (write(fd, line, n) != (ssize_t) n || write(fd, "\n", 1) != 1) return -1;
    return 0;
}

static int read_line(int fd, char *buf, int size) {
    int n = 0;
    char c;
    while (n < size - 1) {
        ssize_t r = read(fd, &c, 1);
        if (r <= 0) return n > 0 ? n : -1;
        if (c == '\n') break;
        if (c != '\r') buf[n++] = c;
    }
    buf[n] = 0;
    return n;
}

static PcObj *find_call(PcObj *sdk, const char *uuid) {
    PcObj *calls = (PcObj *) pc_get_long(sdk, "calls");
    int i;
    for (i = 0; calls && i < calls->count; i++) {
        PcObj *c = (PcObj *) calls->items[i];
        if (strcmp(pc_get_cstr(c, "clientUUID"), uuid) == 0) return c;
    }
    return NULL;
}

static PcObj *new_call(JNIEnv *env, PcObj *sdk, const char *uuid, const char *calling, const char *called, const char *uui, int uac) {
    PcObj *c = pc_new(env, "PhoneCallInfo");
    pc_set_cstr(c, "clientUUID", uuid);
    pc_set_cstr(c, "calling", calling);
    pc_set_cstr(c, "called", called);
    pc_set_cstr(c, "uui", uui);
    pc_set_cstr(c, "account", pc_get_cstr(sdk, "account"));
    pc_set_long(c, "isUAC", uac);
    pc_set_long(c, "callState", uac ? ENUM_CallState_CALLING : ENUM_CallState_INCOMING);
    pc_vec_add((PcObj *) pc_get_long(sdk, "calls"), (jlong) c);
    return c;
}

static PcObj *call_event(JNIEnv *env, const char *type, int id, PcObj *call) {
    PcObj *e = pc_new(env, type);
    pc_set_long(e, "eventId", id);
    pc_set_cstr(e, "clientUUID", pc_get_cstr(call, "clientUUID"));
    pc_set_cstr(e, "calling", pc_get_cstr(call, "calling"));
    pc_set_cstr(e, "called", pc_get_cstr(call, "called"));
    return e;
}

static int hangup_status(const char *name) {
    if (!strcmp(name, "REJECT")) return ENUM_HangupStatus_REJECT;
    if (!strcmp(name, "BUSY")) return ENUM_HangupStatus_BUSY;
    if (!strcmp(name, "NOANSWER")) return ENUM_HangupStatus_NOANSWER;
    if (!strcmp(name, "CANCEL")) return ENUM_HangupStatus_CANCEL;
    if (!strcmp(name, "NORMAL")) return ENUM_HangupStatus_NORMAL;
    if (!strcmp(name, "REQUEST_TIMEOUT")) return ENUM_HangupStatus_REQUEST_TIMEOUT;
    if (!strcmp(name, "NOT_FOUND")) return ENUM_HangupStatus_NOT_FOUND;
    return ENUM_HangupStatus_OTHER;
}

static void handle_server_line(JNIEnv *env, PcObj *sdk, char *line) {
    char a[128] = "", b[128] = "", c[512] = "";
    PcObj *call;
    if (sscanf(line, "180 %127s", a) == 1 && (call = find_call(sdk, a))) {
        pc_set_long(call, "callState", ENUM_CallState_EARLY);
        fire_event(env, sdk, call_event(env, "AlertingEvent", ENUM_EventIdType_EVT_ALERTING, call));
    } else if (sscanf(line, "200 %127s", a) == 1 && (call = find_call(sdk, a))) {
        pc_set_long(call, "callState", ENUM_CallState_CONFIRMED);
        fire_event(env, sdk, call_event(env, "ConnectCallEvent", ENUM_EventIdType_EVT_CONNECT_CALL, call));
    } else if (sscanf(line, "BYE %127s %127s %127s", a, b, c) >= 2 && (call = find_call(sdk, a))) {
        PcObj *e = call_event(env, "DisconnectEvent", ENUM_EventIdType_EVT_DISCONNECT_CALL, call);
        pc_set_long(e, "codeNumber", atoi(b));
        pc_set_long(e, "hangupStatus", hangup_status(c));
        pc_set_cstr(e, "reason", c);
        vec_remove((PcObj *) pc_get_long(sdk, "calls"), (jlong) call);
        fire_event(env, sdk, e);
    } else if (sscanf(line, "INCOMING %127s %127s %511s", a, b, c) >= 2) {
        PcObj *e;
        call = new_call(env, sdk, a, b, pc_get_cstr(sdk, "account"), c, 0);
        e = call_event(env, "IncomingCallEvent", ENUM_EventIdType_EVT_INCOMING_CALL, call);
        pc_set_cstr(e, "UUI", c);
        pc_set_cstr(e, "displayName", b);
        fire_event(env, sdk, e);
    } else if (sscanf(line, "DUMP %127s %511[^\n]", a, c) == 2) {
        PcObj *e = pc_new(env, "DumpEvent");
        pc_set_long(e, "eventId", ENUM_EventIdType_EVT_DUMP);
        pc_set_cstr(e, "clientUUID", a);
        pc_set_cstr(e, "dumpInfo", c);
        if ((call = find_call(sdk, a))) pc_set_cstr(call, "dump", c);
        fire_event(env, sdk, e);
    }
    pc_set_long(sdk, "rx", pc_get_long(sdk, "rx") + 1);
}

static void *reader(void *arg) {
    PcObj *sdk = arg;
    int attached;
    JNIEnv *env = attach(&attached);
    char line[1024];
    int fd = (int) pc_get_long(sdk, "socket");
    while (read_line(fd, line, sizeof(line)) >= 0) {
        pthread_mutex_lock(&g_lock);
        handle_server_line(env, sdk, line);
        pthread_mutex_unlock(&g_lock);
    }
    if (attached) (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static int connect_to(const char *hostport) {
    char host[256];
    const char *colon = strrchr(hostport, ':');
    struct addrinfo hints, *res, *r;
    int fd = -1;
    if (!colon || colon == hostport) return -1;
    snprintf(host, sizeof(host), "%.*s", (int) (colon - hostport), hostport);
    memset(&hints, 0, sizeof(hints));
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, colon + 1, &hints, &res) != 0) return -1;
    for (r = res; r; r = r->ai_next) {
        fd = socket(r->ai_family, r->ai_socktype, r->ai_protocol);
        if (fd < 0) continue;
        if (connect(fd, r->ai_addr, r->ai_addrlen) == 0) break;
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1init(JNIEnv *env, jclass cls, jlong p, jobject o, jlong info, jobject io) {
    PcObj *sdk = SDK(p);
    PcObj *account = (PcObj *) pc_get_long((PcObj *) info, "sipAccountInfo");
    char line[256];
    int fd;
    pthread_t t;
    const char *proxy = pc_get_cstr(account, "proxy");
    fd = connect_to(*proxy ? proxy : pc_get_cstr(account, "registrar"));
    if (fd < 0) return ENUM_ErrorCodeType_REGISTER_FAILED;
    pc_set_long(sdk, "socket", fd);
    pc_set_cstr(sdk, "account", pc_get_cstr(account, "account"));
    snprintf(line, sizeof(line), "REGISTER %s %s", pc_get_cstr(account, "account"), pc_get_cstr(account, "registrar"));
    if (send_line(sdk, line) != 0 || read_line(fd, line, sizeof(line)) < 0 || strncmp(line, "200", 3) != 0) {
        close(fd);
        pc_set_long(sdk, "socket", -1);
        return ENUM_ErrorCodeType_REGISTER_FAILED;
    }
    pthread_create(&t, NULL, reader, sdk);
    pthread_detach(t);
    return ENUM_ErrorCodeType_SUCCESS;
}

static jlong error_and_uuid(JNIEnv *env, int code, const char *uuid) {
    PcObj *r = pc_new(env, "ErrorTypeAndUUID");
    pc_set_long(r, "errorCodeType", code);
    pc_set_cstr(r, "clientUUID", uuid);
    return (jlong) r;
}

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1call(JNIEnv *env, jclass cls, jlong p, jobject o, jstring callee, jstring uui, jstring type) {
    char uuid[64], line[1024];
    const char *cal = callee ? (*env)->GetStringUTFChars(env, callee, NULL) : NULL;
    const char *u = uui ? (*env)->GetStringUTFChars(env, uui, NULL) : NULL;
    int code = ENUM_ErrorCodeType_SUCCESS;
    pthread_mutex_lock(&g_lock);
    snprintf(uuid, sizeof(uuid), "call-%d", ++g_uuid_counter);
    snprintf(line, sizeof(line), "INVITE %s %s %s", uuid, cal ? cal : "", (u && *u) ? u : "-");
    if (send_line(SDK(p), line) == 0) {
        new_call(env, SDK(p), uuid, pc_get_cstr(SDK(p), "account"), cal ? cal : "", u ? u : "", 1);
    } else {
        code = ENUM_ErrorCodeType_RSN_LINK_NOT_UP;
        uuid[0] = 0;
    }
    pthread_mutex_unlock(&g_lock);
    if (cal) (*env)->ReleaseStringUTFChars(env, callee, cal);
    if (u) (*env)->ReleaseStringUTFChars(env, uui, u);
    return error_and_uuid(env, code, uuid);
}

static jint simple_op(JNIEnv *env, jlong p, const char *verb, jstring callId) {
    char line[256];
    const char *id = callId ? (*env)->GetStringUTFChars(env, callId, NULL) : NULL;
    int code = ENUM_ErrorCodeType_SUCCESS;
    pthread_mutex_lock(&g_lock);
    if (id && !find_call(SDK(p), id)) {
        code = ENUM_ErrorCodeType_RSN_INVALID_CALL_ID;
    } else {
        snprintf(line, sizeof(line), "%s %s", verb, id ? id : "");
        if (send_line(SDK(p), line) != 0) code = ENUM_ErrorCodeType_RSN_LINK_NOT_UP;
    }
    pthread_mutex_unlock(&g_lock);
    if (id) (*env)->ReleaseStringUTFChars(env, callId, id);
    return code;
}

static jstring first_call_id(JNIEnv *env, jlong p) {
    PcObj *calls = (PcObj *) pc_get_long(SDK(p), "calls");
    return calls && calls->count ? pc_get_str(env, (PcObj *) calls->items[calls->count - 1], "clientUUID") : NULL;
}

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1answer(JNIEnv *env, jclass cls, jlong p, jobject o) {
    jstring id = first_call_id(env, p);
    const char *c;
    jlong r;
    if (!id) return error_and_uuid(env, ENUM_ErrorCodeType_RSN_INVALID_CALL_ID, "");
    c = (*env)->GetStringUTFChars(env, id, NULL);
    r = error_and_uuid(env, simple_op(env, p, "ANSWER", id), c);
    (*env)->ReleaseStringUTFChars(env, id, c);
    return r;
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1hangup_1_1SWIG_10(JNIEnv *env, jclass cls, jlong p, jobject o, jstring id) {
    return simple_op(env, p, "BYE", id);
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1hangup_1_1SWIG_11(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return simple_op(env, p, "BYE", first_call_id(env, p));
}

static jint set_state_op(JNIEnv *env, jlong p, const char *verb, jstring id, int state) {
    jint code = simple_op(env, p, verb, id);
    if (code == ENUM_ErrorCodeType_SUCCESS && id) {
        const char *c = (*env)->GetStringUTFChars(env, id, NULL);
        pc_set_long(find_call(SDK(p), c), "callState", state);
        (*env)->ReleaseStringUTFChars(env, id, c);
    }
    return code;
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1hold_1_1SWIG_11(JNIEnv *env, jclass cls, jlong p, jobject o, jstring id) {
    return set_state_op(env, p, "HOLD", id, ENUM_CallState_HELD);
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1hold_1_1SWIG_10(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return set_state_op(env, p, "HOLD", first_call_id(env, p), ENUM_CallState_HELD);
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1retrieve_1_1SWIG_11(JNIEnv *env, jclass cls, jlong p, jobject o, jstring id) {
    return set_state_op(env, p, "RETRIEVE", id, ENUM_CallState_CONFIRMED);
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1retrieve_1_1SWIG_10(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return set_state_op(env, p, "RETRIEVE", first_call_id(env, p), ENUM_CallState_CONFIRMED);
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1sendDTMF(JNIEnv *env, jclass cls, jlong p, jobject o, jstring digits) {
    char line[256];
    const char *d = digits ? (*env)->GetStringUTFChars(env, digits, NULL) : "";
    jstring id = first_call_id(env, p);
    const char *c = id ? (*env)->GetStringUTFChars(env, id, NULL) : NULL;
    int code;
    pthread_mutex_lock(&g_lock);
    snprintf(line, sizeof(line), "DTMF %s %s", c ? c : "-", d);
    code = !c ? ENUM_ErrorCodeType_RSN_INVALID_CALL_ID
             : (send_line(SDK(p), line) == 0 ? ENUM_ErrorCodeType_SUCCESS : ENUM_ErrorCodeType_RSN_LINK_NOT_UP);
    pthread_mutex_unlock(&g_lock);
    if (c) (*env)->ReleaseStringUTFChars(env, id, c);
    if (digits) (*env)->ReleaseStringUTFChars(env, digits, d);
    return code;
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1setMute(JNIEnv *env, jclass cls, jlong p, jobject o, jint mute) {
    char line[64];
    snprintf(line, sizeof(line), "MUTE %d", mute);
    pc_set_long(SDK(p), "mute", mute);
    return send_line(SDK(p), line) == 0 ? ENUM_ErrorCodeType_SUCCESS : ENUM_ErrorCodeType_RSN_LINK_NOT_UP;
}

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1getAllCallInfo(JNIEnv *env, jclass cls, jlong p, jobject o) {
    PcObj *calls = (PcObj *) pc_get_long(SDK(p), "calls");
    PcObj *copy = pc_new(env, "PhoneCallInfoVector");
    int i;
    pthread_mutex_lock(&g_lock);
    for (i = 0; calls && i < calls->count; i++) pc_vec_add(copy, calls->items[i]);
    pthread_mutex_unlock(&g_lock);
    return (jlong) copy;
}

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1getPhoneCallInfo(JNIEnv *env, jclass cls, jlong p, jobject o, jstring id) {
    const char *c = id ? (*env)->GetStringUTFChars(env, id, NULL) : NULL;
    PcObj *call = c ? find_call(SDK(p), c) : NULL;
    if (c) (*env)->ReleaseStringUTFChars(env, id, c);
    return (jlong) call;
}

JNIEXPORT jlong JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1getCurrentCallInfo(JNIEnv *env, jclass cls, jlong p, jobject o) {
    PcObj *calls = (PcObj *) pc_get_long(SDK(p), "calls");
    return calls && calls->count ? calls->items[calls->count - 1] : 0;
}

JNIEXPORT jstring JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1getCallDump(JNIEnv *env, jclass cls, jlong p, jobject o, jstring id) {
    const char *c = id ? (*env)->GetStringUTFChars(env, id, NULL) : NULL;
    PcObj *call = c ? find_call(SDK(p), c) : NULL;
    if (c) (*env)->ReleaseStringUTFChars(env, id, c);
    return pc_get_str(env, call, "dump");
}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1getRxCount(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return (jint) pc_get_long(SDK(p), "rx");
}

JNIEXPORT jboolean JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1destroy(JNIEnv *env, jclass cls, jlong p, jobject o) {
    int fd = (int) pc_get_long(SDK(p), "socket");
    if (fd >= 0) {
        shutdown(fd, SHUT_RDWR);
        close(fd);
    }
    pc_set_long(SDK(p), "socket", -1);
    pc_vec_clear(env, (PcObj *) pc_get_long(SDK(p), "calls"));
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1addEventListener(JNIEnv *env, jclass cls, jlong p, jobject o, jlong l, jobject lo) {
    pc_set_long(SDK(p), "listener", l);
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1removeEventListener(JNIEnv *env, jclass cls, jlong p, jobject o, jlong l, jobject lo) {
    if (pc_get_long(SDK(p), "listener") == l) pc_set_long(SDK(p), "listener", 0);
}

JNIEXPORT void JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1registerThread(JNIEnv *env, jclass cls, jlong p, jobject o) {}

JNIEXPORT jint JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1updateRegisterAccount(JNIEnv *env, jclass cls, jlong p, jobject o, jlong a, jobject ao) {
    pc_set_cstr(SDK(p), "account", pc_get_cstr((PcObj *) a, "account"));
    return ENUM_ErrorCodeType_SUCCESS;
}

JNIEXPORT jboolean JNICALL Java_com_ctrip_basebiz_phoneclient_PhoneClientJNI_PhoneSDK_1ipAddressChanged(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return JNI_TRUE;
}
