/*
 * Describes a failed mediation step: the network involved, the kind of failure and the network's
 * own message.
 */
package com.bribetra.sdk.mediation;

import com.bribetra.sdk.model.mediation.MediationNetwork;

/**
 * Erreur d'un réseau intermédiaire pendant la médiation.
 */
public final class MediationError {

    public enum Type {
        INTEGRATION,
        LOAD_FAILED
    }

    public final MediationNetwork network;

    public final Type type;

    public final String message;

    public MediationError(MediationNetwork network, Type type, String message) {
        this.network = network;
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: a Facebook load failure with message "No fill" prints as "Facebook LOAD_FAILED:
        // No fill".
        return this.network.name + " " + this.type + ": " + this.message;
    }

}
