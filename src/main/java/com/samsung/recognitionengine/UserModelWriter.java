/*
 * Base writer that sends a FloatVector or UInt32Vector to a native sink and returns a success
 * flag; UserModel.writeModel drives it. Like the reader, it names its address field swigCPtr, and
 * subclasses declare a field with the same name.
 */
package com.samsung.recognitionengine;

public class UserModelWriter {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public UserModelWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserModelWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean write(FloatVector data) {
    // A null data is sent to native code as address zero.
    return RecognitionEngineJNI.UserModelWriter_write__SWIG_0(swigCPtr, this, FloatVector.getCPtr(data), data);
  }

  public boolean write(UInt32Vector data) {
    return RecognitionEngineJNI.UserModelWriter_write__SWIG_1(swigCPtr, this, UInt32Vector.getCPtr(data), data);
  }

}
