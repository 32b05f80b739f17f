/*
 * Asks the user to switch NFC off. setLayout casts the test to NfcOffTestInterface and, only when
 * the device reports the NFC feature, takes the default adapter and hands it to the test. Each
 * onResume with an enabled adapter shows a dialog whose buttons are handled by
 * NfcPopupCancelListener and NfcPopupOkListener.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;

import unnamed.NfcPopupCancelListener;
import unnamed.NfcPopupOkListener;

public class NfcOffTestActivity extends TestActivity
{
    public NfcAdapter nfcAdapter;
    /**
     * The test is cast to this interface, so a test that does not implement it fails with
     * ClassCastException in setLayout.
     */
    public NfcOffTestInterface testInterface;

    public interface NfcOffTestInterface
    {
        public void setNfcAdapter(NfcAdapter nfcAdapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Stays null on devices without the NFC feature, and then no dialog is shown.
        if (this.nfcAdapter != null)
        {
            if (this.nfcAdapter.isEnabled())
            {
                // Shown on every resume while NFC is still on, for example again after the user
                // returns with it unchanged.
                displayNfcEnablePopUp();
            }
        }
    }

    public void displayNfcEnablePopUp()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.nfc_test_nfc_disable_title));
        alert.setMessage(getString(R.string.nfc_test_nfc_disable_text));
        alert.setNegativeButton(getString(R.string.cancel), new NfcPopupCancelListener(this));
        alert.setPositiveButton(getString(R.string.ok), new NfcPopupOkListener(this));
        alert.create().show();
    }

    @Override
    public void setLayout()
    {
        // Set the script interface for interacting with the NFC test results
        this.testInterface = (NfcOffTestInterface)getTest();

        // If there is an NFC feature found, get the default NFC Adapter and hand it to the test
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC))
        {
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // The test receives the adapter only on devices with the NFC feature; otherwise this
            // call never happens.
            this.testInterface.setNfcAdapter(this.nfcAdapter);
        }
    }
}
