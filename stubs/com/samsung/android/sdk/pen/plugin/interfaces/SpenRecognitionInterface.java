// Stand-in for com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognitionInterface (pen recognition plug-in interface; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.plugin.interfaces;

import android.content.Context;
import android.os.Bundle;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import java.util.List;

public interface SpenRecognitionInterface {
    long getNativeHandle();
    String getPrivateKeyHint();
    void getProperty(Bundle property);
    void onLoad(Context context) throws Exception;
    void onUnload();
    void request(List<SpenObjectBase> input) throws Exception;
    void setProperty(Bundle property);
    void setResultListener(ResultListener listener) throws Exception;
    boolean unlock(String key);

    interface ResultListener {
        void onResult(List<SpenObjectBase> input, List<SpenObjectBase> output);
    }
}
