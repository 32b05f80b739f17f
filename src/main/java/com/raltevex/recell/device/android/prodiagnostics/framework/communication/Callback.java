/*
 * Single-method callback that receives a result of the given type.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

public interface Callback<Result> {

    void call(Result response);
}
