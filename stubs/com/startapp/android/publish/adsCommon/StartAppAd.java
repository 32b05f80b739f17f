// Stand-in for com.startapp.android.publish.adsCommon.StartAppAd of the StartApp ads SDK (not
// served by any registry): the interstitial ad. It serves none: each load fails.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    /** Shows the loaded interstitial; false, as none is ever loaded. */
    public boolean showAd() {
        return false;
    }
}
