/*
 * Runs native connector recognition: recognize() passes a point vector's handle to the native
 * recognizer and wraps the returned record as an owning ConnectorInfo. The no-argument constructor
 * creates and owns the native recognizer, which delete() or finalization releases once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ConnectorRecognizer
{
	public boolean swigCMemOwn;
	public long cPtr;
	
	public ConnectorRecognizer(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(ConnectorRecognizer obj)
	{
		return obj == null ? 0 : obj.cPtr;
	}
	
	public synchronized void delete()
	{
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_ConnectorRecognizer(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	/**
	 * A null pointsVector is sent as handle 0; each result is a new owning ConnectorInfo that the
	 * caller is responsible for releasing.
	 */
	public ConnectorInfo recognize(PointFVector pointsVector)
	{
		return new ConnectorInfo(RecognitionEngineJNI.ConnectorRecognizer_recognize(cPtr, this, PointFVector.getCPtr(pointsVector), pointsVector), true);
	}
	
	public ConnectorRecognizer()
	{
		this(RecognitionEngineJNI.new_ConnectorRecognizer(), true);
	}
}
