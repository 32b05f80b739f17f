/*
 * Sets a custom stylus hover icon on one view by calling a platform `PointerIcon` method that is
 * looked up through reflection. The constructor resolves two overloads of `setHoveringSpenIcon`
 * into static handles: one takes `(int, int)` and the other takes `(int, Drawable)`.
 * `setPointerIcon` with a drawable installs a hover listener. On hover enter the listener passes
 * the drawable to the Drawable overload, and on hover exit it calls the two-int overload with 1
 * and -1. A null drawable removes the listener and makes that same two-int call at once. Every
 * reflection failure is printed and swallowed, so the icon calls do nothing when the platform
 * lacks the method.
 */
package com.samsung.android.sdk.pen.pointericon;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpenPointerIcon {
    /**
     * Static handle to `android.view.PointerIcon`, shared by every instance; null when the class
     * lookup fails.
     */
    public static Class<?> mKlass;
    /**
     * Handle for the `(int, int)` overload, used on hover exit and when the icon is cleared.
     */
    public static Method mSetHoveringSpenIcon1;
    /**
     * Handle for the `(int, Drawable)` overload, used on hover enter.
     */
    public static Method mSetHoveringSpenIcon2;
    public View mView = null;
    /**
     * Read by the hover listener at event time rather than captured, so the listener always
     * applies the value currently stored here.
     */
    public Drawable mDrawable = null;

    public SpenPointerIcon(View view) {
        try {
            // The static method handles are reassigned on every construction and shared by all
            // instances; if the class lookup fails, mKlass stays null and the getMethod calls
            // below fail, leaving the handles null.
            mKlass = Class.forName("android.view.PointerIcon");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Parameter types that select the two-int overload in `getMethod`.
        Class<?>[] param = new Class<?>[2];
        param[0] = Integer.TYPE;
        param[1] = Integer.TYPE;
        this.mView = view;
        try {
            mSetHoveringSpenIcon1 = mKlass.getMethod("setHoveringSpenIcon", param);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Parameter types that select the overload taking an int and a `Drawable`.
        Class<?>[] param2 = {Integer.TYPE, Drawable.class};
        try {
            mSetHoveringSpenIcon2 = mKlass.getMethod("setHoveringSpenIcon", param2);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws `IllegalArgumentException` when the view is null. A null drawable clears the icon;
     * any other drawable replaces the hover listener.
     */
    public void setPointerIcon(Drawable drawable) {
        if (this.mView == null) {
            throw new IllegalArgumentException("view is null.");
        } else if (drawable == null) {
            this.mDrawable = null;
            // Removing the listener stops later hover events from reapplying the old drawable.
            this.mView.setOnHoverListener(null);
            try {
                // The static method is invoked with a null receiver; a NullPointerException from a
                // missing handle is caught here, as in the hover listener below.
                mSetHoveringSpenIcon1.invoke(null, new Object[]{Integer.valueOf(1), Integer.valueOf(-1)});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            this.mDrawable = drawable;
            // `setOnHoverListener` replaces any hover listener the view already had, including one
            // from an earlier call here.
            this.mView.setOnHoverListener(new View.OnHoverListener() {
                public boolean onHover(View v, MotionEvent event) {
                    // Every branch returns false so the view's own hover handling still runs.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_HOVER_ENTER:
                            try {
                                // Passes 0 as the int argument together with the drawable stored
                                // at the time of the event.
                                SpenPointerIcon.mSetHoveringSpenIcon2.invoke(null, new Object[]{0, SpenPointerIcon.this.mDrawable});
                                return false;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                return false;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return false;
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                return false;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                return false;
                            }
                        case MotionEvent.ACTION_HOVER_EXIT:
                            try {
                                // Makes the same two-int call used when clearing the icon with a
                                // null drawable.
                                SpenPointerIcon.mSetHoveringSpenIcon1.invoke(null, new Object[]{1, -1});
                                return false;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                return false;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return false;
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                return false;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                return false;
                            }
                        // Other hover actions, such as hover move, leave the icon as it is.
                        default:
                            return false;
                    }
                }
            });
        }
    }
}
