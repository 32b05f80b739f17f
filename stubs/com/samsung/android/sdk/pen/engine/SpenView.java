// Stand-in for com.samsung.android.sdk.pen.engine.SpenView, the pen SDK's drawing view (vendor SDK
// over a native engine; not obtainable). Here a plain view that draws nothing and hands the hover
// events it receives to its hover listener.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SpenView extends View {
    private SpenHoverListener hoverListener;

    public SpenView(Context context) {
        super(context);
    }

    public void setHoverListener(SpenHoverListener listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null && hoverListener.onHover(this, event)) {
            return true;
        }
        return super.onHoverEvent(event);
    }
}
