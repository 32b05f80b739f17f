/*
 * Resolves the installed Spen package's Resources once in the constructor, then looks up layouts,
 * dimensions and integers by resource name through getIdentifier. Layouts are inflated with the
 * caller's LayoutInflater.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.sdk.pen.Spen;

/**
 * Class for getting layouts and values from the Spen package resources
 */

public class SpenUtilLayout {
    public static final String TAG = "SpenUtilLayout";
    /**
     * Stays null if the package cannot be resolved or the PackageManager is null, and all the
     * getters depend on it.
     */
    public Resources mSdkResources = null;
    public Context mContext = null;
    public LayoutInflater mInflater = null;

    /**
     * If the package name is not found, the exception also skips the inflater assignment, so
     * mInflater stays null along with mSdkResources.
     */
    public SpenUtilLayout(Context context) {
        try {
            mContext = context;
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                mSdkResources = packageManager.getResourcesForApplication(Spen.getSpenPackageName());
            }

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package resources were never resolved; otherwise it inflates the named
     * layout with no parent view.
     */
    public View getLayout(String layoutName) {
        if (mSdkResources == null) {
            return null;
        }

        Log.d(TAG, "getLayout : layoutName = " + layoutName);
        int dialogResID = mSdkResources.getIdentifier(layoutName, "layout",
                Spen.getSpenPackageName());
        Log.d(TAG, "getLayout : " + layoutName + " : resID = " + dialogResID);
        return mInflater.inflate(mSdkResources.getLayout(dialogResID), null);
    }

    /**
     * Any failure, including unresolved resources or an unknown name, is logged and returned as 0,
     * so callers cannot tell a missing value from a real 0.
     */
    public float getDimension(String dimensionName) {
        try {
            int dialogResID = mSdkResources.getIdentifier(dimensionName, "dimen",
                    Spen.getSpenPackageName());
            return mSdkResources.getDimension(dialogResID);
        } catch (Exception e) {
            Log.e(TAG, "getDimension() - Exception is occurred with dimension value = "
                    + dimensionName);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the same lookup as getDimension, but converts the value to whole pixels as
     * Resources.getDimensionPixelSize does.
     */
    public int getDimensionPixelSize(String dimensionName) {
        try {
            int dialogResID = mSdkResources.getIdentifier(dimensionName, "dimen",
                    Spen.getSpenPackageName());
            return mSdkResources.getDimensionPixelSize(dialogResID);
        } catch (Exception e) {
            Log.e(TAG, "getDimensionPixelSize() - Exception is occurred with dimension value = "
                    + dimensionName);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads an integer resource by name; as with the other getters, any failure returns 0.
     */
    public int getInteger(String integerName) {
        try {
            int dialogResID = mSdkResources.getIdentifier(integerName, "integer",
                    Spen.getSpenPackageName());
            return mSdkResources.getInteger(dialogResID);
        } catch (Exception e) {
            Log.e(TAG, "getInteger() - Exception is occurred with integer value = " + integerName);
            e.printStackTrace();
            return 0;
        }
    }
}
