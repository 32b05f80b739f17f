/*
 * Describes whichever device is running when no model-specific descriptor applies, treating it as
 * an unsupported phone by default. The constructor copies each hardware trait from the
 * DeviceDescriptor base into a public field, reads HTC model numbers from a system property,
 * registers that model number as an unknown-carrier unsupported entry and sets the support level
 * to UNSUPPORTED. The overridden getters return those fields, so the setters can later replace any
 * trait. isTestSupported checks the configured test list from DeviceDescriptorManager only when
 * the support level is one of the two approved levels.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.ConnectorLocation;
import com.raltevex.recell.device.android.prodiagnostics.utils.PowerButtonPosition;

import java.util.List;

public class GenericDeviceDescriptor extends DeviceDescriptor {
    public String assetsPath;
    /**
     * This runs after the super constructor returns. super is named so the base value is read
     * rather than this class's getter, which returns this still-unset field.
     */
    public String deviceManufacturer = super.getDeviceManufacturer();
    public DeviceType deviceType = DeviceType.PHONE;
    public String commercialName = "Generic";
    public String modelNumber;
    public VolumeButtonsPosition volumeButtonPosition;
    public int mainMicrophonePosition;
    public int secondaryMicrophonePosition;
    public int tertiaryMicrophonePosition;
    public ConnectorLocation connectorLocation;
    public PowerButtonPosition powerButtonPosition;
    public HeadsetPosition headsetPosition;

    public GenericDeviceDescriptor(DeviceDescriptor superDescriptor, Context context) {
        super(superDescriptor, context);

        // On HTC devices the model number comes from the ro.aa.modelid system property. Any
        // exception from that lookup falls back to the base model number, which is what every
        // other manufacturer uses.
        if("htc".equalsIgnoreCase(Build.MANUFACTURER)){
            try{
                this.modelNumber = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", this.logger);
            }catch (Exception e){
                this.modelNumber = super.getModelNumber();
            }
        }else {
            this.modelNumber = super.getModelNumber();
        }

        // getPath returns an empty string until setPath is called.
        assetsPath = "";

        // Each trait is read through super because the overriding getters return these fields,
        // which are still null or zero at this point.
        volumeButtonPosition = super.getVolumeButtonsPosition();
        mainMicrophonePosition = super.getMainMicrophonePosition();
        secondaryMicrophonePosition = super.getSecondaryMicrophonePosition();
        tertiaryMicrophonePosition = super.getTertiaryMicrophonePosition();
        connectorLocation = super.getConnectorLocation();
        powerButtonPosition = super.getPowerButtonPosition();
        headsetPosition = super.getHeadsetPosition();

        // Adds the resolved model number to the inherited modelNumbers list as an unknown-carrier,
        // unsupported entry.
        modelNumbers.add(
                new ModelNumber(modelNumber,
                        ModelNumber.Carriers.UNKNOWN,
                        ModelSupport.UNSUPPORTED));

        // Until this level is changed, isModelSupported returns false and isTestSupported defers
        // to the base implementation.
        deviceSupportLevel = DeviceSupportLevel.UNSUPPORTED;
    }

    @Override
    public String getCommercialName() {
        return commercialName;
    }

    @Override
    public ConnectorLocation getConnectorLocation() {
        return connectorLocation;
    }

    @Override
    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public HeadsetPosition getHeadsetPosition() {
        return headsetPosition;
    }

    @Override
    public int getMainMicrophonePosition() {
        return mainMicrophonePosition;
    }

    @Override
    public String getModelNumber() {
        return modelNumber;
    }

    @Override
    public int getProximitySensorThreshold(){
        // Motorola devices get a fixed threshold of 3, and all others use the base value.
        if("motorola".equalsIgnoreCase(Build.MANUFACTURER)){
            return 3;
        }

        return super.getProximitySensorThreshold();
    }

    @Override
    public String getPath() {
        return assetsPath;
    }

    @Override
    public PowerButtonPosition getPowerButtonPosition() {
        return powerButtonPosition;
    }

    @Override
    public int getSecondaryMicrophonePosition() {
        return secondaryMicrophonePosition;
    }

    @Override
    public int getTertiaryMicrophonePosition() {
        return tertiaryMicrophonePosition;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return volumeButtonPosition;
    }

    @Override
    public boolean isCurrentRunningDevice() {
        // Returns true without checking any Build value, so this descriptor matches whatever
        // device is running.
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        // Front camera autofocus is skipped for every device described here.
        return true;
    }

    @Override
    public boolean isModelSupported() {
        // Any level other than UNSUPPORTED counts as supported, including both approved levels.
        return !this.deviceSupportLevel.equals(DeviceSupportLevel.UNSUPPORTED);
    }

    @Override
    public boolean isTestSupported(Test test) {

        switch (this.deviceSupportLevel) {
            case CUSTOMER_APPROVED:
            case ASSET_SCIENCE_APPROVED:
                // Approved devices only support the tests listed in the configuration
                final List<String> testTypes = DeviceDescriptorManager.getInstance().getTestTypes();

                // A null or empty configured list is logged and yields false, so an approved
                // device with no configured tests supports none of them.
                if (testTypes != null && !testTypes.isEmpty()) {
                    // The definition's own test type string takes precedence. Only when it is null
                    // is the toString form of test.getTestType() looked up in the list instead.
                    if (test.getTestDefinition().getTestType() != null) {
                        return (testTypes.contains(test.getTestDefinition().getTestType()));
                    }
                    return (testTypes.contains(test.getTestType().toString()));
                } else {
                    logger.log(Logger.Level.INFO, "The list of tests is empty");
                    return false;
                }
            default:
                // Every other level, UNSUPPORTED included, uses the base rule.
                return super.isTestSupported(test);
        }
    }

    /**
     * Each setter replaces the field its matching getter returns, so the change shows on the next
     * getter call.
     */
    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public void setConnectorLocation(ConnectorLocation connectorLocation) {
        this.connectorLocation = connectorLocation;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setHeadsetPosition(HeadsetPosition headsetPosition) {
        this.headsetPosition = headsetPosition;
    }

    public void setMainMicrophonePosition(int mainMicrophonePosition) {
        this.mainMicrophonePosition = mainMicrophonePosition;
    }

    /**
     * This changes only what getModelNumber returns. The entry added to modelNumbers in the
     * constructor keeps the earlier value.
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setPowerButtonPosition(PowerButtonPosition powerButtonPosition) {
        this.powerButtonPosition = powerButtonPosition;
    }

    public void setPath(String path) {
        this.assetsPath = path;
    }

    public void setSecondaryMicrophonePosition(int secondaryMicrophonePosition) {
        this.secondaryMicrophonePosition = secondaryMicrophonePosition;
    }

    public void setTertiaryMicrophonePosition(int tertiaryMicrophonePosition) {
        this.tertiaryMicrophonePosition = tertiaryMicrophonePosition;
    }

    public void setVolumeButtonPosition(VolumeButtonsPosition volumeButtonPosition) {
        this.volumeButtonPosition = volumeButtonPosition;
    }

    /**
     * Baseband and build number are read from these Android system property keys, while the
     * software number and version locations return null.
     */
    @Override
    public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

    @Override
    public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

    @Override
    public String getSoftwareNumberReadLocation() { return null;}

    @Override
    public String getSoftwareVersionReadLocation() { return null;}
}
