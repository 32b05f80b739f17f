// Stand-in for com.startapp.android.publish.adsCommon.StartAppAd of the StartApp ads SDK (not
// served by any registry): the interstitial ad. It serves none: each load fails, unless
// serveInterstitial(true) was called (by a test or a host that wants one).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private static boolean serving;
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    /** Stand-in only: whether the following loads get an interstitial (none by default). */
    public static void serveInterstitial(boolean serve) {
        serving = serve;
    }

    public void loadAd(AdEventListener listener) {
        loaded = serving;
        if (loaded) {
            listener.onReceiveAd(this);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }

    /** Shows the loaded interstitial once; false when none is loaded. */
    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
