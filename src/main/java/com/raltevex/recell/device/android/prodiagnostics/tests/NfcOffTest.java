/*
 * Checks that NFC is switched off: it passes while the adapter handed over by the activity reports
 * disabled and fails while it reports enabled. The activity supplies the adapter through
 * setNfcAdapter, and getFirstRunState stops with a no-NFC message when none was given. After that,
 * waitActivityResume re-checks on every timer tick and rewrites both the result text and the
 * system result, so the outcome follows the latest state of the switch.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.nfc.NfcAdapter;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcOffTestActivity;

public class NfcOffTest extends Test implements NfcOffTestActivity.NfcOffTestInterface {
	
  /**
   * Null when the activity passed none; waitActivityResume calls isEnabled without a null check
   * and relies on getFirstRunState having stopped in that case.
   */
  public NfcAdapter nfcAdapter;
  
  public final void reportDisabledPass(){
	setResults( getContext().getString(R.string.nfc_off_test_disabled) + " - " + getContext().getString(R.string.pass_html) );
  } 
  
  public final void reportEnabledFail(){
	setResults( getContext().getString(R.string.nfc_test_nfc_enable) + " - " + getContext().getString(R.string.fail_html) );
  }
  
  public Class<? extends TestActivity> getActivityClass(){
	return NfcOffTestActivity.class;
  }
  
  public TestState getFirstRunState(){
	if( nfcAdapter == null ) {
	  setResults( getContext().getString(R.string.nfc_test_no_nfc_present) );
	  return null;
	} else {
	  // Enters the polling loop through a TimerTestState (250) rather than checking right away.
	  return new TimerTestState( this, "WAITING_FOR_ACTIVITY_RESUME", "waitActivityResume", 250 );
	}
  }
  
  @Override
  public TestSupport getTestSupport(){
	return TestSupport.ENABLED;
  }
  
  public TestTypes.TestType getTestType(){
	return TestTypes.TestType.NFC;
  }
  
  public void init(){
	super.init();
	DeviceDescriptor device = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
	setName( R.string.nfc_off_test_label );
	setDescription( R.string.nfc_off_test_description );
	setDetailsImage("images/test_panels/nfc_test.png");
	setIconImage( device.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );
	setThumbnail( device.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );
  }

  @Override
  public void setNfcAdapter(NfcAdapter adapter){
	  nfcAdapter = adapter;
  }
  
  public void teardown(){}
  
  public TestState waitActivityResume(){
	// Both branches return the same timed state, so this check repeats for as long as the test
	// runs; if the user turns NFC off between ticks, the result flips from FAIL to PASS on the
	// next tick.
	if( nfcAdapter.isEnabled() == false ){
	  reportDisabledPass();
      setSystemResult(TestResult.TestExecutionResult.PASS);
      return new TimerTestState( this, "WAITING_FOR_ACTIVITY_RESUME", "waitActivityResume", 250 );
	 }else{
	  reportEnabledFail();
	  setSystemResult( TestResult.TestExecutionResult.FAIL );
	  return new TimerTestState( this, "WAITING_FOR_ACTIVITY_RESUME", "waitActivityResume", 250 );
	}
  }

  @Override
  public boolean isSuspendable(){
	return true;
  }

  @Override
  public TestState getPreconditionState() {  
	return null;
  }
}
