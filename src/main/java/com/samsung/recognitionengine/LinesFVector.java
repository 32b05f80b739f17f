/*
 * Wraps a native growable array of lines. add and set take a LineF by its address, and get returns
 * a LineF wrapper whose ownership flag is false. Counts come back as long while indices are int.
 * The array itself is freed once by delete() when owned, and finalize() calls delete().
 */
package com.samsung.recognitionengine;

public class LinesFVector {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public LinesFVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinesFVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_LinesFVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void add(LineF x) {
    // A null LineF passes address 0; the Java wrapper x is passed along with its address.
    RecognitionEngineJNI.LinesFVector_add(swigCPtr, this, LineF.getCPtr(x), x);
  }

  public long capacity() {
    return RecognitionEngineJNI.LinesFVector_capacity(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.LinesFVector_clear(swigCPtr, this);
  }

  public LineF get(int i) {
    // The returned wrapper does not own the element, so its delete() frees nothing; freeing stays
    // with the native side.
    return new LineF(RecognitionEngineJNI.LinesFVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.LinesFVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.LinesFVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, LineF x) {
    // Index is an int with no Java bounds check; a null line passes address 0.
    RecognitionEngineJNI.LinesFVector_set(swigCPtr, this, i, LineF.getCPtr(x), x);
  }

  public long size() {
    return RecognitionEngineJNI.LinesFVector_size(swigCPtr, this);
  }

  public LinesFVector() {
    this(RecognitionEngineJNI.new_LinesFVector__SWIG_0(), true);
  }

  public LinesFVector(long size) {
    this(RecognitionEngineJNI.new_LinesFVector__SWIG_1(size), true);
  }

}
