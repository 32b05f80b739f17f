// Stand-in for com.htc.circontrol.CIRControl of HTC's CIR SDK (vendor library; not obtainable).
// Only the members utils/infrared/HtcInfraredService and its write task call are present. A plain
// stand-in: it keeps its started state; no IR is emitted.
package com.htc.circontrol;

import android.content.Context;
import android.os.Handler;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {
    public boolean started;

    public CIRControl(Context context, Handler handler) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public UUID transmitIRCmd(HtcIrData data, boolean dropPreviousCommand) {
        return UUID.randomUUID();
    }
}
