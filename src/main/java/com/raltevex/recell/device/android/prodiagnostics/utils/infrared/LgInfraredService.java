/*
 * Sends infrared through the LG IRBlaster SDK. The constructor obtains the blaster and registers
 * this object as its callback; the SDK then calls IRBlasterReady, which sets the ready flag that
 * write checks first. write picks the first usable device and key function from the blaster's
 * device list and sends that function with the blaster's default duration. start and newDeviceId
 * do nothing.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils.infrared;

import android.os.RemoteException;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.lge.hardware.IRBlaster.Device;
import com.lge.hardware.IRBlaster.IRAction;
import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;
import com.lge.hardware.IRBlaster.IRFunction;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LgInfraredService extends InfraredService implements IRBlasterCallback {

    public LgInfraredService(){
        try{
            irBlaster = IRBlaster.getIRBlaster(ProDiagnostics.getInstance().getContext(), this);
            ready = new AtomicBoolean(false);
        }
        catch (Exception ex)
        {
            // Any failure while obtaining the blaster leaves irBlaster null, which isSupported,
            // stop and write all check; ready starts false on both paths.
            irBlaster=null;
            ready = new AtomicBoolean(false);
        }
    }

    public boolean isSupported() {

        // Check that the LG IRBlaster service is available
        if(null == this.irBlaster) {
            return false;
        }

        // Check that the LG IRBlaster SDK is supported
        try {
            // An exception from the SDK check is treated the same as an unsupported SDK.
            if (!IRBlaster.isSdkSupported(ProDiagnostics.getInstance().getContext())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public void start() {

    }

    public void stop() {
        if (null == this.irBlaster) {
            super.logger.log(Logger.Level.ERROR, "Trying to use infrared in unsupported device");
        } else {
            this.irBlaster.stopIR();
        }
    }

    public boolean write(int carrierFrequency, int[] irData) {
        if (null == this.irBlaster) {
            super.logger.log(Logger.Level.ERROR, "Trying to use infrared in unsupported device");
            return false;
        }

        // The flag is set by the SDK callback and read here through the AtomicBoolean; calls made
        // before IRBlasterReady has fired return false without waiting.
        if(!ready.get()){
            super.logger.log(Logger.Level.WARN, "Trying to use IR blaster before it is ready");
            return false;
        }

        Device[] devices = null;

        try{
           devices =  irBlaster.getDevices();
        }
        catch(RemoteException devException){
            // The RemoteException is only logged; devices stays null and the check below returns
            // false.
            super.logger.log(Logger.Level.ERROR, devException);
        }


        // If devices could not be fetched
        if(null == devices || devices.length < 1) {
            super.logger.log(Logger.Level.ERROR, "Could not fetch devices from LG database");
            return false;
        }
        else {
            // Try to fetch a device that can actually be used
            Device deviceToUse = null;
            IRFunction irFunctionToUse = null;

            // Scans devices in order and takes the first non-null function of the first device
            // whose KeyFunctions list is non-null and non-empty; for devices [null, empty list,
            // {null, f1}] it picks f1 of the third device.
            for(int index = 0; index < devices.length; index++) {
                if(null != devices[index] && null != devices[index].KeyFunctions && devices[index].KeyFunctions.size() > 0) {
                    // The raw KeyFunctions list is cast to List<IRFunction>, so each element is
                    // assumed to be an IRFunction.
                    for(IRFunction function : (List<IRFunction>) devices[index].KeyFunctions) {
                        if(null != function) {
                            deviceToUse = devices[index];
                            irFunctionToUse = function;
                            break;
                        }
                    }

                    // Break out of outer for also if necessary
                    if(null != deviceToUse && null != irFunctionToUse) break;
                }
            }

            // Reached when no device has a non-null function.
            if(null == deviceToUse || null == irFunctionToUse) {
                super.logger.log(Logger.Level.ERROR, "Could not find device and function from LG database");
                return false;
            }

            this.irBlaster.sendIR(new IRAction(deviceToUse.Id, irFunctionToUse.Id, this.irBlaster.getDefaultDuration()));
            return true;
        }
    }

    public void IRBlasterReady() {
        // Set ready to true, this is needed for write() to work
        this.ready.set(true);
    }

    public void newDeviceId(int i) {

    }

    public AtomicBoolean ready;
    public IRBlaster irBlaster;
}
