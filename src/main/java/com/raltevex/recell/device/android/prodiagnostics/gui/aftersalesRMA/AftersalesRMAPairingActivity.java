/*
 * Pairs the device with an aftersales session and installs the test configuration for it. A
 * session ID can arrive in the query of the launch URI, or the user can type a pairing code;
 * either way a request goes out and its result is handled by a callback class. Validation and
 * configuration download both read the session ID back from the "aftersalesSessionID" preference,
 * so it must be stored before those calls. The configuration zip is written to the app's external
 * files directory, then read back by unzipConfigs, which opens the home screen when both
 * configuration managers report no errors. The "agreedToTerms" preference gates launch handling,
 * and onResume shows the disclaimer until the user agrees.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.util.IOUtils;
import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesSession;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.DisclaimerAcceptListener;
import unnamed.DisclaimerRefuseListener;
import unnamed.DownloadConfigsCallback;
import unnamed.PairingCodeCallback;
import unnamed.StartButtonListener;
import unnamed.ValidateSessionCallback;

public class AftersalesRMAPairingActivity extends AppCompatActivity
{
    public TextView        instructionsView;
    public TextView        errorView;
    public Button          startButton;
    public EditText        pairingCodeInput;
    /**
     * Tagged with this class; the callback classes log through the same instance via
     * getPairingLogger.
     */
    public Logger          pairingLogger = new Logger(AftersalesRMAPairingActivity.class);
    /**
     * Guards showDisclaimer so that one activity instance shows at most one dialog while this
     * stays true; setDisclaimerShown lets outside code clear it again.
     */
    public boolean         disclaimerShown;

    // Entry points for the listener and callback classes
    public static EditText getPairingCodeInput(AftersalesRMAPairingActivity activity) {
        return activity.pairingCodeInput;
    }

    public static Logger getPairingLogger(AftersalesRMAPairingActivity activity) {
        return activity.pairingLogger;
    }

    public static void clearTestState(AftersalesRMAPairingActivity activity) {
        activity.clearTestState();
    }

    public static void downloadConfigs(AftersalesRMAPairingActivity activity) {
        activity.downloadConfigs();
    }

    public static void unzipConfigs(AftersalesRMAPairingActivity activity) {
        activity.unzipConfigs();
    }

    public static void handleSmsLaunch(AftersalesRMAPairingActivity activity) {
        activity.handleSmsLaunch();
    }

    public static void submitPairingCode(AftersalesRMAPairingActivity activity, String pairingCode) {
        activity.submitPairingCode(pairingCode);
    }

    public static void showError(AftersalesRMAPairingActivity activity, String errorMessage) {
        activity.showError(errorMessage);
    }

    public static boolean saveConfigsZip(AftersalesRMAPairingActivity activity, ResponseBody body) {
        return activity.saveConfigsZip(body);
    }

    /**
     * Returns the value it was given, so a caller can store and use the flag in one expression.
     */
    public static boolean setDisclaimerShown(AftersalesRMAPairingActivity activity, boolean disclaimerShown) {
        activity.disclaimerShown = disclaimerShown;
        return disclaimerShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the action bar hidden, so only the pairing layout is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView(R.layout.activity_aftersales_rma_pairing);

        instructionsView = findViewById(R.id.instructionsTextView);
        errorView = findViewById(R.id.errorTextView);
        startButton = findViewById(R.id.startButton);
        pairingCodeInput = findViewById(R.id.pairingCodeEditText);

        startButton.setOnClickListener(new StartButtonListener(this));

        // A launch URI is acted on only after the terms are accepted; before that, onResume shows
        // the disclaimer instead.
        if (PreferencesManager.getBoolean("agreedToTerms", false)) {
            handleSmsLaunch();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleSmsLaunch reads getIntent(), so without setIntent it would keep seeing the URI
        // that first started the activity rather than this new one.
        setIntent(intent);
        if (PreferencesManager.getBoolean("agreedToTerms", false)) {
            handleSmsLaunch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the disclaimer comes back until the preference is set, while
        // disclaimerShown keeps a second copy from opening on the same instance.
        boolean hasAgreed = PreferencesManager.getBoolean("agreedToTerms", false);
        if (!hasAgreed) {
            showDisclaimer();
        }
    }

    public final void submitPairingCode(String pairingCode) {
        // The typed code is sent as given, with no local format check.
        Call<AftersalesSession> call = AftersalesCommunication.getInstance().getAftersalesService().getSessionForPairingCode(pairingCode);
        pairingLogger.log(Logger.Level.INFO, "Making getSessionForPairingCode call");
        // showProgress hides the input and the button, so no second code can be submitted while
        // this request is pending.
        showProgress(getString(R.string.validating_session));
        call.enqueue(new PairingCodeCallback(this));
    }

    /**
     * Undoes what showProgress hid, bringing back the input field and button, and resets the
     * instructions to the pairing-code prompt so the user can try again.
     */
    public final void showError(String errorMessage)
    {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(errorMessage);
        startButton.setVisibility(View.VISIBLE);
        pairingCodeInput.setVisibility(View.VISIBLE);
        instructionsView.setText(R.string.pairing_code_instructions);
    }

    public final void showProgress(String progressText) {
        errorView.setVisibility(View.GONE);
        startButton.setVisibility(View.INVISIBLE);
        pairingCodeInput.setVisibility(View.INVISIBLE);
        instructionsView.setText(progressText);
    }

    public final void validateSession() {
        // Null when no session has been stored; the value is passed to the service unchanged.
        String sessionId = PreferencesManager.getString("aftersalesSessionID", null);
        Call<AftersalesSession> call = AftersalesCommunication.getInstance().getAftersalesService().validateSession(sessionId);
        pairingLogger.log(Logger.Level.INFO, "Making validateSession call");
        showProgress(getString(R.string.validating_session));
        call.enqueue(new ValidateSessionCallback(this));
    }

    public final void downloadConfigs() {
        String sessionId = PreferencesManager.getString("aftersalesSessionID", null);
        Call<ResponseBody> call = AftersalesCommunication.getInstance().getAftersalesService().getConfigs(sessionId);
        pairingLogger.log(Logger.Level.INFO, "Making downloadConfigs call");
        showProgress(getString(R.string.downloading_configurations));
        call.enqueue(new DownloadConfigsCallback(this));
    }

    /**
     * Copies the response body into configs.zip in the app's external files directory, replacing
     * any earlier file. Returns true only when every chunk was written, the stream was flushed and
     * both streams closed without an IOException. A read or write error leaves the result false,
     * and a failure while closing also forces false.
     */
    public final boolean saveConfigsZip(ResponseBody body) {
        boolean result = false;
        try {
            File configsZipFile = new File(getExternalFilesDir(null) + File.separator + "configs.zip");
            byte[] fileReader = new byte[4096];

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(configsZipFile);

                while (true) {
                    // Reads up to 4096 bytes at a time, and only the count actually returned is
                    // written. For example, a 10,000-byte body takes three passes of 4096, 4096
                    // and 1808 bytes, then a read of -1.
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                // Set only after the whole body has been copied and flushed.
                result = true;
            } catch (IOException e) {
            } finally {
                // Closing in finally releases both streams whether or not the copy finished; an
                // exception from close is caught by the outer handler.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Closing the streams failed
            result = false;
        }

        return result;
    }

    /**
     * Reads back the zip written by saveConfigsZip and hands two entries, as strings, to
     * ProDiagnostics; any other entry is skipped. An IOException is only logged, and the outcome
     * then depends on whatever error state the two managers already hold.
     */
    public final void unzipConfigs() {
        File configsZipFile = new File(getExternalFilesDir(null) + File.separator + "configs.zip");
        String stringContent = null;
        try {
            ZipFile zipFile = new ZipFile(configsZipFile);
            Enumeration<?> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement();
                InputStream is = zipFile.getInputStream(zipEntry);
                // Names must match exactly, including the "android/" folder prefix and letter
                // case.
                if(zipEntry.getName().equals("android/test_definitions.xml")) {
                    stringContent = IOUtils.toString(is);
                    ProDiagnostics.getInstance().handleTestDefinition(stringContent);
                } else if (zipEntry.getName().equals("android/test_suite.xml")) {
                    stringContent = IOUtils.toString(is);
                    ProDiagnostics.getInstance().handleTestSuites(stringContent);
                }
            }
        } catch (IOException e) {
            pairingLogger.log(Logger.Level.ERROR, "Error unzipping configs: " + e.getMessage());
        }

        // Success here means that neither configuration manager reports errors after parsing.
        if (!TestDefinitionsManager.getInstance().hasErrors() && !TestSuiteCollectionManager.getInstance().hasErrors()) {
            Intent intent = new Intent(AftersalesRMAPairingActivity.this, AftersalesRMAHomeActivity.class);
            // With CLEAR_TOP, any activities above an existing home screen in the task are
            // removed, and finish() takes the pairing screen off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            showError(getString(R.string.error_bad_configurations));
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press accept or refuse; both listeners
     * receive this activity.
     */
    public final void showDisclaimer() {
        if (!disclaimerShown) {
            // Create a new disclaimer dialog box
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AftersalesRMAPairingActivity.this);

            // set title
            alertDialogBuilder.setTitle(R.string.disclaimer_title);

            // set dialog message
            alertDialogBuilder
                    .setMessage(String.format(getResources().getString(R.string.disclaimer_body), getResources().getString(R.string.app_name)))
                    .setPositiveButton(R.string.disclaimer_accept, new DisclaimerAcceptListener(this))
                    .setNegativeButton(R.string.disclaimer_refuse, new DisclaimerRefuseListener(this))
                    .setCancelable(false);

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // Display the disclaimer dialog
            alertDialog.show();

            // Set after the dialog is shown, so later onResume calls on this instance do not open
            // another one.
            disclaimerShown = true;
        }
    }

    /**
     * Does nothing when the intent carries no URI. For a URI with ?sessionID=abc, it stops any
     * running test, stores "abc" and starts validation; if the parameter is missing or empty, the
     * test is still stopped but nothing is stored and no request is made.
     */
    public final void handleSmsLaunch() {
        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null) {
            pairingLogger.log(Logger.Level.INFO, "App launched using SMS flow");

            // In case the test is running for some reason, stop it
            ProDiagnostics.getInstance().getTestRunController().stopTest();

            String sessionID = data.getQueryParameter(
                    "sessionID");

            if (sessionID != null && !sessionID.isEmpty()) {
                pairingLogger.log(Logger.Level.INFO, "SessionID received");

                // A different session replaces the stored one, so the old test state is cleared
                String previousSessionID = PreferencesManager.getString("aftersalesSessionID", null);
                // Relaunching with the same ID, or a first launch with no stored ID, keeps the
                // existing results and configuration.
                if ((previousSessionID != null) && (!previousSessionID.equals(sessionID))) {
                    clearTestState();
                }

                // Stored before validateSession because that method reads the ID back from
                // preferences.
                PreferencesManager.putString("aftersalesSessionID", sessionID);

                validateSession();
            }
        }
    }

    /**
     * Clears the result container in two steps (reset, then emptying its result map), then drops
     * both the current and the old configurations held by ProDiagnostics.
     */
    public final void clearTestState() {
        ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().reset();
        ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getTestResults().clear();
        ProDiagnostics.getInstance().clearConfigurations();
        ProDiagnostics.getInstance().clearOldConfigurations();
    }
}
