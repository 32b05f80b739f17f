/*
 * Reader whose native source is the String given to its constructor; UserModel.readModel accepts
 * it as a UserModelReader.
 */
package com.samsung.recognitionengine;

public class UserModelStringReader extends UserModelReader {
  public long swigCPtr;

  public UserModelStringReader(long cPtr, boolean cMemoryOwn) {
    // The base class stores the upcast address of the same native object, while this class keeps
    // the derived address in its own field.
    super(RecognitionEngineJNI.UserModelStringReader_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserModelStringReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clears the shared ownership flag before the derived native delete, so super.delete then only
    // zeroes the base address and does not free again.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelStringReader(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public UserModelStringReader(String str) {
    this(RecognitionEngineJNI.new_UserModelStringReader(str), true);
  }

}
