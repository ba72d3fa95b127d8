/*
 * Mediation network entry whose name is always the NAME constant.
 */
package com.bribetra.sdk.facebook;

import com.bribetra.sdk.model.mediation.MediationNetwork;

public final class FacebookNetwork extends MediationNetwork {

    public static final String NAME = "Facebook";

    public FacebookNetwork() {
        super(FacebookNetwork.NAME);
    }

}
