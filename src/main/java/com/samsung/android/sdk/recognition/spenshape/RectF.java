/*
 * Wraps a native rectangle given by left-top and right-bottom corners, with size, validity and
 * point tests all computed natively through RecognitionEngineJNI. The static makeRect factories
 * and the public constructors return owning rectangles that delete() or finalize() release, and
 * corner getters return new owning PointF wrappers.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class RectF {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public RectF(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(RectF rectf) {
    if (rectf == null)
      return 0L;
    else
      return rectf.cPtr;
  }
  
  public boolean containsPoint(PointF pointf) {
    return RecognitionEngineJNI.RectF_containsPoint(cPtr, this, PointF.getCPtr(pointf), pointf);
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_RectF(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  /**
   * This overloads Object.equals rather than overriding it, so hash-based collections and callers
   * holding the value as Object still compare by identity; a null argument is sent as pointer 0.
   */
  public boolean equals(RectF rectf) {
    return RecognitionEngineJNI.RectF_equals(cPtr, this, getCPtr(rectf), rectf);
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public float getHeight() {
    return RecognitionEngineJNI.RectF_getHeight(cPtr, this);
  }
  
  public PointF getLeftTop() {
    // Unlike element access on the vector wrappers, this corner wrapper owns its pointer, so each
    // returned PointF frees its native memory on delete() or finalization.
    return new PointF(RecognitionEngineJNI.RectF_getLeftTop(cPtr, this), true);
  }
  
  public PointF getRightBottom() {
    return new PointF(RecognitionEngineJNI.RectF_getRightBottom(cPtr, this), true);
  }
  
  public float getWidth() {
    return RecognitionEngineJNI.RectF_getWidth(cPtr, this);
  }
  
  public boolean isValid() {
    return RecognitionEngineJNI.RectF_isValid(cPtr, this);
  }
  
  /**
   * Builds from four coordinates, for example makeRect(0, 0, 10, 5), and the result owns its
   * native rectangle.
   */
  public static RectF makeRect(float lx, float ty, float rx, float by) {
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_1(lx, ty, rx, by), true);
  }
  
  public static RectF makeRect(PointF lt, PointF rb) {
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_0(PointF.getCPtr(lt), lt, PointF.getCPtr(rb), rb), true);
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
