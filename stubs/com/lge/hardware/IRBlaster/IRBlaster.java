// Stand-in for com.lge.hardware.IRBlaster.IRBlaster of LG's IRBlaster SDK (vendor library; not
// obtainable). Only the members utils/infrared/LgInfraredService calls are present. This device has
// no LG IR blaster service, so getIRBlaster gives none, as the SDK does off LG hardware.
package com.lge.hardware.IRBlaster;

import android.content.Context;
import android.os.RemoteException;

public class IRBlaster {

    /**
     * @return the blaster bound to LG's IR service, or null when the device has none (always here)
     */
    public static IRBlaster getIRBlaster(Context context, IRBlasterCallback callback) {
        return null;
    }

    /**
     * @return whether the device's firmware supports the SDK (never here)
     */
    public static boolean isSdkSupported(Context context) {
        return false;
    }

    public Device[] getDevices() throws RemoteException {
        return new Device[0];
    }

    public int sendIR(IRAction action) {
        return 0;
    }

    public int stopIR() {
        return 0;
    }

    public int getDefaultDuration() {
        return 0;
    }
}
