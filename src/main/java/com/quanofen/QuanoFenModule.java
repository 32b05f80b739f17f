/*
 * Exposes StartApp interstitial and native ads, plus a screen configuration, to React Native
 * JavaScript. The constructor creates one interstitial and one native ad object per module, and
 * launchInterstitial and loadNativeAds start loads whose listeners receive this module.
 * loadNativeAds requests up to 100 native ads while nativeAdsList is null. Otherwise it returns
 * the cached titles and image URLs to the JavaScript callback as a JSON string. setConfig stores
 * header and background settings in public fields.
 */
package com.quanofen;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.InterstitialAdListener;
import unnamed.NativeAdListener;

public class QuanoFenModule  extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "QuanoFenModule";
    /**
     * Starts null. loadNativeAds treats null as not loaded and serves any non-null list, even an
     * empty one, as a cache.
     */
    public List<NativeAdDetails> nativeAdsList = null;

    /**
     * Written only by setConfig. backgroundColor and backgroundImageUri are alternatives, and one
     * setConfig call writes at most one of them.
     */
    public String backgroundColor = null;
    public String backgroundImageUri = null;
    public String headerImageUri = null;

    public StartAppAd startAppAd = null;
    public StartAppNativeAd startAppNativeAd = null;

    public QuanoFenModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Both ad objects are created once per module and reused for every load.
        startAppAd = new StartAppAd(reactContext);
        startAppNativeAd = new StartAppNativeAd(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void launchInterstitial() {
        Activity activity = getCurrentActivity();
        // Without a current Activity the call returns before any ad load is started.
        if(activity == null) {
            return;
        }

        startAppAd.loadAd(new InterstitialAdListener(this));
    }

    @ReactMethod
    public void loadNativeAds(Callback callback) {
        // The load asks for 100 ads with automatic bitmap download and primary image size 2. The
        // listener receives both this module and the JavaScript callback.
        if(nativeAdsList == null) {
            startAppNativeAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(100)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(2),
                    new NativeAdListener(this, callback)
            );
        } else {
            // Each cached ad becomes an AdItem, so the callback receives a string such as
            // [{"a":"title","b":"url"}] rather than a native object.
            List<AdItem> ret = new ArrayList<>();
            Gson gson = new Gson();

            for(NativeAdDetails ad: nativeAdsList) {
                ret.add(new AdItem(ad.getTitle(), ad.getImageUrl()));
            }

            callback.invoke(gson.toJson(ret));
        }
    }

    @ReactMethod
    public void nativeAdClicked(Integer index) {
        if(nativeAdsList != null) {
            int i = 0;
            for(NativeAdDetails ad: nativeAdsList) {
                if(index == i) {
                    return;
                }

                i++;
            }
        }
    }

    @ReactMethod
    public void setConfig(ReadableMap config) {
        // headerImage is read without a hasKey check, unlike the background keys below.
        headerImageUri = config.getMap("headerImage").getString("uri");

        // backgroundColor takes precedence, so backgroundImage is not read when both are given.
        // With neither key, or an image without a uri, only an error is logged and earlier values
        // stay in place.
        if(config.hasKey("backgroundColor")) {
            backgroundColor = config.getString("backgroundColor");
        } else if(config.hasKey("backgroundImage") && config.getMap("backgroundImage").hasKey("uri")) {
            backgroundImageUri = config.getMap("backgroundImage").getString("uri");
        } else {
            Log.e("QuanoFenModule", "Invalid config");
        }
    }

    public class  AdItem {
        // JSON keys as read by the JavaScript side
        @SerializedName("a")
        public String title;
        @SerializedName("b")
        public String imageUrl;
        public AdItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
