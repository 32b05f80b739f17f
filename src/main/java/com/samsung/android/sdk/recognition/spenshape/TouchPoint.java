/*
 * Java handle to a native touch sample: a position with timestamp, pressure, tilt and orientation,
 * plus indexed historical values read through the getHistorical methods. Every method forwards
 * swigPtr and this to RecognitionEngineJNI. Constructors allocate an owned native point. The
 * shorter constructor, addBatch and addHistoricalPoint overloads each call a different native
 * entry with fewer arguments. delete frees the native point once, and finalize calls it as a
 * fallback.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class TouchPoint {
    /**
     * True for points built by the public constructors; delete frees native memory only while this
     * is set.
     */
    public boolean swigCMemOwn;
    public long swigPtr;

    public TouchPoint(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    /**
     * A null point becomes 0; equals passes its argument this way.
     */
    public static long getCPtr(TouchPoint o) {
        return o == null ? 0 : o.swigPtr;
    }

    public TouchPoint() {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_0(), true);
    }

    /**
     * The PointF is passed as both its native pointer and the Java object. Arguments left out of
     * the shorter overloads are handled on the native side.
     */
    public TouchPoint(PointF point, double timestamp, float pressure) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_1(PointF.getCPtr(point), point, timestamp, pressure), true);
    }

    public TouchPoint(PointF point, double timestamp) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_2(PointF.getCPtr(point), point, timestamp), true);
    }

    public TouchPoint(PointF point) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_3(PointF.getCPtr(point), point), true);
    }

    /**
     * Same as the PointF overloads but with raw coordinates, so no PointF object is needed.
     */
    public TouchPoint(float x, float y, double timestamp, float pressure) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_4(x, y, timestamp, pressure), true);
    }

    public TouchPoint(float x, float y, double timestamp) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_5(x, y, timestamp), true);
    }

    public TouchPoint(float x, float y) {
        this(RecognitionEngineJNI.new_TouchPoint__SWIG_6(x, y), true);
    }

    public float getX() {
        return RecognitionEngineJNI.TouchPoint_getX(this.swigPtr, this);
    }

    public float getY() {
        return RecognitionEngineJNI.TouchPoint_getY(this.swigPtr, this);
    }

    /**
     * Wraps the native point without ownership, so the returned PointF never frees it; freeing
     * stays with this TouchPoint.
     */
    public PointF getPoint() {
        return new PointF(RecognitionEngineJNI.TouchPoint_getPoint(this.swigPtr, this), false);
    }

    public double getTimestamp() {
        return RecognitionEngineJNI.TouchPoint_getTimestamp(this.swigPtr, this);
    }

    public float getPressure() {
        return RecognitionEngineJNI.TouchPoint_getPressure(this.swigPtr, this);
    }

    public float getTilt() {
        return RecognitionEngineJNI.TouchPoint_getTilt(this.swigPtr, this);
    }

    public float getOrientation() {
        return RecognitionEngineJNI.TouchPoint_getOrientation(this.swigPtr, this);
    }

    /**
     * Count reported by the native side. The getHistorical methods index with a long pos, matching
     * this return type.
     */
    public long getHistorySize() {
        return RecognitionEngineJNI.TouchPoint_getHistorySize(this.swigPtr, this);
    }

    public float getHistoricalX(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalX(this.swigPtr, this, pos);
    }

    public float getHistoricalY(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalY(this.swigPtr, this, pos);
    }

    /**
     * Like getPoint, returns a non-owning PointF for entry pos.
     */
    public PointF getHistoricalPoint(long pos) {
        return new PointF(RecognitionEngineJNI.TouchPoint_getHistoricalPoint(this.swigPtr, this, pos), false);
    }

    public double getHistoricalTimestamp(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalTimestamp(this.swigPtr, this, pos);
    }

    public float getHistoricalPressure(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalPressure(this.swigPtr, this, pos);
    }

    public float getHistoricalTilt(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalTilt(this.swigPtr, this, pos);
    }

    public float getHistoricalOrientation(long pos) {
        return RecognitionEngineJNI.TouchPoint_getHistoricalOrientation(this.swigPtr, this, pos);
    }

    public void setPoint(PointF point) {
        RecognitionEngineJNI.TouchPoint_setPoint(this.swigPtr, this, PointF.getCPtr(point), point);
    }

    public void setTimestamp(double timestamp) {
        RecognitionEngineJNI.TouchPoint_setTimestamp(this.swigPtr, this, timestamp);
    }

    public void setPressure(float pressure) {
        RecognitionEngineJNI.TouchPoint_setPressure(this.swigPtr, this, pressure);
    }

    public void setTilt(float tilt) {
        RecognitionEngineJNI.TouchPoint_setTilt(this.swigPtr, this, tilt);
    }

    public void setOrientation(float orientation) {
        RecognitionEngineJNI.TouchPoint_setOrientation(this.swigPtr, this, orientation);
    }

    public void setHistoricalPoint(long pos, PointF point) {
        RecognitionEngineJNI.TouchPoint_setHistoricalPoint(this.swigPtr, this, pos, PointF.getCPtr(point), point);
    }

    /**
     * An overload taking a TouchPoint, not an override of Object.equals(Object). HashMap, HashSet
     * and List.contains therefore still compare by identity, while this comparison runs natively.
     */
    public boolean equals(TouchPoint point) {
        return RecognitionEngineJNI.TouchPoint_equals(this.swigPtr, this, getCPtr(point), point);
    }

    /**
     * The five addBatch overloads differ only in how many trailing values they send. Each has an
     * addHistoricalPoint with the same argument list.
     */
    public void addBatch(PointF point, double timestamp, float pressure, float tilt, float orientation) {
        RecognitionEngineJNI.TouchPoint_addBatch__SWIG_0(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt, orientation);
    }

    public void addHistoricalPoint(PointF point, double timestamp, float pressure, float tilt, float orientation) {
        RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_0(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt, orientation);
    }

    public void addBatch(PointF point, double timestamp, float pressure, float tilt) {
        RecognitionEngineJNI.TouchPoint_addBatch__SWIG_1(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt);
    }

    public void addHistoricalPoint(PointF point, double timestamp, float pressure, float tilt) {
        RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_1(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt);
    }

    public void addBatch(PointF point, double timestamp, float pressure) {
        RecognitionEngineJNI.TouchPoint_addBatch__SWIG_2(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure);
    }

    public void addHistoricalPoint(PointF point, double timestamp, float pressure) {
        RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_2(this.swigPtr, this, PointF.getCPtr(point), point, timestamp, pressure);
    }

    public void addBatch(PointF point, double timestamp) {
        RecognitionEngineJNI.TouchPoint_addBatch__SWIG_3(this.swigPtr, this, PointF.getCPtr(point), point, timestamp);
    }

    public void addHistoricalPoint(PointF point, double timestamp) {
        RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_3(this.swigPtr, this, PointF.getCPtr(point), point, timestamp);
    }

    public void addBatch(PointF point) {
        RecognitionEngineJNI.TouchPoint_addBatch__SWIG_4(this.swigPtr, this, PointF.getCPtr(point), point);
    }

    public void addHistoricalPoint(PointF point) {
        RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_4(this.swigPtr, this, PointF.getCPtr(point), point);
    }

    /**
     * Clears ownership before the native free and zeroes swigPtr after it, so calling delete
     * again, or from finalize, does nothing.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_TouchPoint(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    /**
     * Runs only when the garbage collector reaches the object, so calling delete directly frees
     * native memory sooner.
     */
    @Override
    public void finalize() {
        delete();
    }
}
