/*
 * Setup error raised when the manifest does not declare the Audience Network activity.
 */
package com.bribetra.sdk.exception.setup;

public class InvalidManifestException extends SetupException {

    public InvalidManifestException() {
        super("The AndroidManifest.xml does not declare com.facebook.ads.AudienceNetworkActivity.");
    }

}
