/*
 * Exposes a native polyline smoother. The static linearize turns a point vector into a
 * LinesFVector without needing an instance, while smoothPolyline runs on a constructed smoother
 * and returns a ShapeInfoVector. Both results wrap fresh pointers with ownership, so the caller
 * must delete() them or leave them to finalization.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PolylineSmoother {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public PolylineSmoother(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(PolylineSmoother polylinesmoother) {
    if (polylinesmoother == null)
      return 0L;
    else
      return polylinesmoother.cPtr;
  }
  
  public static LinesFVector linearize(PointFVector pointsVector, float distThreshold, float velocityFactor, float avgVelocity) {
    return new LinesFVector(RecognitionEngineJNI.PolylineSmoother_linearize(PointFVector.getCPtr(pointsVector), pointsVector, distThreshold, velocityFactor, avgVelocity),
        true);
  }
  
  /**
   * Repeat calls do nothing, because cPtr drops to 0 after the first call, so the later finalize()
   * skips the native free.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PolylineSmoother(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public ShapeInfoVector smoothPolyline(PointFVector pointfvector) {
    return new ShapeInfoVector(RecognitionEngineJNI.PolylineSmoother_smoothPolyline(cPtr, this, PointFVector.getCPtr(pointfvector), pointfvector), true);
  }
  
  public PolylineSmoother() {
    this(RecognitionEngineJNI.new_PolylineSmoother(), true);
  }
}
