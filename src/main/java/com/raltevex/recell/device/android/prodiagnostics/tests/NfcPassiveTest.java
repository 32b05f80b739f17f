/*
 * Reads an NFC tag and passes when its text equals the expected testString given through
 * setArgument, or fails and shows both strings. The activity reports presence, enable state and
 * the read message through the interface setters, and the state methods poll those fields.
 * getFirstRunState checks presence and waits in waitingForNFCToEnable while NFC is off;
 * setupNfcRead then shows instructions and sets readyToRead, and waitForNfcRead polls until a
 * message arrives and picks testPassing or testFailling. On a match the device vibrates for
 * vibrateTimeMs when a vibrator is available.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;
import android.os.Vibrator;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestActivity;

public class NfcPassiveTest extends Test implements NfcTestActivity.NfcTestInterface {
  public boolean messageReceived;
  public boolean messageSent;
  public boolean mismatched;
  public String receivedMessage;
  public String nfcTestString;
  public boolean nfcPresent;
  public boolean nfcEnabled;
  public boolean readyToRead;
  public int currentApi;
  /**
   * Expected tag text, set only through the "testString" argument; if it is never given it stays
   * null, receivedMessage.equals(null) is false, and any read fails.
   */
  public String testString;
  public Vibrator vibrator;
  public DeviceDescriptor deviceDescriptor;
  /**
   * Passed to Vibrator.vibrate, which takes milliseconds; the "vibrateTimeInMs" argument replaces
   * the default of 250.
   */
  public long vibrateTimeMs = 250L;

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return NfcTestActivity.class;
  }

  @Override
  public int getCurrentApi() {
    return currentApi;
  }

  @Override
  public TestState getFirstRunState() {
    if( !nfcPresent ) {
      setResults( getContext().getString(R.string.nfc_test_no_nfc_present) );
      return null;
    }
    if( !nfcEnabled ) {
      setResults( getContext().getString(R.string.nfc_test_nfc_disable) );
      // NFC being off does not end the test: it polls through a TimerTestState (100) until the
      // activity reports the radio enabled.
      return new TimerTestState( this, "WAITINF_NFC_ENABLE", "waitingForNFCToEnable", 100 );
    } else {
      return new TestState( this, "SETUP_NFC_READ", "setupNfcRead" );
    }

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
    deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    setName( R.string.nfc_passive_test_label );
    setDescription( R.string.nfc_passive_test_description );
    setDetailsImage("images/test_panels/nfc_test.png");
    setIconImage( deviceDescriptor.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );
    setThumbnail( deviceDescriptor.getFileDrawable( "images/test_icons/test_icon_nfc.png" ) );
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
  public boolean setArgument( Argument argument ) {

    // The recognised keys are "testString" and "vibrateTimeInMs"; any other argument goes to the
    // base class, and its return value is passed on.
    if( argument.equals( "testString" ) ) {
      testString = (String) Argument.getArgumentValue( argument );
      return true;
    }

    else if( argument.equals( "vibrateTimeInMs" ) ){
  	  // The argument value is parsed as an Integer and widened to the long field.
  	  vibrateTimeMs = Argument.getIntegerValue( argument.getValue() ).intValue();
      return true;
    } else {
      return super.setArgument( argument );
    }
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
    nfcTestString = testString;
  }

  @Override
  public void setup() {
    super.setup();
    readyToRead = false;
    messageSent = false;
    messageReceived = false;
    mismatched = false;
    // getSystemService can return null, so waitForNfcRead checks vibrator before using it.
    vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
  }

  public TestState setupNfcRead() {
    StringBuilder results = new StringBuilder();
    readyToRead = true;
    // Uses deviceDescriptor from init, so init must have run; the back-cover hint is added only
    // for devices whose descriptor asks for it.
    if( deviceDescriptor.doesNfcRequiresBackCover() ) {
      results.append( getContext().getString(R.string.nfc_passive_test_back_cover_instruction) );
      results.append( "<br><br>" );
    }
    results.append( getContext().getString(R.string.nfc_passive_test_tag_read_instruction) );
    results.append( "<br><br>" );
    results.append( getContext().getString(R.string.nfc_passive_test_waiting_to_read) );
    setResults( results.toString() );
    return new TestState( this, "WAIT_FOR_READ", "waitForNfcRead" );
  }

  public TestState testFailling() {
    String result = getContext().getString(R.string.nfc_passive_test_fail);
    String expectTag = getContext().getString(R.string.nfc_passive_test_expected);
    String expectedResults = testString;
    String receiveTag = getContext().getString(R.string.nfc_passive_test_read);
    String readResult = receivedMessage;
    // The result text shows the expected and read values in bold brackets, e.g. expected [ABC] and
    // read [ABD].
    setSystemResult( TestResult.TestExecutionResult.FAIL );
    setResults( result + " - "
                + getContext().getString(R.string.fail_html) + "<br><br>"
                + expectTag + " [<b>" + expectedResults + "</b>]<br>"
                + receiveTag + " [<b>" + readResult + "</b>]" );
    return null;
  }

  public TestState testPassing() {
    String result = getContext().getString(R.string.nfc_passive_test_sucess);
    setSystemResult( TestResult.TestExecutionResult.PASS );
    setResults( result + " - " + getContext().getString(R.string.pass_html) );
    return null;
  }

  @Override
  public void teardown() {
	    //-- NOTHING TO DO
  }

  public TestState waitForNfcRead() {
    if( nfcEnabled ) {
      if( messageReceived ) {
        // Exact, case-sensitive comparison: a read of "abc" against an expected "ABC" goes to
        // testFailling.
        if( receivedMessage.equals( testString ) ) {
          if(vibrator != null){
        	vibrator.vibrate(vibrateTimeMs);
          }
          return new TestState( this, "SUCCESS", "testPassing" );
        } else {
          mismatched = true;
          return new TestState( this, "FAIL", "testFailling" );
        }
      } else {
        // No message yet: poll again through a TimerTestState (250).
        return new TimerTestState( this, "WAIT_FOR_READ", "waitForNfcRead", 250 );
      }
    } else {
      // If NFC is turned off during the wait, the test stops with the disabled message and no
      // system result is set.
      setResults( getContext().getString(R.string.nfc_test_nfc_disable) );
      return null;
    }
  }
  
  public TestState waitingForNFCToEnable(){
	if( nfcEnabled ) {
      return new TestState( this, "SETUP_NFC_READ", "setupNfcRead" );
    }else {
      return new TimerTestState( this, "WAITINF_NFC_ENABLE", "waitingForNFCToEnable", 100 );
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
