/*
 * Runs the external-display video check on API 17 and later by reacting to display events from the
 * DisplayManager. When a presentation-category display appears, its id is stored in displayId, the
 * test is told, and the UI work is posted to the UI thread through DisplayAddedAction, which
 * reaches the activity's state through the static accessors. VideoPresentation shows an
 * ExtraScreenSurfaceView on that display; once its surface exists it becomes the MediaPlayer's
 * output and the test is told through surfaceViewReady. Removing that display, or stopping the
 * activity, cancels the presentation, and dismissing it detaches the player.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.tests.MobileHighDefinitionLinkTest;

import unnamed.DisplayAddedAction;
import unnamed.SetupCompleteAction;

/**
 * Presentation and DisplayManager exist only from API 17, so this activity is only used on such
 * devices.
 */
@TargetApi(17)
public class MobileHighDefinitionLinkApi17TestActivity extends BasicTestActivity implements DisplayManager.DisplayListener, MobileHighDefinitionLinkTest.NewDisplayObserver
{
    public MobileHighDefinitionLinkTest test;
    public DisplayManager displayManager;
    public VideoPresentation presentation;
    /**
     * Written by displayAdded just before DisplayAddedAction is posted; the action reads it later
     * through getDisplayId.
     */
    public int displayId;

    // Accessors for DisplayAddedAction
    public static DisplayManager getDisplayManager(MobileHighDefinitionLinkApi17TestActivity a) { return a.displayManager; }
    public static int getDisplayId(MobileHighDefinitionLinkApi17TestActivity a) { return a.displayId; }
    public static VideoPresentation getPresentation(MobileHighDefinitionLinkApi17TestActivity a) { return a.presentation; }
    /**
     * Lets the posted action store the presentation, so that onStop and displayRemoved can later
     * cancel it.
     */
    public static void setPresentation(MobileHighDefinitionLinkApi17TestActivity a, VideoPresentation p) { a.presentation = p; }
    public static Logger getLogger(MobileHighDefinitionLinkApi17TestActivity a) { return a.logger; }

    public class VideoPresentation extends Presentation
    {
        public ExtraScreenSurfaceView surfaceView;

        public VideoPresentation(Context context, Display display)
        {
            super(context, display);
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Reads the activity's test field, so onCreate of the activity must have set it before
            // the presentation is shown.
            surfaceView = new ExtraScreenSurfaceView(getContext(), test);
            setContentView(surfaceView);
        }

        @Override
        public void onStop()
        {
            super.onStop();
            // Detaches the player when the presentation stops, so it does not keep drawing into a
            // surface that is being torn down.
            surfaceView.destroy();
        }
    }

    public class ExtraScreenSurfaceView extends SurfaceView implements SurfaceHolder.Callback
    {
        public MobileHighDefinitionLinkTest test;
        public SurfaceHolder holder;

        public ExtraScreenSurfaceView(Context context, MobileHighDefinitionLinkTest test)
        {
            super(context);
            this.test = test;
            holder = getHolder();
            holder.addCallback(this);
        }

        public void destroy()
        {
            MediaPlayer player = this.test.getMediaPlayer();
            if (player != null)
            {
                try
                {
                    player.setDisplay(null);
                }
                catch (IllegalStateException e)
                {
                    // An IllegalStateException from the player is logged at error level and not
                    // rethrown, so stopping the presentation still completes.
                    logger.log(Logger.Level.ERROR, e);
                }
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }

        /**
         * Routes the player to the new surface; with no player yet, the test is never told the
         * surface is ready.
         */
        public void surfaceCreated(SurfaceHolder holder)
        {
            MediaPlayer player = test.getMediaPlayer();
            if (player != null)
            {
                player.setDisplay(holder);
                test.surfaceViewReady();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder)
        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.test = (MobileHighDefinitionLinkTest)getTest();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.test.removeNewDisplayObserver(this);
        this.displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId)
    {
        // Test the Display Id.
        for (Display display : displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION))
        {
            // Only ids found among presentation-category displays count; any other added display
            // is ignored, and the first match ends the loop.
            if (display.getDisplayId() == displayId)
            {
                displayAdded(display.getDisplayId());
                test.setExtraDisplay(true, display.getDisplayId());
                return;
            }
        }
    }

    @Override
    public void onDisplayRemoved(int displayId)
    {
        // Only removal of the display that hosts the current presentation matters; the test is
        // told before the presentation is cancelled.
        if (this.presentation != null && this.presentation.getDisplay().getDisplayId() == displayId)
        {
            this.test.setExtraDisplay(false, 0);
            displayRemoved(displayId);
        }
    }

    @Override
    public void onDisplayChanged(int displayId)
    {
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (this.presentation != null)
        {
            // Dismissing the presentation runs VideoPresentation.onStop, which detaches the player
            // from the surface.
            this.presentation.cancel();
        }
    }

    @Override
    public void onSetupComplete()
    {
        super.onSetupComplete();
        runOnUiThread(new SetupCompleteAction(this));
    }

    @Override
    public void displayAdded(int displayId)
    {
        // If a second display is added before the posted action runs, this id is overwritten and
        // the action sees only the newer one.
        this.displayId = displayId;
        runOnUiThread(new DisplayAddedAction(this));
    }

    @Override
    public void displayRemoved(int displayId)
    {
        if (this.presentation != null && this.presentation.getDisplay().getDisplayId() == displayId)
        {
            this.presentation.cancel();
            this.presentation = null;
        }
        // Unregisters the listener even when the id did not match, so no display events arrive
        // after any removal that reaches this method.
        this.displayManager.unregisterDisplayListener(this);
    }
}
