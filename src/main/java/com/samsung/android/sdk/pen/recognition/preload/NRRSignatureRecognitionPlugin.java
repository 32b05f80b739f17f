/*
 * Adapts a native signature verifier to the pen SDK's signature-verification plugin interface.
 * onLoad must run first. It initialises the native signature engine, starts a single-thread
 * executor and creates the user model under the app's files directory, and every registration and
 * verification call then goes through that model. Registration calls add strokes to the model and
 * completeRegistration applies them. request hands strokes to a background task, whose verdict is
 * posted to the main thread and given to the current result listener. A strictness level set
 * through a Bundle is kept as an internal constant and converted to the engine's enum each time a
 * verification is queued.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenSignatureVerificationInterface;
import com.samsung.recognitionengine.Verifier;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRRSignatureRecognitionPlugin implements SpenSignatureVerificationInterface {
    public static final String LOG_TAG = NRRSignatureRecognitionPlugin.class.getSimpleName();

    // Bundle key for the verification strictness (0 = low, 1 = medium, 2 = high)
    public static final String VERIFICATION_LEVEL_KEY = "VerificationLevel";
    /**
     * Internal strictness codes are one higher than the Bundle values: setProperty maps 0, 1, 2 to
     * 1, 2, 3, and getProperty maps them back.
     */
    public static final int VERIFICATION_STRICTNESS_LOW = 1;
    public static final int VERIFICATION_STRICTNESS_MEDIUM = 2;
    public static final int VERIFICATION_STRICTNESS_HIGH = 3;

    // Once this many signatures are registered, the pending ones are dropped before adding a new one.
    public static final int m_nMaxNumRegistration = 3;

    /**
     * Defaults to the highest strictness until setProperty changes it. It is read once per
     * request, so a change does not affect verifications already queued.
     */
    public int mStrictLevel = VERIFICATION_STRICTNESS_HIGH;

    /**
     * Static, so every plugin instance shares one model. Volatile because the verification task
     * reads it on the executor thread; onUnload sets it to null.
     */
    public static volatile NRRUserModel mModel; // also accessed from the background verification task

    /**
     * A single worker thread, so queued verifications run one at a time in submission order.
     */
    public ExecutorService mExecutor;
    public SpenSignatureVerificationInterface.ResultListener mListener;
    /**
     * Bound to the main looper so results reach the listener on the main thread.
     */
    public final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onLoad(Context context) {
        Log.d(LOG_TAG, "onLoad");
        NRRNativeInit.initializeSignature();
        mExecutor = Executors.newSingleThreadExecutor();
        mModel = new NRRUserModel(context.getFilesDir().getAbsolutePath());
    }

    @Override
    public void onUnload() {
        Log.d(LOG_TAG, "onUnload");
        // shutdownNow discards queued verifications that have not started, so their results are
        // never posted.
        mExecutor.shutdownNow();
        mExecutor = null;
        mModel = null;
    }

    @Override
    public int getMinimumRequiredCount() {
        return NRRUserModel.getMinimumRequiredCount();
    }

    @Override
    public void unregisterAll() {
        Log.d(LOG_TAG, "unregisterAll()");
        if (mModel != null) {
            mModel.drop();
        } else {
            throw new IllegalStateException(" Engine is not loaded yet");
        }
    }

    @Override
    public String getPrivateKeyHint() {
        return null;
    }

    @Override
    public boolean unlock(String s) {
        return true;
    }

    @Override
    public void prepareRegistration(List<SpenObjectStroke> list) {
        Log.d(LOG_TAG, "register");
        if (mModel == null || mExecutor == null) {
            throw new IllegalStateException("Signature Engine is not Opened!");
        }
        if (list == null) {
            throw new NullPointerException("stroke is null");
        }
        // With three or more signatures registered, the model is dropped with false before the new
        // one is added; for example, a fourth call drops first and then adds.
        if (getRegisteredCount() >= m_nMaxNumRegistration) {
            mModel.drop(false);
        }

        if (!mModel.add(list)) {
            throw new IllegalArgumentException("Fail to register the signature!");
        }
    }

    @Override
    public void completeRegistration() throws Exception {
        // Requires onLoad to have run, since mModel is used here directly.
        if (!mModel.apply()) {
            throw new IllegalArgumentException("Fail to store the signature model!");
        }
    }

    @Override
    public void register(List<SpenObjectStroke> list) {
        Log.d(LOG_TAG, "register");
        if (mModel == null || mExecutor == null) {
            throw new IllegalStateException("Signature Engine is not Opened!");
        }
        if (list == null) {
            throw new NullPointerException("stroke is null");
        }
        // Same limit as prepareRegistration, but the strokes go through addSignature instead of
        // add.
        if (getRegisteredCount() >= m_nMaxNumRegistration) {
            mModel.drop(false);
        }

        if (!mModel.addSignature(list)) {
            throw new IllegalArgumentException("Fail to register the signature!");
        }
    }

    @Override
    public void request(List<SpenObjectStroke> list) {
        Log.d(LOG_TAG, "request");
        if (mModel == null || mExecutor == null) {
            throw new IllegalStateException("Signature Engine is not Opened!");
        }
        if (list == null) {
            throw new NullPointerException("stroke is null");
        }
        // An empty list is rejected here rather than passed to the verifier.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("stroke is empty");
        }

        // Returns at once; the verdict comes later through the result listener, and the current
        // strictness is converted when the task is built.
        mExecutor.execute(new SignatureRecognitionTask(list, mStrictLevel));
    }

    @Override
    public long getNativeHandle() {
        return 0;
    }

    @Override
    public void setResultListener(SpenSignatureVerificationInterface.ResultListener resultListener) throws Exception {
        mListener = resultListener;
    }

    @Override
    public void setProperty(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(VERIFICATION_LEVEL_KEY)) {
            final int strictnessLevel = bundle.getInt(VERIFICATION_LEVEL_KEY);
            // Values outside 0 to 2 fall back to high strictness; for example, 5 sets mStrictLevel
            // to 3.
            switch (strictnessLevel) {
                case 0:
                    mStrictLevel = VERIFICATION_STRICTNESS_LOW;
                    break;
                case 1:
                    mStrictLevel = VERIFICATION_STRICTNESS_MEDIUM;
                    break;
                case 2:
                    mStrictLevel = VERIFICATION_STRICTNESS_HIGH;
                    break;
                default:
                    mStrictLevel = VERIFICATION_STRICTNESS_HIGH;
                    break;
            }
            Log.d(LOG_TAG, "setProperty: Strictness level set to " + mStrictLevel);
        }
    }

    @Override
    public void getProperty(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Writes the Bundle form of the level, the inverse of setProperty; for example, internal 2
        // is stored as 1.
        switch (mStrictLevel) {
            case VERIFICATION_STRICTNESS_LOW:
                bundle.putInt(VERIFICATION_LEVEL_KEY, 0);
                break;
            case VERIFICATION_STRICTNESS_MEDIUM:
                bundle.putInt(VERIFICATION_LEVEL_KEY, 1);
                break;
            case VERIFICATION_STRICTNESS_HIGH:
                bundle.putInt(VERIFICATION_LEVEL_KEY, 2);
                break;
            default:
                bundle.putInt(VERIFICATION_LEVEL_KEY, 2);
                break;
        }
    }

    @Override
    public int getRegisteredCount() {
        return mModel.getSignaturesNumber();
    }

    @Override
    public boolean isRegistrationPrepared() {
        // True only when the count equals the minimum exactly, not when it exceeds it.
        return getMinimumRequiredCount() == getRegisteredCount();
    }

    @Override
    public boolean isRegistrationCompleted() {
        if (mModel == null) {
            throw new IllegalStateException("E_INVALID_STATE : Signature Engine is not Opened!");
        }

        return mModel.checkRegistration();
    }

    /**
     * Runs on the executor thread: it verifies the strokes against the shared model, then posts
     * the verdict to the main thread.
     */
    private class SignatureRecognitionTask implements Runnable {
        public final List<SpenObjectStroke> mSpenObjectStrokes;
        public final Verifier.StrictnessLevel mVerifierStrictLevel;

        private SignatureRecognitionTask(List<SpenObjectStroke> spenObjectStrokes, int strictLevel) {
            mSpenObjectStrokes = spenObjectStrokes;
            // Any unexpected internal code is treated as high strictness.
            switch (strictLevel) {
                case VERIFICATION_STRICTNESS_LOW:
                    this.mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_Low;
                    break;
                case VERIFICATION_STRICTNESS_MEDIUM:
                    this.mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_Medium;
                    break;
                case VERIFICATION_STRICTNESS_HIGH:
                    this.mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_High;
                    break;
                default:
                    this.mVerifierStrictLevel = Verifier.StrictnessLevel.StrictnessLevel_High;
                    break;
            }
        }

        @Override
        public void run() {
            boolean result = mModel.verify(mVerifierStrictLevel, mSpenObjectStrokes);
            mUiHandler.post(new ResultNotifier(mSpenObjectStrokes, result));
        }
    }

    private class ResultNotifier implements Runnable {
        public final List<SpenObjectStroke> mSpenObjectStrokes;
        public final boolean mResult;

        private ResultNotifier(List<SpenObjectStroke> spenObjectStrokes, boolean result) {
            mSpenObjectStrokes = spenObjectStrokes;
            mResult = result;
        }

        @Override
        public void run() {
            // Reads the listener at delivery time, so a listener set after request still receives
            // the result, and a null listener drops it.
            final SpenSignatureVerificationInterface.ResultListener listener = mListener;
            if (null == listener) {
                return;
            }
            listener.onResult(mSpenObjectStrokes, mResult);
        }
    }
}
