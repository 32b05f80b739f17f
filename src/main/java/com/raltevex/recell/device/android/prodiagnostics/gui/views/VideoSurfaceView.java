/*
 * Surface that a VideoTest's media player renders into. Only the constructor taking a VideoTest
 * registers the callback and sets the buffer size; the other constructors leave holder and
 * videoTest null and register nothing. When the surface is created, surfaceCreated binds the
 * player to it and tells the test the display is ready. Change and destroy events are ignored.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltevex.recell.device.android.prodiagnostics.tests.VideoTest;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	public SurfaceHolder holder;
	public VideoTest videoTest; 

	public VideoSurfaceView(Context context) {
		super(context);
	}
	
	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public VideoSurfaceView(Context context, VideoTest videoTest) {
		super(context);
		this.videoTest = videoTest;

		holder = getHolder();
		holder.addCallback(this);
		// Fixes the buffer at the video's own width and height, so the buffer does not follow the
		// view's layout size.
		holder.setFixedSize(videoTest.getVideoWidth(), videoTest.getVideoHeight());
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	
	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		//ignore surface changed event
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        //Specify the created SurfaceHolder
        //as a sink for the video playback
        videoTest.getMediaPlayer().setDisplay(holder);
        // This runs after setDisplay, so the test hears the display is ready only once the player
        // has a surface to draw on.
        videoTest.notifyVideoDisplayReady();
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//Ignore surface destroyed event
	}
	
	
}
