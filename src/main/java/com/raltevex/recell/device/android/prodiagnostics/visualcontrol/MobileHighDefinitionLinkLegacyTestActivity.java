/*
 * Legacy path for the external-display video check. In onCreate the activity registers itself with
 * the test as a NewDisplayObserver, and in onDestroy it removes itself. When the test reports a
 * new display, extraDisplayActive is set and LegacyDisplayAddedAction is posted to the UI thread;
 * the same flag stops details image updates. MobileHighDefinitionSurfaceView sizes its surface to
 * the video, hands it to the MediaPlayer and tells the test through surfaceViewReady.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.tests.MobileHighDefinitionLinkTest;

import unnamed.LegacyDisplayAddedAction;

public class MobileHighDefinitionLinkLegacyTestActivity extends BasicTestActivity implements MobileHighDefinitionLinkTest.NewDisplayObserver
{
    public MobileHighDefinitionLinkTest test;
    public boolean extraDisplayActive;

    public class MobileHighDefinitionSurfaceView extends SurfaceView implements SurfaceHolder.Callback
    {
        public MobileHighDefinitionLinkTest test;
        public SurfaceHolder holder;

        public MobileHighDefinitionSurfaceView(Context context, MobileHighDefinitionLinkTest test)
        {
            super(context);
            this.test = test;
            holder = getHolder();
            holder.addCallback(this);
            // Fixes the surface buffer at the video's width and height rather than the view's
            // laid-out size.
            holder.setFixedSize(test.getVideoWidth(), test.getVideoHeight());
            // Older platform versions need the push-buffer type for MediaPlayer output; newer ones
            // set it automatically and ignore this call.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            MediaPlayer player = test.getMediaPlayer();
            if (player != null)
            {
                player.setDisplay(holder);
                test.surfaceViewReady();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
        }
    }

    @Override
    public void updateDetailsImage(Test test)
    {
        // While an extra display is active, details image updates are skipped.
        if (!this.extraDisplayActive)
        {
            super.updateDetailsImage(test);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.test = (MobileHighDefinitionLinkTest)getTest();
        this.test.setNewDisplayObserver(this);
        this.extraDisplayActive = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.test.removeNewDisplayObserver(this);
    }

    @Override
    public void displayAdded(int displayId)
    {
        // Set before the action is posted, so details image updates stop from this call onward.
        this.extraDisplayActive = true;
        runOnUiThread(new LegacyDisplayAddedAction(this));
    }

    @Override
    public void displayRemoved(int displayId)
    {
    }

}
