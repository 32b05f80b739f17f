package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;

import java.util.concurrent.ScheduledExecutorService;

import unnamed.BatteryChargeReceiver;
import unnamed.OnConnectRunnable;
import unnamed.OnConnectionLostRunnable;

/**
 * Slot label with a highlight background; it can track battery connection and owns the executor it
 * is given.
 */
public class SlotNumber extends LinearLayout {
	public TextView numberText;
	public LinearLayout background;
	public BroadcastReceiver batteryReceiver;
	
	// scheduled executor used to run tasks in the background
	public ScheduledExecutorService executor;
	
	public boolean active; //if the test of this slot number field is running
	public boolean highlighted; // whether the slot number background is currently highlighted
	public boolean connected; // is this slot number's battery connected

	public SlotNumber(Context context) {
		super(context);
		initViews();
	}

	public SlotNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@TargetApi(11)
	public SlotNumber(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	@TargetApi(21)
	public SlotNumber(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	public static ScheduledExecutorService setExecutor(SlotNumber slotNumber, ScheduledExecutorService executor) {
		slotNumber.executor = executor;
		return executor;
	}

	public static boolean isConnected(SlotNumber slotNumber) {
		return slotNumber.connected;
	}

	public static void toggleTransitionOf(SlotNumber slotNumber) {
		slotNumber.toggleTransition();
	}

	public static ScheduledExecutorService getExecutor(SlotNumber slotNumber) {
		return slotNumber.executor;
	}

	public static void resetTransitionOf(SlotNumber slotNumber) {
		slotNumber.resetTransition();
	}

	public static void startTransitionOf(SlotNumber slotNumber) {
		slotNumber.startTransition();
	}

	public static boolean isActive(SlotNumber slotNumber) {
		return slotNumber.active;
	}

	public static boolean setActive(SlotNumber slotNumber, boolean active) {
		slotNumber.active = active;
		return active;
	}

	/**
	 * Initializes all views, called in from constructor
	 */
	public final void initViews() {
		// Layout_slot_number must provide slotNumberBackground with a TransitionDrawable
		// background, or the transition methods fail on the cast.
		inflate(getContext(), R.layout.layout_slot_number, this);
		background = (LinearLayout) findViewById(R.id.slotNumberBackground);
		numberText = (TextView) findViewById(R.id.slotNumberTextView);

		// The battery receiver exists only when the device arguments contain the SlotNumber key.
		boolean monitorBatteryPlugged = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("SlotNumber");
		if (monitorBatteryPlugged) {

			// battery intent filter
			IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");

			// create the battery receiver
			batteryReceiver = new BatteryChargeReceiver(this);
			// register it on the ProDiagnostics context, where onDetachedFromWindow unregisters it
			ProDiagnostics.getInstance().getContext().registerReceiver(batteryReceiver, batteryFilter);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// this view is detached from activity
		// unregister battery charge reciever
		if(batteryReceiver != null){
			// The receiver is unregistered from the ProDiagnostics context, so it must have been
			// registered on that same context.
			try{
				// attempt to unregister receiver			
				ProDiagnostics.getInstance().getContext().unregisterReceiver(batteryReceiver);
				
				// remove reference to battery charge receiver to prevent future exceptions
				batteryReceiver = null;
			}catch(IllegalArgumentException e){
				// exception thrown if receiver is not registered
				Log.e(SlotNumber.class.getSimpleName(), e.getMessage());
			}
		}
		
		// Detaching ends the executor for good; a later attach needs a new one set through
		// setExecutor.
		if(executor != null){
			executor.shutdown();
			executor = null;
		}
	}

	/**
	 * Sets slot number text string
	 * 
	 * @param slot Slot number string
	 */
	public void setSlotNumber(String slot) {
		numberText.setText("#" + slot);
	}

	/**
	 * Start transitioning between normal and test color states
	 */
	public final void startTransition() {
		if (background != null) {
			// start transition of the background drawable
			TransitionDrawable transition = (TransitionDrawable) background
					.getBackground();
			// 1000 ms fade from the first to the second layer.
			transition.startTransition(1000);
		}
	}

	/**
	 * Reverse the background transition.
	 */
	public final void reverseTransition() {
		if (background != null) {
			// reverse transition of the background drawable
			TransitionDrawable transition = (TransitionDrawable) background
					.getBackground();
			transition.reverseTransition(1000);
		}
	}

	/**
	 * Reset the background transition to its first state
	 */
	public final void resetTransition() {
		if (background != null) {
			// reset transition of the background drawable
			TransitionDrawable transition = (TransitionDrawable) background
					.getBackground();
			// Jumps back to the first layer at once with no fade; highlighted is left as it is.
			transition.resetTransition();
		}
	}

	/**
	 * Toggles the background transition of this slot number
	 */
	public final void toggleTransition() {
		if (background != null) {
			// Highlighted must match the drawable's current layer, or the toggle fades the wrong
			// way.
			if (highlighted) {
				reverseTransition();
				highlighted = false;
			} else {
				startTransition();
				highlighted = true;
			}
		}
	}
	
	/**
	 * Called once this device has connected the battery. Shuts down the executor
	 * and posts the connect task to this view.
	 */
	public void onConnect(){
		connected = true;
		
		//connection established, cancel executor
		if(executor != null){
			executor.shutdown();
		}
		
		// Posted so the work runs on the UI thread whatever thread reported the connection.
		post(new OnConnectRunnable(this));
	}
	
	/**
	 * Called once this device has detected that the battery is disconnected.
	 * Posts the connection lost task to this view if the test is active.
	 */
	public void onConnectionLost(){
		// Only a real change from connected to lost counts; repeats are ignored.
		if (!connected) {
			return;
		}
		connected = false;
		
		// The state change is recorded even when the test is not active, but no UI work is posted.
		if(!active){
			return;
		}
			
		post(new OnConnectionLostRunnable(this));
	}
}
