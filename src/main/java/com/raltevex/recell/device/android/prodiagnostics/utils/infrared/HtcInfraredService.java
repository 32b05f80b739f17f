package com.raltevex.recell.device.android.prodiagnostics.utils.infrared;

import android.os.Handler;
import android.os.Looper;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.htc.circontrol.CIRControl;

import unnamed.HtcIrWriteTask;

/**
 * InfraredService implementation for supporting infrared on HTC devices
 */
public class HtcInfraredService extends InfraredService {

    /**
     * Creates the HTC infrared service
     */
    public HtcInfraredService()
    {
        // Prepare a looper for the calling thread
        Looper.prepare();

        // Create a handler which is attached to the main thread
        this.handler = new Handler(Looper.getMainLooper());

        // Create the CIRControl interface
        this.cirControl = new CIRControl(ProDiagnostics.getInstance().getContext(), this.handler);
    }

    // Accessors used by the posted write task
    public static int getCarrierFrequency(HtcInfraredService service) {
        // Static accessors let the write task read the values set by the latest write call.
        return service.carrierFrequency;
    }

    public static int[] getIrData(HtcInfraredService service) {
        return service.irData;
    }

    public static CIRControl getCirControl(HtcInfraredService service) {
        return service.cirControl;
    }

    /**
     * Checks if the HTC infrared service is supported on the device
     * @return True if the service is supported, false otherwise
     */
    public boolean isSupported() {
        return cirControl!=null;
    }

    /**
     * Starts the HTC infrared service
     */
    public void start() {
        // Creating this service calls Looper.prepare, which throws if the calling thread already
        // has a looper.
        if (null == this.cirControl) {
            logger.log(Logger.Level.ERROR, "Tried to start ir service on unsupported device");
        }
        else{
            // Calling start on an already started control is avoided.
            if (!this.cirControl.isStarted())
                this.cirControl.start();
        }
    }

    /**
     * Stops the HTC infrared service
     */
    public void stop() {
        if (null == this.cirControl) {
            logger.log(Logger.Level.ERROR, "Tried to stop ir service on unsupported device");
        }
        else{
            this.cirControl.stop();
        }
    }

    /**
     * Write a pattern to the infrared emitter using the parameters
     * @param carrierFrequency The carrier frequency to use
     * @param irData The ir pattern to send
     * @return True if the pattern was posted or false otherwise
     */
    public boolean write(int carrierFrequency, int[] irData)
    {
        // First check that the CIRControl service is supported on the device
        if (null == this.cirControl) {
            logger.log(Logger.Level.ERROR, "Tried to send ir command on unsupported device");
            return false;
        }

        // Values are stored in fields because the posted task reads them later; a second write
        // before the task runs replaces them.
        this.carrierFrequency = carrierFrequency;
        this.irData = irData;

        // Clamp the carrier frequency to [24000, 60000]
        if (this.carrierFrequency <24000)
            this.carrierFrequency = 24000;
        else if (this.carrierFrequency > 60000)
            this.carrierFrequency = 60000;

        // An odd length gets the last duration repeated to make an even count, e.g. {100, 200,
        // 300} becomes {100, 200, 300, 300}. An empty array has even length and is posted
        // unchanged.
        if (this.irData.length % 2 != 0) {
            // Create temporary array to hold the i/o
            int[] tmp_irdata =  new int[this.irData.length+1];
            // Copy the i/o
            System.arraycopy(this.irData, 0, tmp_irdata, 0, this.irData.length);
            // Put the last element in the original i/o to the end of the new array (to make the array of even length)
            tmp_irdata[this.irData.length] = this.irData[this.irData.length-1];
            // Register the new i/o array with the public field
            this.irData = tmp_irdata;
        }

        // Send a task to the handler
        this.handler.post(new HtcIrWriteTask(this));

        // True means the task was posted, not that the pattern was sent.
        return true;
    }

    public int carrierFrequency;
    public int [] irData;
    public Handler handler;
    public CIRControl cirControl;
}
