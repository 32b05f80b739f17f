/*
 * Wraps a native growable list of integer values, carried in Java as long. It is the integer
 * buffer type that UserModelReader.read fills and UserModelWriter.write consumes. Ownership and
 * delete work the same way as in the other native wrappers.
 */
package com.samsung.recognitionengine;

public class UInt32Vector {
  public long nativeHandle;
  public boolean swigCMemOwn;

  public UInt32Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  public static long getCPtr(UInt32Vector obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UInt32Vector(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public UInt32Vector() {
    this(RecognitionEngineJNI.new_UInt32Vector__SWIG_0(), true);
  }

  public UInt32Vector(long count) {
    // Creates count elements up front, unlike reserve, which changes only capacity.
    this(RecognitionEngineJNI.new_UInt32Vector__SWIG_1(count), true);
  }

  public long capacity() {
    return RecognitionEngineJNI.UInt32Vector_capacity(nativeHandle, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.UInt32Vector_reserve(nativeHandle, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.UInt32Vector_isEmpty(nativeHandle, this);
  }

  public void clear() {
    RecognitionEngineJNI.UInt32Vector_clear(nativeHandle, this);
  }

  public void add(long x) {
    RecognitionEngineJNI.UInt32Vector_add(nativeHandle, this, x);
  }

  public long get(int index) {
    // index is an int even though size reports a long.
    return RecognitionEngineJNI.UInt32Vector_get(nativeHandle, this, index);
  }

  public void set(int index, long val) {
    RecognitionEngineJNI.UInt32Vector_set(nativeHandle, this, index, val);
  }

  public long size() {
    return RecognitionEngineJNI.UInt32Vector_size(nativeHandle, this);
  }

}
