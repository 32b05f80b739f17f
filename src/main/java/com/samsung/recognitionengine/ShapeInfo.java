/*
 * Java handle onto a natively held recognized shape. Every method forwards the stored native
 * handle to RecognitionEngineJNI. The constructors, clone, and the getters that return bounds or
 * point lists wrap the new native objects with ownership set, so this side must free them. Each
 * owning wrapper should reach delete(), either by an explicit call or through finalize. After
 * delete the handle is 0, and any later call passes 0 to the native layer.
 */
package com.samsung.recognitionengine;

public class ShapeInfo {
    /**
     * Native address of the shape; it is 0 once deleted.
     */
    public long cPtr;
    /**
     * True only when this wrapper must free cPtr; delete clears it before freeing, so the memory
     * is released at most once.
     */
    public boolean swigCMemOwn;

    public ShapeInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(ShapeInfo obj) {
        // A null wrapper maps to handle 0, which is what equals and the copy constructor pass on
        // for a null argument.
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void adjustToAxis(float tolerance) {
        // Passing the wrapper itself alongside its handle keeps it reachable for the length of the
        // native call, so finalize cannot free the handle midway; every forwarding call here
        // follows the same pattern.
        RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_0(this.cPtr, this, tolerance);
    }

    public float angle() {
        return RecognitionEngineJNI.ShapeInfo_angle(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            // A handle this wrapper does not own, such as an element fetched from a
            // ShapeInfoVector, is only forgotten, not freed.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ShapeInfo(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    /**
     * Takes a ShapeInfo rather than Object, so this overloads equals; hash-based collections still
     * compare instances by identity.
     */
    public boolean equals(ShapeInfo right) {
        return RecognitionEngineJNI.ShapeInfo_equals(this.cPtr, this, getCPtr(right), right);
    }

    @Override
    public void finalize() {
        delete();
    }

    public VectorPointFVectors generatePoints(long pointsCount) {
        return new VectorPointFVectors(RecognitionEngineJNI.ShapeInfo_generatePoints(this.cPtr, this, pointsCount), true);
    }

    public RectF getBounds() {
        return new RectF(RecognitionEngineJNI.ShapeInfo_getBounds(this.cPtr, this), true);
    }

    public PointFVector getRecognizedPoints() {
        return new PointFVector(RecognitionEngineJNI.ShapeInfo_getRecognizedPoints(this.cPtr, this), true);
    }

    public int getRelevance() {
        return RecognitionEngineJNI.ShapeInfo_getRelevance(this.cPtr, this);
    }

    public ShapeType getShapeType() {
        // The native int goes through swigToEnum, which throws IllegalArgumentException if no
        // ShapeType carries that value.
        return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeInfo_getShapeType(this.cPtr, this));
    }

    public boolean isClosedShape() {
        return RecognitionEngineJNI.ShapeInfo_isClosedShape(this.cPtr, this);
    }

    public boolean isComplexShape() {
        return RecognitionEngineJNI.ShapeInfo_isComplexShape(this.cPtr, this);
    }

    public void setAngle(float angle, PointF anchor) {
        RecognitionEngineJNI.ShapeInfo_setAngle(this.cPtr, this, angle, PointF.getCPtr(anchor), anchor);
    }

    public void setRecognizedPoints(PointFVector pvPoints) {
        RecognitionEngineJNI.ShapeInfo_setRecognizedPoints(this.cPtr, this, PointFVector.getCPtr(pvPoints), pvPoints);
    }

    public String shapeTypeToString() {
        return RecognitionEngineJNI.ShapeInfo_shapeTypeToString(this.cPtr, this);
    }

    public void adjustToAxis() {
        RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_1(this.cPtr, this);
    }

    @Override
    public ShapeInfo clone() {
        // The returned wrapper owns its handle and frees it on its own delete, independently of
        // this one.
        return new ShapeInfo(RecognitionEngineJNI.ShapeInfo_clone(this.cPtr, this), true);
    }

    public ShapeInfo() {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_0(), true);
    }

    public ShapeInfo(ShapeType type, PointFVector points, int relevance) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_1(type.swigValue(), PointFVector.getCPtr(points), points, relevance), true);
    }

    public ShapeInfo(ShapeType type, PointFVector points) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_2(type.swigValue(), PointFVector.getCPtr(points), points), true);
    }

    public ShapeInfo(ShapeType type, PointFVector points, float angle, int relevance) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_3(type.swigValue(), PointFVector.getCPtr(points), points, angle, relevance), true);
    }

    public ShapeInfo(ShapeType type, PointFVector points, float angle) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_4(type.swigValue(), PointFVector.getCPtr(points), points, angle), true);
    }

    public ShapeInfo(ShapeType type, RectF bounds, int relevance) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_5(type.swigValue(), RectF.getCPtr(bounds), bounds, relevance), true);
    }

    public ShapeInfo(ShapeType type, RectF bounds) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_6(type.swigValue(), RectF.getCPtr(bounds), bounds), true);
    }

    public ShapeInfo(ShapeInfo other) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_7(getCPtr(other), other), true);
    }
}
