/*
 * Keeps the enabled state of a test's start button and forwards state, label, visibility and click
 * requests to one registered observer. While no observer is set, the forwarded calls do nothing,
 * but setStartButtonState still stores the flag, which getStartButtonState reads back.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

public abstract class StartButtonTest extends Test
{
	public boolean startButtonEnabled;
	public StartButtonTestObserver startButtonObserver;
	
	@Override
	public void init()
	{
		super.init();
		
		// Enabled by default; subclasses such as the sound test turn it off after super.init.
		startButtonEnabled = true;
	}
	
	public void setStartButtonTestObserver(StartButtonTestObserver observer)
	{
		startButtonObserver = observer;
	}
	
	public void clearStartButtonTestObserver(StartButtonTestObserver observer)
	{
		// Clears only if the given observer is still the current one, so a stale observer
		// detaching cannot remove a newer one.
		if(startButtonObserver == observer)
		{
			startButtonObserver = null;
		}
	}
	
	public void setStartButtonState(boolean newState)
	{
		startButtonEnabled = newState;
		
		if(startButtonObserver != null)
		{
			// The observer gets the stored value, so it and getStartButtonState always agree after
			// this call.
			startButtonObserver.updateStartButtonState(startButtonEnabled);
		}
	}
	
	public void setStartButtonString(String string)
	{
		if(startButtonObserver != null)
		{
			startButtonObserver.updateStartButtonString(string);
		}
	}
	
	public void setStartButtonVisibility(int visibility)
	{
		if(startButtonObserver != null)
		{
			startButtonObserver.updateStartButtonVisibility(visibility);
		}
	}
	
	public boolean getStartButtonState()
	{
		return startButtonEnabled;
	}
	
	public void clickStartButton()
	{
		if(startButtonObserver != null)
		{
			startButtonObserver.clickStartButton();
		}
	}
	
	public interface StartButtonTestObserver
	{
		void updateStartButtonState(boolean buttonEnabled);
		void updateStartButtonString(String string);
		void updateStartButtonVisibility(int visibility);
		void clickStartButton();
	}
}
