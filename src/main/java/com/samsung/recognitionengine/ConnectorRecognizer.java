/*
 * Runs native connector recognition: a PointFVector of points goes into recognize(), which returns
 * a new ConnectorInfo that owns its native result. The recognizer follows the same ownership
 * scheme: delete() frees it once if owned, and finalize() calls delete().
 */
package com.samsung.recognitionengine;

public class ConnectorRecognizer {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public ConnectorRecognizer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConnectorRecognizer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ConnectorRecognizer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ConnectorInfo recognize(PointFVector pointsVector) {
    // Each call yields an independent owning wrapper; a null vector passes address 0.
    return new ConnectorInfo(RecognitionEngineJNI.ConnectorRecognizer_recognize(swigCPtr, this, PointFVector.getCPtr(pointsVector), pointsVector), true);
  }

  public ConnectorRecognizer() {
    this(RecognitionEngineJNI.new_ConnectorRecognizer(), true);
  }

}
