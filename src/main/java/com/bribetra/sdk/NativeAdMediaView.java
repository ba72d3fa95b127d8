package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Vue du média d'une publicité native, à placer dans le layout de l'application.
 */
public final class NativeAdMediaView extends FrameLayout {

    /**
     * For creation in code; the two-argument constructor serves inflation from XML layouts.
     */
    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
