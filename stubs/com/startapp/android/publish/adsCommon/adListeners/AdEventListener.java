// Stand-in for com.startapp.android.publish.adsCommon.adListeners.AdEventListener of the StartApp
// ads SDK (not served by any registry).
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
