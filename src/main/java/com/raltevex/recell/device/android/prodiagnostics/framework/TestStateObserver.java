/*
 * Callbacks a listener implements to refresh its view of a Test, one per changed aspect, plus a
 * notice once setup completes.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework;

public interface TestStateObserver {

	void updateName(Test t);
	
	void updateDescription(Test t);
	
	void updateIcon(Test t);
	
	void updateResults(Test t);
	
	void updateControlsState(Test t, boolean enabled);
	
	void updateExtraInstruction(Test t);
	
	void updateSystemResults(Test testModel);
	
	void updateThumbnail(Test t);
	
	void updateDetailsImage(Test t);
	
	void onSetupComplete();
}
