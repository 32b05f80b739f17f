package com.raltevex.recell.device.android.prodiagnostics.utils.infrared;

import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

/**
 * Generic infrared service class, creates and instantiates the correct infrared service
 * for the device
 */
public abstract class InfraredService {

    /**
     * Base constructor
     */
    public InfraredService() {
        // The logger is named after the concrete subclass.
        this.logger = new Logger(getClass());
    }

    /**
     * Static method for creating and interacting with the sub classes of InfraredService
     * @return An instance of the correct InfraredService subclass or null if
     * the device does not support infrared transmissions
     */
    public static InfraredService getInfraredService()
    {
        // Selection depends on the manufacturer string; a null manufacturer makes the comparisons
        // below throw.
        DeviceDescriptorManager deviceDescriptorManager = DeviceDescriptorManager.getInstance();
        String manufacturer = deviceDescriptorManager.getDeviceDescriptor().getDeviceManufacturer();

        // Make magic decisions according to the manufacturer and android version name
        // to return the most fitting service

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !manufacturer.equalsIgnoreCase("htc") || (manufacturer.equalsIgnoreCase("htc") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
            BaseInfraredService baseService = new BaseInfraredService();
            if (baseService.isSupported())
            {
                return baseService;
            }
        }

        // Vendor services are tried only when the standard API is unavailable or reports no
        // emitter.
        if (manufacturer.equalsIgnoreCase("samsung")) {
            SamsungInfraredService samsungService = new SamsungInfraredService();
            if (samsungService.isSupported())
            {
                return samsungService;
            }
        }

        if(manufacturer.equalsIgnoreCase("lge")) {
            LgInfraredService lgService = new LgInfraredService();
            if (lgService.isSupported())
                return lgService;
        }

        // Building the HTC service prepares a looper on the calling thread, so this factory can be
        // called at most once per thread on HTC devices.
        if (manufacturer.equalsIgnoreCase("htc")) {
            HtcInfraredService htcService = new HtcInfraredService();
            if (htcService.isSupported())
            {
                return htcService;
            }
        }


        // At this point the device is not supported for using infrared
        return null;
    }

    /**
     * Checks if the service is supported
     * @return True if the service is supported, false otherwise
     */
    public abstract boolean isSupported();

    /**
     * Starts the infrared service
     */
    public abstract void start();

    /**
     * Stops the infrared service
     */
    public abstract void stop();

    /**
     * Writes an infrared pattern to the infrared emitter
     * @param carrierFrequency The carrier frequency to use
     * @param irData The duty cycles and durations pattern
     * @return True if the pattern was written without errors
     */
    public abstract boolean write(int carrierFrequency, int[] irData);

    /**
     * Logger for the class
     */
    public Logger logger;
}
