/*
 * Handles the load events of a StartApp interstitial for the module: a loaded ad is shown at once
 * through the module's startAppAd, and a failed load is only logged.
 */
package unnamed;

import android.util.Log;

import com.quanofen.QuanoFenModule;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class InterstitialAdListener implements AdEventListener {

    public final QuanoFenModule module;

    public InterstitialAdListener(final QuanoFenModule module) {
        this.module = module;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The interstitial is shown as soon as it has loaded.
        this.module.startAppAd.showAd();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Nothing is retried here, so no interstitial appears for a failed load.
        Log.d("InterstitialAdFailed", "INTERSTITIAL AD");
    }
}
