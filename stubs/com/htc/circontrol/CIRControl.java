// Stand-in for com.htc.circontrol.CIRControl of HTC's CIR SDK (vendor library; not obtainable).
// Only the members utils/infrared/HtcInfraredService and its write task call are present. A plain
// stand-in: it keeps its started state and the last pattern it was given; no IR is emitted.
package com.htc.circontrol;

import android.content.Context;
import android.os.Handler;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {
    public final Context context;
    public final Handler handler;
    public boolean started;
    public HtcIrData lastCommand;

    public CIRControl(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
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
        lastCommand = data;
        return UUID.randomUUID();
    }
}
