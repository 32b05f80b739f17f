/*
 * Tracks whether the activity is locked in normal or upside-down portrait and switches between the
 * two. A lazily created shared instance starts from the display's current rotation;
 * applyOrientation sets the lock from where the screen side and connector sit, and rotateScreen
 * flips it when a measured angle enters the opposite range. Both paths go through the two lock
 * methods, which request the orientation from the activity and record it in screenOrientation, the
 * state rotateScreen reads to decide whether to flip.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.WindowManager;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;

/**
 * This class is responsible for the rotation of the screen.
 */

public class ScreenOrientationManager {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    public static ScreenOrientationManager instance = null;

    public ScreenOrientation screenOrientation;

    // Angles for screen rotation for both orientations
    public static int upsideDownMin = 135;
    /**
     * These bounds are static and mutable, so a change applies to every instance; the normal range
     * wraps past 0, covering 315 to 360 and 0 to 45.
     */
    public static int upsideDownMax = 225;
    public static int normalMax = 45;
    public static int normalMin = 315;

    public static ScreenOrientationManager getInstance(){
        if (instance == null)
            instance = new ScreenOrientationManager();
        return instance;
    }

    public ScreenOrientationManager(){
        WindowManager windowService = (WindowManager) ProDiagnostics.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
       // Only ROTATION_180 starts as upside down; 0, 90, 270 and any other value start as normal
       // portrait.
       switch (windowService.getDefaultDisplay().getRotation()){
           case Surface.ROTATION_180:
               screenOrientation = ScreenOrientation.PORTRAIT_UPSIDE_DOWN;
               break;
           case Surface.ROTATION_0:
               screenOrientation = ScreenOrientation.PORTRAIT_NORMAL;
               break;
           case Surface.ROTATION_90:
               screenOrientation = ScreenOrientation.PORTRAIT_NORMAL;
               break;
           case Surface.ROTATION_270:
               screenOrientation = ScreenOrientation.PORTRAIT_NORMAL;
               break;
           default:
               screenOrientation = ScreenOrientation.PORTRAIT_NORMAL;
               break;
       }
    }

    /**
     * screenSide is matched case-insensitively against Bottom, Top, RightSide and LeftSide; a
     * side, or a connector not handled for that side, leaves the lock and the recorded orientation
     * unchanged. For example, side Top with connector BOTTOM locks upside down.
     */
    public void applyOrientation(BasicActivity activity, String screenSide, ConnectorLocation connectorLocation){
        if (screenSide.equalsIgnoreCase("Bottom")){
            if (connectorLocation == ConnectorLocation.TOP)
                lockPortraitUpsideDown(activity);
            else if (connectorLocation == ConnectorLocation.BOTTOM)
                lockPortraitNormal(activity);
        } else if (screenSide.equalsIgnoreCase("Top")){
            if (connectorLocation == ConnectorLocation.TOP)
                lockPortraitNormal(activity);
            else if (connectorLocation == ConnectorLocation.BOTTOM)
                lockPortraitUpsideDown(activity);
        } else if (screenSide.equalsIgnoreCase("RightSide")){
            // Both left connector locations give one orientation and both right ones the other,
            // and the LeftSide branch below reverses that pairing.
            if (connectorLocation == ConnectorLocation.LEFT_TOP || connectorLocation == ConnectorLocation.LEFT_BOTTOM)
                lockPortraitUpsideDown(activity);
            else if (connectorLocation == ConnectorLocation.RIGHT_TOP || connectorLocation == ConnectorLocation.RIGHT_BOTTOM)
                lockPortraitNormal(activity);
        } else if (screenSide.equalsIgnoreCase("LeftSide")){
            if (connectorLocation == ConnectorLocation.LEFT_TOP || connectorLocation == ConnectorLocation.LEFT_BOTTOM)
                lockPortraitNormal(activity);
            else if (connectorLocation == ConnectorLocation.RIGHT_TOP || connectorLocation == ConnectorLocation.RIGHT_BOTTOM)
                lockPortraitUpsideDown(activity);
        }

    }

    /**
     * Recording the new state here keeps the next rotateScreen comparison in step with what was
     * requested.
     */
    public final void lockPortraitNormal(Activity activity){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        screenOrientation = ScreenOrientation.PORTRAIT_NORMAL;

    }

    public final void lockPortraitUpsideDown(Activity activity){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        screenOrientation = ScreenOrientation.PORTRAIT_UPSIDE_DOWN;

    }

    public ScreenOrientation getScreenOrientation(){
        return screenOrientation;
    }

    /**
     * Angles outside both ranges, such as 90 or 270, change nothing, so small moves near a
     * boundary do not flip back and forth. Trace: in normal state 200 lies within 135 to 225 and
     * locks upside down; 100 then keeps it; 350 is at least 315 and locks normal again.
     */
    public void rotateScreen(Activity activity, int angle){

        if (screenOrientation == ScreenOrientation.PORTRAIT_NORMAL && (upsideDownMin <= angle && angle <= upsideDownMax))
            lockPortraitUpsideDown(activity);
        else if (screenOrientation == ScreenOrientation.PORTRAIT_UPSIDE_DOWN && (normalMin <= angle || angle <= normalMax))
            lockPortraitNormal(activity);
    }
}
