// Stand-in for com.startapp.android.publish.ads.nativead.StartAppNativeAd of the StartApp ads SDK
// (not served by any registry). It serves no ads: a load is answered with onReceiveAd and an
// empty list, unless serve(...) handed it some (a test's or a host's own call).
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartAppNativeAd extends Ad {
    private static final List<NativeAdDetails> served = new ArrayList<>();
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /** Stand-in only: the ads the following loads answer with (none by default). */
    public static void serve(List<? extends NativeAdDetails> ads) {
        served.clear();
        served.addAll(ads);
    }

    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        nativeAds.clear();
        nativeAds.addAll(served.subList(0, Math.min(served.size(), preferences.getAdsNumber())));
        listener.onReceiveAd(this);
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
