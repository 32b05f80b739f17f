// Stand-in for com.startapp.android.publish.ads.nativead.NativeAdDetails of the StartApp ads SDK
// (not served by any registry): one native ad.
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
    String getTitle();

    String getImageUrl();
}
