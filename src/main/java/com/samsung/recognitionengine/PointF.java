/*
 * Wraps a native 2D float point whose coordinates are read and written through
 * getX/getY/setX/setY. Every call goes straight to the native object, so nothing is cached in
 * Java. Points are built from two floats, by default, from an opaque vector holder, or by the
 * static infinitePoint(). The ownership flag decides whether delete() frees the native point, and
 * finalize() calls delete().
 */
package com.samsung.recognitionengine;

public class PointF {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public PointF(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PointF obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PointF(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean equals(PointF p) {
    // Overloads rather than overrides Object.equals, so equals(Object) and hash-based collections
    // still compare PointF wrappers by identity.
    return RecognitionEngineJNI.PointF_equals(swigCPtr, this, PointF.getCPtr(p), p);
  }

  public float getX() {
    return RecognitionEngineJNI.PointF_getX(swigCPtr, this);
  }

  public float getY() {
    return RecognitionEngineJNI.PointF_getY(swigCPtr, this);
  }

  public void setX(float val) {
    RecognitionEngineJNI.PointF_setX(swigCPtr, this, val);
  }

  public void setY(float val) {
    RecognitionEngineJNI.PointF_setY(swigCPtr, this, val);
  }

  public PointF() {
    this(RecognitionEngineJNI.new_PointF__SWIG_0(), true);
  }

  public PointF(float x, float y) {
    this(RecognitionEngineJNI.new_PointF__SWIG_1(x, y), true);
  }

  public PointF(SWIGTYPE_p_NRR__Vector2DT_float_t vector) {
    // Only the holder's address is passed; a null holder gives 0.
    this(RecognitionEngineJNI.new_PointF__SWIG_2(SWIGTYPE_p_NRR__Vector2DT_float_t.getCPtr(vector)), true);
  }

  public static PointF infinitePoint() {
    // Static factory whose result owns its native point.
    return new PointF(RecognitionEngineJNI.PointF_infinitePoint(), true);
  }

}
