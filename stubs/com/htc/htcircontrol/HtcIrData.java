// Stand-in for com.htc.htcircontrol.HtcIrData of HTC's CIR SDK (vendor library; not obtainable):
// an IR pattern (repeat count, carrier frequency, on/off durations) for CIRControl.transmitIRCmd.
package com.htc.htcircontrol;

public class HtcIrData {

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
    }
}
