/*
 * Stand-in for the Facebook Audience Network SDK: the view that shows an ad's icon or media,
 * a plain coloured placeholder.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class MediaView extends View {

    public MediaView(Context context) {
        super(context);
        this.setBackgroundColor(Color.rgb(66, 103, 178));
    }

}
