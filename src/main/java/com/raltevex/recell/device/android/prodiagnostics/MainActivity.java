/*
 * Acts as the launcher screen. onCreate picks a layout by build type and copies the optional port
 * and lang intent extras into preferences, and onResume either runs a demo task or routes to the
 * next screen. In routing, aftersales builds go to RMA pairing or the aftersales home screen. BBRE
 * builds first send launch and shutdown XML records and then open the EULA or tab screen, and
 * other builds go to RMA pairing. Each record is built as a DOM document, serialized to a string
 * and handed to a RecordingCommunication task.
 */
package com.raltevex.recell.device.android.prodiagnostics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.RecordingCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.ApplicationLaunchService;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.ApplicationShutdownService;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBREEULAActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETabActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import unnamed.DemoModeTask;

public class MainActivity extends Activity {

    /**
     * progressBar and textView are bound in onCreate, so they are null before it runs. In this
     * class, message is written only through setMessage.
     */
    public ProgressBar progressBar;
    public TextView textView;
    public String message;

    // Static accessors for code outside this class
    public static ProgressBar getProgressBar(MainActivity activity) {
        return activity.progressBar;
    }

    /**
     * Runs the same routing as a non-demo onResume, which also finishes the activity.
     */
    public static void navigateFrom(MainActivity activity) {
        activity.navigateToNextScreen();
    }

    public static String getMessage(MainActivity activity) {
        return activity.message;
    }

    public static TextView getTextView(MainActivity activity) {
        return activity.textView;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static String setMessage(MainActivity activity, String message) {
        activity.message = message;
        return message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the progressBar and textView ids looked up just below.
        if (BuildConfigUtils.isInfoCollection()) {
            setContentView(R.layout.activity_infocollection);
        } else {
            setContentView(R.layout.activity_main);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textView = (TextView) findViewById(R.id.textView);
        if(getIntent().hasExtra("port")) {
            Log.d(MainActivity.class.getSimpleName(), "Received communication port: " + getIntent().getStringExtra("port"));
            // The port arrives as a string extra. A non-numeric value such as "abc" is only
            // logged, and any previously stored port is kept.
            try {
                PreferencesManager.putInt("port", Integer.parseInt(getIntent().getStringExtra("port")));
            } catch (NumberFormatException exc) {
                Log.e(MainActivity.class.getSimpleName(), exc.getMessage());
            }
        }

        if (getIntent().hasExtra("lang")) {
            Log.d(MainActivity.class.getSimpleName(), "Received lang: " + getIntent().getStringExtra("lang"));
            // The language string is stored as received, without validation.
            PreferencesManager.putString("lang", getIntent().getStringExtra("lang"));
        }

        if (BuildConfigUtils.isDebug() || BuildConfigUtils.isDemo()) {
            // The flag is only set to true here and never cleared, so a value stored by an earlier
            // run persists.
            PreferencesManager.putBoolean("showTestChooser", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In demo builds DemoModeTask, given this activity, runs instead of routing directly.
        if (BuildConfigUtils.isDemo()) {
            new DemoModeTask(this).execute();
        } else {
            navigateToNextScreen();
        }
    }

    /**
     * The root element comes from ApplicationLaunchService, which then fills it. The document is
     * serialized by an identity Transformer into a byte stream, and the resulting text is sent
     * asynchronously.
     */
    public final void sendLaunchRecord() {
        try {
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            ApplicationLaunchService applicationLaunchService = new ApplicationLaunchService(document);
            // The root is attached before setData runs, so the service fills an element that is
            // already part of the document.
            document.appendChild(applicationLaunchService.getRootElement());
            applicationLaunchService.setData();
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            StreamResult streamResult = new StreamResult(byteArrayOutputStream);
            transformer.transform(domSource, streamResult);
            // toString decodes the serialized bytes with the platform default charset.
            String xml = byteArrayOutputStream.toString();
            RecordingCommunication c = new RecordingCommunication();
            c.execute(xml);

        } catch (ParserConfigurationException|TransformerException exception) {
            // On failure the error is only logged, no record is sent and the caller is not told.
            Log.e(MainActivity.class.getSimpleName(), exception.getMessage());
        }
    }

    /**
     * Uses the same pipeline as sendLaunchRecord, with ApplicationShutdownService supplying the
     * root element and its data.
     */
    public final void sendShutdownRecord() {
        try {
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            ApplicationShutdownService applicationShutdownService = new ApplicationShutdownService(document);
            document.appendChild(applicationShutdownService.getRootElement());
            applicationShutdownService.setData();
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            StreamResult streamResult = new StreamResult(byteArrayOutputStream);
            transformer.transform(domSource, streamResult);
            String xml = byteArrayOutputStream.toString();
            RecordingCommunication c = new RecordingCommunication();
            c.execute(xml);

        } catch (ParserConfigurationException|TransformerException exception) {
            Log.e(MainActivity.class.getSimpleName(), exception.getMessage());
        }
    }

    public final void navigateToNextScreen() {
        Intent intent;

        // Aftersales is checked first, so a build flagged as both aftersales and BBRE takes the
        // aftersales path.
        if (BuildConfigUtils.isAfterSales()) {
            if (BuildConfigUtils.isRMAFlow()) {
                intent = new Intent(MainActivity.this, AftersalesRMAPairingActivity.class);
            } else {
                intent = new Intent(MainActivity.this, AftersalesHomeActivity.class);
            }
        } else if (BuildConfigUtils.isBBRE()) {
            // A nonzero lastStop triggers one shutdown record. Removing the key afterwards keeps
            // the next routing from sending it again, and with the default 0L nothing is sent.
            if (PreferencesManager.getLong("lastStop", 0L) != 0) {
                sendShutdownRecord();
                PreferencesManager.remove("lastStop");
            }

            // Each BBRE routing replaces the stored session id with a new random one before the
            // launch record is sent.
            PreferencesManager.putString("sessionId", UUID.randomUUID().toString());
            sendLaunchRecord();

            // eulaShown defaults to false, so until it is stored as true, routing goes to the EULA
            // screen.
            if (!PreferencesManager.getBoolean("eulaShown", false)) {
                intent = new Intent(MainActivity.this, BBREEULAActivity.class);
            } else {
                intent = new Intent(MainActivity.this, BBRETabActivity.class);
            }
        } else {
            // Builds that are neither aftersales nor BBRE fall back to RMA pairing.
            intent = new Intent(MainActivity.this, AftersalesRMAPairingActivity.class);
        }
        intent.setAction(Intent.ACTION_MAIN);
        // setFlags replaces any flags already on the intent. Together with finish() below, this
        // screen does not remain on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
