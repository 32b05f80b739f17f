/*
 * Wraps a growable native vector of floats through its cPtr handle; every operation, including
 * size and element access, goes through RecognitionEngineJNI. Sizes and capacity are longs, while
 * positions are ints. Owned vectors are freed by delete(), called directly or from finalize().
 */
package com.samsung.android.sdk.recognition.spenshape;

public class FloatVector
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public FloatVector(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(FloatVector floatVector)
	{
		return floatVector == null ? 0 : floatVector.cPtr;
	}
	
	public synchronized void delete()
	{
		// Zeroing cPtr makes repeated calls harmless, and ownership is dropped before the native
		// free, so the memory is released at most once.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_FloatVector(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public void add(float val)
	{
		RecognitionEngineJNI.FloatVector_add(cPtr, this, val);
	}
	
	public long capacity()
	{
		return RecognitionEngineJNI.FloatVector_capacity(cPtr, this);
	}
	
	public void clear()
	{
		RecognitionEngineJNI.FloatVector_clear(cPtr, this);
	}
	
	/**
	 * Returns the float by value, so later changes to the vector do not alter the returned number.
	 */
	public float get(int pos)
	{
		return RecognitionEngineJNI.FloatVector_get(cPtr, this, pos);
	}
	
	public boolean isEmpty()
	{
		return RecognitionEngineJNI.FloatVector_isEmpty(cPtr, this);
	}
	
	public void reserve(long newSize)
	{
		RecognitionEngineJNI.FloatVector_reserve(cPtr, this, newSize);
	}
	
	public void set(int pos, float val)
	{
		RecognitionEngineJNI.FloatVector_set(cPtr, this, pos, val);
	}
	
	public long size()
	{
		return RecognitionEngineJNI.FloatVector_size(cPtr, this);
	}
	
	public FloatVector()
	{
		this(RecognitionEngineJNI.new_FloatVector__SWIG_0(), true);
	}
	
	public FloatVector(long parmCount)
	{
		// parmCount is passed unchanged to the native constructor, and the new vector is owned by
		// this wrapper.
		this(RecognitionEngineJNI.new_FloatVector__SWIG_1(parmCount), true);
	}
}
