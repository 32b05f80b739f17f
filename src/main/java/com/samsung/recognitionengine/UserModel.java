/*
 * Holds a trained signature model in native memory. It can be copied, counted and checked with
 * isValid, and it is stored and restored through writeModel and the static readModel, which take
 * the writer and reader wrappers.
 */
package com.samsung.recognitionengine;

public class UserModel {
  public long nativeHandle;
  public boolean swigCMemOwn;

  public UserModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  public static long getCPtr(UserModel obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModel(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public UserModel(UserModel model) {
    // Builds a new owned native object from model's address; a null model is sent as zero.
    this(RecognitionEngineJNI.new_UserModel__SWIG_1(UserModel.getCPtr(model), model), true);
  }

  public UserModel() {
    this(RecognitionEngineJNI.new_UserModel__SWIG_0(), true);
  }

  public static UserModel readModel(UserModelReader r) {
    // Static factory; the result is owned by the caller, and isValid reports on it.
    return new UserModel(RecognitionEngineJNI.UserModel_readModel(UserModelReader.getCPtr(r), r), true);
  }

  public long getSignaturesNumber() {
    return RecognitionEngineJNI.UserModel_getSignaturesNumber(nativeHandle, this);
  }

  public boolean isValid() {
    return RecognitionEngineJNI.UserModel_isValid(nativeHandle, this);
  }

  public boolean writeModel(UserModelWriter w) {
    // Returns the native success flag; a null writer is sent as address zero.
    return RecognitionEngineJNI.UserModel_writeModel(nativeHandle, this, UserModelWriter.getCPtr(w), w);
  }

}
