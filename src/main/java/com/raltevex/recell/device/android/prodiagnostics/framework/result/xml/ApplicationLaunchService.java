/*
 * Records the application-launch event. The shared launch/shutdown base first fills in device,
 * build and session data. A timing record is then added whose start and end dates are both taken
 * at the moment setData runs.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.Timestamp;

import org.w3c.dom.Document;

/**
 *
 * <p>
 * ApplicationLaunch Service results
 * </p>
 */
public class ApplicationLaunchService extends ApplicationLaunchShutdownService
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root element name
     */
    public static final String ROOT_ELEMENT_NAME = "ApplicationLaunchService";

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     *
     * @param doc Document where Element is associated
     */
    public ApplicationLaunchService(Document doc)
    {
        // Passes the fixed root name so the base builds its element tree under
        // ApplicationLaunchService.
        super(doc, ROOT_ELEMENT_NAME);
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    @Override
    public void setData()
    {
        // The shared filling runs first: it marks the result as passed and writes the device,
        // build version and session id.
        super.setData();

        // Only the millisecond dates are set. The nanosecond fields and elapseTime keep their
        // default 0, because the no-argument setters that read the clocks are never called here.
        Timestamp timestamp = new Timestamp();
        // These are two separate clock reads, so the end date can exceed the start date by a
        // millisecond if the clock ticks between them.
        timestamp.setStartDate(System.currentTimeMillis());
        timestamp.setEndDate(System.currentTimeMillis());

        elapseTimeElement.setData(timestamp);
    }
}
