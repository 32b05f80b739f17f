/*
 * A second native recognizer. Its recognize maps point sequences to a ShapePathVector rather than
 * ShapeInfo vectors, and getIndexesOfStrokesForShapePath maps one returned path back to input
 * indexes. It is built only through the no-argument constructor, owns its native object, and holds
 * a PPI value with a getter and a setter.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeRecognizerExternal {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public ShapeRecognizerExternal(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(ShapeRecognizerExternal shaperecognizerexternal) {
    if (shaperecognizerexternal == null)
      return 0L;
    else
      return shaperecognizerexternal.cPtr;
  }
  
  /**
   * Clears ownership before the native free and zeroes cPtr afterward, so an explicit delete()
   * followed by finalization frees once.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeRecognizerExternal(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public SizeTVector getIndexesOfStrokesForShapePath(ShapePath shapepath) {
    return new SizeTVector(RecognitionEngineJNI.ShapeRecognizerExternal_getIndexesOfStrokesForShapePath(cPtr, this,
        ShapePath.getCPtr(shapepath), shapepath), true);
  }
  
  public float getPPI() {
    return RecognitionEngineJNI.ShapeRecognizerExternal_getPPI(cPtr, this);
  }
  
  /**
   * The returned vector owns its native storage, while ShapePath objects read from it with get
   * borrow theirs.
   */
  public ShapePathVector recognize(VectorPointFVectors vectorpointfvectors) {
    return new ShapePathVector(RecognitionEngineJNI.ShapeRecognizerExternal_recognize(cPtr, this,
        VectorPointFVectors.getCPtr(vectorpointfvectors), vectorpointfvectors), true);
  }
  
  public void setPPI(float ppi) {
    RecognitionEngineJNI.ShapeRecognizerExternal_setPPI(cPtr, this, ppi);
  }
  
  public ShapeRecognizerExternal() {
    this(RecognitionEngineJNI.new_ShapeRecognizerExternal(), true);
  }
}
