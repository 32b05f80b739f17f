package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CenterTextTestActivity;

/**
 * Base test that displays text in the center of the screen for informational only tests.
 * To display text on the screen, set the text with setText method of the test class.
 */
public abstract class CenterTextTest extends Test {

    /**
     * Listener for change notification from the test
     */
    public CenterTextTestListener listener;

    public void clearCenterListener(CenterTextTestListener centerListener) {
        // The listener is only cleared when it is the same instance that is registered, so an
        // activity being torn down cannot remove the listener of a newer activity.
        if(this.listener == centerListener) {
            this.listener = null;
        }
    }

    /**
     * Returns the test activity class
     *
     * @return a {@link Class} object
     */
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return CenterTextTestActivity.class;
    }

    /**
     * Initializes the test
     */
    @Override
    public void init() {
        super.init();
    }

    public void setCenterTextListener(CenterTextTestListener centerListener) {
        this.listener = centerListener;
    }

    public void setText(final String text) {
        // Text sent while no listener is attached is dropped rather than stored, so setText calls
        // made before the activity registers are lost.
        if (this.listener != null) {
            listener.setText(text);
        }
    }

    public void setTextSize(float size) {
        if (this.listener != null) {
            listener.setTextSize(size);
        }
    }

    public interface CenterTextTestListener {
        void setText(final String text);
        void setTextSize(final float size);
    }


}
