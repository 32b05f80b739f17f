/*
 * Wraps a native verifier object whose handle lives in nativePointer; each instance method passes
 * that handle together with the wrapper itself to RecognitionEngineJNI, which does the work.
 * swigCMemOwn records whether this wrapper must free the native object. delete frees it at most
 * once and then zeroes the handle, and finalize runs delete. StrictnessLevel crosses the native
 * boundary as an int in both directions.
 */
package com.samsung.recognitionengine;

public class Verifier {
    public boolean swigCMemOwn;
    public long nativePointer;

    public Verifier(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.nativePointer = cPtr;
    }

    public static long getCPtr(Verifier obj) {
        if (obj == null) {
            return 0;
        }
        return obj.nativePointer;
    }

    public synchronized void delete() {
        if (this.nativePointer != 0) {
            // The ownership flag is cleared before the native free, so a later delete or finalize
            // never frees the same object twice.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_Verifier(this.nativePointer);
            }
            this.nativePointer = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public enum StrictnessLevel {
        StrictnessLevel_High,
        StrictnessLevel_Medium,
        StrictnessLevel_Low;

        /**
         * Holder-class counter, since enum statics initialize after the constants: High gets 0,
         * Medium 1, Low 2.
         */
        public final int swigValue = ValueCounter.nextValue();

        private static class ValueCounter {
            public static int counter;

            public static int nextValue() {
                return counter++;
            }
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public static StrictnessLevel swigToEnum(int swigValue) {
            StrictnessLevel[] swigValues = StrictnessLevel.class.getEnumConstants();
            // Fast path when the value equals the constant's position (1 gives Medium); otherwise
            // scan, and an unknown value such as 5 throws.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            }
            for (StrictnessLevel swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + StrictnessLevel.class + " with value " + swigValue);
        }
    }

    public Verifier(UserModel model) {
        // The new wrapper owns the native verifier built from the model's handle.
        this(RecognitionEngineJNI.new_Verifier(UserModel.getCPtr(model), model), true);
    }

    public UserModel getModel() {
        // Marked as owner, so deleting or finalizing the returned model frees its native pointer.
        return new UserModel(RecognitionEngineJNI.Verifier_getModel(this.nativePointer, this), true);
    }

    public StrictnessLevel getStrictnessLevel() {
        return StrictnessLevel.swigToEnum(RecognitionEngineJNI.Verifier_getStrictnessLevel(this.nativePointer, this));
    }

    public boolean isAddExtraSignatures() {
        return RecognitionEngineJNI.Verifier_isAddExtraSignatures(this.nativePointer, this);
    }

    public boolean isAddExtraSignaturesToFullModel() {
        return RecognitionEngineJNI.Verifier_isAddExtraSignaturesToFullModel(this.nativePointer, this);
    }

    public boolean isAuthentic(Signature sig) {
        return RecognitionEngineJNI.Verifier_isAuthentic(this.nativePointer, this, Signature.getCPtr(sig), sig);
    }

    public boolean isModelChanged() {
        return RecognitionEngineJNI.Verifier_isModelChanged(this.nativePointer, this);
    }

    public void setAddExtraSignatures(boolean value) {
        RecognitionEngineJNI.Verifier_setAddExtraSignatures(this.nativePointer, this, value);
    }

    public void setAddExtraSignaturesToFullModel(boolean value) {
        RecognitionEngineJNI.Verifier_setAddExtraSignaturesToFullModel(this.nativePointer, this, value);
    }

    public void setStrictnessLevel(StrictnessLevel level) {
        // A null level throws NullPointerException before any native call.
        RecognitionEngineJNI.Verifier_setStrictnessLevel(this.nativePointer, this, level.swigValue());
    }
}
