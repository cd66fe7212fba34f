/*
 * kara_library: a plain stand-in of the native media library that vn.seldador.vtkaralib loads with
 * System.loadLibrary("kara_library"). The real library is not in the project; this one is written
 * from its Kotlin callers and has every `external fun` of vtkaralib and of FFmpegConfig.
 *
 * Whatever gives a file, or data read from a file, hands on to Debian's ffmpeg and ffprobe
 * programs: FFmpeg and FFprobe commands, decoding audio to PCM for the players (volume, pitch, the
 * "ffmpeg" filter string and the SoX effects that ffmpeg has: equalizer, echo, bass, contrast),
 * the export of type 100 (mix and AAC encode) and of type 101 (a copy of the input with its audio).
 * Camera, EGL/GL surfaces, preview, effects and rendering only keep their state and draw nothing;
 * the microphone records nothing, so a recording is a file of silence (and black video) as long as
 * the take. Players, duet videos and recorders run a clock that calls back positions, durations
 * and completion as the Kotlin code waits for them. Handles are numbers in strings.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <signal.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <fcntl.h>
#include <unistd.h>
#include <sys/wait.h>

#define JNI(cls, name) JNICALL Java_vn_seldador_vtkaralib_##cls##_##name
#define ENV JNIEnv *e, jobject self

static JavaVM *vm;
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *v, void *r) { vm = v; return JNI_VERSION_1_6; }

/* ---------- handles: "id" strings; a released or unknown handle finds nothing ---------- */
typedef struct { long id; jobject obj; } head;
static head *slots[256];
static long next_id = 1;
static pthread_mutex_t slot_lock = PTHREAD_MUTEX_INITIALIZER;

static jstring put(JNIEnv *e, jobject self, void *p) {
    head *h = p; char s[24];
    pthread_mutex_lock(&slot_lock);
    do h->id = next_id++; while (slots[h->id % 256]);
    slots[h->id % 256] = h;
    pthread_mutex_unlock(&slot_lock);
    h->obj = self ? (*e)->NewGlobalRef(e, self) : NULL;
    snprintf(s, sizeof s, "%ld", h->id);
    return (*e)->NewStringUTF(e, s);
}
static void *get(JNIEnv *e, jstring s) {
    const char *c = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL;
    long id = c ? atol(c) : 0;
    if (c) (*e)->ReleaseStringUTFChars(e, s, c);
    head *h = id > 0 ? slots[id % 256] : NULL;
    return h && h->id == id ? h : NULL;
}
static void drop(JNIEnv *e, void *p) {
    head *h = p;
    pthread_mutex_lock(&slot_lock);
    slots[h->id % 256] = NULL;
    pthread_mutex_unlock(&slot_lock);
    if (h->obj) (*e)->DeleteGlobalRef(e, h->obj);
    free(h);
}

/* ---------- strings and JSON (org.json, on threads that Java called in) ---------- */
static char *cstr(JNIEnv *e, jstring s) {
    if (!s) return strdup("");
    jclass c = (*e)->FindClass(e, "java/lang/String");
    jbyteArray b = (*e)->CallObjectMethod(e, s, (*e)->GetMethodID(e, c, "getBytes", "(Ljava/lang/String;)[B"),
                                          (*e)->NewStringUTF(e, "UTF-8"));
    int n = (*e)->GetArrayLength(e, b);
    char *r = calloc(n + 1, 1);
    (*e)->GetByteArrayRegion(e, b, 0, n, (jbyte *)r);
    return r;
}
static jbyteArray bytes(JNIEnv *e, const char *s, int n) {
    jbyteArray b = (*e)->NewByteArray(e, n);
    (*e)->SetByteArrayRegion(e, b, 0, n, (const jbyte *)s);
    return b;
}
static jstring jstr(JNIEnv *e, const char *s) {
    jclass c = (*e)->FindClass(e, "java/lang/String");
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "([BLjava/lang/String;)V"),
                           bytes(e, s, strlen(s)), (*e)->NewStringUTF(e, "UTF-8"));
}
static jobject json(JNIEnv *e, jstring s) {
    jclass c = (*e)->FindClass(e, "org/json/JSONObject");
    jobject o = s ? (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(Ljava/lang/String;)V"), s) : NULL;
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return NULL; }
    return o;
}
/* o.optString(key) for a JSONObject, or a.optString(index) for a JSONArray when key is NULL */
static jstring opt(JNIEnv *e, jobject o, const char *key, int i) {
    jclass c = (*e)->GetObjectClass(e, o);
    if (key) return (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, c, "optString", "(Ljava/lang/String;)Ljava/lang/String;"),
                                           (*e)->NewStringUTF(e, key));
    return (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, c, "optString", "(I)Ljava/lang/String;"), i);
}
static char *optc(JNIEnv *e, jobject o, const char *key, int i) { return cstr(e, opt(e, o, key, i)); }
static double optd(JNIEnv *e, jobject o, const char *key, double def) {
    jclass c = (*e)->GetObjectClass(e, o);
    return (*e)->CallDoubleMethod(e, o, (*e)->GetMethodID(e, c, "optDouble", "(Ljava/lang/String;D)D"),
                                  (*e)->NewStringUTF(e, key), def);
}
static jobject optarr(JNIEnv *e, jobject o, const char *key, int *n) {
    jclass c = (*e)->GetObjectClass(e, o);
    jobject a = (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, c, "optJSONArray", "(Ljava/lang/String;)Lorg/json/JSONArray;"),
                                       (*e)->NewStringUTF(e, key));
    *n = a ? (*e)->CallIntMethod(e, a, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, a), "length", "()I")) : 0;
    return a;
}

/* ---------- calling back into Java ---------- */
static JNIEnv *attach(void) { JNIEnv *e; (*vm)->AttachCurrentThread(vm, (void **)&e, NULL); return e; }
static void call(JNIEnv *e, jobject o, const char *name, const char *sig, ...) {
    va_list a; va_start(a, sig);
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->CallVoidMethodV(e, o, (*e)->GetMethodID(e, c, name, sig), a);
    (*e)->DeleteLocalRef(e, c);
    va_end(a);
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionDescribe(e); (*e)->ExceptionClear(e); }
}

