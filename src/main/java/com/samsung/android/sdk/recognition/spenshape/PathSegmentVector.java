/*
 * Wraps a native vector of path segments via cPtr, forwarding add, get, set, size, capacity,
 * reserve and clear to RecognitionEngineJNI. get() wraps each element without ownership, so the
 * vector keeps responsibility for freeing it. The constructors create an owning vector that
 * delete() or finalize() frees once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PathSegmentVector
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public PathSegmentVector(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(PathSegmentVector pathSegmentVector)
	{
		return pathSegmentVector == null ? 0 : pathSegmentVector.cPtr;
	}
	
	public synchronized void delete()
	{
		// After the first call cPtr is 0 and ownership is false, so later calls cannot free the
		// native vector again.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_PathSegmentVector(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public void add(PathSegment pathSegment)
	{
		// Passes the segment's handle together with the wrapper itself; a null segment is sent as
		// handle 0.
		RecognitionEngineJNI.PathSegmentVector_add(cPtr, this, PathSegment.getCPtr(pathSegment), pathSegment);
	}
	
	public long capacity()
	{
		return RecognitionEngineJNI.PathSegmentVector_capacity(cPtr, this);
	}
	
	public void clear()
	{
		RecognitionEngineJNI.PathSegmentVector_clear(cPtr, this);
	}
	
	public PathSegment get(int pos)
	{
		// pos is an int while size() returns a long; the returned view's delete() only clears its
		// own handle.
		return new PathSegment(RecognitionEngineJNI.PathSegmentVector_get(cPtr, this, pos), false);
	}
	
	public boolean isEmpty()
	{
		return RecognitionEngineJNI.PathSegmentVector_isEmpty(cPtr, this);
	}
	
	public void reserve(long newSize)
	{
		RecognitionEngineJNI.PathSegmentVector_reserve(cPtr, this, newSize);
	}
	
	public void set(int pos, PathSegment pathSegment)
	{
		// The segment is passed by handle as in add(); the vector's own ownership is unchanged.
		RecognitionEngineJNI.PathSegmentVector_set(cPtr, this, pos, PathSegment.getCPtr(pathSegment), pathSegment);
	}
	
	public long size()
	{
		return RecognitionEngineJNI.PathSegmentVector_size(cPtr, this);
	}
	
	public PathSegmentVector()
	{
		this(RecognitionEngineJNI.new_PathSegmentVector__SWIG_0(), true);
	}
	
	public PathSegmentVector(long parmCount)
	{
		this(RecognitionEngineJNI.new_PathSegmentVector__SWIG_1(parmCount), true);
	}
}
