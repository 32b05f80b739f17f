/*
 * Base for tests shown in ProgressBarTestActivity, holding at most one listener that receives
 * progress values. updateProgress forwards each value to that listener, or does nothing when none
 * is set.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ProgressBarTestActivity;

public abstract class ProgressBarTest extends Test {

    public ProgressBarTestListener listener;

    public void clearProgressBarListener(ProgressBarTestListener listener){
        // Only the listener currently registered can clear itself. An older listener detaching
        // after a newer one was set leaves the newer one in place.
        if ( this.listener == listener ) {
            this.listener = null;
        }
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ProgressBarTestActivity.class;
    }

    @Override
    public void init(){
        super.init();
    }

    public void setProgressBarListener(ProgressBarTestListener listener){
        this.listener = listener;
    }

    public void updateProgress(int progress){
        if ( this.listener != null ) this.listener.updateProgress(progress);
    }

    public interface ProgressBarTestListener {
        public void updateProgress(int progress);
    }
}
