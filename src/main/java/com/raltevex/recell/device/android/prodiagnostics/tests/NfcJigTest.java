/*
 * Runs the jig side of an NFC exchange that alternates between receiving and sending: it reads a
 * message, then sends that same text back, and repeats. The activity returned by getActivityClass
 * reports through the interface setters (presence, enable state, received text, sent and received
 * flags), and the state methods read those fields to pick the next step. init records the platform
 * API level, which getFirstRunState checks first. The cycle setupNfcRead, waitForNfcRead,
 * setupNfcWrite, waitForNfcWrite, then setupNfcRead again never sets a system result in this
 * class.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestJigActivity;

public class NfcJigTest extends Test implements NfcTestActivity.NfcTestInterface {
  /**
   * Text the activity saved from the last read; setupNfcWrite copies it into nfcTestString, so
   * whatever was read is what gets sent back.
   */
  public String receivedMessage;
  public String nfcTestString;
  public boolean messageReceived;
  public boolean messageSent;
  public boolean nfcPresent;
  public boolean nfcEnabled;
  /**
   * Exposed to the activity through isReadyToRead; true from setupNfcRead until setupNfcWrite
   * clears it.
   */
  public boolean readyToRead;
  public int currentApi;
  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return NfcTestJigActivity.class;
  }

  @Override
  public int getCurrentApi() {
    return currentApi;
  }

  @Override
  public TestState getFirstRunState() {
    StringBuilder results = new StringBuilder();
    // Levels below 14 stop here, with the wrong-API text followed by the level, e.g. API 10 ends
    // with " 10".
    if( currentApi < 14 ) { 
    	setResults
    	(
    	 results
    	   .append( getContext().getString(R.string.nfc_test_jig_bad_phone) )
    	   .append( "<br>" )
    	   .append( getContext().getString(R.string.nfc_test_jig_wrong_api) ).append(" ").append( currentApi )
    	   .toString()
       );
      return null;
    }
    // nfcPresent is only changed by the activity through setNfcPresentState and setup leaves it
    // alone, so if nothing was reported it is still false and the test stops here.
    if( !nfcPresent ) {
    	setResults
    	( 
    	 results
    	   .append( getContext().getString(R.string.nfc_test_jig_bad_phone) )
    	   .append( "<br>" )
    	   .append( getContext().getString(R.string.nfc_test_no_nfc_present) )
    	   .toString()
         );
      return null;
    }
    // The enable state is not checked; the jig goes straight to the read phase.
    return new TestState( this, "SETUP_READ", "setupNfcRead" );
  }

  @Override
  public String getNfcTestString() {
    return nfcTestString;
  }

  @Override
  public TestSupport getTestSupport() {
    return TestSupport.ENABLED;
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.NFC;
  }

  @Override
  public void init() {
    super.init();
    
    DeviceDescriptor device = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    setName( R.string.nfc_test_jig_label );
    setDescription( R.string.nfc_test_description );
    setIconImage( device.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );
    setThumbnail( device.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );

    // Captured once here; getFirstRunState and getCurrentApi both depend on init having run.
    currentApi = Build.VERSION.SDK_INT;
  }

  @Override
  public boolean isReadyToRead() {
    return readyToRead;
  }

  @Override
  public void receivedNfcMessage( boolean messageReceived ) {
    this.messageReceived = messageReceived;
  }

  @Override
  public void saveNfcMessageReceive( String message ) {
    receivedMessage = message;
  }

  @Override
  public void sentNfcMessage( boolean messageSent ) {
    this.messageSent = messageSent;
  }

  @Override
  public void setNfcEnableState( boolean enabled ) {
    nfcEnabled = enabled;
  }

  @Override
  public void setNfcPresentState( boolean present ) {
    nfcPresent = present;
  }

  @Override
  public void setNfcTestString( String testString ) {
    //-- Not used ----
  }

  @Override
  public void setup() {
    super.setup();
    // nfcPresent and nfcEnabled are not reset, so they keep whatever the activity last reported.
    nfcTestString = "";
    receivedMessage = "";
    messageReceived = false;
    messageSent = false;
    readyToRead = false;
  }

  public TestState setupNfcRead() {
    readyToRead = true;
    // Clears a flag left from the previous cycle, otherwise waitForNfcRead would move on to
    // writing without a new read.
    messageReceived = false;
    setResults( getContext().getString(R.string.nfc_test_jig_waiting_to_receive) 
    	  + "<br><br>" +
    	  getContext().getString(R.string.nfc_test_jig_receive_instruction) );
    return new TestState( this, "WAIT_FOR_READ", "waitForNfcRead" );
  }

  public TestState setupNfcWrite() {
    // Switching readyToRead off tells the activity, through isReadyToRead, that the read phase is
    // over.
    readyToRead = false;
    messageSent = false;
    // Echo step: the text just received becomes the text to send.
    nfcTestString = receivedMessage;
    setResults( getContext().getString(R.string.nfc_test_jig_waiting_to_send) + "<br><br>" + getContext().getString(R.string.nfc_test_jig_send_instruction) );
    return new TestState( this, "WAIT_FOR_WRITE", "waitForNfcWrite" );
  }

  @Override
  public void teardown() {
    //-- No need to do anything ----
  }

  public TestState waitForNfcRead() {
    if( messageReceived ) {
      return new TestState( this, "SETUP_WRITE", "setupNfcWrite" );
    } else {
      // Re-enters this method through a TimerTestState (250) until the activity calls
      // receivedNfcMessage(true).
      return new TimerTestState( this, "WAIT_FOR_READ", "waitForNfcRead", 250 );
    }
  }

  public TestState waitForNfcWrite() {
    if( messageSent ) {
      return new TestState( this, "SETUP_READ", "setupNfcRead" );
    } else {
      // A plain TestState, not a timed one, re-enters this method while the send is still pending.
      return new TestState( this, "WAIT_FOR_WRITE", "waitForNfcWrite" );
    }
  }

  @Override
  public boolean doesRunInBackground() {
	return true;
  }

  @Override
  public TestState getPreconditionState() {  
	return null;
  }

}
