/*
 * Looks up strings in the resources of the Spen package by name, and finds a flip-font path by
 * reflection on Typeface. The constructor loads those resources once into mSdkResources, and
 * setString reads that field on every call. Both methods log a failure and return a fallback value
 * instead of throwing.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.samsung.android.sdk.pen.Spen;

import java.lang.reflect.Method;

public class SPenUtilText {
    /**
     * Stays null when the package manager is null or the Spen package is not found; setString then
     * hits a NullPointerException, catches it and returns its fallback.
     */
    public Resources mSdkResources = null;

    public SPenUtilText(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                mSdkResources = pm.getResourcesForApplication(Spen.getSpenPackageName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getFontPathFlipFont(Context con, int serif) {
        String fontPath = null;
        try {
            // The method is found by reflection, so this class still loads where Typeface has no
            // such method. The null receiver in invoke means a static method is called. Any
            // failure, including a missing method, leaves fontPath null.
            Class classType = Class.forName("android.graphics.Typeface");
            Method m = classType.getMethod("getFontPathFlipFont", new Class[] {Context.class, int.class});
            final Object ret = m.invoke(null, con, serif);
            fontPath = (String)ret;
        } catch (Exception e) {
            Log.e("SpenUtilText", "Exception is occurred with reflection of getFontPathFlipFont.");
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            Log.e("SpenUtilText", "NoSuchMethodError is occurred with reflection of getFontPathFlipFont.");
            e.printStackTrace();
        }
        return fontPath;
    }

    public String setString(String id) {
        // The fallback is a single space. It is returned when the name is unknown, the resources
        // are null or the string is not found.
        String retStr = " ";

        try {
            int strID = mSdkResources.getIdentifier(id, "string", Spen.getSpenPackageName());
            // getIdentifier returns 0 when no string of that name exists, so returning here avoids
            // a getString call that would throw.
            if (strID == 0) {
                Log.e("SpenUtilText", "setString() strID is zero = " + id);
                return retStr;
            }
            retStr = mSdkResources.getString(strID);
        } catch (NullPointerException e) {
            Log.e("SpenUtilText", "setString() null point = " + id);
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            Log.e("SpenUtilText", "setString() not found = " + id);
            e.printStackTrace();
        }
        return retStr;
    }
}
