package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltevex.androidprodiagnostics.R;

import org.ndeftools.Message;
import org.ndeftools.wellknown.TextRecord;

import unnamed.RestartClickListener;

/**
 * The Test Activity that is responsible for sending NFC data for the NFc test on Jig 
 * 
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class NfcTestJigActivity extends NfcTestActivity implements
		NfcAdapter.CreateNdefMessageCallback,
		NfcAdapter.OnNdefPushCompleteCallback {
	
	
	// NfcAdapter.CreateNdefMessageCallback 
	@Override
	/**
	 * Create the NdefMesage that will get this device to send the text message to NFC Test Station
	 */
	public NdefMessage createNdefMessage(NfcEvent event) {
		// Built fresh on every push request, so a change to the test string is picked up on the
		// next tap without re-registering the callback.
		Message sendNdefMessage = new Message();
		sendNdefMessage.add(new TextRecord(nfcTestInterface.getNfcTestString()));
		
		return sendNdefMessage.getNdefMessage();
	}
	
	/**
	 * Call Super and set up the NFC adapter
	 */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run after super.onCreate so the test is available; the NFC branches below assume
		// the test implements NfcTestInterface.
		nfcTestInterface = (NfcTestInterface) getTest();

		if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
			nfcTestInterface.setNfcPresentState(false);
		} else {
			nfcTestInterface.setNfcPresentState(true);

			// finish set up of nfc adapter
			onNfcFeatureFound();
			// Both callbacks are registered only when the feature exists, because nfcAdapter is
			// set up by onNfcFeatureFound.
			nfcAdapter.setNdefPushMessageCallback(this, this);
			
			nfcAdapter.setOnNdefPushCompleteCallback(this, this);
		}
		// Detection is switched on even without NFC, so the test still runs and can record the
		// missing feature.
		setDetecting(true);
		
		Button startButton = (Button) findViewById(R.id.startButton);
		startButton.setVisibility(View.VISIBLE);
		startButton.setText(getString(R.string.restart));
		startButton.setOnClickListener(new RestartClickListener(this));
	}
    
    @Override
	public void onNdefPushComplete(NfcEvent event) {
    	// A push only counts as sent when a non-empty string was offered; an empty test string
    	// never marks the message as sent.
    	if(!nfcTestInterface.getNfcTestString().equals("")) {
    		nfcTestInterface.sentNfcMessage(true);
    	}
	}
}
