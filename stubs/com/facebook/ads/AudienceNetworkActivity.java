/*
 * Stand-in for the Facebook Audience Network SDK: the full-screen activity that shows a rewarded
 * video. A placeholder: a coloured area; a tap on it is the ad's click.
 */
package com.facebook.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AudienceNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RewardedVideoAd ad = RewardedVideoAd.showing;
        // A text placeholder; the real activity renders the ad.
        TextView view = new TextView(this);
        view.setText("Rewarded video");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 80, 160));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.listener.onAdClicked(ad);
            }
        });
        this.setContentView(view);
    }

}
