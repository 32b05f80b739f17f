// Stand-in for com.samsung.android.sdk.SsdkInterface, the entry-point interface every Samsung SDK
// package implements (vendor SDK; not obtainable).
package com.samsung.android.sdk;

import android.content.Context;

public interface SsdkInterface {
    int getVersionCode();

    String getVersionName();

    void initialize(Context context) throws SsdkUnsupportedException;

    boolean isFeatureEnabled(int type);
}
