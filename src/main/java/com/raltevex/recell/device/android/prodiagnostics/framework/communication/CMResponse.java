package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

/**
 * Gson body of the Consumer, Customer and License Management replies. Callers only check whether
 * the call succeeded, so no field of the reply is read.
 */
public class CMResponse {
}
