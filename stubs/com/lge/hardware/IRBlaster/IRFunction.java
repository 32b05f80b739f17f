// Stand-in for com.lge.hardware.IRBlaster.IRFunction of LG's IRBlaster SDK (vendor library; not
// obtainable): one key function of a stored device.
package com.lge.hardware.IRBlaster;

public class IRFunction {
    public int Id;
}
