/*
 * Builds a user model from sample signatures. Callers feed signatures one at a time with
 * addSignature, which returns an EResult status for each, and trainModel then returns a new
 * UserModel that the caller owns. The simplicity-checking and next-signature-validation settings
 * are native-side switches set before adding. The two nested enums convert between native integer
 * codes and Java constants.
 */
package com.samsung.recognitionengine;

public class Trainer {
  public long nativeHandle;
  public boolean swigCMemOwn;

  public Trainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  public static long getCPtr(Trainer obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_Trainer(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  /**
   * Count limits exposed with the EResult codes, some of which, such as
   * ERR_MAX_SIGNATURES_AMOUNT_EXCEEDED, report crossing such a limit.
   */
  public static final int MIN_NUMBER_OF_POINTS_IN_SIGNATURE = 5;
  public static final int MAX_SIGNATURES_AMOUNT = 20;
  public static final int MIN_SIGNATURES_AMOUNT = 3;

  /**
   * Each constant carries the integer code used in native calls. Codes run in declaration order
   * from 0, so Low is 0, Medium 1 and High 2.
   */
  public enum SimplicityLevel {
    SimplicityLevel_Low(0),
    SimplicityLevel_Medium,
    SimplicityLevel_High;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: index the array directly when the code equals its position, which holds here
     * because the codes are consecutive from 0. Otherwise scan every constant, and throw
     * IllegalArgumentException for an unknown code.
     */
    public static SimplicityLevel swigToEnum(int swigValue) {
      SimplicityLevel[] swigValues = SimplicityLevel.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SimplicityLevel swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SimplicityLevel.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SimplicityLevel() {
      // Takes the next code from the shared counter, which the explicit-value constructor has set
      // to its own value plus one.
      this.swigValue = SwigNext.nextValue();
    }

    @SuppressWarnings("unused")
    private SimplicityLevel(int swigValue) {
      this.swigValue = swigValue;
      // Moves the counter so that later constants continue from this value; for example, Low(0)
      // leaves next at 1 for Medium.
      SwigNext.next = swigValue+1;
    }

    public final int swigValue;

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      public static int next = 0;
      public static int nextValue() {
        return next++;
      }
    }
  }

  /**
   * Status codes returned by addSignature: RES_OK is 0 and the rest follow in order, so
   * WARN_SIGNATURE_IS_SIMPLE is 6.
   */
  public enum EResult {
    RES_OK(0),
    ERR_DECREASING_TIMESTAMPS,
    ERR_NOT_ENOUGH_POINTS_IN_SIGNATURE,
    ERR_EMPTY_STROKES_NOT_ALLOWED,
    ERR_MAX_SIGNATURES_AMOUNT_EXCEEDED,
    ERR_SIGNATURE_WOULD_INVALIDATE_MODEL,
    WARN_SIGNATURE_IS_SIMPLE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as SimplicityLevel.swigToEnum, including the exception for an unknown code.
     */
    public static EResult swigToEnum(int swigValue) {
      EResult[] swigValues = EResult.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EResult swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EResult.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EResult() {
      this.swigValue = SwigNext.nextValue();
    }

    @SuppressWarnings("unused")
    private EResult(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    public final int swigValue;

    private static class SwigNext {
      public static int next = 0;
      public static int nextValue() {
        return next++;
      }
    }
  }

  public Trainer(UserModel model) {
    // Starts from an existing model; a null model is sent as address zero.
    this(RecognitionEngineJNI.new_Trainer__SWIG_1(UserModel.getCPtr(model), model), true);
  }

  public Trainer() {
    this(RecognitionEngineJNI.new_Trainer__SWIG_0(), true);
  }

  public Trainer.EResult addSignature(Signature signature) {
    // Converts the native status; a code with no EResult constant throws IllegalArgumentException
    // instead of returning.
    return Trainer.EResult.swigToEnum(RecognitionEngineJNI.Trainer_addSignature(nativeHandle, this, Signature.getCPtr(signature), signature));
  }

  public long getSignaturesNumber() {
    return RecognitionEngineJNI.Trainer_getSignaturesNumber(nativeHandle, this);
  }

  public Trainer.SimplicityLevel getSimplicityLevel() {
    return Trainer.SimplicityLevel.swigToEnum(RecognitionEngineJNI.Trainer_getSimplicityLevel(nativeHandle, this));
  }

  public boolean getValidateNextSignature() {
    return RecognitionEngineJNI.Trainer_getValidateNextSignature(nativeHandle, this);
  }

  public boolean isSimplicityChecking() {
    return RecognitionEngineJNI.Trainer_isSimplicityChecking(nativeHandle, this);
  }

  public void setSimplicityChecking(boolean enable) {
    RecognitionEngineJNI.Trainer_setSimplicityChecking(nativeHandle, this, enable);
  }

  public void setSimplicityLevel(Trainer.SimplicityLevel newVal) {
    // A null newVal throws NullPointerException here, before any native call.
    RecognitionEngineJNI.Trainer_setSimplicityLevel(nativeHandle, this, newVal.swigValue());
  }

  public void setValidateNextSignature(boolean validate) {
    RecognitionEngineJNI.Trainer_setValidateNextSignature(nativeHandle, this, validate);
  }

  public UserModel trainModel() {
    // The result is wrapped with ownership true, so the caller must delete it or leave it to
    // finalize.
    return new UserModel(RecognitionEngineJNI.Trainer_trainModel(nativeHandle, this), true);
  }

}
