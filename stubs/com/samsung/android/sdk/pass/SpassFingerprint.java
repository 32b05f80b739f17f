// Stand-in for com.samsung.android.sdk.pass.SpassFingerprint, the Samsung Pass fingerprint service
// client (vendor SDK and framework service; not obtainable). This device has no Pass fingerprint
// service: enrolment has no screen to show and finishes at once; identification cannot start.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_TIMEOUT_FAILED = 4;
    public static final int STATUS_SENSOR_FAILED = 7;
    public static final int STATUS_USER_CANCELLED = 8;
    public static final int STATUS_QUALITY_FAILED = 12;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 100;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public void registerFinger(Context context, RegisterListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        listener.onFinished();
    }

    public void startIdentify(IdentifyListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        throw new IllegalStateException("The fingerprint service is not available.");
    }

    public void cancelIdentify() {
    }
}
