// Stand-in for com.samsung.android.sdk.pen.plugin.interfaces.SpenSignatureVerificationInterface (pen signature verification plug-in interface; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.plugin.interfaces;

import android.content.Context;
import android.os.Bundle;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import java.util.List;

public interface SpenSignatureVerificationInterface {
    void completeRegistration() throws Exception;
    int getMinimumRequiredCount();
    long getNativeHandle();
    String getPrivateKeyHint();
    void getProperty(Bundle property);
    int getRegisteredCount();
    boolean isRegistrationCompleted();
    boolean isRegistrationPrepared();
    void onLoad(Context context);
    void onUnload();
    void prepareRegistration(List<SpenObjectStroke> strokes);
    void register(List<SpenObjectStroke> strokes);
    void request(List<SpenObjectStroke> strokes);
    void setProperty(Bundle property);
    void setResultListener(ResultListener listener) throws Exception;
    boolean unlock(String key);
    void unregisterAll();

    interface ResultListener {
        void onResult(List<SpenObjectStroke> input, boolean result);
    }
}
