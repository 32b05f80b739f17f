// Stand-in for com.samsung.android.sdk.pen.document.SpenInvalidPasswordException (pen document exception; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

public class SpenInvalidPasswordException extends Exception {
    public SpenInvalidPasswordException(String message) {
        super(message);
    }
}
