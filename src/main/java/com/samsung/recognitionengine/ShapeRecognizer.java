/*
 * Wraps a native recognizer: gestures go in as a VectorPointFVectors, and recognize returns them
 * as a VectorShapeInfoVectors. setEnabledShapes, setPPI and the ShapeTypeVector constructor adjust
 * what the recognizer works with. Each returned container is wrapped with ownership set, so the
 * caller must delete it or leave it to finalize. The recognizer itself is freed through delete or
 * finalize when it owns its handle.
 */
package com.samsung.recognitionengine;

public class ShapeRecognizer {
    public long cPtr;
    public boolean swigCMemOwn;

    public ShapeRecognizer(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(ShapeRecognizer obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ShapeRecognizer(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public VectorPointFVectors getGesturesForShapeInfo(ShapeInfo shapeInfo) {
        // This method and getIndexesOfGesturesForShapeInfo both take a ShapeInfo and return a new
        // owned container; a null shapeInfo is passed as handle 0.
        return new VectorPointFVectors(RecognitionEngineJNI.ShapeRecognizer_getGesturesForShapeInfo(this.cPtr, this, ShapeInfo.getCPtr(shapeInfo), shapeInfo), true);
    }

    public SizeTVector getIndexesOfGesturesForShapeInfo(ShapeInfo shapeInfo) {
        return new SizeTVector(RecognitionEngineJNI.ShapeRecognizer_getIndexesOfGesturesForShapeInfo(this.cPtr, this, ShapeInfo.getCPtr(shapeInfo), shapeInfo), true);
    }

    public float getPPI() {
        // The value comes from the native object on each call, because no Java field caches it.
        return RecognitionEngineJNI.ShapeRecognizer_getPPI(this.cPtr, this);
    }

    public VectorShapeInfoVectors recognize(VectorPointFVectors gestures) {
        return new VectorShapeInfoVectors(RecognitionEngineJNI.ShapeRecognizer_recognize(this.cPtr, this, VectorPointFVectors.getCPtr(gestures), gestures), true);
    }

    public void setEnabledShapes(ShapeTypeVector enabledShapes) {
        RecognitionEngineJNI.ShapeRecognizer_setEnabledShapes(this.cPtr, this, ShapeTypeVector.getCPtr(enabledShapes), enabledShapes);
    }

    public void setPPI(float ppi) {
        RecognitionEngineJNI.ShapeRecognizer_setPPI(this.cPtr, this, ppi);
    }

    public ShapeRecognizer() {
        this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_0(), true);
    }

    public ShapeRecognizer(ShapeTypeVector enabledShapes) {
        // The enabled shapes are handed to a separate native constructor; a null list goes in as
        // handle 0.
        this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_1(ShapeTypeVector.getCPtr(enabledShapes), enabledShapes), true);
    }
}
