/*
 * Runs one scripted session on a Robolectric activity and prints each outcome instead of asserting
 * it: consent is asked and accepted, a rewarded ad is fetched, checked and shown, and a Facebook
 * native banner is loaded and linked into a layout. The steps depend on their order. The app key
 * is set before any SDK call, the fetch finishes before show(), and the impression is awaited
 * before the native part starts. The native listener's output appears only once the final idle of
 * the main looper has run the queued main-thread work.
 */
package com.bribetra.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.facade.RewardedAdFacade;
import com.bribetra.sdk.facade.UserConsentFacade;
import com.bribetra.sdk.facebook.FacebookNetwork;
import com.bribetra.sdk.facebook.FacebookPlacement;
import com.bribetra.sdk.facebook.nativead.FacebookNativeBannerAdapter;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.nativead.NativeAdData;
import com.bribetra.sdk.util.AppKeyHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * An app's use of the SDK from its activity, against the ad server stand-in; then the native banner
 * adapter as a native mediation uses it. Run: see README.
 */
public class AndroidAppExample extends SdkTestCase {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured android.util.Log output to the console, so the SDK's own
        // log lines appear among the printed results.
        ShadowLog.stream = System.out;
        // Set before any facade call, so every later step in the run works under this key.
        AppKeyHolder.setAppKey(APP_KEY);

        UserConsentFacade consent = UserConsentFacade.getInstance();
        consent.ask(this.activity);
        System.out.println("consent dialog shown: " + ShadowAlertDialog.getLatestAlertDialog().isShowing() + ", the user accepts");
        // Pressing the positive button records acceptance; UserConsentFacadeTest checks the same
        // click through ConsentStateStore.getAnswer().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Prints whether the SDK took this consent string; UserConsentFacadeTest expects true for
        // the same string.
        System.out.println("setAcceptedWithString: " + consent.setAcceptedWithString("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA"));

        RewardedAdFacade rewarded = RewardedAdFacade.getInstance();
        // Printed before fetching, to show the false value that RewardedAdFacadeTest expects
        // before any fetch.
        System.out.println("isReady before fetch: " + rewarded.isReady(this.activity));
        // The inherited helper returns only after the fetch has settled, so the next isReady
        // reflects the finished load.
        this.fetchAndWait();
        System.out.println("isReady: " + rewarded.isReady(this.activity));
        System.out.println("getExpectedNetwork: " + rewarded.getExpectedNetwork());
        rewarded.show(this.activity);
        // show() starts the network's full-screen activity; Robolectric records the start instead
        // of launching it, so the intent is read back from the application's shadow.
        System.out.println("show started " + shadowOf(this.activity.getApplication()).getNextStartedActivity().getComponent());
        System.out.println("getLastDisplayedNetwork: " + rewarded.getLastDisplayedNetwork());
        // The impression that show() reports reaches the server asynchronously; the returned event
        // is not used, so this only waits for it.
        this.server.awaitEvent("ImpressionEvent");

        // Built directly, as a native mediation would build it, with the icon view switched on in
        // NativeAdOptions; FacebookNativeBannerAdapterTest shows that switching it off gives an
        // integration error instead of an ad.
        final FacebookNativeBannerAdapter adapter = new FacebookNativeBannerAdapter(this.activity, new FacebookNetwork(),
                new FacebookPlacement("fb-native"), 1, new NativeAdOptions(true));
        adapter.load(new MediationListener<NativeAdData>() {
            @Override
            public void onLoaded(NativeAdData ad) {
                FrameLayout layout = new FrameLayout(AndroidAppExample.this.activity);
                NativeAdIconView iconView = new NativeAdIconView(AndroidAppExample.this.activity);
                // The icon view must sit in the layout and hold the ad before link(), because
                // link() needs both; a layout whose icon view has no ad makes link() throw
                // NativeAdIntegrationException.
                layout.addView(iconView);
                iconView.setNativeAd(ad);
                try {
                    adapter.link(layout, Collections.<View>emptyList());
                    System.out.println("native banner linked, bannerFormat " + ad.bannerFormat + ", coverInIcon " + ad.coverInIcon);
                } catch (Exception e) {
                    // A failed link() is printed rather than rethrown, so the example still
                    // finishes.
                    System.out.println("native banner not linked: " + e.getMessage());
                }
            }

            @Override
            public void onError(MediationError error) {
                System.out.println("native banner error: " + error);
            }

            @Override
            public void onClick() {
                System.out.println("native banner clicked");
            }
        });
        // Runs the queued main-thread work, including the load's answer, so the listener above
        // runs before run() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
