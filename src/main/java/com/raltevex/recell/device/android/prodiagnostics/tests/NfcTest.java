/*
 * Checks a two-way NFC exchange with a peer: on API 14 and later the device first sends and then
 * waits to read the text back, while lower levels only read. The activity chosen by
 * getActivityClass reports presence, enable state, the test string, the sent and received flags
 * and the read text through the interface setters, and the state methods poll these fields.
 * buildStatusHtml turns the current flags into a progress block that the API 14 path puts at the
 * top of each screen. waitForNfcRead passes on an exact match, retries on an empty or partial
 * message, and fails on anything else.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestAPI14Activity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestActivity;

public class NfcTest extends Test implements NfcTestActivity.NfcTestInterface {
  public boolean messageReceived;
  public boolean messageSent;
  public boolean mismatched;
  public String receivedMessage;
  public String nfcTestString;
  public boolean nfcPresent;
  public boolean nfcEnabled;
  public boolean readyToRead;
  public int currentApi;
  public DeviceDescriptor deviceDescriptor;

  /**
   * Rendered from messageSent, messageReceived and mismatched; mismatched outranks
   * messageReceived, so a bad read shows FAIL even though a message arrived. Example: sent true
   * and received false gives "sent - pass" and "received - waiting".
   */
  public final String buildStatusHtml() {
    StringBuilder results = new StringBuilder();
    if( deviceDescriptor.doesNfcRequiresBackCover() ) {
      results.append( getContext().getString(R.string.nfc_passive_test_back_cover_instruction) );
      results.append( "<br>" );
      results.append( "<br>" );
    }
    results.append( getContext().getString(R.string.nfc_test_message_sent) ).append(" - ");
    if( messageSent ) {
      results.append( getContext().getString(R.string.pass_html) );
    } else {
      results.append( getContext().getString(R.string.waiting_html) );
    }
    results.append( "<br>" );
    results.append( getContext().getString(R.string.nfc_test_message_received) ).append(" - ");
    if( mismatched ) {
      results.append( getContext().getString(R.string.fail_html) );
    } else {
      if( messageReceived ) {
        results.append( getContext().getString(R.string.pass_html) );
      } else {
        results.append( getContext().getString(R.string.waiting_html) );
      }
    }
    results.append( "<br>" );
    results.append( "<br>" );
    return results.toString();
  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    // Uses the same threshold of 14 as the step methods; currentApi is set in init, and before
    // that it is 0, which selects NfcTestActivity.
    if( currentApi >= 14 ) {
      return NfcTestAPI14Activity.class;
    } else {
      return NfcTestActivity.class;
    }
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
    // A disabled radio ends the test at once instead of waiting for it to be turned on.
    if( !nfcEnabled ) {
      setResults( getContext().getString(R.string.nfc_test_nfc_disable) );
      return null;
    }
    // API 14 and later start by sending; lower levels start by reading from the jig.
    if( currentApi >= 14 ) {
      return new TestState( this, "SETUP_NFC_WRITE", "setupNfcWrite" );
    } else{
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
    setName( R.string.nfc_test_label );
    setDescription( R.string.nfc_test_description );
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
  public void setNfcEnableState( boolean enabled ) {
    nfcEnabled = enabled;
  }

  @Override
  public void setNfcPresentState( boolean present ) {
    nfcPresent = present;
  }

  @Override
  public void setNfcTestString( String testString ) {
    // Supplied by the activity; waitForNfcRead compares the read text against this value.
    nfcTestString = testString;
  }

  @Override
  public void setup() {
    super.setup();
    // Only the flags are reset; receivedMessage and nfcTestString keep their earlier values.
    readyToRead = false;
    messageSent = false;
    messageReceived = false;
    mismatched = false;
  }

  public TestState setupNfcRead() {
    StringBuilder results = new StringBuilder();
    // No later step clears readyToRead, so it stays true for the rest of the run.
    readyToRead = true;
    if( currentApi >= 14 ) {
      results.append( buildStatusHtml() );
      results.append( getContext().getString(R.string.nfc_test_receive_instruction) );
      results.append( "<br>" );
      results.append( "<br>" );
    } else {
      results.append( getContext().getString(R.string.nfc_test_read_instruction_on_jig) );
      results.append( "<br>" );
      results.append( "<br>" );
    }
    results.append( getContext().getString(R.string.nfc_test_waiting_to_receive) );
    setResults( results.toString() );
    return new TestState( this, "WAIT_FOR_READ", "waitForNfcRead" );
  }

  public TestState setupNfcWrite() {
    StringBuilder results = new StringBuilder();
    results.append( buildStatusHtml() );
    results.append( getContext().getString(R.string.nfc_test_send_instruction) );
    results.append( "<br>" );
    results.append( "<br>" );
    results.append( getContext().getString(R.string.nfc_test_waiting_to_send) );
    setResults( results.toString() );
    return new TestState( this, "WAIT_FOR_WRITE", "waitForNfcWrite" );
  }

  @Override
  public void teardown() {
    //-- NOTHING TO DO
  }

  public TestState testFailling() {
    StringBuilder results = new StringBuilder();
    // On API 14 and later the status block already shows FAIL on the received line, because
    // mismatched was set before this step; lower levels get an explicit fail marker instead.
    if( currentApi >= 14 ) {
      results.append( buildStatusHtml() );
      results.append( getContext().getString(R.string.nfc_test_fail_read) );
    } else {
      results.append( getContext().getString(R.string.nfc_test_fail_read) );
      results.append( " - " );
      results.append( getContext().getString(R.string.fail_html) );
    }
    setSystemResult( TestResult.TestExecutionResult.FAIL );
    setResults( results.toString() );
    return null;
  }

  public TestState testPassing() {
    StringBuilder results = new StringBuilder();
    if( currentApi >= 14 ) {
      results.append( buildStatusHtml() );
      results.append( getContext().getString(R.string.nfc_test_sucess) );
    } else {
      results.append( getContext().getString(R.string.nfc_test_sucess) );
      results.append( " - " );
      results.append( getContext().getString(R.string.pass_html) );
    }
    setSystemResult( TestResult.TestExecutionResult.PASS );
    setResults( results.toString() );
    return null;
  }

  public TestState waitForNfcRead() {
    StringBuilder results = new StringBuilder();
    if( nfcEnabled ) {
      if( messageReceived ) {
        // Exact equality; if nfcTestString was never supplied it is null and the match fails.
        if( receivedMessage.equals( nfcTestString ) ) {
          return new TestState( this, "SUCCESS", "testPassing" );
        } else {
          // An empty message is not a failure: clearing messageReceived makes the next tick wait
          // for a fresh read, and the screen asks for a write first.
          if( receivedMessage.equals( "" ) ) {
            messageReceived = false;
            if( currentApi >= 14 ) {
              results.append( buildStatusHtml() );
              results.append( getContext().getString( R.string.nfc_test_receive_instruction ) );
            } else {
              results.append( getContext().getString( R.string.nfc_test_read_instruction_on_jig ) );
            }
            results.append( "<br>" );
            results.append( "<br>" );
            results.append( getContext().getString( R.string.nfc_test_write_first ) );
            results.append( "<br>" );
            results.append( "<br>" );
            results.append( getContext().getString( R.string.nfc_test_waiting_to_receive ) );
            setResults( results.toString() );
            return new TimerTestState( this, "WAIT_FOR_READ", "waitForNfcRead", 250 );
          } else if( receivedMessage.contains( "This is an NFC playback test" ) ) {
            messageReceived = false;
            if( currentApi >= 14 ) {
              results.append( buildStatusHtml() );
              results.append( getContext().getString( R.string.nfc_test_receive_instruction ) );
            } else {
              results.append( getContext().getString( R.string.nfc_test_read_instruction_on_jig ) );
            }
            results.append( "<br>" );
            results.append( "<br>" );
            results.append( getContext().getString( R.string.nfc_test_partial_match ) );
            results.append( "<br>" );
            results.append( "<br>" );
            results.append( getContext().getString( R.string.nfc_test_waiting_to_receive ) );
            setResults( results.toString() );
            return new TimerTestState( this, "WAIT_FOR_READ", "waitForNfcRead", 250 );
          } else {
            // Set before moving to testFailling so that buildStatusHtml reports FAIL on the
            // received line.
            mismatched = true;
            return new TestState( this, "FAIL", "testFailling" );
          }
        }
      } else {
        return new TimerTestState( this, "WAIT_FOR_READ", "waitForNfcRead", 250 );
      }
    } else {
      // NFC turned off during the wait stops the test with the disabled message and no system
      // result.
      setResults( getContext().getString(R.string.nfc_test_nfc_disable) );
      return null;
    }
  }

  public TestState waitForNfcWrite() {
    if( messageSent ) {
      // Once the send is confirmed, the test switches to reading back what the peer returns.
      return new TestState( this, "SETUP_NFC_READ", "setupNfcRead" );
    } else {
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
