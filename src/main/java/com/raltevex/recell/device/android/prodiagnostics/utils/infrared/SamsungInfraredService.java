package com.raltevex.recell.device.android.prodiagnostics.utils.infrared;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Implementation of InfraredService class for Samsung devices
 */
public class SamsungInfraredService extends InfraredService {

    /**
     * The vendor IR service is found by name and used through reflection, since its class is not
     * available at compile time.
     */
    public SamsungInfraredService() {

        // Get the infrared service
        this.irService = ProDiagnostics.getInstance().getContext().getSystemService("irda");

        if (null == this.irService) {
            super.logger.log(Logger.Level.ERROR, "Could not find service %1$s", "irda");
            this.writeIrsendMethod=null;
            return;
        }

        // Get the list of methods in the class of the irService
        Method[] methods = irService.getClass().getMethods();


        for (int methodIndex=0; methodIndex<methods.length; methodIndex++) {

            Method method = methods[methodIndex];

            // The first public method named write_irsend is taken, whatever its parameters.
            if (method.getName().equals("write_irsend")) {
                this.writeIrsendMethod = method;
                // We have found what we are looking for, break
                break;
            }
        }

        // Nulling irService here makes isSupported false whenever the write method is missing.
        if (this.writeIrsendMethod == null) {
            super.logger.log(Logger.Level.ERROR, "Could find %1$s method", "write_irsend");
            // We assume that the irService will not be supported in this case
            // Set the servicd object to null
            this.irService = null;
        }
    }

    @Override
    public boolean isSupported() {
        return (this.irService != null);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Do nothing when trying to stop the IR blaster
    }

    @Override
    public boolean write(int carrierFrequency, int[] irData)
    {
        // The payload is one comma separated string: frequency first, then each duration, e.g.
        // 38000 and {100, 200} give "38000,100,200".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Integer.toString(carrierFrequency));

        int dataLength = irData.length;

        // An empty pattern sends nothing and returns false.
        if (dataLength <= 0)
        {
            return false;
        }

        stringBuilder.append(",");

        int i = 0;

        while (i < dataLength)
        {
            stringBuilder.append(Integer.toString(irData[i]));

            i += 1;

            if (i < dataLength) {
                stringBuilder.append(",");
            }
        }

        // Reflection failures are logged only; true is returned even when the call failed.
        try {
            // Get the irService to write the pattern to the emitter
            this.writeIrsendMethod.invoke(this.irService, stringBuilder.toString());
        } catch (IllegalAccessException e) {
            super.logger.log(Logger.Level.ERROR, e);
        } catch (IllegalArgumentException e) {
            super.logger.log(Logger.Level.ERROR, e);
        } catch (InvocationTargetException e) {
            super.logger.log(Logger.Level.ERROR, e);
        }

        return true;
    }

    public Object irService;

    public Method writeIrsendMethod;
}
