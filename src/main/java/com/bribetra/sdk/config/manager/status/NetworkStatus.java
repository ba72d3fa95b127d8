/*
 * Holds the mutable loading state of one mediation network; it starts at WAITING and is moved to
 * SKIPPED, LOADING, LOADED or FAILED as mediation tries that network.
 */
package com.bribetra.sdk.config.manager.status;

import com.bribetra.sdk.model.mediation.MediationNetwork;

public final class NetworkStatus {

    public final MediationNetwork network;

    private LoadingState state = LoadingState.WAITING;

    public NetworkStatus(MediationNetwork network) {
        this.network = network;
    }

    public LoadingState getState() {
        return this.state;
    }

    public void setState(LoadingState state) {
        this.state = state;
    }

}
