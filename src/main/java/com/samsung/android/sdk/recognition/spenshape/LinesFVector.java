/*
 * Wraps a native vector of lines through cPtr, with add, get, set, size and capacity all forwarded
 * to RecognitionEngineJNI. Elements returned by get() are non-owning LineF views, while the
 * constructors create and own the vector itself. delete() or finalize() releases an owned vector
 * once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class LinesFVector
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public LinesFVector(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(LinesFVector linesFVector)
	{
		return linesFVector == null ? 0 : linesFVector.cPtr;
	}
	
	public synchronized void delete()
	{
		// cPtr is zeroed after the first call, so a repeat call, including the one from
		// finalize(), is a no-op.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_LinesFVector(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public void add(LineF lineFValue)
	{
		// Passes the line's handle; a null line is sent as handle 0.
		RecognitionEngineJNI.LinesFVector_add(cPtr, this, LineF.getCPtr(lineFValue), lineFValue);
	}
	
	public long capacity()
	{
		return RecognitionEngineJNI.LinesFVector_capacity(cPtr, this);
	}
	
	public void clear()
	{
		RecognitionEngineJNI.LinesFVector_clear(cPtr, this);
	}
	
	public LineF get(int pos)
	{
		// Ownership is false, so deleting or finalizing the returned LineF never frees the
		// element, which stays under the vector's control.
		return new LineF(RecognitionEngineJNI.LinesFVector_get(cPtr, this, pos), false);
	}
	
	public boolean isEmpty()
	{
		return RecognitionEngineJNI.LinesFVector_isEmpty(cPtr, this);
	}
	
	public void reserve(long newSize)
	{
		RecognitionEngineJNI.LinesFVector_reserve(cPtr, this, newSize);
	}
	
	public void set(int pos, LineF lineFValue)
	{
		RecognitionEngineJNI.LinesFVector_set(cPtr, this, pos, LineF.getCPtr(lineFValue), lineFValue);
	}
	
	public long size()
	{
		return RecognitionEngineJNI.LinesFVector_size(cPtr, this);
	}
	
	public LinesFVector()
	{
		this(RecognitionEngineJNI.new_LinesFVector__SWIG_0(), true);
	}
	
	public LinesFVector(long parmCount)
	{
		this(RecognitionEngineJNI.new_LinesFVector__SWIG_1(parmCount), true);
	}
}
