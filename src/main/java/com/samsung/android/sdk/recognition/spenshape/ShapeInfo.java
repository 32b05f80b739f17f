/*
 * Wraps one native shape record: its type, recognized points, bounds, angle and relevance, all
 * read and changed through RecognitionEngineJNI on the held pointer. Instances come from the
 * public constructors, from clone() or the copy constructor, or borrowed from ShapeInfoVector.get;
 * a borrowed instance does not free its memory. Getters that return vectors, rectangles or point
 * lists hand back new owning wrappers, so each result needs its own delete() or finalization.
 * Mutators change the record behind the held pointer.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeInfo {

  public long    cPtr;
  public boolean swigCMemOwn;

  public ShapeInfo(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }

  public static long getCPtr(ShapeInfo shapeinfo) {
    if (shapeinfo == null)
      return 0L;
    else
      return shapeinfo.cPtr;
  }

  /**
   * This overload passes an explicit tolerance; the no-argument overload further down calls a
   * separate native entry and supplies no tolerance from Java.
   */
  public void adjustToAxis(float tolerance) {
    RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_0(cPtr, this, tolerance);
  }

  public float angle() {
    return RecognitionEngineJNI.ShapeInfo_angle(cPtr, this);
  }

  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeInfo(cPtr);
      }
      cPtr = 0L;
    }
  }

  /**
   * This is an overload, not an override of Object.equals, so code that takes Object keeps
   * identity comparison; a null argument goes over as pointer 0.
   */
  public boolean equals(ShapeInfo shapeinfo) {
    return RecognitionEngineJNI.ShapeInfo_equals(cPtr, this, getCPtr(shapeinfo), shapeinfo);
  }

  @Override
  public void finalize() {
    delete();
  }

  public VectorPointFVectors generatePoints(long pointsCount) {
    // The result is a fresh owning vector of point vectors, one call per pointsCount request.
    return new VectorPointFVectors(RecognitionEngineJNI.ShapeInfo_generatePoints(cPtr, this, pointsCount), true);
  }

  public RectF getBounds() {
    return new RectF(RecognitionEngineJNI.ShapeInfo_getBounds(cPtr, this), true);
  }

  public PointFVector getRecognizedPoints() {
    return new PointFVector(RecognitionEngineJNI.ShapeInfo_getRecognizedPoints(cPtr, this), true);
  }

  public int getRelevance() {
    return RecognitionEngineJNI.ShapeInfo_getRelevance(cPtr, this);
  }

  public ShapeType getShapeType() {
    // The native int is mapped back to a ShapeType constant through swigToEnum.
    return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeInfo_getShapeType(cPtr, this));
  }

  public boolean isClosedShape() {
    return RecognitionEngineJNI.ShapeInfo_isClosedShape(cPtr, this);
  }

  public boolean isComplexShape() {
    return RecognitionEngineJNI.ShapeInfo_isComplexShape(cPtr, this);
  }

  public void setAngle(float angle, PointF anchor) {
    RecognitionEngineJNI.ShapeInfo_setAngle(cPtr, this, angle, PointF.getCPtr(anchor), anchor);
  }

  public void setRecognizedPoints(PointFVector pointfvector) {
    RecognitionEngineJNI.ShapeInfo_setRecognizedPoints(cPtr, this, PointFVector.getCPtr(pointfvector), pointfvector);
  }

  public String shapeTypeToString() {
    return RecognitionEngineJNI.ShapeInfo_shapeTypeToString(cPtr, this);
  }

  public void adjustToAxis() {
    RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_1(cPtr, this);
  }

  @Override
  public ShapeInfo clone() {
    return new ShapeInfo(RecognitionEngineJNI.ShapeInfo_clone(cPtr, this), true);
  }

  public ShapeInfo() {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_0(), true);
  }

  public ShapeInfo(ShapeType type, PointFVector points, int relevance) {
    // The enum is passed as its swigValue integer. A null type throws NullPointerException here in
    // Java before any native call, while null points go over as pointer 0.
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_1(type.swigValue(), PointFVector.getCPtr(points),
        points, relevance), true);
  }

  public ShapeInfo(ShapeType type, PointFVector points) {
    this(
        RecognitionEngineJNI.new_ShapeInfo__SWIG_2(type.swigValue(), PointFVector.getCPtr(points), points),
        true
    );
  }

  public ShapeInfo(ShapeType type, PointFVector points, float angle, int relevance) {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_3(type.swigValue(), PointFVector.getCPtr(points),
        points, angle, relevance), true);
  }

  public ShapeInfo(ShapeType type, PointFVector points, float angle) {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_4(type.swigValue(), PointFVector.getCPtr(points),
        points, angle), true);
  }

  public ShapeInfo(ShapeType type, RectF bounds, int relevance) {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_5(type.swigValue(), RectF.getCPtr(bounds), bounds, relevance), true);
  }

  public ShapeInfo(ShapeType type, RectF bounds) {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_6(type.swigValue(), RectF.getCPtr(bounds), bounds), true);
  }

  public ShapeInfo(ShapeInfo shapeinfo) {
    // The copy constructor hands the source pointer to native code and owns the new record it gets
    // back, whether or not the source owns its own.
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_7(getCPtr(shapeinfo), shapeinfo), true);
  }
}