/* ---------- running ffmpeg and ffprobe ---------- */
static int ignored[16], nignored;
static int loglevel = -99;   /* not set */
static int redirect;

/* starts argv with stdin, stdout and stderr on the given fds (-1: /dev/null) */
static pid_t spawn(char **argv, int in, int out, int err) {
    pid_t pid = fork();
    if (pid == 0) {
        int nul = open("/dev/null", O_RDWR);
        dup2(in < 0 ? nul : in, 0); dup2(out < 0 ? nul : out, 1); dup2(err < 0 ? nul : err, 2);
        for (int i = 0; i < nignored; i++) signal(ignored[i], SIG_IGN);
        execvp(argv[0], argv);
        _exit(127);
    }
    return pid;
}
static int wait_rc(pid_t pid) {
    int st = 0;
    if (pid < 0 || waitpid(pid, &st, 0) < 0) return -1;
    return WIFEXITED(st) ? WEXITSTATUS(st) : 255;
}
typedef void (*line_fn)(void *ctx, const char *line, int n);
/* runs argv to its end; its output (stdout, and stderr when merge) is returned in *out if out is
 * given, and handed line by line (lines end at \n or \r) to fn; *pidp holds the process meanwhile */
static int run(char **argv, int merge, char **out, int *outn, line_fn fn, void *ctx, volatile pid_t *pidp) {
    int p[2];
    if (pipe2(p, O_CLOEXEC)) { if (out) { *out = strdup(""); *outn = 0; } return -1; }
    pid_t pid = spawn(argv, -1, p[1], merge ? p[1] : -1);
    if (pidp) *pidp = pid;
    close(p[1]);
    char *b = malloc(4096); int n = 0, cap = 4096, start = 0, r;
    while ((r = read(p[0], b + n, cap - n)) > 0) {
        for (int i = n; i < n + r; i++)
            if (b[i] == '\n' || b[i] == '\r') {
                if (fn && i > start) fn(ctx, b + start, i - start);
                start = i + 1;
            }
        n += r;
        if (!out) { memmove(b, b + start, n - start); n -= start; start = 0; }
        if (n == cap) b = realloc(b, cap *= 2);
    }
    if (fn && n > start) fn(ctx, b + start, n - start);
    close(p[0]);
    int rc = wait_rc(pid);
    if (pidp) *pidp = 0;
    b[n] = 0;
    if (out) { *out = b; *outn = n; } else free(b);
    return rc;
}
/* duration of a media file in ms (0 when ffprobe can't tell) */
static double probe(const char *path) {
    char *argv[] = {"ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", (char *)path, NULL};
    char *o; int n;
    double d = run(argv, 0, &o, &n, NULL, NULL, NULL) == 0 ? atof(o) * 1000 : 0;
    free(o);
    return d;
}
static void quiet(char **argv) { run(argv, 1, NULL, NULL, NULL, NULL, NULL); }
static char *fmt(const char *f, ...) {
    va_list a; char *s;
    va_start(a, f); if (vasprintf(&s, f, a) < 0) s = NULL; va_end(a);
    return s;
}
static double now(void) { struct timespec t; clock_gettime(CLOCK_MONOTONIC, &t); return t.tv_sec + t.tv_nsec / 1e9; }

/* ---------- FFmpegConfig ---------- */
static pthread_mutex_t out_lock = PTHREAD_MUTEX_INITIALIZER;
static char *last_out;
typedef struct { JNIEnv *e; jobject cfg; jlong id; } log_ctx;

static void log_line(void *p, const char *s, int n) {
    log_ctx *c = p;
    jbyteArray b = bytes(c->e, s, n);
    call(c->e, c->cfg, "log", "(J[B)V", c->id, b);
    (*c->e)->DeleteLocalRef(c->e, b);
}
static int execute(JNIEnv *e, jobject cfg, char *tool, jlong id, jobjectArray args) {
    int n = (*e)->GetArrayLength(e, args), k = 0;
    char **argv = calloc(n + 4, sizeof(char *)), lv[12], *out; int outn;
    argv[k++] = tool;
    if (loglevel != -99) { snprintf(lv, sizeof lv, "%d", loglevel); argv[k++] = "-loglevel"; argv[k++] = lv; }
    for (int i = 0; i < n; i++) argv[k + i] = cstr(e, (*e)->GetObjectArrayElement(e, args, i));
    /* Debian's ffmpeg has no libfdk_aac, which the app's commands ask for: its own AAC encoder stands in */
    for (int i = 0; i < n; i++) if (!strcmp(argv[k + i], "libfdk_aac")) strcpy(argv[k + i], "aac");
    log_ctx c = {e, cfg, id};
    int rc = run(argv, 1, &out, &outn, redirect ? log_line : NULL, &c, NULL);
    for (int i = 0; i < n; i++) free(argv[k + i]);
    free(argv);
    pthread_mutex_lock(&out_lock);
    free(last_out); last_out = out;
    pthread_mutex_unlock(&out_lock);
    return rc;
}
JNIEXPORT jint JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_nativeFFmpegExecute(ENV, jlong id, jobjectArray a) {
    return execute(e, self, "ffmpeg", id, a);
}
JNIEXPORT jint JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_nativeFFprobeExecute(ENV, jobjectArray a) {
    return execute(e, self, "ffprobe", 0, a);
}
JNIEXPORT jstring JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_getLastCommandOutput(ENV) {
    pthread_mutex_lock(&out_lock);
    jstring s = jstr(e, last_out ? last_out : "");
    pthread_mutex_unlock(&out_lock);
    return s;
}
JNIEXPORT void JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_enableNativeRedirection(ENV) { redirect = 1; }
JNIEXPORT void JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_ignoreNativeSignal(ENV, jint s) {
    if (nignored < 16) ignored[nignored++] = s;
}
JNIEXPORT void JNICALL Java_vn_seldador_vtkaralib_utils_ffmpeg_FFmpegConfig_setNativeLogLevel(ENV, jint l) { loglevel = l; }

/* ---------- a clock that calls back a position (seconds) and the end ---------- */
typedef struct {
    jobject obj; const char *tick, *end;   /* tick: (F)V, or (FZ)V with isStop=false when rec */
    int rec; double pos, dur;              /* dur 0: no end */
    volatile int on, paused, started; pthread_t th;
} clk;

