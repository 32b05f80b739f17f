/*
 * Wraps a native touch sample with position, timestamp, pressure, tilt and orientation, plus an
 * indexed history of earlier samples. Every method sends the stored native address and this
 * wrapper to RecognitionEngineJNI, so all sample data lives on the native side. The Java object
 * keeps only that address and a flag saying whether it must free it. The value constructors
 * allocate a new native object and take ownership, and delete releases it at most once, after
 * which the address is zero.
 */
package com.samsung.recognitionengine;

public class TouchPoint {
  /**
   * Native object address; zero after delete has run.
   */
  public long nativeHandle;
  /**
   * When true, delete frees the native object; it is false for wrappers that borrow an address,
   * such as the PointF values returned by getPoint.
   */
  public boolean swigCMemOwn;

  /**
   * Adopts an existing native address without allocating; pass cMemoryOwn true only if this
   * wrapper should free it.
   */
  public TouchPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  /**
   * Returns zero for a null wrapper, so callers can hand a null argument straight to a native call
   * as address zero.
   */
  public static long getCPtr(TouchPoint obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  /**
   * Runs at garbage collection as a fallback; after an explicit delete it does nothing because the
   * address is already zero.
   */
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that delete and finalize racing each other free the native object at most
   * once. The ownership flag is cleared before the native delete, and the address is zeroed even
   * when this wrapper never owned it.
   */
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_TouchPoint(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public TouchPoint(float x, float y) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_6(x, y), true);
  }

  public TouchPoint(float x, float y, double timestamp, float pressure) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_4(x, y, timestamp, pressure), true);
  }

  public TouchPoint(float x, float y, double timestamp) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_5(x, y, timestamp), true);
  }

  public TouchPoint() {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_0(), true);
  }

  public TouchPoint(PointF p, double timestamp, float pressure) {
    // A null p is sent to native code as address zero through PointF.getCPtr.
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_1(PointF.getCPtr(p), p, timestamp, pressure), true);
  }

  public TouchPoint(PointF p, double timestamp) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_2(PointF.getCPtr(p), p, timestamp), true);
  }

  public TouchPoint(PointF p) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_3(PointF.getCPtr(p), p), true);
  }

  /**
   * Appends a sample with all five fields; the shorter addBatch overloads further down leave off
   * trailing fields and use separate native entries.
   */
  public void addBatch(PointF p, double timestamp, float pressure, float tilt, float azimuth) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_0(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure, tilt, azimuth);
  }

  /**
   * Takes the same arguments as addBatch but calls a different native entry. Its entries are read
   * back by index through the getHistorical methods and counted by getHistorySize.
   */
  public void addHistoricalPoint(PointF p, double timestamp, float pressure, float tilt, float azimuth) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_0(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure, tilt, azimuth);
  }

  /**
   * Overloads equals rather than overriding equals(Object), so hash-based collections and
   * equals(Object) calls do not reach this comparison.
   */
  public boolean equals(TouchPoint tp) {
    return RecognitionEngineJNI.TouchPoint_equals(nativeHandle, this, TouchPoint.getCPtr(tp), tp);
  }

  /**
   * pos is the same history index taken by the other getHistorical methods and by
   * setHistoricalPoint.
   */
  public float getHistoricalOrientation(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalOrientation(nativeHandle, this, pos);
  }

  public PointF getHistoricalPoint(long pos) {
    // The PointF is built with ownership false, so deleting it only zeroes its own handle and
    // never frees native memory.
    return new PointF(RecognitionEngineJNI.TouchPoint_getHistoricalPoint(nativeHandle, this, pos), false);
  }

  public float getHistoricalPressure(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalPressure(nativeHandle, this, pos);
  }

  public float getHistoricalTilt(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalTilt(nativeHandle, this, pos);
  }

  public double getHistoricalTimestamp(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalTimestamp(nativeHandle, this, pos);
  }

  public float getHistoricalX(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalX(nativeHandle, this, pos);
  }

  public float getHistoricalY(long pos) {
    return RecognitionEngineJNI.TouchPoint_getHistoricalY(nativeHandle, this, pos);
  }

  public long getHistorySize() {
    return RecognitionEngineJNI.TouchPoint_getHistorySize(nativeHandle, this);
  }

  public float getOrientation() {
    return RecognitionEngineJNI.TouchPoint_getOrientation(nativeHandle, this);
  }

  public PointF getPoint() {
    // Like getHistoricalPoint, the returned PointF borrows its address and does not own it.
    return new PointF(RecognitionEngineJNI.TouchPoint_getPoint(nativeHandle, this), false);
  }

  public float getPressure() {
    return RecognitionEngineJNI.TouchPoint_getPressure(nativeHandle, this);
  }

  public float getTilt() {
    return RecognitionEngineJNI.TouchPoint_getTilt(nativeHandle, this);
  }

  public double getTimestamp() {
    return RecognitionEngineJNI.TouchPoint_getTimestamp(nativeHandle, this);
  }

  public float getX() {
    return RecognitionEngineJNI.TouchPoint_getX(nativeHandle, this);
  }

  public float getY() {
    return RecognitionEngineJNI.TouchPoint_getY(nativeHandle, this);
  }

  public void setHistoricalPoint(long pos, PointF p) {
    RecognitionEngineJNI.TouchPoint_setHistoricalPoint(nativeHandle, this, pos, PointF.getCPtr(p), p);
  }

  public void setOrientation(float newVal) {
    RecognitionEngineJNI.TouchPoint_setOrientation(nativeHandle, this, newVal);
  }

  public void setPoint(PointF newVal) {
    // A null newVal is passed as address zero.
    RecognitionEngineJNI.TouchPoint_setPoint(nativeHandle, this, PointF.getCPtr(newVal), newVal);
  }

  public void setPressure(float newVal) {
    RecognitionEngineJNI.TouchPoint_setPressure(nativeHandle, this, newVal);
  }

  public void setTilt(float newVal) {
    RecognitionEngineJNI.TouchPoint_setTilt(nativeHandle, this, newVal);
  }

  public void setTimestamp(double newVal) {
    RecognitionEngineJNI.TouchPoint_setTimestamp(nativeHandle, this, newVal);
  }

  public void addBatch(PointF p, double timestamp, float pressure, float tilt) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_1(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure, tilt);
  }

  public void addHistoricalPoint(PointF p, double timestamp, float pressure, float tilt) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_1(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure, tilt);
  }

  public void addBatch(PointF p, double timestamp, float pressure) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_2(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure);
  }

  public void addHistoricalPoint(PointF p, double timestamp, float pressure) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_2(nativeHandle, this, PointF.getCPtr(p), p, timestamp, pressure);
  }

  public void addBatch(PointF p, double timestamp) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_3(nativeHandle, this, PointF.getCPtr(p), p, timestamp);
  }

  public void addHistoricalPoint(PointF p, double timestamp) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_3(nativeHandle, this, PointF.getCPtr(p), p, timestamp);
  }

  public void addBatch(PointF p) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_4(nativeHandle, this, PointF.getCPtr(p), p);
  }

  public void addHistoricalPoint(PointF p) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_4(nativeHandle, this, PointF.getCPtr(p), p);
  }

}
