/*
 * Base reader that fills a FloatVector or UInt32Vector in place from a native source and returns a
 * success flag; UserModel.readModel consumes it. Its address field is named swigCPtr rather than
 * nativeHandle, and subclasses declare their own field with the same name.
 */
package com.samsung.recognitionengine;

public class UserModelReader {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public UserModelReader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserModelReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelReader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean read(FloatVector data) {
    // The target vector is passed by address; a null data is sent as zero.
    return RecognitionEngineJNI.UserModelReader_read__SWIG_0(swigCPtr, this, FloatVector.getCPtr(data), data);
  }

  public boolean read(UInt32Vector data) {
    return RecognitionEngineJNI.UserModelReader_read__SWIG_1(swigCPtr, this, UInt32Vector.getCPtr(data), data);
  }

}
