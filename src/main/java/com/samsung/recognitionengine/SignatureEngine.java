/*
 * Wraps a native signature engine: Signature objects go in through initRegister and
 * signatureRegister and are checked with verify against a user id. getModel exposes the engine's
 * model as a String, and clearModel resets it. getRegisteredCount reports a count held on the
 * native side. The engine is freed through delete or finalize when this wrapper owns it.
 */
package com.samsung.recognitionengine;

public class SignatureEngine {
    public long cPtr;
    public boolean swigCMemOwn;

    public SignatureEngine(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(SignatureEngine obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void clearModel() {
        RecognitionEngineJNI.SignatureEngine_clearModel(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_SignatureEngine(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public String getModel() {
        return RecognitionEngineJNI.SignatureEngine_getModel(this.cPtr, this);
    }

    public int getRegisteredCount() {
        return RecognitionEngineJNI.SignatureEngine_getRegisteredCount(this.cPtr, this);
    }

    public void initRegister() {
        RecognitionEngineJNI.SignatureEngine_initRegister(this.cPtr, this);
    }

    public boolean signatureRegister(Signature signature) {
        // Returns the native layer's boolean unchanged; a null signature goes in as handle 0.
        return RecognitionEngineJNI.SignatureEngine_signatureRegister(this.cPtr, this, Signature.getCPtr(signature), signature);
    }

    public boolean verify(String userId, Signature signature) {
        // userId goes straight to the native call as a Java String, alongside the signature's
        // handle.
        return RecognitionEngineJNI.SignatureEngine_verify(this.cPtr, this, userId, Signature.getCPtr(signature), signature);
    }

    public SignatureEngine() {
        this(RecognitionEngineJNI.new_SignatureEngine(), true);
    }
}
