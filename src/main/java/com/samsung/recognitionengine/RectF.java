/*
 * Wraps a native rectangle given by a left-top and a right-bottom point or by four floats. Two
 * static makeRect overloads take the same arguments as the two non-default constructors and also
 * return an owning RectF. Size, validity and containment queries all go to the native object.
 * delete() frees it once when owned, and finalize() calls delete().
 */
package com.samsung.recognitionengine;

public class RectF {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public RectF(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RectF obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_RectF(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public static RectF makeRect(PointF lt, PointF rb) {
    // Static alternative to the two-point constructor; null points pass address 0.
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_0(PointF.getCPtr(lt), lt, PointF.getCPtr(rb), rb), true);
  }

  public boolean containsPoint(PointF point) {
    return RecognitionEngineJNI.RectF_containsPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public boolean equals(RectF rectF) {
    // Overloads rather than overrides Object.equals, so equals(Object) and hash-based collections
    // still compare RectF wrappers by identity.
    return RecognitionEngineJNI.RectF_equals(swigCPtr, this, getCPtr(rectF), rectF);
  }

  public float getHeight() {
    return RecognitionEngineJNI.RectF_getHeight(swigCPtr, this);
  }

  public PointF getLeftTop() {
    // Returns an owning PointF, unlike LineF.getStartPoint, so deleting it frees that native
    // point.
    return new PointF(RecognitionEngineJNI.RectF_getLeftTop(swigCPtr, this), true);
  }

  public PointF getRightBottom() {
    return new PointF(RecognitionEngineJNI.RectF_getRightBottom(swigCPtr, this), true);
  }

  public float getWidth() {
    return RecognitionEngineJNI.RectF_getWidth(swigCPtr, this);
  }

  public boolean isValid() {
    return RecognitionEngineJNI.RectF_isValid(swigCPtr, this);
  }

  public static RectF makeRect(float lx, float ty, float rx, float by) {
    // Arguments follow the names: left x, top y, right x, bottom y, the same order as the
    // four-float constructor.
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_1(lx, ty, rx, by), true);
  }

  public RectF() {
    this(RecognitionEngineJNI.new_RectF__SWIG_0(), true);
  }

  public RectF(PointF leftTop, PointF rightBottom) {
    this(RecognitionEngineJNI.new_RectF__SWIG_1(PointF.getCPtr(leftTop), leftTop, PointF.getCPtr(rightBottom), rightBottom), true);
  }

  public RectF(float lx, float ty, float rx, float by) {
    this(RecognitionEngineJNI.new_RectF__SWIG_2(lx, ty, rx, by), true);
  }

}
