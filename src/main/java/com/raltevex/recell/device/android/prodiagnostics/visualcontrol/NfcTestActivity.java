package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;

import java.util.Random;

import org.ndeftools.Message;
import org.ndeftools.Record;
import org.ndeftools.UnsupportedRecord;
import org.ndeftools.wellknown.TextRecord;

import unnamed.NfcEnableCancelListener;
import unnamed.NfcEnableOkListener;

/**
 * This class runs an NFC test that sends and receives NDEF text messages and reports the results to the test.
 * 
 * It covers the following items:
 * <ol>
 * <li>Initialization of an {@link NfcAdapter} and foreground dispatch of NFC intents</li>
 * <li>Encapsulation of the test string into an NDEF message</li>
 * <li>Receiving and parsing NDEF messages and reporting their text records to the test</li>
 * </ol>
 * 
 * Below API Level 14 the message is sent with the foreground NDEF push; {@link NfcTestAPI14Activity} uses the push
 * callbacks instead.
 */
public class NfcTestActivity extends TestActivity
{
    /**
     * This interface gives the activity access to the test so that it can report the state of the NFC hardware and the
     * messages that were sent and received.
     */
    public interface NfcTestInterface
    {
        /**
         * Reports whether the device has NFC hardware.
         * 
         * @param isPresent
         *            is a boolean that tells the test if there is NFC hardware on the device
         */
        public void setNfcPresentState(boolean isPresent);

        /**
         * Reports whether the NFC adapter is enabled.
         * 
         * @param isEnabled
         *            is a boolean that tells the test if the NFC adapter is enabled
         */
        public void setNfcEnableState(boolean isEnabled);

        /**
         * Returns the Android API Level of the device; below 14 the foreground NDEF push is used to send the message.
         * 
         * @return an integer that represents the current API level of the Android device
         */
        public int getCurrentApi();

        /**
         * Returns the string that is sent through the NFC adapter.
         * 
         * @return the test message string
         */
        public String getNfcTestString();

        /**
         * Sets the message string that is going to be sent.
         * 
         * @param testString
         *            a String that represents the string message that needs to be transmitted via NFC
         */
        public void setNfcTestString(String testString);

        /**
         * Saves the text of a received message.
         * 
         * @param message
         *            the text of a received text record
         */
        public void saveNfcMessageReceive(String message);

        /**
         * Reports that the {@link org.ndeftools.Message} was sent via the NFC adapter.
         * 
         * @param isSent
         *            a boolean that when true, reports the message as sent
         */
        public void sentNfcMessage(boolean isSent);

        /**
         * Reports that a {@link org.ndeftools.Message} with a text record was received via the NFC adapter.
         * 
         * @param isReceived
         *            a boolean that when true, reports the message as received
         */
        public void receivedNfcMessage(boolean isReceived);

        /**
         * Tells the activity whether received messages should be read.
         * 
         * @return a boolean that when true, means the activity is ready to read data
         */
        public boolean isReadyToRead();
    }

    /**
     * This constant is the start of the message string that is encapsulated in NDEF Messages; a random number is appended
     * to it.
     */
    public static final String NFC_TEST_STRING = "This is an NFC playback test";

    /**
     * Whether foreground dispatch is enabled when the activity resumes with an enabled adapter.
     */
    public boolean detecting = false;

    /**
     * The {@link Dialog} asking the user to enable NFC.
     */
    public Dialog enableDialog;

    /**
     * This variable hold the received NFC message
     */
    public Message receivedMessage;

    /**
     * The message that is sent by the foreground NDEF push.
     */
    public NdefMessage ndefMessageToSend;

    /**
     * The device's default NFC adapter.
     */
    public NfcAdapter nfcAdapter;

    /**
     * An {@link NfcTestInterface} that allows the activity to report the state of the NFC subsystem and the messages to
     * the test.
     */
    public NfcTestInterface nfcTestInterface;

    /**
     * Whether foreground dispatch is currently enabled.
     */
    public boolean foreground = false;

    /**
     * Whether the current intent has already been processed.
     */
    public boolean intentProcessed = false;

    /**
     * The pending intent that foreground dispatch delivers NFC intents to.
     */
    public PendingIntent nfcPendingIntent;

    /**
     * The tech lists used for foreground dispatch.
     */
    public String[][] techListsArray;

    /**
     * The intent filters used for foreground dispatch.
     */
    public IntentFilter[] writeTagFilters;

    /**
     * This receiver handles changes to the state of the NFC adapter.
     */
    public AdapterStateReceiver adapterStateReceiver;

    /**
     * Whether the adapter is on or turning on; while set, no dialog asking to enable NFC is shown on resume.
     */
    public boolean nfcAdapterActive = false;

