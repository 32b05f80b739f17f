/*
 * Writer whose output collects in native memory and is read back as a Java String with getString.
 * It is passed to UserModel.writeModel as a UserModelWriter.
 */
package com.samsung.recognitionengine;

public class UserModelStringWriter extends UserModelWriter {
  public long swigCPtr;

  public UserModelStringWriter(long cPtr, boolean cMemoryOwn) {
    // The base class holds the upcast address of the same native object; this class keeps the
    // derived address used by getString.
    super(RecognitionEngineJNI.UserModelStringWriter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserModelStringWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the derived native delete, so the following
    // super.delete only zeroes the base address.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelStringWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public UserModelStringWriter() {
    this(RecognitionEngineJNI.new_UserModelStringWriter(), true);
  }

  public String getString() {
    // Reads through the derived address; after delete that address is zero.
    return RecognitionEngineJNI.UserModelStringWriter_getString(swigCPtr, this);
  }

}
