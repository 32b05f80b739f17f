/*
 * Wraps one native path segment: an int type code, an end point x/y and control points x1/y1 and
 * x2/y2, each read through RecognitionEngineJNI. The TYPE_ constants name codes 1 to 6 for move,
 * line, quadratic, cubic, arc and close. PathSegmentVector.get() hands out non-owning views of
 * segments, while the constructors here create owning ones.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PathSegment
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	/**
	 * Codes start at 1, so a getType() result of 0 matches none of these constants.
	 */
	public static final int TYPE_MOVETO = 1;
	public static final int TYPE_LINETO = 2;
	public static final int TYPE_QUADTO = 3;
	public static final int TYPE_CUBICTO = 4;
	public static final int TYPE_ARCTO = 5;
	public static final int TYPE_CLOSE = 6;
	
	public PathSegment(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(PathSegment pathSegment)
	{
		return pathSegment == null ? 0 : pathSegment.cPtr;
	}
	
	public synchronized void delete()
	{
		// Ownership is cleared before the native free and cPtr is zeroed, so only the first call
		// can free anything.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_PathSegment(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public int getType()
	{
		// Compare the result against the TYPE_ constants; for example, 4 means TYPE_CUBICTO.
		return RecognitionEngineJNI.PathSegment_type_get(cPtr, this);
	}
	
	public float getX()
	{
		return RecognitionEngineJNI.PathSegment_x_get(cPtr, this);
	}
	
	public float getY()
	{
		return RecognitionEngineJNI.PathSegment_y_get(cPtr, this);
	}
	
	public float getX1()
	{
		return RecognitionEngineJNI.PathSegment_x1_get(cPtr, this);
	}
	
	public float getY1()
	{
		return RecognitionEngineJNI.PathSegment_y1_get(cPtr, this);
	}
	
	public float getX2()
	{
		return RecognitionEngineJNI.PathSegment_x2_get(cPtr, this);
	}
	
	public float getY2()
	{
		return RecognitionEngineJNI.PathSegment_y2_get(cPtr, this);
	}
	
	/**
	 * This overload takes PathSegment, not Object, so equals(Object) callers such as collections
	 * still get identity comparison.
	 */
	public boolean equals(PathSegment other)
	{
		return RecognitionEngineJNI.PathSegment_equals(cPtr, this, PathSegment.getCPtr(other), other);
	}
	
	public PathSegment()
	{
		this(RecognitionEngineJNI.new_PathSegment__SWIG_0(), true);
	}
	
	public PathSegment(PathSegment other)
	{
		// Builds a separate owning segment from other's handle; a null other is sent as handle 0.
		this(RecognitionEngineJNI.new_PathSegment__SWIG_1(PathSegment.getCPtr(other), other), true);
	}
}