    /**
     * Registers a receiver for changes of the NFC adapter state; it is unregistered in {@link #onDestroy()}.
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The receiver is registered on the application context and must be unregistered in
        // onDestroy, or it stays registered.
        super.onCreate(savedInstanceState);

        // Setup the intent filters for when the NFC adapter is enabled and disabled
        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        this.adapterStateReceiver = new AdapterStateReceiver();

        // Register the Broadcast Receiver for listening for the ACTION_ADAPTER_STATE_CHANGED
        ProDiagnostics.getInstance().getContext().registerReceiver(this.adapterStateReceiver, intentFilter);
    }

    /**
     * Unregisters the adapter state receiver.
     */
    @Override
    public void onDestroy()
    {
        // Unregister the BroadcastReceiver so that it does not linger on the device
        ProDiagnostics.getInstance().getContext().unregisterReceiver(this.adapterStateReceiver);

        super.onDestroy();
    }

    /**
     * This method generates the test {@link org.ndeftools.Message}: the test string with a random number appended, which is
     * also handed to the test.
     * 
     * @return an {@link NdefMessage} that contains the text that needs to be transported by Near Field Communications
     */
    public NdefMessage createTestNdefMessage()
    {
        Message message = new Message();
        // A random int is appended so each run sends a distinct text, e.g. the test string
        // followed by -123456789; the test keeps a copy to compare.
        String testString = NFC_TEST_STRING + Integer.toString(new Random().nextInt());
        this.nfcTestInterface.setNfcTestString(testString);
        message.add(new TextRecord(testString));
        return message.getNdefMessage();
    }

    /**
     * Disables foreground dispatch if it is enabled.
     */
    public void disableForeground()
    {
        // The flag keeps enable and disable calls paired, so repeated pauses do not disable
        // dispatch twice.
        if (this.foreground)
        {
            this.nfcAdapter.disableForegroundDispatch(this);
            this.foreground = false;
        }
    }

