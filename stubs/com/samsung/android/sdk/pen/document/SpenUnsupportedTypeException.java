// Stand-in for com.samsung.android.sdk.pen.document.SpenUnsupportedTypeException (pen document exception; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

public class SpenUnsupportedTypeException extends Exception {
    public SpenUnsupportedTypeException(String message) {
        super(message);
    }
}
