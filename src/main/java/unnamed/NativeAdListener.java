/*
 * Ad listener that, when ads arrive, turns the module's native ads into AdItem pairs of title and
 * image URL. It returns them to the React Native callback as one JSON array string. A failed load
 * only writes a debug log line and never invokes the callback.
 */
package unnamed;

import android.util.Log;

import com.quanofen.QuanoFenModule;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListener implements AdEventListener {

    public final Callback callback;
    public final QuanoFenModule module;

    public NativeAdListener(final QuanoFenModule module, final Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        final List<QuanoFenModule.AdItem> nativeAdObjects = new ArrayList<>();

        // Replaces the module's stored list with the latest native ads before reading it, so the
        // module and the JSON sent back hold the same ads.
        this.module.nativeAdsList = this.module.startAppNativeAd.getNativeAds();
        Gson gson = new Gson();
        for (NativeAdDetails n : this.module.nativeAdsList) {
            nativeAdObjects.add(this.module.new AdItem(n.getTitle(), n.getImageUrl()));
        }

        // With no ads, the callback receives the string [].
        this.callback.invoke(gson.toJson(nativeAdObjects));
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        Log.d("NativeAdsFailed", "NATIVE ADS");
    }
}