    /**
     * Shows a dialog asking the user to enable NFC.
     */
    public void displayNfcEnablePopUp()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.nfc_test_nfc_enable_title));
        alert.setMessage(getString(R.string.nfc_test_nfc_enable_text));
        alert.setNegativeButton(getString(R.string.cancel), new NfcEnableCancelListener(this));
        alert.setPositiveButton(getString(R.string.ok), new NfcEnableOkListener(this));
        // The dialog is kept so the state receiver can dismiss it when NFC turns on.
        this.enableDialog = alert.create();
        this.enableDialog.show();
    }

    /**
     * Enables foreground dispatch if it is not enabled yet.
     */
    public void enableForeground()
    {
        if (!this.foreground)
        {
            this.nfcAdapter.enableForegroundDispatch(this, this.nfcPendingIntent, this.writeTagFilters, this.techListsArray);
            this.foreground = true;
        }
    }

    /**
     * This method is used by the test to initialize the {@link NfcAdapter}, the {@link PendingIntent} and the intent
     * filters used for foreground dispatch.
     */
    public void initializeNfc()
    {
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes dispatched NFC intents reach this instance through onNewIntent instead
        // of starting a new activity.
        this.nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter discovery = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        // Filters for NDEF, tag and tech discovery, so any of the three actions is dispatched
        // here.
        this.writeTagFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED), discovery, new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED) };
    }

    /**
     * This method gets the state of the detecting variable.
     * 
     * @return a boolean that represents whether the test is actively detecting NFC messages or not
     */
    public boolean isDetecting()
    {
        return this.detecting;
    }

    /**
     * This method collects the records of all NDEF messages in the intent into one {@link org.ndeftools.Message} and reads
     * it. Records that cannot be parsed are added as unsupported records.
     * 
     * @param intent
     *            a received Intent that needs to be inspected for Parcelable Extra components that contain the received
     *            NdefMessage from a sending device
     * @param action
     */
    public void nfcIntentDetected(Intent intent, String action)
    {
        // Records from all messages in the intent are merged into one Message; with no messages
        // nothing is read.
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null)
        {
            NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++)
            {
                msgs[i] = (NdefMessage)rawMsgs[i];
            }

            if (msgs.length > 0)
            {
                Message message = new Message();
                for (int i = 0; i < rawMsgs.length; i++)
                {

                    NdefMessage ndefMessage = (NdefMessage)rawMsgs[i];
                    for (NdefRecord record : ndefMessage.getRecords())
                    {

                        try
                        {
                            message.add(Record.parse(record));
                        }
                        catch (FormatException e)
                        {
                            // A record that fails to parse is kept as unsupported, so one bad
                            // record does not drop the others.
                            message.add(UnsupportedRecord.parse(record));
                        }
                    }
                }
                readNdefMessage(message);
            }
        }
    }

    /**
     * Stores the new intent so that it is processed on the next resume.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        // The intent is only stored here; onResume, which follows onNewIntent, processes it once.
        this.intentProcessed = false;
        setIntent(intent);
    }

    /**
     * This method sets up the NFC Tech Lists array and initializes the NFC adapter and intents.
     */
    public void onNfcFeatureFound()
    {
        // Tech list matching Ndef, used by foreground dispatch along with the intent filters.
        this.techListsArray = new String[][] { new String[] { Ndef.class.getName() } };
        initializeNfc();
    }

    /**
     * Disables foreground dispatch, and below API Level 14 the foreground NDEF push.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (this.nfcAdapter != null)
        {
            disableForeground();
            // The foreground NDEF push is used only below API 14, so it is only disabled there.
            if (this.nfcTestInterface.getCurrentApi() < 14)
            {
                this.nfcAdapter.disableForegroundNdefPush(this);
            }
        }
    }

    /**
     * Reports the adapter state, asks the user to enable NFC when needed, enables foreground dispatch while detecting and
     * processes a new intent once.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (this.nfcAdapter != null)
        {

            if (!this.nfcAdapter.isEnabled())
            {
                this.nfcTestInterface.setNfcEnableState(false);
                // While the adapter is on or turning on, no popup is shown even if isEnabled still
                // reports false.
                if (!this.nfcAdapterActive)
                {
                    displayNfcEnablePopUp();
                }
            }
            else
            {
                this.nfcTestInterface.setNfcEnableState(true);
            }
            // Dispatch is enabled only when the adapter is on and detecting is set, which
            // setLayout does.
            if (this.nfcAdapter.isEnabled() && this.detecting)
            {
                enableForeground();
                if (this.nfcTestInterface.getCurrentApi() < 14)
                {
                    this.nfcAdapter.enableForegroundNdefPush(this, this.ndefMessageToSend);
                }
            }
        }

        // Each intent is processed once, including the launch intent on the first resume.
        if (!this.intentProcessed)
        {
            this.intentProcessed = true;
            processIntent();
        }
    }

    /**
     * This handles an NFC discovery intent and passes it to {@link #nfcIntentDetected(Intent, String)}.
     */
    public void processIntent()
    {
        // Get the intent from the Message
        Intent intent = this.getIntent();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()))
        {
            nfcIntentDetected(intent, NfcAdapter.ACTION_NDEF_DISCOVERED);
        }
        else
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()))
            {
                // Looks for a TAG that is discovered
                nfcIntentDetected(intent, NfcAdapter.ACTION_TAG_DISCOVERED);
            }
            else
                if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))
                {
                    // Similar to before, search for a TECH that is discovered
                    nfcIntentDetected(intent, NfcAdapter.ACTION_TECH_DISCOVERED);
                }
    }

    /**
     * This method stores the received message and reports the text of each of its text records to the test.
     * 
     * @param msgs
     *            an {@link org.ndeftools.Message} whose {@link TextRecord}s are reported
     */
    public void readNdefMessage(Message msgs)
    {
        // Messages that arrive before the test is ready to read are dropped, not stored.
        if (this.nfcTestInterface.isReadyToRead())
        {
            this.receivedMessage = msgs;

            if (this.receivedMessage != null)
            {
                for (int i = 0; i < this.receivedMessage.size(); i++)
                {
                    // Cast the record as a detected Text Record
                    Record record = this.receivedMessage.get(i);
                    if (record instanceof TextRecord)
                    {
                        TextRecord tRecord = (TextRecord)record;
                        this.nfcTestInterface.saveNfcMessageReceive(tRecord.getText());
                        // Each text record is reported separately, so a message with several
                        // records reports several texts.
                        this.nfcTestInterface.receivedNfcMessage(true);
                    }
                }
            }
        }
    }

    /**
     * This method sets whether foreground dispatch is enabled when the activity resumes.
     * 
     * @param state
     */
    public void setDetecting(boolean state)
    {
        this.detecting = state;
    }

    /**
     * This method gets the test interface, creates the message to send and, if the device has NFC, initializes the NFC
     * adapter and intents.
     */
    @Override
    public void setLayout()
    {
        // The message is built first, since createTestNdefMessage passes the test string to this
        // interface.
        this.nfcTestInterface = (NfcTestInterface)this.getTest();

        // Turn the test string into an NDEFMessage
        this.ndefMessageToSend = createTestNdefMessage();

        // First see if there is NFC before setting up the session
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC))
        {
            this.nfcTestInterface.setNfcPresentState(false);
        }
        else
        {
            this.nfcTestInterface.setNfcPresentState(true);
            onNfcFeatureFound();
        }
        setDetecting(true);
    }

    /**
     * This class provides the callback method in the activity for when the NFC adapter has been enabled or disabled.
     */
    class AdapterStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only react to changes of the NFC adapter state
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(intent.getAction()))
            {
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state)
                {
                    case NfcAdapter.STATE_ON:
                    {
                        NfcTestActivity.this.nfcAdapterActive = true;
                        // Assumes the popup was created before; without one, enableDialog is null
                        // here.
                        enableDialog.dismiss();
                        break;
                    }
                    case NfcAdapter.STATE_OFF:
                    {
                        NfcTestActivity.this.nfcAdapterActive = false;
                        // A new popup is created each time NFC turns off.
                        displayNfcEnablePopUp();
                        break;
                    }
                    case NfcAdapter.STATE_TURNING_OFF:
                    {
                        NfcTestActivity.this.nfcAdapterActive = false;
                        break;
                    }
                    case NfcAdapter.STATE_TURNING_ON:
                    {
                        NfcTestActivity.this.nfcAdapterActive = true;
                        break;
                    }
                }
            }
        }
    }
}
