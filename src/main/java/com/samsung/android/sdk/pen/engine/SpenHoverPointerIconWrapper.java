/*
 * Changes the system stylus hover pointer through reflection on android.view.PointerIcon. The
 * constructor loads that class only when the device reports the hovering_ui feature; without it
 * mKlass stays null and each public method returns early. The caller stores a drawable with
 * setPointerDrawable and a point with setPenHoverPoint. A hover-enter event then installs them as
 * a custom icon and keeps the returned ID, and a hover-exit event restores the default icon and
 * removes the custom one by that ID. setSpenIconMore posts this object as a Runnable, so the
 * switch between the MORE and DEFAULT icons runs later on the Handler's thread.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpenHoverPointerIconWrapper extends Handler implements Runnable {
    public final static int HOVERING_SPENICON_CUSTOM  = 0;
    public final static int HOVERING_SPENICON_DEFAULT = 1;
    public final static int HOVERING_SPENICON_CURSOR  = 2;
    public final static int HOVERING_SPENICON_MORE = 10;

    /**
     * Static, so all instances share one value; run() decides from it, so a change made through
     * one instance steers another.
     */
    public static int mIconType = HOVERING_SPENICON_DEFAULT;

    public Class<?> mKlass = null;
    public Drawable mHoverDrawable = null;
    public Point mHoverPoint = null;

    public boolean mIsSpenIconMore = false;
    /**
     * Set when a custom icon is requested and cleared by removeHoveringIcon, so a second
     * hover-exit removes nothing.
     */
    public boolean mHoverEnable = false;

    /**
     * ID the platform returned for the current custom icon, or -1 when none was set;
     * removeHoveringIcon passes it back.
     */
    public int mHoverIconID = -1;
    /**
     * Reflected methods are looked up on first use and then reused; both setCustomHoveringSpenIcon
     * overloads share the first one.
     */
    public Method mSetHoveringSpenIcon;
    public Method mSetHoveringSpenIcon2;
    public Method mRemoveHoveringSpenCustomIcon;

    public static int getIconType() {
        return mIconType;
    }

    public Drawable getPointerDrawable() {
        return mHoverDrawable;
    }

    public SpenHoverPointerIconWrapper(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean hasFeature = false;
        if (pm != null) {
            hasFeature = pm.hasSystemFeature("com.sec.feature.hovering_ui");
        }

        if (hasFeature == true) {
            try {
                mKlass = Class.forName("android.view.PointerIcon");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void onHoverEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // set Custom Hovering Icon
            setCustomHoveringSpenIcon();
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            // remove Custom Hovering Icon
            removeHoveringIcon();
        }
    }

    /**
     * Picks, from the pen class name, the point sent along with the custom drawable. A null name
     * gives (12, 70) and an unlisted name gives (50, 50). Only the stored point changes here; it
     * is used by the next custom-icon call.
     */
    public synchronized void setPenHoverPoint(String penName) {
        if (mHoverPoint == null)
            mHoverPoint = new Point();

        if (penName == null) {
            mHoverPoint.set(12, 70);
            return;
        }

        if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0 ||
                penName.compareTo("com.samsung.android.sdk.pen.pen.preload.MontblancFountainPen") == 0) {
            mHoverPoint.set(3, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.ObliquePen") == 0 ||
                penName.compareTo("com.samsung.android.sdk.pen.pen.preload.MontblancCalligraphyPen") == 0) {
            mHoverPoint.set(12, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen") == 0) {
            mHoverPoint.set(3, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil") == 0) {
            mHoverPoint.set(4, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker") == 0) {
            mHoverPoint.set(6, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Brush") == 0) {
            mHoverPoint.set(3, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Beautify") == 0) {
            mHoverPoint.set(8, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.ChineseBrush") == 0) {
            mHoverPoint.set(3, 70);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.MagicPen") == 0) {
            mHoverPoint.set(4, 70);
        } else {
            mHoverPoint.set(50, 50);
        }
    }

    /**
     * Ignored when PointerIcon is unavailable, in which case getPointerDrawable keeps returning
     * null.
     */
    public void setPointerDrawable(Drawable drawable) {
        if (mKlass == null)
            return;
        mHoverDrawable = drawable;
    }

    public void setSpenIconMore(boolean isMore) {
        if (mKlass == null)
            return;
        mIsSpenIconMore = isMore;
        // Posting instead of calling run() directly defers the icon change to this Handler's
        // looper thread.
        this.post(this);
    }

    // Set the Custom Hovering Icon using the stored drawable and hover point
    public int setCustomHoveringSpenIcon() {
        // Returns -1 without a platform call when the class, the stored drawable or the stored
        // point is missing. Otherwise the static method is invoked with a null target and type 0,
        // and the result becomes the stored ID.
        if (mKlass == null || mHoverDrawable == null || mHoverPoint == null) {
            mHoverIconID = -1;
            return -1;
        }
        try {
            if (mSetHoveringSpenIcon == null)
                mSetHoveringSpenIcon = mKlass.getMethod("setHoveringSpenIcon", int.class, Drawable.class, Point.class);
            mHoverEnable = true;
            Integer iconId = (Integer)mSetHoveringSpenIcon.invoke(null, HOVERING_SPENICON_CUSTOM, mHoverDrawable, mHoverPoint);
            mIconType = HOVERING_SPENICON_CUSTOM;
            mHoverIconID = iconId;
            return mHoverIconID;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mHoverIconID = -1;
        return -1;
    }
    /**
     * Same call using the given drawable and point instead of the stored ones. They are not saved,
     * so a later hover-enter goes back to the stored pair.
     */
    public int setCustomHoveringSpenIcon(Drawable drawable, Point point) {
        if (mKlass == null) {
            mHoverIconID = -1;
            return -1;
        }
        try {
            if (mSetHoveringSpenIcon == null)
                mSetHoveringSpenIcon = mKlass.getMethod("setHoveringSpenIcon", int.class, Drawable.class, Point.class);
            mHoverEnable = true;
            Integer iconId = (Integer)mSetHoveringSpenIcon.invoke(null, HOVERING_SPENICON_CUSTOM, drawable, point);
            mIconType = HOVERING_SPENICON_CUSTOM;
            mHoverIconID = iconId;
            return mHoverIconID;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mHoverIconID = -1;
        return -1;
    }

    //  used to remove custom hovering icon.
    public boolean removeHoveringIcon() {
        // Returns false without any call when no custom icon is active, so repeated hover-exit
        // events are harmless.
        if (mKlass == null || mHoverEnable == false)
            return false;
        try {
            if (mRemoveHoveringSpenCustomIcon == null)
                mRemoveHoveringSpenCustomIcon = mKlass.getMethod("removeHoveringSpenCustomIcon", int.class);
            mHoverEnable = false;
            // The default icon is set before the custom one is removed by ID. setHoveringSpenIcon
            // catches its own failures, so the removal still runs.
            setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
            mRemoveHoveringSpenCustomIcon.invoke(null, mHoverIconID);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Set the Spen Hovering Icon Resource
    public void setHoveringSpenIcon(int type) {
        if (mKlass == null)
            return;

        try {
            if (mSetHoveringSpenIcon2 == null)
                mSetHoveringSpenIcon2 = mKlass.getMethod("setHoveringSpenIcon", int.class, int.class);
            // mIconType is updated only after this invoke succeeds; on failure the previous type
            // remains.
            mSetHoveringSpenIcon2.invoke(null, type, -1);
            mIconType = type;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (mKlass == null)
            return;

        // Switches only when needed: MORE is shown if it is not already, and DEFAULT replaces MORE
        // when the flag is off. A custom icon stays in place while the flag is off.
        if (mIsSpenIconMore == true) {
            if (getIconType() != HOVERING_SPENICON_MORE)
                setHoveringSpenIcon(HOVERING_SPENICON_MORE);
        } else {
            if (getIconType() == HOVERING_SPENICON_MORE)
                setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
        }
    }
}
