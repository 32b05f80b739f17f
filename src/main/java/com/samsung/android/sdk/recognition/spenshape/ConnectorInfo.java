/*
 * Wraps a native connector record (a type plus begin, end and bend points) reached through the
 * handle in cPtr and the RecognitionEngineJNI calls. The public constructors create a native
 * object and own it, while the handle constructor lets a caller wrap one with or without
 * ownership. Getters return new owning wrappers, and the nested enum maps native integer type
 * codes to Java constants. delete(), called directly or from finalize(), releases owned native
 * memory at most once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ConnectorInfo
{
	/**
	 * When true, delete() frees the native object; the flag is cleared before freeing so a second
	 * call cannot free it again.
	 */
	public boolean swigCMemOwn;
	public long cPtr;
	
	public ConnectorInfo(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public static long getCPtr(ConnectorInfo obj)
	{
		// A null wrapper maps to handle 0 on the native side.
		return obj == null ? 0 : obj.cPtr;
	}
	
	public synchronized void delete()
	{
		// After the first call cPtr is 0, so later calls, including the one from finalize(), do
		// nothing.
		if(cPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_ConnectorInfo(cPtr);
			}
			cPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public PointF getBeginPoint()
	{
		// Each call yields a separate owning PointF, which frees its native point when deleted or
		// finalized.
		return new PointF(RecognitionEngineJNI.ConnectorInfo_getBeginPoint(cPtr, this), true);
	}
	
	public PointFVector getBendPoints()
	{
		return new PointFVector(RecognitionEngineJNI.ConnectorInfo_getBendPoints(cPtr, this), true);
	}
	
	public ConnectorType getConnectorType()
	{
		return ConnectorType.swigToEnum(RecognitionEngineJNI.ConnectorInfo_getConnectorType(cPtr, this));
	}
	
	public PointF getEndPoint()
	{
		return new PointF(RecognitionEngineJNI.ConnectorInfo_getEndPoint(cPtr, this), true);
	}
	
	public ConnectorInfo()
	{
		this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_0(), true);
	}
	
	public ConnectorInfo(PointF beginPoint, PointF endPoint)
	{
		this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_1(PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint), true);
	}
	
	public ConnectorInfo(ConnectorType connectorType, PointF begin, PointF end, PointFVector bendPoints)
	{
		this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_2(connectorType.swigValue(), PointF.getCPtr(begin), begin, PointF.getCPtr(end), end,
				PointFVector.getCPtr(bendPoints), bendPoints), true);
	}
	
	public ConnectorInfo(ConnectorInfo connectorInfo)
	{
		// Builds a new native object from connectorInfo's handle; the new wrapper owns it, while
		// connectorInfo keeps its own object.
		this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_3(getCPtr(connectorInfo), connectorInfo), true);
	}
	
	public static enum ConnectorType
	{
		ConnectorType_None, ConnectorType_Straight, ConnectorType_RightAngled, ConnectorType_TypesCount;
		
		public final int swigValue()
		{
			return this.swigValue;
		}
		
		public static ConnectorType swigToEnum(int swigValue)
		{
			ConnectorType[] swigValues = ConnectorType.class.getEnumConstants();
			// Fast path: values are handed out 0, 1, 2, 3 in declaration order, so a code equals
			// its array index and swigToEnum(2) returns ConnectorType_RightAngled without
			// scanning.
			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			{
				return swigValues[swigValue];
			}
			else
			{
				// Fallback scan for a constant whose value differs from its index; an unmatched
				// code such as 7 falls through to the exception.
				for(ConnectorType swigEnum : swigValues)
				{
					if(swigEnum.swigValue == swigValue)
					{
						return swigEnum;
					}
				}
			}
			throw new IllegalArgumentException("No enum " + ConnectorType.class + " with value " + swigValue);
		}
		
		private ConnectorType()
		{
			// Runs once per constant during enum initialization, so each constant takes the
			// counter's next value.
			this.swigValue = SwigValueCounter.nextValue();
		}
		
		public final int swigValue;
		
		// Hands out consecutive values to the constants in declaration order
		private static class SwigValueCounter
		{
			public static int nextValue = 0;
			
			public static int nextValue()
			{
				return nextValue++;
			}
		}
	}
}
