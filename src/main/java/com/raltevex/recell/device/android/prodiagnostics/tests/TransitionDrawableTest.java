/*
 * Base for tests whose details panel moves through several images. Subclasses pass asset paths to
 * setDetailImages, the named activity loads them through getDetailImages, and getTransitionSpeed
 * sets the pace. Both synchronized methods lock the test instance, so a path swap and an image
 * load never interleave, and observers hear of a new set only when the paths differ.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.utils.DrawableUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.TransitionDrawableTestActivity;

import java.util.List;

public abstract class TransitionDrawableTest extends Test {

	public static final int DEFAULT_TRANSITION_SPEED = 2000;
	
	public String[] detailImagePaths;

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return TransitionDrawableTestActivity.class;
	}
	
	public synchronized Drawable[] getDetailImages() {
		Drawable[] localImages = new Drawable[detailImagePaths.length];
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		Context context = getContext();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// images are scaled to the screen width minus a fixed margin
		int targetWidth = screenWidth-40;
		for (int x=0; x<detailImagePaths.length; x++) {
			localImages[x] = deviceDescriptor.getFileDrawable(detailImagePaths[x]);
			localImages[x] = DrawableUtils.resizeDrawableToSetWidth(localImages[x], targetWidth);
		}
		return localImages;
	}
	
	public int getTransitionSpeed () {
		// override if you want it to be different...
		return DEFAULT_TRANSITION_SPEED;
	}
	
	@Override
	public void init() {
		super.init();
		// Starting empty means getDetailImages returns an empty array until paths are supplied.
		detailImagePaths = new String[0];
	}
	
	public synchronized void setDetailImages(String[] images) {
		// compare to the current set of images;
		// if they are different, replace them and notify the observers
		boolean differentImageSets = false;
		// With equal lengths the paths are compared in order, so images must then hold no null
		// entries. An identical set leaves both the field and the observers untouched.
		if (images.length != detailImagePaths.length) {
			differentImageSets = true;
		} else {
			for (int x=0; x<detailImagePaths.length; x++) {
				if (!images[x].equals(detailImagePaths[x])) {
					differentImageSets = true;
					break;
				}
			}
		}
		if (differentImageSets) {
			// The caller's array itself is kept, so later edits to it take effect without any
			// notification.
			detailImagePaths = images;
			Iterable<TestStateObserver> values = getObservers();
			for (TestStateObserver observer : values) {
				observer.updateDetailsImage(this);
			}
		}
	}

}
