/*
 * Wraps a native recognized shape path, exposing its type, bounds, angle and segments through
 * RecognitionEngineJNI, and defines the Type enum whose int values cross the native boundary.
 * getType reads a native int and maps it back with Type.swigToEnum, and the three-argument
 * constructor sends the enum out with swigValue. Reordering the constants therefore changes the
 * integers exchanged with native code.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapePath {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public ShapePath(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(ShapePath shapepath) {
    if (shapepath == null)
      return 0L;
    else
      return shapepath.cPtr;
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapePath(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  /**
   * This is an overload, not an override of Object.equals, so collections and Object-typed callers
   * still compare by identity.
   */
  public boolean equals(ShapePath shapepath) {
    return RecognitionEngineJNI.ShapePath_equals(cPtr, this, getCPtr(shapepath), shapepath);
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public float getAngleOfShape() {
    return RecognitionEngineJNI.ShapePath_getAngleOfShape(cPtr, this);
  }
  
  public RectF getBounds() {
    // The returned rectangle owns its pointer, so each call yields a RectF to delete() or leave to
    // finalization.
    return new RectF(RecognitionEngineJNI.ShapePath_getBounds(cPtr, this), true);
  }
  
  public PathSegmentVector getPathSegments() {
    return new PathSegmentVector(RecognitionEngineJNI.ShapePath_getPathSegments(cPtr, this), true);
  }
  
  public Type getType() {
    return Type.swigToEnum(RecognitionEngineJNI.ShapePath_getType(cPtr, this));
  }
  
  public String getTypeString() {
    return RecognitionEngineJNI.ShapePath_getTypeString(cPtr, this);
  }
  
  /**
   * Exchanges contents through native code; both Java wrappers keep their own pointers and
   * ownership flags unchanged.
   */
  public void swap(ShapePath shapepath) {
    RecognitionEngineJNI.ShapePath_swap(cPtr, this, getCPtr(shapepath), shapepath);
  }
  
  public ShapePath() {
    this(RecognitionEngineJNI.new_ShapePath__SWIG_0(), true);
  }
  
  public ShapePath(Type type, PathSegmentVector pathsegmentvector, float f) {
    this(RecognitionEngineJNI.new_ShapePath__SWIG_1(type.swigValue(), PathSegmentVector.getCPtr(pathsegmentvector),
        pathsegmentvector, f), true);
  }
  
  public ShapePath(ShapePath shapepath) {
    this(RecognitionEngineJNI.new_ShapePath__SWIG_2(getCPtr(shapepath), shapepath), true);
  }
  
  public enum Type {
    Type_Unknown,
    Type_Line,
    Type_Arrow,
    Type_DoubleArrow,
    Type_IsoscelesTriangle,
    Type_RightTriangle,
    Type_Rectangle,
    Type_Parallelogram,
    Type_IsoscelesTrapezoid,
    Type_Diamond,
    Type_RegularPentagon,
    Type_RegularHexagon,
    Type_Star4,
    Type_Star5,
    Type_LShape,
    Type_Cross,
    Type_Ellipse,
    Type_Moon,
    Type_Donut,
    Type_Heart,
    Type_BlockArrow,
    Type_BlockDoubleArrow,
    Type_NotchedArrow,
    Type_RightPentagon,
    Type_Chevron,
    Type_RightTrapezoid,
    Type_RectCallout,
    Type_OvalCallout,
    /**
     * Last constant, with value 28, one past Type_OvalCallout at 27.
     */
    Type_ShapeCount;
    
    // Hands out consecutive values to the constants in declaration order
    private static class IdCounter {
      
      /**
       * Starts at 0 and is advanced only by next(). Enum constructors cannot read the enum's own
       * static fields, which is why the counter lives in this nested class.
       */
      public static int counter = 0;
      
      public static int next() {
        return counter++;
      }
    }
    
    /**
     * Tries the fast path first: when values equal positions, swigValues[swigValue] is the answer,
     * so 6 gives Type_Rectangle. Otherwise it scans every constant, and a value with no match,
     * such as -1 or 29, throws IllegalArgumentException.
     */
    public static ShapePath.Type swigToEnum(int swigValue) {
      ShapePath.Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue)
        return swigValues[swigValue];
      for (ShapePath.Type type : swigValues)
        if (type.value == swigValue)
          return type;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }
    
    public final int swigValue() {
      return value;
    }
    
    public final int value;
    
    private Type() {
      // Runs once per constant during class initialization, in declaration order, giving
      // Type_Unknown 0 through Type_ShapeCount 28.
      value = IdCounter.next();
    }
  }
}
