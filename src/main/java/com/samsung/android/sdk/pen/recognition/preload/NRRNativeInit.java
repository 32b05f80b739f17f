/*
 * Loads the native recognition libraries, with one method per library name. In preload mode each
 * method calls `System.loadLibrary` and turns any failure into an `IllegalStateException`.
 * Otherwise it builds an absolute path under `/data/data/<package>/lib` from
 * `Spen.getSpenPackageName()`. It loads that file only if it exists, and only logs a failure. All
 * three methods repeat this two-branch pattern and differ only in the library name.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.annotation.SuppressLint;
import android.util.Log;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;

public class NRRNativeInit {
    /**
     * Tag shared by the log calls of all three loaders.
     */
    public static final String LOG_TAG = NRRNativeInit.class.getSimpleName();
    public static final String SHAPE_LIBNAME = "SPenRecognitionNRRShape";
    public static final String SIGNATURE_LIBNAME = "SPenRecognitionNRRSignature";
    /**
     * Base name only; `System.loadLibrary` maps it to `libSPenNRR.so`, the same file name built by
     * hand for the non-preload path.
     */
    public static final String nrrLibName = "SPenNRR";

    /**
     * `SuppressLint` silences the lint SdCardPath check that the hard-coded `/data/data` path
     * would trigger.
     */
    @SuppressLint("SdCardPath")
    public static void initialize() throws IllegalStateException {
        Log.d(LOG_TAG, "initialize");
        // The preload flag decides between the system library search path and an explicit file
        // path.
        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                // System.loadLibrary reports a missing library with UnsatisfiedLinkError, which is
                // caught here as well.
                System.loadLibrary(nrrLibName);
            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                // The original exception is only logged, and callers see just this generic
                // message.
                throw new IllegalStateException("NRR library is not initialized.");
            }
        } else {
            // With package name p this yields `/data/data/p/lib/libSPenNRR.so`.
            String path = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + nrrLibName + ".so";
            // When the file is absent the method returns without loading anything and without any
            // error.
            if (new File(path).exists()) {
                try {
                    System.load(path);
                } catch (Exception | UnsatisfiedLinkError e) {
                    // Unlike the preload branch, a load failure here is logged and not rethrown.
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Same two-branch loading as `initialize`, applied to the shape library; the shape recognition
     * plugin calls it from `onLoad`.
     */
    @SuppressLint("SdCardPath")
    public static void initializeShape() throws IllegalStateException {
        // Logs the same message as `initialize`, so the log line does not say which library was
        // requested.
        Log.d(LOG_TAG, "initialize");
        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                System.loadLibrary(SHAPE_LIBNAME);
            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                throw new IllegalStateException("NRR library is not initialized.");
            }
        } else {
            String path = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + SHAPE_LIBNAME + ".so";
            if (new File(path).exists()) {
                try {
                    System.load(path);
                } catch (Exception | UnsatisfiedLinkError e) {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Same two-branch loading as `initialize`, applied to the signature library.
     */
    @SuppressLint("SdCardPath")
    public static void initializeSignature() throws IllegalStateException {
        Log.d(LOG_TAG, "initialize");
        if (Spen.IS_SPEN_PRELOAD_MODE) {
            try {
                System.loadLibrary(SIGNATURE_LIBNAME);
            } catch (Exception | UnsatisfiedLinkError e) {
                Log.e(LOG_TAG, e.getMessage());
                throw new IllegalStateException("NRR library is not initialized.");
            }
        } else {
            String path = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + SIGNATURE_LIBNAME + ".so";
            if (new File(path).exists()) {
                try {
                    System.load(path);
                } catch (Exception | UnsatisfiedLinkError e) {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }
}
