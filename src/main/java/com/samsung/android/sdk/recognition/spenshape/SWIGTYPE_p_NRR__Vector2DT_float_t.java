/*
 * Holds an opaque native pointer of a type that has no Java-side methods. It ignores the flag and
 * has no delete(), so it never frees what it points to; the no-argument constructor holds 0.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class SWIGTYPE_p_NRR__Vector2DT_float_t {
  
  public long cPtr;
  
  public SWIGTYPE_p_NRR__Vector2DT_float_t(long j, boolean flag) {
    cPtr = j;
  }
  
  public static long getCPtr(SWIGTYPE_p_NRR__Vector2DT_float_t swigtype_p_nrr__vector2dt_float_t) {
    if (swigtype_p_nrr__vector2dt_float_t == null)
      return 0L;
    else
      return swigtype_p_nrr__vector2dt_float_t.cPtr;
  }
  
  public SWIGTYPE_p_NRR__Vector2DT_float_t() {
    cPtr = 0L;
  }
}
