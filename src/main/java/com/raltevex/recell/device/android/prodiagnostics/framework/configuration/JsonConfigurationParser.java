package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import android.content.res.Resources;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.InputStream;

/**
 * This abstract class is the base class of all JSON configuration definition parsers
 */
public abstract class JsonConfigurationParser {

    /**
     * Parsing error
     */
    public String jsonParsingError = null;

    /**
     * The last digest of the file that has been parsed
     */
    public String lastDigest;

    /**
     * The logger
     */
    public Logger logger = new Logger(getClass());


    /**
     * Get the digest of the last parsed file
     *
     * @return the digest of the last parsed file
     */
    public String getLastDigest() {
        return lastDigest;
    }

    /**
     * Get the parsing error, returns null if no parsing error occured
     * @return the parsing error
     */
    public String getParsingError() {
        return jsonParsingError;
    }

    /**
     * Resolves a raw resource id through the application context, so ProDiagnostics must already
     * be initialised. The opened stream is not closed here.
     */
    public boolean parseJson(int id) {
        Resources resources = ProDiagnostics.getInstance().getContext().getResources();
        InputStream inputStream = resources.openRawResource(id);
        return parseJson(inputStream);
    }

    /**
     * Parse the Json data
     *
     * @param json the serialized Json data
     * @return true if the JSON has been parsed successfully, false otherwise
     */
    public abstract boolean parseJson(InputStream json);

    /**
     * Set the digest of the last parsed file
     *
     * @param lastDigest the digest of the last parsed file
     */
    public void setLastDigest(String lastDigest) {
        this.lastDigest = lastDigest;
    }

    /**
     * Set a parsing error
     *
     * @param jsonParsingError the parsing error
     */
    public void setParsingError(String jsonParsingError) {
        // Every call logs, so callers need not log the error again.
        this.jsonParsingError = jsonParsingError;
        logger.log(Logger.Level.ERROR, jsonParsingError);
    }

}
