package unnamed;

import com.htc.htcircontrol.HtcIrData;
import com.raltevex.recell.device.android.prodiagnostics.utils.infrared.HtcInfraredService;

/**
 * Posted by HtcInfraredService.write to the main-looper handler: sends the last written pattern
 * once at its carrier frequency through HTC's CIRControl.
 */
public class HtcIrWriteTask implements Runnable {
    public final HtcInfraredService service;

    public HtcIrWriteTask(HtcInfraredService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The carrier frequency and pattern are read when the task runs, not when it is posted, so
        // a write made in between sends the newer pattern.
        HtcInfraredService.getCirControl(service).transmitIRCmd(new HtcIrData(1,
                HtcInfraredService.getCarrierFrequency(service), HtcInfraredService.getIrData(service)), false);
    }
}
