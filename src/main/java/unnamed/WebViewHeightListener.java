/*
 * Handles an ad web view message carrying a height parameter: parses it as an int and, when it
 * differs from the stored content height, stores it and requests layout. A null map or empty
 * height is ignored; a non-numeric height is caught and passed with a message to zzawo.zzd.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzawo;

import java.util.Map;

public final class WebViewHeightListener implements zzadx {
    public final AdWebView webView;

    public WebViewHeightListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void zza(Object unusedWebView, Map params) {
        if (params != null) {
            String height = (String) params.get("height");
            if (!TextUtils.isEmpty(height)) {
                try {
                    int parsedHeight = Integer.parseInt(height);
                    // Locking on the web view makes the compare and the update one step, so
                    // concurrent updates cannot interleave.
                    synchronized (this.webView) {
                        // An unchanged height, for example 250 twice in a row, skips
                        // requestLayout.
                        if (AdWebView.getContentHeight(this.webView) != parsedHeight) {
                            AdWebView.setContentHeight(this.webView, parsedHeight);
                            this.webView.requestLayout();
                        }
                    }
                } catch (Exception e) {
                    zzawo.zzd("Exception occurred while getting webview content height", e);
                }
            }
        }
    }
}
