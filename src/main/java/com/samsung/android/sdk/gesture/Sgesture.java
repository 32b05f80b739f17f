/*
 * Probes the device for hand-gesture support and records the result for SgestureHand to read
 * through isFeatureEnabled. initialize stores the context and, through the package manager and the
 * scontext service, checks that type 7 reaches feature level 2 or more. It then throws
 * SsdkUnsupportedException unless the vendor check passes and the gesture flag is set. The stored
 * context marks that initialize ran, so isFeatureEnabled and the SgestureHand constructor need it
 * first.
 */
package com.samsung.android.sdk.gesture;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.IPackageManager;
import android.hardware.scontext.SContextManager;
import android.os.Build;
import android.os.RemoteException;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

import java.lang.reflect.Method;

public class Sgesture implements SsdkInterface {
    public static int versionCode = 2;
    public static String versionName = "Gesture-Ver 1.0.1";
    public static final int TYPE_HAND_PRIMITIVE = 0;
    /**
     * Set only once the sensorhub feature is found, so later initialize calls skip probing; if no
     * probe got that far, the next call probes again.
     */
    public boolean initialized = false;
    public Context context;
    public boolean gestureEnabled = false;

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void initialize(Context context) throws SsdkUnsupportedException, IllegalArgumentException {
        if(context == null) {
            throw new IllegalArgumentException("context may not be null!");
        }
        // Stored before any probing, so isFeatureEnabled below no longer throws
        // IllegalStateException even when the probe fails and gestureEnabled stays false.
        this.context = context;
        try {
            if(!this.initialized) {
                IPackageManager packageManager = ActivityThread.getPackageManager();
                if(packageManager != null) {
                    // If getFeatureLevel is absent, NoSuchMethodException is caught below and the
                    // final checks then throw, because gestureEnabled is still false.
                    Method m = SContextManager.class.getMethod("getFeatureLevel", new Class[]{Integer.TYPE});
                    if(m != null) {
                        boolean isScontextSupported = packageManager.hasSystemFeature("com.sec.feature.sensorhub", 0);
                        if(isScontextSupported) {
                            SContextManager sctxManager = (SContextManager)context.getSystemService("scontext");
                            if(sctxManager != null && sctxManager.getFeatureLevel(7) >= 2) {
                                this.gestureEnabled = true;
                            }

                            this.initialized = true;
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The vendor check runs first, so on other brands its message is thrown even when the
        // feature flag is also false.
        if(!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException(Build.BRAND + " is not supported.", 0);
        } else if(!this.isFeatureEnabled(TYPE_HAND_PRIMITIVE)) {
            throw new SsdkUnsupportedException( "This device is not supported. ", 0);
        }
    }

    @Override
    public boolean isFeatureEnabled(int type) {
        // Only TYPE_HAND_PRIMITIVE is valid; any other value throws before the
        // initialization check.
        if(type < TYPE_HAND_PRIMITIVE || type > TYPE_HAND_PRIMITIVE) {
            throw new IllegalArgumentException("type value is wrong");
        }

        if(this.context == null) {
            throw new IllegalStateException("initialize() is not called");

        } else {
            return type == TYPE_HAND_PRIMITIVE?this.gestureEnabled:false;

        }
    }
}
