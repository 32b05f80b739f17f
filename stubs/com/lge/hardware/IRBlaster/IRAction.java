// Stand-in for com.lge.hardware.IRBlaster.IRAction of LG's IRBlaster SDK (vendor library; not
// obtainable): a key function of a device to send for a duration.
package com.lge.hardware.IRBlaster;

public class IRAction {

    public IRAction(int deviceId, int functionId, int duration) {
    }
}
