/*
 * Stand-in for the native WSQ1000 libraries (the core and its JNI bridge) that
 * com.belvaza.WSQ1000.WSQ1000JNI loads: one library holds both, so both of its system properties
 * name it. It has only the native methods that WSQHelper's calls reach. It does not compress: its
 * "WSQ" output is the input image behind a 12-byte header, the 4 ASCII bytes "GRY8", then the width
 * and the height as 32-bit big-endian numbers, then the width x height grey bytes row by row, so the
 * same image always gives the same bytes. Its NFIQ score (1 best to 5 worst) comes from the share of
 * 16 x 16 blocks that hold ridges, that is whose grey levels have a standard deviation of at least
 * 20: 80 % or more gives 1, each 20 % less one more, under 20 % gives 5.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* the error codes of com.belvaza.WSQ1000.WSQ1000ErrorCodes that are used here */
#define NO_ERRORS 0
#define NULL_INPUT_IMAGE_BUF 10
#define INVALID_INPUT_NOT_GRAY 19
#define NO_INPUT_IMG_PRESENT 50
#define INVALID_OUTPUT_FORMAT 54
#define ARGUMENT_OUT_OF_RANGE 96
#define OUT_OF_MEMORY 100

#define FORMAT_WSQ 3
#define MIN_IMAGE_SIZE 65
#define MAX_IMAGE_SIZE 12000
#define HEADER_SIZE 12
#define BLOCK_SIZE 16
#define RIDGE_DEVIATION 20.0

typedef struct {
    unsigned char *pixels;
    int width;
    int height;
    int error;
    char description[128];
} Wsq;

static Wsq *handle(jlong lib) {
    return (Wsq *) (intptr_t) lib;
}

static void setError(Wsq *wsq, int error, const char *description) {
    wsq->error = error;
    snprintf(wsq->description, sizeof wsq->description, "%s", description);
}

JNIEXPORT jlong JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_createNative(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, sizeof(Wsq));
}

JNIEXPORT void JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_destroyNative(JNIEnv *env, jobject self, jlong lib) {
    free(handle(lib)->pixels);
    free(handle(lib));
}

JNIEXPORT jint JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_setInputImageRawNative(JNIEnv *env, jobject self,
        jlong lib, jbyteArray buf, jint height, jint width, jfloat resolution, jint bpp) {
    Wsq *wsq = handle(lib);
    setError(wsq, NO_ERRORS, "");
    if (buf == NULL) {
        setError(wsq, NULL_INPUT_IMAGE_BUF, "the input image buffer is null");
        return wsq->error;
    }
    if (bpp != 8) {
        setError(wsq, INVALID_INPUT_NOT_GRAY, "the input image is not 8-bit grey");
        return wsq->error;
    }
    if (width < MIN_IMAGE_SIZE || height < MIN_IMAGE_SIZE || width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE
            || (*env)->GetArrayLength(env, buf) < width * height) {
        setError(wsq, ARGUMENT_OUT_OF_RANGE, "the input image size is out of range");
        return wsq->error;
    }
    unsigned char *pixels = malloc((size_t) width * height);
    if (pixels == NULL) {
        setError(wsq, OUT_OF_MEMORY, "out of memory");
        return wsq->error;
    }
    (*env)->GetByteArrayRegion(env, buf, 0, width * height, (jbyte *) pixels);
    free(wsq->pixels);
    wsq->pixels = pixels;
    wsq->width = width;
    wsq->height = height;
    return NO_ERRORS;
}

JNIEXPORT jbyteArray JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_getOutputImageNative(JNIEnv *env, jobject self,
        jlong lib, jint format) {
    Wsq *wsq = handle(lib);
    setError(wsq, NO_ERRORS, "");
    if (wsq->pixels == NULL) {
        setError(wsq, NO_INPUT_IMG_PRESENT, "no input image is set");
        return NULL;
    }
    if (format != FORMAT_WSQ) {
        setError(wsq, INVALID_OUTPUT_FORMAT, "only WSQ output is supported");
        return NULL;
    }
    int size = wsq->width * wsq->height;
    jbyte header[HEADER_SIZE] = {'G', 'R', 'Y', '8'};
    for (int i = 0; i < 4; i++) {
        header[4 + i] = (jbyte) (wsq->width >> (24 - 8 * i));
        header[8 + i] = (jbyte) (wsq->height >> (24 - 8 * i));
    }
    jbyteArray out = (*env)->NewByteArray(env, HEADER_SIZE + size);
    if (out == NULL) {
        setError(wsq, OUT_OF_MEMORY, "out of memory");
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, out, 0, HEADER_SIZE, header);
    (*env)->SetByteArrayRegion(env, out, HEADER_SIZE, size, (const jbyte *) wsq->pixels);
    return out;
}

JNIEXPORT jint JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_getNfiqScoreNative(JNIEnv *env, jobject self, jlong lib) {
    Wsq *wsq = handle(lib);
    setError(wsq, NO_ERRORS, "");
    if (wsq->pixels == NULL) {
        setError(wsq, NO_INPUT_IMG_PRESENT, "no input image is set");
        return 0;
    }
    int blocks = 0;
    int ridges = 0;
    for (int top = 0; top + BLOCK_SIZE <= wsq->height; top += BLOCK_SIZE) {
        for (int left = 0; left + BLOCK_SIZE <= wsq->width; left += BLOCK_SIZE) {
            double sum = 0;
            double squares = 0;
            for (int y = top; y < top + BLOCK_SIZE; y++) {
                for (int x = left; x < left + BLOCK_SIZE; x++) {
                    double grey = wsq->pixels[y * wsq->width + x];
                    sum += grey;
                    squares += grey * grey;
                }
            }
            double n = BLOCK_SIZE * BLOCK_SIZE;
            double mean = sum / n;
            blocks++;
            if (sqrt(squares / n - mean * mean) >= RIDGE_DEVIATION) {
                ridges++;
            }
        }
    }
    int score = 5 - (5 * ridges) / blocks;
    return score < 1 ? 1 : score;
}

JNIEXPORT jint JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_getLastErrorCodeNative(JNIEnv *env, jobject self, jlong lib) {
    return handle(lib)->error;
}

JNIEXPORT jstring JNICALL Java_com_belvaza_WSQ1000_WSQ1000JNI_getLastErrorDescriptionNative(JNIEnv *env, jobject self,
        jlong lib) {
    return (*env)->NewStringUTF(env, handle(lib)->description);
}
