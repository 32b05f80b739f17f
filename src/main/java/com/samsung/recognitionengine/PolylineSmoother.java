/*
 * Turns a native point sequence into simpler geometry. The instance method smoothPolyline returns
 * an owning ShapeInfoVector, and the static linearize returns an owning LinesFVector. The smoother
 * follows the same ownership scheme: delete() frees it once if owned, and finalize() calls
 * delete().
 */
package com.samsung.recognitionengine;

public class PolylineSmoother {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public PolylineSmoother(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PolylineSmoother obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PolylineSmoother(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ShapeInfoVector smoothPolyline(PointFVector pointsVector) {
    // Needs a live smoother; after delete() the pointer passed is 0.
    return new ShapeInfoVector(RecognitionEngineJNI.PolylineSmoother_smoothPolyline(swigCPtr, this, PointFVector.getCPtr(pointsVector), pointsVector), true);
  }

  public static LinesFVector linearize(PointFVector pointsVector, float distThreshold, float velocityFactor, float avgVelocity) {
    // Static, so no smoother instance is needed; the three floats reach the native side unchanged,
    // with no range check in Java.
    return new LinesFVector(RecognitionEngineJNI.PolylineSmoother_linearize(PointFVector.getCPtr(pointsVector), pointsVector, distThreshold, velocityFactor, avgVelocity), true);
  }

  public PolylineSmoother() {
    this(RecognitionEngineJNI.new_PolylineSmoother(), true);
  }

}
