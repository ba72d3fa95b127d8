/*
 * Checks the Facebook native banner adapter from load to click. load() builds an adapter for
 * placement "fb-native", records each listener callback in received in arrival order, and idles
 * the main looper so the answer has arrived before it returns. Tests read received.get(0) for the
 * ad or error, and later entries for clicks. link() throws an integration exception when the icon
 * view in the layout has no ad, and options with the icon view off make the load report an
 * integration error.
 */
package com.bribetra.sdk.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.exception.integration.NativeAdIntegrationException;
import com.bribetra.sdk.facebook.nativead.FacebookNativeBannerAdapter;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.nativead.NativeAdData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacebookNativeBannerAdapterTest extends SdkTestCase {

    /**
     * Callbacks in arrival order: a NativeAdData, a MediationError, or the string "click".
     */
    private final List<Object> received = new ArrayList<Object>();

    private FacebookNativeBannerAdapter load(boolean usesIconView) {
        FacebookNativeBannerAdapter adapter = new FacebookNativeBannerAdapter(this.activity, new FacebookNetwork(),
                new FacebookPlacement("fb-native"), 1, new NativeAdOptions(usesIconView));
        adapter.load(new MediationListener<NativeAdData>() {
            @Override
            public void onLoaded(NativeAdData ad) {
                FacebookNativeBannerAdapterTest.this.received.add(ad);
            }

            @Override
            public void onError(MediationError error) {
                FacebookNativeBannerAdapterTest.this.received.add(error);
            }

            @Override
            public void onClick() {
                FacebookNativeBannerAdapterTest.this.received.add("click");
            }
        });
        // The listener is called from main-thread work, so the adapter is returned only after the
        // looper has run it.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void loadsAndLinksANativeBanner() throws Exception {
        FacebookNativeBannerAdapter adapter = this.load(true);
        NativeAdData ad = (NativeAdData) this.received.get(0);
        // With the icon view switched on, the loaded ad has both bannerFormat and coverInIcon set.
        assertTrue(ad.bannerFormat && ad.coverInIcon);

        FrameLayout layout = new FrameLayout(this.activity);
        NativeAdIconView iconView = new NativeAdIconView(this.activity);
        layout.addView(iconView);
        iconView.setNativeAd(ad);
        adapter.link(layout, Collections.<View>emptyList());

        // link() makes the ad's icon view report clicks, so a tap arrives as the second callback,
        // after the loaded ad.
        ad.iconView.performClick();
        assertEquals("click", this.received.get(1));
    }

    @Test
    public void aLayoutWithoutTheIconMediaViewIsAnIntegrationError() {
        FacebookNativeBannerAdapter adapter = this.load(true);
        FrameLayout layout = new FrameLayout(this.activity);
        // The icon view is in the layout but never given the ad through setNativeAd, so link()
        // throws; the exception carries two help entries.
        layout.addView(new NativeAdIconView(this.activity));
        try {
            adapter.link(layout, Collections.<View>emptyList());
            fail();
        } catch (NativeAdIntegrationException e) {
            assertEquals(2, e.help.size());
        }
    }

    @Test
    public void optionsWithoutTheIconViewSendAnIntegrationError() {
        // NativeAdOptions(false) makes the load answer with an INTEGRATION error instead of an ad.
        this.load(false);
        assertEquals(MediationError.Type.INTEGRATION, ((MediationError) this.received.get(0)).type);
    }

}
