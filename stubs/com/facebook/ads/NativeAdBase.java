/*
 * Stand-in for the Facebook Audience Network SDK: a native ad.
 */
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends Ad {

    protected NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

}
