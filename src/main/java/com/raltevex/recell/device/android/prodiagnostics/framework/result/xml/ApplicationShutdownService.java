/*
 * Records the application-shutdown event. After the shared launch/shutdown data is written, it
 * adds a timing record whose start and end dates both come from the stored lastStop preference.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.Timestamp;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import org.w3c.dom.Document;

/**
 *
 * <p>
 * ApplicationShutdown Service results
 * </p>
 */
public class ApplicationShutdownService extends ApplicationLaunchShutdownService
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root element name
     */
    public static final String ROOT_ELEMENT_NAME = "ApplicationShutdownService";

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     *
     * @param doc Document where Element is associated
     */
    public ApplicationShutdownService(Document doc)
    {
        // Uses the fixed root name ApplicationShutdownService for the base tree.
        super(doc, ROOT_ELEMENT_NAME);
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    @Override
    public void setData()
    {
        // The shared data goes first: PASS result, device, build version and session id.
        super.setData();

        // Only the dates are set on this record. The nanosecond fields and elapseTime stay 0.
        Timestamp timestamp = new Timestamp();

        // When lastStop is stored, both dates get the same value. When it is absent, each date
        // falls back to its own current-time read, so the two can differ by a millisecond.
        timestamp.setStartDate(PreferencesManager.getLong("lastStop", System.currentTimeMillis()));
        timestamp.setEndDate(PreferencesManager.getLong("lastStop", System.currentTimeMillis()));
        elapseTimeElement.setData(timestamp);
    }
}
