package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import org.ndeftools.Message;
import org.ndeftools.wellknown.TextRecord;

/**
 * Sends the test message through the NDEF push callbacks added in API 14 instead of the foreground
 * push.
 */
@TargetApi(14)
public class NfcTestAPI14Activity extends NfcTestActivity implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback
{

    /**
     * This method wraps the test string in a {@link TextRecord} of an {@link org.ndeftools.Message} so that it can be
     * pushed via the NfcAdapter.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent event)
    {
        Message message = new Message();
        message.add(new TextRecord(this.nfcTestInterface.getNfcTestString()));
        return message.getNdefMessage();
    }

    /**
     * Reports the message as sent once the push has completed and a test string is set.
     */
    @Override
    public void onNdefPushComplete(NfcEvent event)
    {
        // No message is reported as sent while the test string is empty.
        if (!this.nfcTestInterface.getNfcTestString().equals(""))
        {
            this.nfcTestInterface.sentNfcMessage(true);
        }
    }

    @Override
    public void setLayout()
    {
        // Same steps as the base setLayout, plus registering the push callbacks on the adapter.
        this.nfcTestInterface = (NfcTestInterface)getTest();

        this.ndefMessageToSend = createTestNdefMessage();

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC))
        {
            this.nfcTestInterface.setNfcPresentState(false);
        }
        else
        {
            this.nfcTestInterface.setNfcPresentState(true);
            onNfcFeatureFound();

            // The adapter is only used inside the NFC branch, where onNfcFeatureFound has just
            // fetched it.
            this.nfcAdapter.setNdefPushMessageCallback(this, this);
            this.nfcAdapter.setOnNdefPushCompleteCallback(this, this);
        }
        setDetecting(true);
    }
}
