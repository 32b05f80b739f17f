/*
 * Wraps a native connector record (a begin point, an end point, bend points and a connector type)
 * through a raw address held in swigCPtr. Each accessor passes that address and the wrapper itself
 * to RecognitionEngineJNI. Each accessor then wraps the result in a new Java object that owns it.
 * delete() frees the native object at most once, and only when this wrapper owns it. finalize()
 * calls delete() for wrappers that were never deleted explicitly, and after either the pointer
 * reads 0.
 */
package com.samsung.recognitionengine;

public class ConnectorInfo {
  /**
   * Native address of the wrapped object; 0 after delete() or when built around a null address.
   */
  public long swigCPtr;
  /**
   * Tells delete() whether to free the native object; it is cleared before the free call, so a
   * repeated delete() cannot free it twice.
   */
  public boolean swigCMemOwn;

  public ConnectorInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConnectorInfo obj) {
    // A null wrapper maps to address 0, which is how null arguments reach the native side.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ConnectorInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public PointF getBeginPoint() {
    return new PointF(RecognitionEngineJNI.ConnectorInfo_getBeginPoint(swigCPtr, this), true);
  }

  public PointFVector getBendPoints() {
    return new PointFVector(RecognitionEngineJNI.ConnectorInfo_getBendPoints(swigCPtr, this), true);
  }

  public ConnectorInfo.ConnectorType getConnectorType() {
    // The native int goes through swigToEnum, so an unknown value throws IllegalArgumentException
    // rather than yielding null.
    return ConnectorType.swigToEnum(RecognitionEngineJNI.ConnectorInfo_getConnectorType(swigCPtr, this));
  }

  public PointF getEndPoint() {
    return new PointF(RecognitionEngineJNI.ConnectorInfo_getEndPoint(swigCPtr, this), true);
  }

  public ConnectorInfo() {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_0(), true);
  }

  public ConnectorInfo(PointF begPoint, PointF endPoint) {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_1(PointF.getCPtr(begPoint), begPoint, PointF.getCPtr(endPoint), endPoint), true);
  }

  public ConnectorInfo(ConnectorInfo.ConnectorType connectorType, PointF begPoint, PointF endPoint, PointFVector bendPoints) {
    // connectorType.swigValue() is read in Java, so a null type throws NullPointerException before
    // any native call; null points or a null bend vector pass address 0 instead.
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_2(connectorType.swigValue(), PointF.getCPtr(begPoint), begPoint, PointF.getCPtr(endPoint), endPoint, PointFVector.getCPtr(bendPoints), bendPoints), true);
  }

  public ConnectorInfo(ConnectorInfo connectorInfo) {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_3(ConnectorInfo.getCPtr(connectorInfo), connectorInfo), true);
  }

  public enum ConnectorType {
    ConnectorType_None,
    ConnectorType_Straight,
    ConnectorType_RightAngled,
    ConnectorType_TypesCount;

    /**
     * Values follow declaration order from the shared counter: None 0, Straight 1, RightAngled 2,
     * TypesCount 3.
     */
    public final int swigValue = SwigNext.next();

    ConnectorType() {}

    public final int swigValue() {
      return swigValue;
    }

    public static ConnectorInfo.ConnectorType swigToEnum(int swigValue) {
      ConnectorInfo.ConnectorType[] swigValues = ConnectorInfo.ConnectorType.class.getEnumConstants();
      // Fast path for constants numbered by position: swigToEnum(2) reads swigValues[2],
      // RightAngled, and confirms its value is 2. Otherwise the loop below scans every constant,
      // and a value such as 7 falls through to the exception.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ConnectorInfo.ConnectorType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ConnectorInfo.ConnectorType.class + " with value " + swigValue);
    }

    // Counter kept outside the enum so constant initializers can use it.
    private static class SwigNext {
      public static int next;

      public static int next() {
        return next++;
      }
    }
  }

}
