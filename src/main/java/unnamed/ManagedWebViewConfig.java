/*
 * Supplies a WebViewConfig, bound to an RNCWebViewManager, whose configWebView call leaves the
 * passed WebView as it was.
 */
package unnamed;

import android.webkit.WebView;

import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.WebViewConfig;

public class ManagedWebViewConfig implements WebViewConfig {

    public final RNCWebViewManager manager;

    public ManagedWebViewConfig(RNCWebViewManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void configWebView(WebView view) {

    }
}
