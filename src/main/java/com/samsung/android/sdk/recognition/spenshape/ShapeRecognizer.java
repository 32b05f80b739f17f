/*
 * Drives shape recognition on a native recognizer. recognize takes a vector of point sequences and
 * returns a vector of ShapeInfo vectors, while the two gesture queries map one recognized
 * ShapeInfo back to input sequences or their indexes. Shape types can be limited at construction
 * or later with setEnabledShapes, and the PPI value is read and set on the same native instance.
 * Each returned container is an owning wrapper that the caller must delete() or leave to
 * finalization.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeRecognizer {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public ShapeRecognizer(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(ShapeRecognizer shaperecognizer) {
    if (shaperecognizer == null)
      return 0L;
    else
      return shaperecognizer.cPtr;
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeRecognizer(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public VectorPointFVectors getGesturesForShapeInfo(ShapeInfo shapeinfo) {
    // The result is a new owning vector of point vectors; a null shapeinfo is sent as pointer 0.
    return new VectorPointFVectors(RecognitionEngineJNI.ShapeRecognizer_getGesturesForShapeInfo(cPtr, this,
        ShapeInfo.getCPtr(shapeinfo), shapeinfo), true);
  }
  
  /**
   * Returns a SizeTVector, so the indexes come in the native size type rather than as Java ints.
   */
  public SizeTVector getIndexesOfGesturesForShapeInfo(ShapeInfo shapeinfo) {
    return new SizeTVector(RecognitionEngineJNI.ShapeRecognizer_getIndexesOfGesturesForShapeInfo(cPtr, this,
        ShapeInfo.getCPtr(shapeinfo), shapeinfo), true);
  }
  
  public float getPPI() {
    return RecognitionEngineJNI.ShapeRecognizer_getPPI(cPtr, this);
  }
  
  /**
   * A null input is sent as pointer 0, and the result is a fresh owning VectorShapeInfoVectors.
   */
  public VectorShapeInfoVectors recognize(VectorPointFVectors vectorpointfvectors) {
    return new VectorShapeInfoVectors(RecognitionEngineJNI.ShapeRecognizer_recognize(cPtr, this,
        VectorPointFVectors.getCPtr(vectorpointfvectors), vectorpointfvectors), true);
  }
  
  public void setEnabledShapes(ShapeTypeVector shapetypevector) {
    RecognitionEngineJNI.ShapeRecognizer_setEnabledShapes(cPtr, this, ShapeTypeVector.getCPtr(shapetypevector),
        shapetypevector);
  }
  
  public void setPPI(float ppi) {
    RecognitionEngineJNI.ShapeRecognizer_setPPI(cPtr, this, ppi);
  }
  
  public ShapeRecognizer() {
    this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_0(), true);
  }
  
  public ShapeRecognizer(ShapeTypeVector shapetypevector) {
    this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_1(ShapeTypeVector.getCPtr(shapetypevector), shapetypevector),
        true);
  }
}
