/*
 * Wraps a native pair of floats addressed by cPtr, reading and writing each half through
 * RecognitionEngineJNI. The constructors that build a native pair own it and free it in delete(),
 * which finalize() also calls. The handle constructor lets the caller decide ownership.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class FloatPair
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public FloatPair(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(FloatPair floatPair)
	{
		return floatPair == null ? 0 : floatPair.cPtr;
	}
	
	/**
	 * Ownership is cleared before the native free and cPtr is zeroed, so repeated calls do
	 * nothing.
	 */
	public synchronized void delete()
	{
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_FloatPair(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public float getFirst()
	{
		return RecognitionEngineJNI.FloatPair_first_get(cPtr, this);
	}
	
	public float getSecond()
	{
		return RecognitionEngineJNI.FloatPair_second_get(cPtr, this);
	}
	
	/**
	 * Writes into the native pair in place, so every wrapper holding this handle sees the change.
	 */
	public void setFirst(float value)
	{
		RecognitionEngineJNI.FloatPair_first_set(cPtr, this, value);
	}
	
	public void setSecond(float value)
	{
		RecognitionEngineJNI.FloatPair_second_set(cPtr, this, value);
	}
	
	public FloatPair()
	{
		this(RecognitionEngineJNI.new_FloatPair__SWIG_0(), true);
	}
	
	public FloatPair(float arg0, float arg1)
	{
		this(RecognitionEngineJNI.new_FloatPair__SWIG_1(arg0, arg1), true);
	}
	
	/**
	 * Builds a separate native pair from other's handle; a null other is sent as handle 0.
	 */
	public FloatPair(FloatPair other)
	{
		this(RecognitionEngineJNI.new_FloatPair__SWIG_2(getCPtr(other), other), true);
	}
}
