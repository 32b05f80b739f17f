/*
 * Applies a new height to the message's WebView: writes it into the view's layout params and, if a
 * content layout exists, replaces its config with one built from this height and the owner's
 * placement. If the WebView does not exist yet, only a warning is logged.
 */
package unnamed;

import android.view.ViewGroup;

import com.onesignal.OneSignal;

public class WebViewHeightUpdater implements Runnable {
    public final MessageViewController owner;
    public final int height;

    public WebViewHeightUpdater(MessageViewController owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        if (MessageViewController.getWebView(owner) == null) {
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.WARN, "WebView height update skipped, new height will be used once it is displayed.");
        } else {
            ViewGroup.LayoutParams lp = MessageViewController.getWebView(owner).getLayoutParams();
            lp.height = this.height;
            // Passing the params back through setLayoutParams makes the view request a new layout;
            // changing lp alone would not.
            MessageViewController.getWebView(owner).setLayoutParams(lp);
            if (MessageViewController.getContentLayout(owner) != null) {
                ContentLayout contentLayout = MessageViewController.getContentLayout(owner);
                contentLayout.setLayoutConfig(MessageViewController.createLayoutConfig(owner, this.height, MessageViewController.getPlacement(owner)));
            }
        }
    }
}
