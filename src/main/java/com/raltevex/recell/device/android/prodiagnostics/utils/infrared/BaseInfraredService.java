/*
 * Sends infrared through the platform ConsumerIrManager. The constructor looks up the system
 * service and, when an emitter exists, caches its carrier frequency ranges, which write then
 * depends on; start and stop do nothing.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils.infrared;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class BaseInfraredService extends InfraredService {

    public BaseInfraredService()
    {
        // ProDiagnostics must already hold a context when this constructor runs.
        irManager = (ConsumerIrManager) ProDiagnostics.getInstance()
                .getContext().getSystemService(Context.CONSUMER_IR_SERVICE);

        if (irManager!=null && irManager.hasIrEmitter())
        {
            carrierFrequencies = irManager.getCarrierFrequencies();
        }
    }

    public boolean isSupported() {
        return irManager!=null && irManager.hasIrEmitter();
    }

    public boolean write(int carrierFrequency, int[] irData) {
        // carrierFrequencies is set only when irManager exists and has an emitter, so this check
        // also guards irManager; with no ranges nothing is sent and false is returned.
        if (carrierFrequencies!=null && carrierFrequencies.length>0) {
            irManager.transmit(carrierFrequencies[0].getMaxFrequency(), irData);
            return true;
        }

        return false;
    }

    public void start() {

    }

    public void stop() {

    }

    public ConsumerIrManager irManager;
    public ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies;
}
