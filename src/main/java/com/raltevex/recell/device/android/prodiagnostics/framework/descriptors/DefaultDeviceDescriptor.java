/*
 * Fallback descriptor that keeps PhoneDeviceDescriptor's tests unchanged. It returns empty strings
 * for the commercial name and path. It gives no property key for the baseband, build number,
 * software version or software number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

public class DefaultDeviceDescriptor extends PhoneDeviceDescriptor {

    public DefaultDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
    }

    @Override
    public String getCommercialName() {
        return "";
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return null;
    }
}
