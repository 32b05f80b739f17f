// Stand-in for com.samsung.android.sdk.pen.document.SpenAlreadyClosedException (pen document exception; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

public class SpenAlreadyClosedException extends IllegalStateException {
    public SpenAlreadyClosedException(String message) {
        super(message);
    }
}
