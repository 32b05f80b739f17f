// Stand-in for com.startapp.android.publish.adsCommon.Ad of the StartApp ads SDK (not served by
// any registry): the ad an AdEventListener hears about.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
