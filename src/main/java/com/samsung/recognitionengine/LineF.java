/*
 * Models a native line between a start point and an end point, with queries for intersection,
 * projection, reflection, distances and parallel or perpendicular lines. Queries that build a new
 * point or line return a wrapper that owns its result. getStartPoint and getEndPoint instead
 * return non-owning PointF wrappers, so deleting those frees nothing. Every call passes this
 * wrapper's address and the wrapper itself; argument wrappers go by address, and a null argument
 * goes as 0.
 */
package com.samsung.recognitionengine;

public class LineF {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public LineF(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineF obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_LineF(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public static LineF getOverlappedLineSegment(LineF firstLine, LineF secondLine) {
    // Static, so both lines arrive as arguments and neither is this; the result is a fresh owning
    // LineF.
    return new LineF(RecognitionEngineJNI.LineF_getOverlappedLineSegment(getCPtr(firstLine), firstLine, getCPtr(secondLine), secondLine), true);
  }

  public boolean containsPoint(PointF point) {
    return RecognitionEngineJNI.LineF_containsPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  /**
   * Overloads rather than overrides Object.equals, so equals(Object) and hash-based collections
   * still compare LineF wrappers by identity; only this overload asks the native side.
   */
  public boolean equals(LineF lineF) {
    return RecognitionEngineJNI.LineF_equals(swigCPtr, this, getCPtr(lineF), lineF);
  }

  public float getA() {
    return RecognitionEngineJNI.LineF_getA(swigCPtr, this);
  }

  public float getB() {
    return RecognitionEngineJNI.LineF_getB(swigCPtr, this);
  }

  public float getC() {
    return RecognitionEngineJNI.LineF_getC(swigCPtr, this);
  }

  public PointF getCrossPoint(LineF other) {
    return new PointF(RecognitionEngineJNI.LineF_getCrossPoint(swigCPtr, this, getCPtr(other), other), true);
  }

  public PointF getEndPoint() {
    // The false flag means this PointF never frees its native point; its delete() only zeroes the
    // Java pointer.
    return new PointF(RecognitionEngineJNI.LineF_getEndPoint(swigCPtr, this), false);
  }

  public int getHalfPlaneIndex(PointF point) {
    return RecognitionEngineJNI.LineF_getHalfPlaneIndex(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public float getLength() {
    return RecognitionEngineJNI.LineF_getLength(swigCPtr, this);
  }

  public PointF getMiddlePoint() {
    return new PointF(RecognitionEngineJNI.LineF_getMiddlePoint(swigCPtr, this), true);
  }

  public float getModuleAB() {
    return RecognitionEngineJNI.LineF_getModuleAB(swigCPtr, this);
  }

  public LineF getParallelLine(PointF point) {
    return new LineF(RecognitionEngineJNI.LineF_getParallelLine(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

  public LineF getPerpendicularLine(PointF point) {
    return new LineF(RecognitionEngineJNI.LineF_getPerpendicularLine(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

  public PointF getPointProjection(PointF point) {
    return new PointF(RecognitionEngineJNI.LineF_getPointProjection(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

  public PointF getPointRelfection(PointF point) {
    // The method name is kept as spelled, matching the native entry LineF_getPointRelfection.
    return new PointF(RecognitionEngineJNI.LineF_getPointRelfection(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

  public float getSignedDistanceToPoint(PointF point) {
    return RecognitionEngineJNI.LineF_getSignedDistanceToPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public PointF getStartPoint() {
    // Non-owning like getEndPoint, unlike getMiddlePoint and the projection results, which own
    // theirs.
    return new PointF(RecognitionEngineJNI.LineF_getStartPoint(swigCPtr, this), false);
  }

  public boolean hasIntersection(LineF line) {
    return RecognitionEngineJNI.LineF_hasIntersection(swigCPtr, this, getCPtr(line), line);
  }

  public boolean isValid() {
    return RecognitionEngineJNI.LineF_isValid(swigCPtr, this);
  }

  public float squareDistanceToLine(PointF point) {
    return RecognitionEngineJNI.LineF_squareDistanceToLine(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public LineF() {
    this(RecognitionEngineJNI.new_LineF__SWIG_0(), true);
  }

  public LineF(PointF startPoint, PointF endPoint) {
    // Null points pass address 0 to the native constructor.
    this(RecognitionEngineJNI.new_LineF__SWIG_1(PointF.getCPtr(startPoint), startPoint, PointF.getCPtr(endPoint), endPoint), true);
  }

}
