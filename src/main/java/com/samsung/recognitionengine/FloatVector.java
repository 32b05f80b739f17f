/*
 * Wraps a native growable float array. add appends, get and set address an element by int index,
 * size and capacity report counts as long, and reserve and clear act on the storage. Elements
 * cross as plain floats, so get returns a value and no element wrapper or ownership is involved;
 * only the array itself follows delete()/finalize().
 */
package com.samsung.recognitionengine;

public class FloatVector {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public FloatVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FloatVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_FloatVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void add(float x) {
    RecognitionEngineJNI.FloatVector_add(swigCPtr, this, x);
  }

  public long capacity() {
    return RecognitionEngineJNI.FloatVector_capacity(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.FloatVector_clear(swigCPtr, this);
  }

  /**
   * The index is an int while size() is a long, so loops must narrow size() themselves; no bounds
   * check happens in Java.
   */
  public float get(int i) {
    return RecognitionEngineJNI.FloatVector_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.FloatVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.FloatVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, float x) {
    RecognitionEngineJNI.FloatVector_set(swigCPtr, this, i, x);
  }

  public long size() {
    return RecognitionEngineJNI.FloatVector_size(swigCPtr, this);
  }

  public FloatVector() {
    this(RecognitionEngineJNI.new_FloatVector__SWIG_0(), true);
  }

  public FloatVector(long size) {
    // The initial size is passed to the native side as a long, unchanged.
    this(RecognitionEngineJNI.new_FloatVector__SWIG_1(size), true);
  }

}
