/*
 * Wraps a native line with coefficients A, B and C, a start point and an end point, plus geometry
 * queries such as distances, projections, reflections and intersections, all computed by
 * RecognitionEngineJNI. Point and line results come back as new wrappers. Most results own their
 * native object, but getStartPoint and getEndPoint return non-owning wrappers. Lines are built
 * empty or from two points, and delete() or finalization frees owned lines once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class LineF
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public LineF(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(LineF lineF)
	{
		return lineF == null ? 0 : lineF.cPtr;
	}
	
	public synchronized void delete()
	{
		// Ownership is cleared before the native free and cPtr is then zeroed, so a second call
		// does nothing.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_LineF(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public float getA()
	{
		return RecognitionEngineJNI.LineF_getA(cPtr, this);
	}
	
	public float getB()
	{
		return RecognitionEngineJNI.LineF_getB(cPtr, this);
	}
	
	public float getC()
	{
		return RecognitionEngineJNI.LineF_getC(cPtr, this);
	}
	
	public float getModuleAB()
	{
		return RecognitionEngineJNI.LineF_getModuleAB(cPtr, this);
	}
	
	public float getLength()
	{
		return RecognitionEngineJNI.LineF_getLength(cPtr, this);
	}
	
	public PointF getStartPoint()
	{
		// The wrapper is created with ownership false, so deleting it leaves the native point
		// alone; getMiddlePoint, by contrast, returns an owning wrapper.
		return new PointF(RecognitionEngineJNI.LineF_getStartPoint(cPtr, this), false);
	}
	
	public PointF getEndPoint()
	{
		return new PointF(RecognitionEngineJNI.LineF_getEndPoint(cPtr, this), false);
	}
	
	public PointF getMiddlePoint()
	{
		return new PointF(RecognitionEngineJNI.LineF_getMiddlePoint(cPtr, this), true);
	}
	
	public boolean isValid()
	{
		return RecognitionEngineJNI.LineF_isValid(cPtr, this);
	}
	
	public int getHalfPlaneIndex(PointF point)
	{
		// Each point argument travels as its handle plus the wrapper; a null point becomes handle
		// 0.
		return RecognitionEngineJNI.LineF_getHalfPlaneIndex(cPtr, this, PointF.getCPtr(point), point);
	}
	
	public float squareDistanceToLine(PointF point)
	{
		return RecognitionEngineJNI.LineF_squareDistanceToLine(cPtr, this, PointF.getCPtr(point), point);
	}
	
	public float getSignedDistanceToPoint(PointF point)
	{
		return RecognitionEngineJNI.LineF_getSignedDistanceToPoint(cPtr, this, PointF.getCPtr(point), point);
	}
	
	public boolean containsPoint(PointF point)
	{
		return RecognitionEngineJNI.LineF_containsPoint(cPtr, this, PointF.getCPtr(point), point);
	}
	
	public PointF getPointProjection(PointF point)
	{
		return new PointF(RecognitionEngineJNI.LineF_getPointProjection(cPtr, this, PointF.getCPtr(point), point), true);
	}
	
	public PointF getPointRelfection(PointF point)
	{
		return new PointF(RecognitionEngineJNI.LineF_getPointRelfection(cPtr, this, PointF.getCPtr(point), point), true);
	}
	
	public LineF getParallelLine(PointF point)
	{
		// The result is a new owning LineF, independent of this line's own memory management.
		return new LineF(RecognitionEngineJNI.LineF_getParallelLine(cPtr, this, PointF.getCPtr(point), point), true);
	}
	
	public LineF getPerpendicularLine(PointF point)
	{
		return new LineF(RecognitionEngineJNI.LineF_getPerpendicularLine(cPtr, this, PointF.getCPtr(point), point), true);
	}
	
	public boolean hasIntersection(LineF lineFValue)
	{
		return RecognitionEngineJNI.LineF_hasIntersection(cPtr, this, LineF.getCPtr(lineFValue), lineFValue);
	}
	
	public PointF getCrossPoint(LineF lineFValue)
	{
		return new PointF(RecognitionEngineJNI.LineF_getCrossPoint(cPtr, this, LineF.getCPtr(lineFValue), lineFValue), true);
	}
	
	public static LineF getOverlappedLineSegment(LineF line1, LineF line2)
	{
		// Static: both lines come from the arguments rather than this, and the result is a new
		// owning LineF.
		return new LineF(RecognitionEngineJNI.LineF_getOverlappedLineSegment(LineF.getCPtr(line1), line1, LineF.getCPtr(line2), line2), true);
	}
	
	/**
	 * This overload takes LineF, not Object, so it is chosen only when the static type is LineF;
	 * code that calls equals(Object), such as collections, still compares identity.
	 */
	public boolean equals(LineF lineFValue)
	{
		return RecognitionEngineJNI.LineF_equals(cPtr, this, LineF.getCPtr(lineFValue), lineFValue);
	}
	
	public LineF()
	{
		this(RecognitionEngineJNI.new_LineF__SWIG_0(), true);
	}
	
	public LineF(PointF start, PointF end)
	{
		this(RecognitionEngineJNI.new_LineF__SWIG_1(PointF.getCPtr(start), start, PointF.getCPtr(end), end), true);
	}
}
