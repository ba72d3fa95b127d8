/*
 * Setup error for a manifest that lacks the internet permission.
 */
package com.bribetra.sdk.exception.setup;

public class MissingInternetPermissionException extends SetupException {

    public MissingInternetPermissionException() {
        super("The android.permission.INTERNET permission is missing in the AndroidManifest.xml.");
    }

}
