/*
 * Request body for session creation, serialized by Gson into transactionId, platform and tests
 * fields.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

public class PdfTemplate {
    public final String transactionId;
    public final String platform;
    public final String[] tests;

    public PdfTemplate(String transactionId, String platform, String[] tests) {
        this.transactionId = transactionId;
        this.platform = platform;
        this.tests = copy(tests);
    }

    /**
     * Makes an element-by-element copy so later changes to the caller's array don't alter this
     * body; a null array throws NullPointerException.
     */
    public String[] copy(String[] tests) {
        String[] test = new String[tests.length];
        for (int i = 0; i < test.length; i++)
        {
            test[i] = tests[i];
        }
        return test;
    }
}
