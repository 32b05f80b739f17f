/*
 * Runs a hall sensor test. The start button posts a runnable to the UI thread and starts a poll
 * task every 2 seconds on a new single-thread scheduler. Result updates post a runnable when
 * hallSensorView exists, and a PASS system result posts another. The inner view draws one circle
 * per sensor at its coordinates, green when passed and red otherwise. Back and onStop both cancel
 * the toast and shut down the scheduler. Back also hides the sensor view and brings back the
 * scroll view and button bar.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.tests.HallSensorTest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.HallSensorPassRunnable;
import unnamed.HallSensorPollTask;
import unnamed.HallSensorResultsRunnable;
import unnamed.HallSensorStartRunnable;

public class HallSensorTestActivity extends StartButtonTestActivity {

	/**
	 * Replaced by a new scheduler on every start press. onBackPressed and onStop shut down only
	 * the current one.
	 */
	public ScheduledExecutorService scheduler;

	public HallSensorTest hallSensorTest;
	public HallSensorView hallSensorView;
	public RelativeLayout overlayLayout;
	public Toast toast;

	@Override
	public void onBackPressed() {
		// While the sensor view is shown, back closes it and returns to the test screen.
		if (hallSensorView != null
				&& hallSensorView.getVisibility() == View.VISIBLE) {
			// shutdown stops further periodic runs, so polling ends while the sensor view is
			// hidden.
			if (toast != null)
				toast.cancel();

			if (scheduler != null)
				scheduler.shutdown();

			hallSensorView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			buttonBar.setVisibility(View.VISIBLE);
		} else
			super.onBackPressed();
	}

	@Override
	public void onStartButtonPress() {
		super.onStartButtonPress();

		runOnUiThread(new HallSensorStartRunnable(this));

		scheduler = Executors.newSingleThreadScheduledExecutor();
		// No initial delay, then a run every 2 s on the scheduler thread rather than the UI
		// thread.
		scheduler.scheduleAtFixedRate(new HallSensorPollTask(this), 0, 2, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		// This cleanup happens before the base onStop.
		if (null != toast)
			toast.cancel();
			
		if (scheduler != null)
			scheduler.shutdown();
		
		super.onStop();
	}

	@Override
	public void setLayout() {
		super.setLayout();

		// HallSensorView.onDraw reads this field, so setLayout must run before the view draws.
		hallSensorTest = (HallSensorTest)getTest();
	}

	@Override
	public void updateResults(final Test test) {
		super.updateResults(test);

		// While hallSensorView is null, only the base update runs.
		if (null != hallSensorView)
			runOnUiThread(new HallSensorResultsRunnable(this));
	}

	@Override
	public void updateSystemResults(Test test) {
		super.updateSystemResults(test);
		
		// Only a PASS system result posts the extra runnable. Other results get just the base
		// handling.
		if (test.getSystemResult().equals(TestResult.TestExecutionResult.PASS))
			runOnUiThread(new HallSensorPassRunnable(this));
	}
	
	public class HallSensorView extends View {
		
		public Paint failedPaint;
		public Paint passedPaint;

		public HallSensorView(Context context) {
			super(context);

			failedPaint = new Paint();
			failedPaint.setColor(Color.RED);

			passedPaint = new Paint();
			passedPaint.setColor(Color.GREEN);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// The radius depends on device type: 100 px on phones and 50 px on anything else. For
			// example, a passed sensor at (300, 400) on a phone is drawn as a green circle of
			// radius 100 centred there.
			for (DeviceDescriptor.HallSensor sensor : hallSensorTest.getHallSensors())
			{
				if (sensor.isPassed()) {
					if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDeviceType().equals(DeviceDescriptor.DeviceType.PHONE))
						canvas.drawCircle(sensor.getX(), sensor.getY(), 100, passedPaint);
					else {
						canvas.drawCircle(sensor.getX(), sensor.getY(), 50, passedPaint);
					}
				}
				else {
					if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDeviceType().equals(DeviceDescriptor.DeviceType.PHONE))
						canvas.drawCircle(sensor.getX(), sensor.getY(), 100, failedPaint);
					else {
						canvas.drawCircle(sensor.getX(), sensor.getY(), 50, failedPaint);
					}
				}
			}
		}
	}
}
