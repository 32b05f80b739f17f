/*
 * Holds a native pair of floats read and written with getFirst/getSecond and setFirst/setSecond.
 * Every call reaches the native object at swigCPtr, so no value is cached in Java. The copy
 * constructor passes the other pair's address, or 0 for null. delete() frees the native pair once
 * when owned, and finalize() calls delete().
 */
package com.samsung.recognitionengine;

public class FloatPair {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public FloatPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FloatPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so two threads deleting at once cannot both see a nonzero owned pointer and free
   * it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_FloatPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public float getFirst() {
    return RecognitionEngineJNI.FloatPair_first_get(swigCPtr, this);
  }

  public float getSecond() {
    return RecognitionEngineJNI.FloatPair_second_get(swigCPtr, this);
  }

  public void setFirst(float value) {
    RecognitionEngineJNI.FloatPair_first_set(swigCPtr, this, value);
  }

  public void setSecond(float value) {
    RecognitionEngineJNI.FloatPair_second_set(swigCPtr, this, value);
  }

  public FloatPair() {
    this(RecognitionEngineJNI.new_FloatPair__SWIG_0(), true);
  }

  public FloatPair(float a, float b) {
    this(RecognitionEngineJNI.new_FloatPair__SWIG_1(a, b), true);
  }

  public FloatPair(FloatPair floatPair) {
    this(RecognitionEngineJNI.new_FloatPair__SWIG_2(FloatPair.getCPtr(floatPair), floatPair), true);
  }

}
