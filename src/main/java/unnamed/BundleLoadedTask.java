/*
 * Runnable that records a DOWNLOAD_END React marker carrying the listener's bundle info as a JSON
 * string. It then hands the NativeDeltaClient to onJSBundleLoadedFromServer on the object
 * DevSupportManagerImpl.c returns for the listener's devSupportManager, so the marker is always
 * logged first.
 */
package unnamed;

import com.facebook.react.bridge.NativeDeltaClient;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.devsupport.DevSupportManagerImpl;

public class BundleLoadedTask implements Runnable {
    public final BundleDownloadListener listener;
    public final NativeDeltaClient client;

    public BundleLoadedTask(BundleDownloadListener listener, NativeDeltaClient client) {
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void run() {
        ReactMarker.logMarker(ReactMarkerConstants.DOWNLOAD_END, this.listener.bundleInfo.toJSONString());
        DevSupportManagerImpl.c(this.listener.devSupportManager).onJSBundleLoadedFromServer(this.client);
    }
}
