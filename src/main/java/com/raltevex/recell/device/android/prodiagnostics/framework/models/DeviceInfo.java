/*
 * Holds the identity of the device under test as strings: platform, OS release, storage, UDI,
 * manufacturer and model. The no-argument constructor fills these from android.os.Build,
 * StorageUtils and the stored "udi" preference, while the six-argument constructor takes each
 * value as given. Fields are public and also have getters and setters, so both reach the same
 * state.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.models;

import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;

public class DeviceInfo {
    public static final String PLATFORM_ANDROID = "android";
    public String platform;
    public String os;
    public String storage;
    public String udi;
    public String commercialName;
    public String modelName;

    public DeviceInfo() {
        this.platform = PLATFORM_ANDROID;
        this.os = Build.VERSION.RELEASE;
        // Storage capacity is kept as its String.valueOf form, not as a number.
        this.storage = String.valueOf(StorageUtils.getStorageCapacity());
        // Read from preferences under the key "udi", with null passed as the default.
        this.udi = PreferencesManager.getString("udi", null);
        // commercialName is filled with the manufacturer from Build.MANUFACTURER, not a marketing
        // name.
        this.commercialName = Build.MANUFACTURER;
        this.modelName = Build.MODEL;
    }

    /**
     * udi comes before storage in this parameter list, unlike the field order, so callers must
     * pass them in this order.
     */
    public DeviceInfo(String platform, String os, String udi, String storage, String commercialName, String modelName) {
        this.platform = platform;
        this.os = os;
        this.udi = udi;
        this.storage = storage;
        this.commercialName = commercialName;
        this.modelName = modelName;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStorage() {
        return storage;
    }

    public String getUdi() {
        return udi;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setUdi(String udi) {
        this.udi = udi;
    }
}
