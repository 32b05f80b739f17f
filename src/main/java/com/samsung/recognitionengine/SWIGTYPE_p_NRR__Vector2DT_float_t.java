/*
 * Carries a raw native address for a type with no Java wrapper, as taken by the PointF
 * constructor. It owns nothing and has no delete().
 */
package com.samsung.recognitionengine;

public class SWIGTYPE_p_NRR__Vector2DT_float_t {
  public long swigCPtr;

  /**
   * futureUse is ignored; only the address is stored.
   */
  public SWIGTYPE_p_NRR__Vector2DT_float_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_NRR__Vector2DT_float_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_NRR__Vector2DT_float_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
