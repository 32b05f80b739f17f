/*
 * Wraps a native 2D float point by cPtr, with coordinates read and written in place through
 * RecognitionEngineJNI. Constructors create owning points from nothing, from x and y, or from a
 * native vector handle. infinitePoint() returns a new owning point made on the native side.
 * delete() and finalize() free owned memory at most once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PointF
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public PointF(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(PointF pointF)
	{
		return pointF == null ? 0 : pointF.cPtr;
	}
	
	public static PointF infinitePoint()
	{
		return new PointF(RecognitionEngineJNI.PointF_infinitePoint(), true);
	}
	
	public synchronized void delete()
	{
		// Zeroing cPtr after the first call turns later calls into no-ops, and clearing ownership
		// first prevents a double free.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_PointF(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public float getX()
	{
		return RecognitionEngineJNI.PointF_getX(cPtr, this);
	}
	
	public float getY()
	{
		return RecognitionEngineJNI.PointF_getY(cPtr, this);
	}
	
	public void setX(float value)
	{
		// Writes go straight to the native point, so every wrapper holding the same handle sees
		// them.
		RecognitionEngineJNI.PointF_setX(cPtr, this, value);
	}
	
	public void setY(float value)
	{
		RecognitionEngineJNI.PointF_setY(cPtr, this, value);
	}
	
	/**
	 * This overload takes PointF, not Object, so equals(Object) callers such as collections still
	 * compare identity.
	 */
	public boolean equals(PointF pointFValue)
	{
		return RecognitionEngineJNI.PointF_equals(cPtr, this, PointF.getCPtr(pointFValue), pointFValue);
	}
	
	public PointF()
	{
		this(RecognitionEngineJNI.new_PointF__SWIG_0(), true);
	}
	
	public PointF(float pointX, float pointY)
	{
		this(RecognitionEngineJNI.new_PointF__SWIG_1(pointX, pointY), true);
	}
	
	public PointF(SWIGTYPE_p_NRR__Vector2DT_float_t p)
	{
		// The argument is unwrapped with its own getCPtr, and unlike the other constructors, the
		// wrapper itself is not passed along.
		this(RecognitionEngineJNI.new_PointF__SWIG_2(SWIGTYPE_p_NRR__Vector2DT_float_t.getCPtr(p)), true);
	}
}
