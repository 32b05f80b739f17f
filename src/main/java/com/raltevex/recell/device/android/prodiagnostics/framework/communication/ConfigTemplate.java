package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

/**
 * GraphQL query body requesting a session's test definitions and test suite.
 */
public class ConfigTemplate {

    /**
     * Sent as the JSON body for the gql endpoint.
     */
    public final String query;

    public ConfigTemplate(String licenseKey, String sessionId)
    {
        // Escaping keeps quotes inside the values from breaking the literal. A null value is
        // concatenated as the text "null".
        this.query = "{session(license:\"" + escape(licenseKey) + "\" sessionId:\"" + escape(sessionId) + "\"){ xmlTestDefinitions " +
                " xmlTestSuite}}";
    }

    // Escapes backslashes and quotes so the values stay inside their GraphQL string literals
    private static String escape(String value)
    {
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public String getQuery()
    {
        return query;
    }

}
