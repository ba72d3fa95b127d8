/*
 * Stand-in for the Adobe AIR runtime's Java API (the host program that loads this extension).
 * The activity is given by whoever plays the runtime.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

    private Activity activity = null;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * The runtime's part: the activity that hosts the AIR application.
     */
    public void setActivity(Activity activity) {
        // Real AIR has no setActivity; its runtime supplies the activity.
        this.activity = activity;
    }

    /**
     * The id of a packaged resource named "type.name", e.g. "raw.tj_mraid", or 0.
     */
    public int getResourceId(String name) {
        String[] parts = name.split("\\.", 2);
        return this.activity.getResources().getIdentifier(parts[1], parts[0], this.activity.getPackageName());
    }

}
