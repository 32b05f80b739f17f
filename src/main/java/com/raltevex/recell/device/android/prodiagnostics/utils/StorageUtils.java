package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.os.Environment;
import android.os.StatFs;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.File;

/**
 * Class to provide access to device storage management information
 * Storage capacity is determined by
 * 1.check if this is defined by the device descriptor file
 * 2.check if the 'ro.device.memory.internal' system property
 * 3.check if the 'ro.config.sec_storage' system property,
 * 4.calculating the same as similar devices will use the nearest high power of 2 of the formated available space
 */
public class StorageUtils
{
    /**
     * Get the available space of the data partition in bytes
     * @return device storage data partition available space in bytes
     */
    public static float getAvailableSpace()
    {
        // Get folder
        File file = Environment.getDataDirectory();
        // Every figure in this class comes from the data partition.
        StatFs stats = new StatFs(file.getAbsolutePath());

        // The cast makes the product float, so block size times block count cannot overflow int.
        // This is the partition size, not the free space.
        return (float) stats.getBlockSize()*stats.getBlockCount();
    }

    /**
     * Get the available space of the data partition in GB
     * @return device storage data partition available space in GB
     */
    public static float getAvailableSpaceGb()
    {
        // Divides by 1024^3 = 1073741824, so the result is in GiB.
        return getAvailableSpace()/(1024*1024*1024);
    }

    /**
     * Get the free available space of the data partition in bytes
     * @return device storage data partition free available space in bytes
     */
    public static float getFreeAvailableSpace()
    {
        // Get folder
        File file = Environment.getDataDirectory();
        StatFs stats = new StatFs(file.getAbsolutePath());

        return (float) stats.getBlockSize()*stats.getAvailableBlocks();
    }

    /**
     * Get the free available space of the data partition in GB
     * @return device storage data partition free available space in GB
     */
    public static float getFreeAvailableSpaceGb()
    {
        return getFreeAvailableSpace()/(1024*1024*1024);
    }

    /**
     * The storage capacity of the embedded storage, in gigabytes
     * @return storage capacity
     */
    public static int getStorageCapacity()
    {
        // Check if the storage capacity is provided in the descriptor, otherwise
        // check if the storage capacity is provided in the "ro.device.memory.internal" system property
        int storageCapacity = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getStorageCapacity();
        // A descriptor value of 0 or less means the capacity is not set there.
        if(storageCapacity > 0)
        {
            return storageCapacity;
        }

        String internalMemoryProperty = DeviceProperties.getInstance().getSystemProperty("ro.device.memory.internal", new Logger(StorageUtils.class));
        // A non-numeric property value makes Integer.parseInt throw NumberFormatException out of
        // this method.
        if(internalMemoryProperty != null && !internalMemoryProperty.isEmpty() && Integer.parseInt(internalMemoryProperty) > 0)
        {
            return Integer.parseInt(internalMemoryProperty);
        }

        // Otherwise check the "ro.config.sec_storage" system property
        internalMemoryProperty = DeviceProperties.getInstance().getSystemProperty("ro.config.sec_storage", new Logger(StorageUtils.class));
        if(internalMemoryProperty != null && !internalMemoryProperty.isEmpty() && Integer.parseInt(internalMemoryProperty) > 0)
        {
            return Integer.parseInt(internalMemoryProperty);
        }

        // just calculate the nearest high power of 2
        float freespace = getAvailableSpaceGb();
        // Example: 27.3 GB of partition gives 32. An exact power such as 32.0 stays 32, and
        // anything up to 1 gives 1.
        int a = 1;
        while (a < freespace) a *= 2;
        return a;
    }

    /**
     * Get the used user space in bytes
     * @return the used user space in bytes
     */
    public static float getUsedUserSpace()
    {
        // Get folder
        File file = Environment.getDataDirectory();
        StatFs stats = new StatFs(file.getAbsolutePath());
        // Same free space figure as getFreeAvailableSpace.
        double freeSpace = (float) stats.getBlockSize()*stats.getAvailableBlocks();

        //return usedSpace
        return getAvailableSpace() - (float)freeSpace;
    }

    /**
     * Get the used user space in GB
     * @return the used user space in GB
     */
    public static float getUsedUserSpaceGb()
    {
        // Same GiB conversion as getAvailableSpaceGb.
        return getUsedUserSpace()/1024/1024/1024;
    }
}
