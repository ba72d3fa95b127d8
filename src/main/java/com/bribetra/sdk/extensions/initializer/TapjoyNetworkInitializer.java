/*
 * Copies Tapjoy's bundled raw assets into TapjoyUtil: the MRAID script as text, then two PNG
 * images and an HTML file as bytes, each found through the extension's resource name.
 */
package com.bribetra.sdk.extensions.initializer;

import android.content.Context;

import com.bribetra.sdk.util.StreamUtils;
import com.adobe.fre.FREContext;
import com.tapjoy.TapjoyUtil;

import java.io.InputStream;

public final class TapjoyNetworkInitializer implements NetworkInitializer {

    @Override
    public void initialize(FREContext context) {
        Context nativeContext = context.getActivity().getApplicationContext();

        int mraidResId = context.getResourceId("raw.tj_mraid");
        InputStream stream = null;
        try {
            stream = nativeContext.getResources().openRawResource(mraidResId);
            TapjoyUtil.setResource("mraid.js", StreamUtils.readString(stream));
        } catch (Throwable t) {
            // Read failures are only printed, so a missing asset never makes the manager disable
            // Tapjoy; only exceptions outside these try blocks, such as from getActivity or
            // getResourceId, reach it.
            t.printStackTrace();
        } finally {
            try {
                // If openRawResource threw, stream is still null, and the resulting exception here
                // is swallowed by the empty catch.
                stream.close();
            } catch (Throwable t2) {
            }
        }

        copyRawResource(nativeContext, "tj_close_button.png", context.getResourceId("raw.tj_close_button"));
        copyRawResource(nativeContext, "countdown_image.png", context.getResourceId("raw.tj_countdown_image"));
        copyRawResource(nativeContext, "closebutton.html", context.getResourceId("raw.tj_closebutton"));
    }

    private static void copyRawResource(Context context, String fileName, int resId) {
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(resId);
            TapjoyUtil.setResource(fileName, StreamUtils.readBytes(stream));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Throwable t2) {
            }
        }
    }

    @Override
    public String getNetworkName() {
        // Must match the name in NetworkManager's enabled list, or NetworkInitializerManager skips
        // this initializer.
        return "Tapjoy";
    }

}
