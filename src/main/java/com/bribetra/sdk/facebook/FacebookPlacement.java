/*
 * Holds the Facebook placement id that the adapters hand to the Facebook ad objects.
 */
package com.bribetra.sdk.facebook;

/**
 * Placement chez Facebook.
 */
public final class FacebookPlacement {

    public final String placementId;

    public FacebookPlacement(String placementId) {
        this.placementId = placementId;
    }

}
