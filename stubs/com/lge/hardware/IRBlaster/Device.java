// Stand-in for com.lge.hardware.IRBlaster.Device of LG's IRBlaster SDK (vendor library; not
// obtainable): a stored remote-controlled device with its key functions (IRFunction list).
package com.lge.hardware.IRBlaster;

import java.util.List;

public class Device {
    public int Id;
    public List KeyFunctions;
}
