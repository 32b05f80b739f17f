/*
 * Robolectric tests of two bridge methods of the module. loadNativeAds gets its ads through
 * StartAppNativeAd.serve and answers through a callback. setConfig copies URIs and a colour out of
 * a React map into public fields, which the tests read back.
 */
package com.quanofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuanoFenModuleTest {

    private final QuanoFenModule module =
            new QuanoFenModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    /**
     * Resets the served ads to an empty list after each test so that ads from one test never reach
     * the next.
     */
    @After
    public void serveNothing() {
        StartAppNativeAd.serve(Collections.<NativeAdDetails>emptyList());
    }

    @Test
    public void loadNativeAdsAnswersTheLoadedAdsAsJsonThenTheHeldOnes() {
        StartAppNativeAd.serve(Arrays.asList(ad("Phone case", "http://ads/1.png"), ad("Charger", "http://ads/2.png")));
        List<Object> answers = new ArrayList<>();

        // Each callback keeps only its first argument, the answer string. The second load runs
        // with nothing served, yet the same JSON is expected twice, so the ads loaded first are
        // held and answered again.
        module.loadNativeAds(args -> answers.add(args[0]));
        StartAppNativeAd.serve(Collections.<NativeAdDetails>emptyList());
        module.loadNativeAds(args -> answers.add(args[0]));

        // Each ad becomes an object with its title under a and its image URL under b, in the order
        // the ads were served.
        String json = "[{\"a\":\"Phone case\",\"b\":\"http://ads/1.png\"},{\"a\":\"Charger\",\"b\":\"http://ads/2.png\"}]";
        assertEquals(Arrays.asList(json, json), answers);
    }

    @Test
    public void setConfigPrefersTheBackgroundColourToTheImage() {
        module.setConfig(JavaOnlyMap.of("headerImage", JavaOnlyMap.of("uri", "asset:/header.png"),
                "backgroundColor", "#202020",
                "backgroundImage", JavaOnlyMap.of("uri", "asset:/bg.png")));
        assertEquals("asset:/header.png", module.headerImageUri);
        assertEquals("#202020", module.backgroundColor);
        assertNull(module.backgroundImageUri);

        // This map has no backgroundColor, so the colour from the first call is expected to stay
        // while the image URI is now taken.
        module.setConfig(JavaOnlyMap.of("headerImage", JavaOnlyMap.of("uri", "asset:/header2.png"),
                "backgroundImage", JavaOnlyMap.of("uri", "asset:/bg.png")));
        assertEquals("asset:/header2.png", module.headerImageUri);
        assertEquals("asset:/bg.png", module.backgroundImageUri);
        assertEquals("#202020", module.backgroundColor);
    }

    /**
     * A minimal ad that answers only its title and image URL, the two values the module's JSON
     * holds.
     */
    private static NativeAdDetails ad(String title, String imageUrl) {
        return new NativeAdDetails() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getImageUrl() {
                return imageUrl;
            }
        };
    }
}