static void *clk_loop(void *p) {
    clk *k = p; JNIEnv *e = attach(); double t = now();
    while (k->on) {
        usleep(50000);
        double t2 = now();
        if (!k->on) break;
        if (k->paused) { t = t2; continue; }
        k->pos += t2 - t; t = t2;
        int done = k->dur > 0 && k->pos >= k->dur;
        if (done) { k->pos = k->dur; k->on = 0; }
        if (k->rec) call(e, k->obj, k->tick, "(FZ)V", (jfloat)k->pos, JNI_FALSE);
        else call(e, k->obj, k->tick, "(F)V", (jfloat)k->pos);
        if (done && k->end) call(e, k->obj, k->end, "()V");
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}
static void clk_stop(clk *k) {
    k->on = 0;
    if (k->started && !pthread_equal(k->th, pthread_self())) pthread_join(k->th, NULL);
    else if (k->started) pthread_detach(k->th);
    k->started = 0;
}
static void clk_start(clk *k) {
    k->paused = 0;
    if (k->on) return;
    clk_stop(k);
    k->on = k->started = 1;
    pthread_create(&k->th, NULL, clk_loop, k);
}

/* ---------- decode: SingleMusicDecode and MultiMusicDecode ---------- */
typedef struct {
    head h;
    int rate, type, bitrate, n, paused;
    char *out, *path[2], *fx[2];
    double pos[2], dur;          /* pos in s, dur in ms */
    pid_t pid; int fd; long frames;
    pid_t rec_pid; int rec_fd;   /* type 2: the accompaniment as played goes to out */
    double due;                  /* when the samples read so far are played out, as a device's track plays them */
    pthread_mutex_t lock;
} dec;

/* the ffmpeg filter chain of an audio effect JSON: volume, pitch (semitones), "ffmpeg", "sox" */
static char *chain(JNIEnv *e, jstring js) {
    jobject o = json(e, js);
    if (!o) return strdup("anull");
    char *b; size_t len; int m = 0;
    FILE *w = open_memstream(&b, &len);
    fprintf(w, "volume=%g", optd(e, o, "volume", 1));
    double p = optd(e, o, "pitch", 0);
    if (p != 0) fprintf(w, ",rubberband=pitch=%g", pow(2, p / 12));
    char *f = optc(e, o, "ffmpeg", 0);
    if (*f) fprintf(w, ",%s", f);
    free(f);
    jobject sox = optarr(e, o, "sox", &m);
    for (int i = 0; i < m; i++) {
        jclass c = (*e)->GetObjectClass(e, sox);
        jobject x = (*e)->CallObjectMethod(e, sox, (*e)->GetMethodID(e, c, "optJSONObject", "(I)Lorg/json/JSONObject;"), i);
        if (!x) continue;
        int k = 0; char *name = optc(e, x, "name", 0), *a[16] = {0};
        jobject opts = optarr(e, x, "options", &k);
        for (int j = 0; j < k && j < 16; j++) a[j] = optc(e, opts, NULL, j);
        if (!strcmp(name, "equalizer") && k >= 3)
            fprintf(w, ",equalizer=f=%s:t=q:w=%g:g=%s", a[0], atof(a[1]), a[2]);
        else if (!strcmp(name, "bass") && k >= 1)
            fprintf(w, ",bass=g=%s", a[0]);
        else if (!strcmp(name, "contrast") && k >= 1)
            fprintf(w, ",acontrast=contrast=%s", a[0]);
        else if (!strcmp(name, "echo") && k >= 4) {   /* gain-in gain-out (delay decay)... */
            fprintf(w, ",aecho=%s:%s:", a[0], a[1]);
            for (int j = 2; j + 1 < k && j + 1 < 16; j += 2) fprintf(w, "%s%s", j > 2 ? "|" : "", a[j]);
            fprintf(w, ":");
            for (int j = 3; j < k && j < 16; j += 2) fprintf(w, "%s%s", j > 3 ? "|" : "", a[j]);
        }   /* reverb: ffmpeg has no such filter; left out */
        for (int j = 0; j < 16; j++) free(a[j]);
        free(name);
    }
    fclose(w);
    return b;
}

static void dec_close(dec *d) {
    if (d->pid > 0) { kill(d->pid, SIGKILL); close(d->fd); wait_rc(d->pid); }
    d->pid = 0;
}
static void rec_close(dec *d) {
    if (d->rec_pid > 0) { close(d->rec_fd); wait_rc(d->rec_pid); }
    d->rec_pid = 0;
}
/* (re)starts decoding from pos: s16le PCM at rate, stereo; two inputs are mixed */
static void dec_open(dec *d) {
    dec_close(d);
    char *argv[32], ss[2][32], *graph, r[16]; int k = 0, p[2];
    argv[k++] = "ffmpeg"; argv[k++] = "-nostdin"; argv[k++] = "-v"; argv[k++] = "error";
    for (int i = 0; i < d->n; i++) {
        snprintf(ss[i], 32, "%f", d->pos[i]);
        argv[k++] = "-ss"; argv[k++] = ss[i]; argv[k++] = "-i"; argv[k++] = d->path[i];
    }
    graph = d->n == 1 ? fmt("[0:a]%s[o]", d->fx[0])
                      : fmt("[0:a]%s[a];[1:a]%s[b];[a][b]amix=inputs=2:duration=shortest:normalize=0[o]", d->fx[0], d->fx[1]);
    snprintf(r, sizeof r, "%d", d->rate);
    char *tail[] = {"-filter_complex", graph, "-map", "[o]", "-f", "s16le", "-ar", r, "-ac", "2", "-", NULL};
    memcpy(argv + k, tail, sizeof tail);
    if (pipe2(p, O_CLOEXEC) == 0) {
        d->pid = spawn(argv, -1, p[1], -1);
        close(p[1]);
        d->fd = p[0];
    }
    d->frames = 0;
    free(graph);
}
/* the position reached, kept as the new start of each input */
static void dec_here(dec *d) {
    for (int i = 0; i < d->n; i++) d->pos[i] += (double)d->frames / d->rate;
    d->frames = 0;
}

static jstring dec_create(JNIEnv *e, jobject self) {
    dec *d = calloc(1, sizeof(dec));
    d->rate = 44100; d->out = strdup("");
    d->fx[0] = strdup("anull"); d->fx[1] = strdup("anull");
    pthread_mutex_init(&d->lock, NULL);
    return put(e, NULL, d);
}
static void dec_init(dec *d, jint rate, jint type, jint bitrate, char *out) {
    d->rate = rate > 0 ? rate : 44100; d->type = type; d->bitrate = bitrate;
    free(d->out); d->out = out;
}
static jlong dec_start(JNIEnv *e, dec *d, int n, jstring p1, jstring p2, float pos1, float pos2) {
    pthread_mutex_lock(&d->lock);
    for (int i = 0; i < 2; i++) free(d->path[i]);
    d->n = n; d->path[0] = cstr(e, p1); d->path[1] = n > 1 ? cstr(e, p2) : NULL;
    d->pos[0] = pos1; d->pos[1] = pos2; d->paused = 0;
    d->dur = probe(d->path[0]);
    dec_open(d);
    if (d->type == 2 && *d->out && d->rec_pid <= 0) {
        char br[16], r[16]; int p[2];
        snprintf(br, sizeof br, "%d", d->bitrate > 0 ? d->bitrate : 131072);
        snprintf(r, sizeof r, "%d", d->rate);
        char *argv[] = {"ffmpeg", "-v", "error", "-y", "-f", "s16le", "-ar", r, "-ac", "2", "-i", "pipe:0",
                        "-c:a", "aac", "-b:a", br, d->out, NULL};
        if (pipe2(p, O_CLOEXEC) == 0) {
            d->rec_pid = spawn(argv, p[0], -1, -1);
            close(p[0]);
            d->rec_fd = p[1];
        }
    }
    pthread_mutex_unlock(&d->lock);
    return (jlong)d->dur;
}
/* fills samples; type 1 (accompaniment) with its position in ms, or silence (type 0) while
 * paused, stopped or after the end */
static jint dec_read(JNIEnv *e, dec *d, jshortArray samples, jint size, jintArray silence, jintArray info) {
    short *buf = calloc(size, sizeof(short));
    int got = 0, r;
    jint sil = 0, inf[2] = {0, -1};
    pthread_mutex_lock(&d->lock);
    if (d->pid > 0 && !d->paused) {
        while (got < size * 2 && (r = read(d->fd, (char *)buf + got, size * 2 - got)) > 0) got += r;
        got -= got % 4;
        if (got == 0) dec_close(d);
        else {
            inf[0] = 1;
            inf[1] = (jint)(d->pos[0] * 1000 + d->frames * 1000.0 / d->rate);
            d->frames += got / 4;
            if (d->rec_pid > 0 && write(d->rec_fd, buf, got) < 0) rec_close(d);
        }
    }
    double t = now(), ahead;
    if (got) d->due = (d->due < t ? t : d->due) + got / 4.0 / d->rate;
    ahead = d->due - t - 0.2;   /* up to 0.2 s may wait in the track */
    pthread_mutex_unlock(&d->lock);
    if (got && ahead > 0) usleep(ahead * 1e6);
    int n = got ? got / 2 : size;
    (*e)->SetShortArrayRegion(e, samples, 0, n, buf);
    (*e)->SetIntArrayRegion(e, silence, 0, 1, &sil);
    (*e)->SetIntArrayRegion(e, info, 0, 2, inf);
    free(buf);
    return n;
}
static void dec_effect(JNIEnv *e, dec *d, int i, jstring js) {
    char *f = chain(e, js);
    pthread_mutex_lock(&d->lock);
    free(d->fx[i]); d->fx[i] = f;
    if (d->pid > 0) { dec_here(d); dec_open(d); }
    pthread_mutex_unlock(&d->lock);
}
static void dec_seek(dec *d, float pos1, float pos2) {
    pthread_mutex_lock(&d->lock);
    d->pos[0] = pos1; d->pos[1] = pos2;
    if (d->path[0]) dec_open(d);
    pthread_mutex_unlock(&d->lock);
}
static void dec_pause(dec *d, int paused) { pthread_mutex_lock(&d->lock); d->paused = paused; pthread_mutex_unlock(&d->lock); }
static void dec_stop(dec *d) { pthread_mutex_lock(&d->lock); dec_close(d); rec_close(d); pthread_mutex_unlock(&d->lock); }
static void dec_release(JNIEnv *e, dec *d) {
    dec_stop(d);
    for (int i = 0; i < 2; i++) { free(d->path[i]); free(d->fx[i]); }
    free(d->out);
    drop(e, d);
}

#define DEC dec *d = get(e, h); if (d)
JNIEXPORT jstring JNI(decode_SingleMusicDecode, create)(ENV) { return dec_create(e, self); }
JNIEXPORT void JNI(decode_SingleMusicDecode, init)(ENV, jstring h, jfloat buf, jint rate, jint type, jint br, jstring out) {
    DEC dec_init(d, rate, type, br, cstr(e, out));
}
JNIEXPORT jint JNI(decode_SingleMusicDecode, readSamples)(ENV, jstring h, jshortArray s, jint n, jintArray sil, jintArray info) {
    dec *d = get(e, h); return d ? dec_read(e, d, s, n, sil, info) : -2;
}
JNIEXPORT void JNI(decode_SingleMusicDecode, setAudioEffect)(ENV, jstring h, jstring fx) { DEC dec_effect(e, d, 0, fx); }
JNIEXPORT jlong JNI(decode_SingleMusicDecode, start)(ENV, jstring h, jstring path, jfloat pos) {
    dec *d = get(e, h); return d ? dec_start(e, d, 1, path, NULL, pos, 0) : 0;
}
JNIEXPORT void JNI(decode_SingleMusicDecode, pause)(ENV, jstring h) { DEC dec_pause(d, 1); }
JNIEXPORT void JNI(decode_SingleMusicDecode, resume)(ENV, jstring h) { DEC dec_pause(d, 0); }
JNIEXPORT void JNI(decode_SingleMusicDecode, stop)(ENV, jstring h) { DEC dec_stop(d); }
JNIEXPORT void JNI(decode_SingleMusicDecode, seek)(ENV, jstring h, jfloat pos) { DEC dec_seek(d, pos, 0); }
JNIEXPORT void JNI(decode_SingleMusicDecode, release)(ENV, jstring h) { DEC dec_release(e, d); }

JNIEXPORT jstring JNI(decode_MultiMusicDecode, create)(ENV) { return dec_create(e, self); }
JNIEXPORT void JNI(decode_MultiMusicDecode, init)(ENV, jstring h, jfloat buf, jint rate, jint type) {
    DEC dec_init(d, rate, type, 0, strdup(""));
}
JNIEXPORT jint JNI(decode_MultiMusicDecode, readSamples)(ENV, jstring h, jshortArray s, jint n, jintArray sil, jintArray info) {
    dec *d = get(e, h); return d ? dec_read(e, d, s, n, sil, info) : -2;
}
JNIEXPORT jlong JNI(decode_MultiMusicDecode, start)(ENV, jstring h, jstring p1, jstring p2, jfloat pos1, jfloat pos2) {
    dec *d = get(e, h); return d ? dec_start(e, d, 2, p1, p2, pos1, pos2) : 0;
}
JNIEXPORT void JNI(decode_MultiMusicDecode, pause)(ENV, jstring h) { DEC dec_pause(d, 1); }
JNIEXPORT void JNI(decode_MultiMusicDecode, resume)(ENV, jstring h) { DEC dec_pause(d, 0); }
JNIEXPORT void JNI(decode_MultiMusicDecode, stop)(ENV, jstring h) { DEC dec_stop(d); }
JNIEXPORT void JNI(decode_MultiMusicDecode, seek)(ENV, jstring h, jfloat pos1, jfloat pos2) { DEC dec_seek(d, pos1, pos2); }
JNIEXPORT void JNI(decode_MultiMusicDecode, setAudioEffect)(ENV, jstring h, jstring fx1, jstring fx2) {
    DEC { dec_effect(e, d, 0, fx1); dec_effect(e, d, 1, fx2); }
}
JNIEXPORT void JNI(decode_MultiMusicDecode, release)(ENV, jstring h) { DEC dec_release(e, d); }

/* ---------- export: type 100 mixes two audio inputs into AAC, type 101 copies the video ---------- */
typedef struct {
    head h;
    char **argv; double dur; volatile pid_t pid; volatile int stopped, started; pthread_t th;
    JNIEnv *te;
} exp_t;

static void exp_line(void *p, const char *s, int n) {
    exp_t *x = p; char l[512]; int hh, mm; double ss;
    snprintf(l, sizeof l, "%.*s", n < 511 ? n : 511, s);
    char *t = strstr(l, "time=");
    if (t && x->dur > 0 && sscanf(t + 5, "%d:%d:%lf", &hh, &mm, &ss) == 3)
        call(x->te, x->h.obj, "nativeNotifyExportProgress", "(F)V", (jfloat)fmin(100, (hh * 3600 + mm * 60 + ss) * 100 / x->dur));
}
static void *exp_loop(void *p) {
    exp_t *x = p; JNIEnv *e = x->te = attach(); char *out; int n;
    call(e, x->h.obj, "nativeNotifyExportStart", "()V");
    int rc = run(x->argv, 1, &out, &n, exp_line, x, &x->pid);
    if (x->stopped) call(e, x->h.obj, "nativeNotifyExportStop", "()V");
    else if (rc == 0) call(e, x->h.obj, "nativeNotifyExportComplete", "()V");
    else {
        char *m = fmt("ffmpeg exited with %d: %s", rc, n > 300 ? out + n - 300 : out);
        jstring s = jstr(e, m);
        call(e, x->h.obj, "nativeNotifyExportError", "(Ljava/lang/String;)V", s);
        free(m);
    }
    free(out);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}
static void exp_stop(exp_t *x) {
    x->stopped = 1;
    if (x->pid > 0) { kill(x->pid, SIGCONT); kill(x->pid, SIGTERM); }
    if (x->started) pthread_join(x->th, NULL);
    x->started = 0;
}

JNIEXPORT jstring JNI(export_MediaExportService, create)(ENV, jobject asset) { return put(e, self, calloc(1, sizeof(exp_t))); }
JNIEXPORT void JNI(export_MediaExportService, startExport)(ENV, jstring h) {
    exp_t *x = get(e, h);
    if (!x || x->started) return;
    jclass c = (*e)->GetObjectClass(e, self);
    jobject o = json(e, (*e)->CallObjectMethod(e, self, (*e)->GetMethodID(e, c, "getJsonParam", "()Ljava/lang/String;")));
    if (!o) return;
    char **a = x->argv = calloc(40, sizeof(char *)); int k = 0;   /* all its strings are owned */
#define A(s) a[k++] = strdup(s)
    A("ffmpeg"); A("-nostdin"); A("-y");
    x->dur = optd(e, o, "duration", 0);
    if (optd(e, o, "exportType", 0) == 100) {
        char *in = optc(e, o, "audioPath", 0);
        if (x->dur <= 0) x->dur = probe(in) / 1000;
        A("-ss"); a[k++] = fmt("%f", optd(e, o, "audioStartPosition", 0)); A("-i"); a[k++] = in;
        A("-ss"); a[k++] = fmt("%f", optd(e, o, "accompanyAudioStartPosition", 0));
        A("-i"); a[k++] = optc(e, o, "accompanyAudioPath", 0);
        char *f1 = chain(e, opt(e, o, "audioEffect", 0)), *f2 = chain(e, opt(e, o, "accompanyAudioEffect", 0));
        A("-filter_complex");
        a[k++] = fmt("[0:a]%s[a];[1:a]%s[b];[a][b]amix=inputs=2:duration=shortest:normalize=0", f1, f2);
        free(f1); free(f2);
        A("-ar"); a[k++] = fmt("%d", (int)optd(e, o, "audioSampleRate", 44100));
        A("-ac"); a[k++] = fmt("%d", (int)optd(e, o, "audioChannels", 2));
        A("-c:a"); A("aac"); A("-b:a"); a[k++] = fmt("%d", (int)optd(e, o, "audioBitrate", 131072));
    } else {
        char *in = optc(e, o, "inputPath", 0);
        if (x->dur <= 0) x->dur = probe(in) / 1000;
        A("-i"); a[k++] = in; A("-c"); A("copy");
    }
#undef A
    a[k++] = optc(e, o, "outputPath", 0);
    x->stopped = 0; x->started = 1;
    pthread_create(&x->th, NULL, exp_loop, x);
}
JNIEXPORT void JNI(export_MediaExportService, pauseExport)(ENV, jstring h) { exp_t *x = get(e, h); if (x && x->pid > 0) kill(x->pid, SIGSTOP); }
JNIEXPORT void JNI(export_MediaExportService, resumeExport)(ENV, jstring h) { exp_t *x = get(e, h); if (x && x->pid > 0) kill(x->pid, SIGCONT); }
JNIEXPORT void JNI(export_MediaExportService, stopExport)(ENV, jstring h) { exp_t *x = get(e, h); if (x) exp_stop(x); }
JNIEXPORT void JNI(export_MediaExportService, release)(ENV, jstring h) {
    exp_t *x = get(e, h);
    if (!x) return;
    exp_stop(x);
    for (char **a = x->argv; a && *a; a++) free(*a);
    free(x->argv);
    drop(e, x);
}
/* the stand-in encodes with ffmpeg and never asks Java for an AAC encoder: no PCM goes that way */
JNIEXPORT jbyteArray JNI(export_MediaExportService, getAudioFrameData)(ENV, jstring h, jint len, jint ch) { return NULL; }
JNIEXPORT void JNI(export_MediaExportService, onAudioFrameEncoded)(ENV, jstring h, jbyteArray b, jint len, jlong pts) {}

/* ---------- VideoPlayerController: a clock over the video's duration; effects are kept ---------- */
typedef struct { int id; long start, end; char name[32]; } effect;
typedef struct {
    head h; clk c; char *path, *filter; float volume; int w, hgt;
    effect fx[64]; int nfx, next;
} player;

#define PLAYER player *p = get(e, h); if (p)
JNIEXPORT jstring JNI(player_VideoPlayerController, create)(ENV, jobject asset) {
    player *p = calloc(1, sizeof(player));
    p->volume = 1; p->filter = strdup("");
    jstring s = put(e, self, p);
    p->c.obj = p->h.obj; p->c.tick = "nativeVideoStreamPositionCallback"; p->c.end = "nativeOnCompletion";
    return s;
}
JNIEXPORT jboolean JNI(player_VideoPlayerController, prepare)(ENV, jstring h, jstring path, jobject surface, jint w, jint hh, jboolean play) {
    PLAYER {
        free(p->path); p->path = cstr(e, path);
        p->w = w; p->hgt = hh; p->c.pos = 0;
        p->c.dur = probe(p->path) / 1000;
        call(e, self, "nativeOnInitialized", "(Z)V", p->c.dur > 0);
        if (p->c.dur <= 0) return JNI_FALSE;
        if (play) { clk_start(&p->c); call(e, self, "nativeVideoPlaying", "()V"); }
        return JNI_TRUE;
    }
    return JNI_FALSE;
}
JNIEXPORT void JNI(player_VideoPlayerController, onSurfaceCreated)(ENV, jstring h, jobject s, jint w, jint hh) { PLAYER { p->w = w; p->hgt = hh; } }
JNIEXPORT void JNI(player_VideoPlayerController, onSurfaceSizeChanged)(ENV, jstring h, jint l, jint t, jint w, jint hh) { PLAYER { p->w = w; p->hgt = hh; } }
JNIEXPORT void JNI(player_VideoPlayerController, onSurfaceDestroyed)(ENV, jstring h, jobject s) {}
JNIEXPORT void JNI(player_VideoPlayerController, play)(ENV, jstring h) {
    PLAYER { if (p->c.dur > 0) { clk_start(&p->c); call(e, self, "nativeVideoPlaying", "()V"); } }
}
JNIEXPORT void JNI(player_VideoPlayerController, pause)(ENV, jstring h) { PLAYER { p->c.paused = 1; call(e, self, "nativeVideoPaused", "()V"); } }
JNIEXPORT void JNI(player_VideoPlayerController, seek)(ENV, jstring h, jfloat pos) { PLAYER p->c.pos = pos; }
JNIEXPORT void JNI(player_VideoPlayerController, beforeSeekCurrent)(ENV, jstring h) {}
JNIEXPORT void JNI(player_VideoPlayerController, seekCurrent)(ENV, jstring h, jfloat pos) { PLAYER p->c.pos = pos; }
JNIEXPORT void JNI(player_VideoPlayerController, afterSeekCurrent)(ENV, jstring h) {}
JNIEXPORT void JNI(player_VideoPlayerController, stop)(ENV, jstring h) { PLAYER { clk_stop(&p->c); p->c.pos = 0; } }
JNIEXPORT void JNI(player_VideoPlayerController, release)(ENV, jstring h) {
    PLAYER { clk_stop(&p->c); free(p->path); free(p->filter); drop(e, p); }
}
JNIEXPORT jfloat JNI(player_VideoPlayerController, getDuration)(ENV, jstring h) { PLAYER return p->c.dur; return 0; }
JNIEXPORT jfloat JNI(player_VideoPlayerController, getCurrentPosition)(ENV, jstring h) { PLAYER return p->c.pos; return 0; }
JNIEXPORT jfloat JNI(player_VideoPlayerController, getBufferedPosition)(ENV, jstring h) { PLAYER return p->c.dur; return 0; }
JNIEXPORT jboolean JNI(player_VideoPlayerController, isPlaying)(ENV, jstring h) { PLAYER return p->c.on && !p->c.paused; return 0; }
JNIEXPORT void JNI(player_VideoPlayerController, switchFilter)(ENV, jstring h, jstring f) { PLAYER { free(p->filter); p->filter = cstr(e, f); } }
JNIEXPORT jint JNI(player_VideoPlayerController, addEffect)(ENV, jstring h, jstring name, jlong start, jstring param) {
    PLAYER {
        if (p->nfx == 64) return -1;
        effect *f = &p->fx[p->nfx++];
        char *n = cstr(e, name);
        f->id = ++p->next; f->start = start; f->end = start;
        snprintf(f->name, sizeof f->name, "%s", n);
        free(n);
        return f->id;
    }
    return -1;
}
JNIEXPORT void JNI(player_VideoPlayerController, updateEffect)(ENV, jstring h, jint id, jlong start, jlong end) {
    PLAYER for (int i = 0; i < p->nfx; i++) if (p->fx[i].id == id) { p->fx[i].start = start; p->fx[i].end = end; }
}
JNIEXPORT void JNI(player_VideoPlayerController, removeEffect)(ENV, jstring h, jint id) {
    PLAYER for (int i = 0; i < p->nfx; i++) if (p->fx[i].id == id) { p->fx[i] = p->fx[--p->nfx]; break; }
}
/* [{"id":1,"name":"BLUR","startTime":0,"endTime":1500},...] in ms */
JNIEXPORT jstring JNI(player_VideoPlayerController, getEffectInfo)(ENV, jstring h) {
    char *b; size_t len;
    FILE *w = open_memstream(&b, &len);
    fprintf(w, "[");
    PLAYER for (int i = 0; i < p->nfx; i++)
        fprintf(w, "%s{\"id\":%d,\"name\":\"%s\",\"startTime\":%ld,\"endTime\":%ld}", i ? "," : "",
                p->fx[i].id, p->fx[i].name, p->fx[i].start, p->fx[i].end);
    fprintf(w, "]");
    fclose(w);
    jstring s = jstr(e, b);
    free(b);
    return s;
}
JNIEXPORT void JNI(player_VideoPlayerController, setAudioVolume)(ENV, jstring h, jfloat v) { PLAYER p->volume = v; }

/* ---------- AudioRecordProcessor: the microphone; settings kept, nothing recorded ---------- */
typedef struct { head h; int rate, frames, size, monitor, on, paused, headset; float volume; } mic;
#define MIC mic *m = get(e, h); if (m)
JNIEXPORT jstring JNI(record_AudioRecordProcessor, create)(ENV) { mic *m = calloc(1, sizeof(mic)); m->volume = 1; return put(e, NULL, m); }
JNIEXPORT void JNI(record_AudioRecordProcessor, setDefaultStreamValues)(ENV, jstring h, jint rate, jint frames) { MIC { m->rate = rate; m->frames = frames; } }
JNIEXPORT void JNI(record_AudioRecordProcessor, initAudioBufferSize)(ENV, jstring h, jint rate, jint size) { MIC { m->rate = rate; m->size = size; } }
JNIEXPORT void JNI(record_AudioRecordProcessor, setVoiceCallback)(ENV, jstring h, jboolean on) { MIC m->monitor = on; }
JNIEXPORT void JNI(record_AudioRecordProcessor, setVoiceCallbackVolume)(ENV, jstring h, jfloat v) { MIC m->volume = v; }
JNIEXPORT void JNI(record_AudioRecordProcessor, start)(ENV, jstring h, jboolean headset) { MIC { m->on = 1; m->headset = headset; } }
JNIEXPORT void JNI(record_AudioRecordProcessor, pause)(ENV, jstring h) { MIC m->paused = 1; }
JNIEXPORT void JNI(record_AudioRecordProcessor, resume)(ENV, jstring h) { MIC m->paused = 0; }
JNIEXPORT void JNI(record_AudioRecordProcessor, stop)(ENV, jstring h) { MIC m->on = 0; }
JNIEXPORT void JNI(record_AudioRecordProcessor, release)(ENV, jstring h) { MIC drop(e, m); }

/* ---------- MediaRecordService: a clock of the take; at stop the file is written ---------- */
typedef struct { head h; clk c; char *path; int kind, w, hgt, br, fps, rate, ch, abr; } recorder;   /* kind: 0 a+v, 1 audio, 2 video */

static jstring rec_start(JNIEnv *e, jobject self, jstring path, int kind, int w, int hh, int br, int fps, int rate, int ch, int abr) {
    recorder *r = calloc(1, sizeof(recorder));
    r->path = cstr(e, path); r->kind = kind;
    r->w = w; r->hgt = hh; r->br = br; r->fps = fps; r->rate = rate; r->ch = ch; r->abr = abr;
    jstring s = put(e, self, r);
    r->c.obj = r->h.obj; r->c.tick = "nativeNotifyRecordDuration"; r->c.rec = 1;
    clk_start(&r->c);
    return s;
}
/* startRecording is internal: Kotlin names it with its module, vtkara (the artifactId) */
JNIEXPORT jstring JNICALL Java_vn_seldador_vtkaralib_record_MediaRecordService_startRecording_00024vtkara(
        ENV, jstring path, jint w, jint hh, jint br, jint fps, jint rate, jint ch, jint abr) {
    return rec_start(e, self, path, 0, w, hh, br, fps, rate, ch, abr);
}
JNIEXPORT jstring JNI(record_MediaRecordService, startRecording1)(ENV, jstring path, jint rate, jint ch, jint abr) {
    return rec_start(e, self, path, 1, 0, 0, 0, 0, rate, ch, abr);
}
JNIEXPORT jstring JNI(record_MediaRecordService, startRecording2)(ENV, jstring path, jint w, jint hh, jint br, jint fps) {
    return rec_start(e, self, path, 2, w, hh, br, fps, 0, 0, 0);
}
JNIEXPORT void JNI(record_MediaRecordService, pauseRecording)(ENV, jstring h) { recorder *r = get(e, h); if (r) r->c.paused = 1; }
JNIEXPORT void JNI(record_MediaRecordService, resumeRecording)(ENV, jstring h) { recorder *r = get(e, h); if (r) r->c.paused = 0; }
JNIEXPORT void JNI(record_MediaRecordService, stopRecording)(ENV, jstring h) {
    recorder *r = get(e, h);
    if (!r) return;
    clk_stop(&r->c);
    char *a[40]; int k = 0;
    char *t = fmt("%f", r->c.pos), *v = fmt("color=c=black:s=%dx%d:r=%d", r->w, r->hgt, r->fps > 0 ? r->fps : 24),
         *s = fmt("anullsrc=r=%d:cl=%s", r->rate, r->ch == 1 ? "mono" : "stereo"), *vb = fmt("%d", r->br), *ab = fmt("%d", r->abr);
    a[k++] = "ffmpeg"; a[k++] = "-nostdin"; a[k++] = "-y";
    if (r->kind != 1) { a[k++] = "-f"; a[k++] = "lavfi"; a[k++] = "-i"; a[k++] = v; }
    if (r->kind != 2) { a[k++] = "-f"; a[k++] = "lavfi"; a[k++] = "-i"; a[k++] = s; }
    a[k++] = "-t"; a[k++] = t;
    if (r->kind != 1) { a[k++] = "-c:v"; a[k++] = "libx264"; a[k++] = "-preset"; a[k++] = "ultrafast"; a[k++] = "-pix_fmt"; a[k++] = "yuv420p"; a[k++] = "-b:v"; a[k++] = vb; }
    if (r->kind != 2) { a[k++] = "-c:a"; a[k++] = "aac"; a[k++] = "-b:a"; a[k++] = ab; }
    a[k++] = r->path; a[k] = NULL;
    quiet(a);
    free(t); free(v); free(s); free(vb); free(ab);
    call(e, self, "nativeNotifyRecordDuration", "(FZ)V", (jfloat)r->c.pos, JNI_TRUE);
    free(r->path);
    drop(e, r);
}

/* ---------- PreviewScheduler: camera preview and GL, kept as state; the duet video is a clock ---------- */
typedef struct {
    head h; clk duet; char *duet_path, *filter; int w, hgt, facing, effects, recording; float duet_volume;
} preview;
#define PREVIEW preview *p = get(e, h); if (p)

/* on its own thread, once prepareEGLContext has handed its handle to Kotlin, which onReady uses */
static void *preview_ready(void *o) {
    JNIEnv *e = attach();
    usleep(100000);
    call(e, o, "nativeOnPreviewReady", "()V");
    (*e)->DeleteGlobalRef(e, o);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}
JNIEXPORT jstring JNI(record_preview_PreviewScheduler, prepareEGLContext)(ENV, jobject surface, jint w, jint hh, jint facing, jobject asset, jlong share) {
    preview *p = calloc(1, sizeof(preview));
    p->w = w; p->hgt = hh; p->facing = facing; p->duet_volume = 1; p->filter = strdup("");
    jstring s = put(e, self, p);
    p->duet.obj = p->h.obj; p->duet.tick = "nativeDuetPositionCallback"; p->duet.end = "nativeOnDuetCompletion";
    pthread_t t;
    pthread_create(&t, NULL, preview_ready, (*e)->NewGlobalRef(e, self));
    pthread_detach(t);
    return s;
}
JNIEXPORT void JNI(record_preview_PreviewScheduler, createWindowSurface)(ENV, jstring h, jobject surface) {}
JNIEXPORT void JNI(record_preview_PreviewScheduler, resetRenderSize)(ENV, jstring h, jint w, jint hh) { PREVIEW { p->w = w; p->hgt = hh; } }
JNIEXPORT void JNI(record_preview_PreviewScheduler, notifyFrameAvailable)(ENV, jstring h) {}
JNIEXPORT void JNI(record_preview_PreviewScheduler, destroyWindowSurface)(ENV, jstring h) {}
JNIEXPORT void JNI(record_preview_PreviewScheduler, destroyEGLContext)(ENV, jstring h) {
    PREVIEW { clk_stop(&p->duet); free(p->duet_path); free(p->filter); drop(e, p); }
}
JNIEXPORT void JNI(record_preview_PreviewScheduler, updateFaceInfoData)(ENV, jstring h, jfloatArray d) {}
JNIEXPORT void JNI(record_preview_PreviewScheduler, switchCamera)(ENV, jstring h) { PREVIEW p->facing = !p->facing; }
JNIEXPORT void JNI(record_preview_PreviewScheduler, switchFilter)(ENV, jstring h, jstring f) { PREVIEW { free(p->filter); p->filter = cstr(e, f); } }
JNIEXPORT jint JNI(record_preview_PreviewScheduler, addEffect)(ENV, jstring h, jint type) { PREVIEW return ++p->effects; return -1; }
JNIEXPORT void JNI(record_preview_PreviewScheduler, removeEffect)(ENV, jstring h, jint id) {}
JNIEXPORT void JNI(record_preview_PreviewScheduler, startRecording)(ENV, jstring h, jint w, jint hh, jint br, jint fps, jboolean hw, jint abr) {
    PREVIEW { p->recording = 1; if (p->duet.dur > 0) clk_start(&p->duet); }
}
JNIEXPORT void JNI(record_preview_PreviewScheduler, pauseRecording)(ENV, jstring h) { PREVIEW p->duet.paused = 1; }
JNIEXPORT void JNI(record_preview_PreviewScheduler, resumeRecording)(ENV, jstring h) { PREVIEW p->duet.paused = 0; }
JNIEXPORT void JNI(record_preview_PreviewScheduler, stopRecording)(ENV, jstring h) { PREVIEW { p->recording = 0; clk_stop(&p->duet); } }
static void duet_path(JNIEnv *e, preview *p, jstring path) {
    clk_stop(&p->duet);
    free(p->duet_path); p->duet_path = cstr(e, path);
    p->duet.pos = 0; p->duet.dur = probe(p->duet_path) / 1000;
}
JNIEXPORT void JNI(record_preview_PreviewScheduler, setDuetVideoPath)(ENV, jstring h, jstring path) { PREVIEW duet_path(e, p, path); }
JNIEXPORT void JNI(record_preview_PreviewScheduler, setDuetVideoPath1)(ENV, jstring h, jstring path) { PREVIEW duet_path(e, p, path); }
JNIEXPORT void JNI(record_preview_PreviewScheduler, playDuetVideo)(ENV, jstring h) { PREVIEW if (p->duet.dur > 0) clk_start(&p->duet); }
JNIEXPORT void JNI(record_preview_PreviewScheduler, pauseDuetVideo)(ENV, jstring h) { PREVIEW p->duet.paused = 1; }
JNIEXPORT void JNI(record_preview_PreviewScheduler, stopDuetVideo)(ENV, jstring h) { PREVIEW { clk_stop(&p->duet); p->duet.pos = 0; } }
JNIEXPORT void JNI(record_preview_PreviewScheduler, setDuetAudioVolume)(ENV, jstring h, jfloat v) { PREVIEW p->duet_volume = v; }
