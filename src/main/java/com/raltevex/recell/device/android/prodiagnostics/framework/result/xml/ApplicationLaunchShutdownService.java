/*
 * Shared base for the launch and shutdown service records. The constructor builds the element tree
 * once, appending a device element, a BuildVersion element and a SessionId element under the root
 * that ServiceElement creates. setData fills them later, so it can only run after construction.
 * The subclasses call it before adding their own timing data. Every record built through this
 * class is marked PASS.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>
 * ApplicationLaunch Shutdown Service results
 * </p>
 */
public abstract class ApplicationLaunchShutdownService extends ServiceElement
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Build version element name
     */
    public static final String BUILD_VERSION_ELEMENT_NAME = "BuildVersion";

    /**
     * Session id element name
     */
    public static final String SESSION_ID_ELEMENT_NAME = "SessionId";

    /***********************************************************************************************
     * Data fields
     **********************************************************************************************/

    /**
     * Device Element
     */
    public DeviceElement deviceElement;

    /**
     * Build version Element
     */
    public Element buildVersionElement;

    /**
     * Session Id Element
     */
    public Element sessionIdElement;

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     *
     * @param doc Document where Element is associated
     * @param rootElementName Name of the root element
     */
    public ApplicationLaunchShutdownService(Document doc, String rootElementName)
    {
        // The ServiceElement constructor creates the root with the given name, which
        // getRootElement returns below. The children added here come after anything that
        // constructor appends.
        super(doc, rootElementName);

        Element rootElement = getRootElement();

        // Children are appended in this order: device, BuildVersion, SessionId. That order fixes
        // their order in the output. All three stay empty until setData runs.
        deviceElement = new DeviceElement(doc);
        rootElement.appendChild(deviceElement.getRootElement());

        buildVersionElement = doc.createElement(BUILD_VERSION_ELEMENT_NAME);
        rootElement.appendChild(buildVersionElement);

        sessionIdElement = doc.createElement(SESSION_ID_ELEMENT_NAME);
        rootElement.appendChild(sessionIdElement);
    }


    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    @Override
    public void setData()
    {
        // The base data is written first. The result is then set to PASS for every launch and
        // shutdown record.
        super.setData();

        setResult(TestResult.TestExecutionResult.PASS.getValue());

        // The device child is refilled on each call, so its contents reflect the device at the
        // moment setData runs.
        deviceElement.setData();

        // Starts as an empty string, so a failed package lookup still writes an empty BuildVersion
        // instead of leaving the value unset.
        String buildVersion = "";

        try
        {
            // Looks up this application's own package through the application context's package
            // manager, with flags 0, and takes its versionName.
            PackageInfo packageInfo = ProDiagnostics.getInstance().getContext().getApplicationContext()
                    .getPackageManager().getPackageInfo(ProDiagnostics.getInstance()
                    .getContext().getApplicationContext().getPackageName(), 0);
            buildVersion = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A missing package is logged at ERROR level and not rethrown, so buildVersion stays
            // empty.
            logger.log(Logger.Level.ERROR, e);
        }

        buildVersionElement.setTextContent(buildVersion);

        // The session id comes from the stored sessionId preference, or an empty string when none
        // is stored.
        sessionIdElement.setTextContent(PreferencesManager.getString("sessionId", ""));
    }
}
