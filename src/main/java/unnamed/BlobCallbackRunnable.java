/*
 * Runnable that, when run, hands its stored React bridge callback to CallbackHelper.invoke.
 */
package unnamed;

import com.RNFetchBlob.RNFetchBlob;
import com.facebook.react.bridge.Callback;

public class BlobCallbackRunnable implements Runnable {
    public final RNFetchBlob blob;
    public final Callback callback;

    public BlobCallbackRunnable(RNFetchBlob blob, Callback callback) {
        this.blob = blob;
        this.callback = callback;
    }

    @Override
    public void run() {
        CallbackHelper.invoke(this.callback);
    }
}
