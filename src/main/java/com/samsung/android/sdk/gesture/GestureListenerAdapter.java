/*
 * Turns scontext sensor callbacks into SgestureHand.Info values for one ChangeListener, which
 * SgestureHand.start registers for scontext type 7.
 */
package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;

public final class GestureListenerAdapter implements SContextListener {
    public final SgestureHand.ChangeListener listener;

    public final void onSContextChanged(SContextEvent event) {
        long nanoTime = System.nanoTime();
        SgestureHand.Info info = new SgestureHand.Info();
        // Only type 7 events fill in angle, nanoTime timestamp and type; any other event still
        // reaches the listener with a default Info.
        if (event.scontext.getType() == 7) {
            info.setAngle(event.getAirMotionContext().getAngle());
            SgestureHand.Info.setTimeStamp(info, nanoTime);
            SgestureHand.Info.resetType(info, 0);
        }
        this.listener.onChanged(info);
    }

    public GestureListenerAdapter(SgestureHand gestures, SgestureHand.ChangeListener listener) {
        this.listener = listener;
    }
}
