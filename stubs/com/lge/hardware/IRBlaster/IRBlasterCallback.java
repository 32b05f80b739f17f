// Stand-in for com.lge.hardware.IRBlaster.IRBlasterCallback of LG's IRBlaster SDK (vendor library;
// not obtainable): the callbacks utils/infrared/LgInfraredService implements.
package com.lge.hardware.IRBlaster;

public interface IRBlasterCallback {
    void IRBlasterReady();

    void newDeviceId(int id);
}
