/*
 * Runs one-time native setup for mediation networks under AIR. initialize stores the application
 * context, then, only on the first call that has an activity, runs each registered initializer
 * whose network is enabled and disables any network whose setup throws.
 */
package com.bribetra.sdk.extensions.initializer;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.config.manager.NetworkManager;
import com.bribetra.sdk.util.ContextHolder;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.SdkLogger;
import com.adobe.fre.FREContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkInitializerManager {

	private static NetworkInitializerManager instance = null;
	private List<NetworkInitializer> networkInitializers = new ArrayList<NetworkInitializer>();
	/**
	 * Set before the loop runs, so later calls refresh the stored context but never rerun
	 * initializers, even after one failed.
	 */
	private boolean initialized = false;

	public static NetworkInitializerManager getInstance() {
		if (NetworkInitializerManager.instance == null) {
			synchronized (NetworkInitializerManager.class) {
				if (NetworkInitializerManager.instance == null) {
					NetworkInitializerManager.instance = new NetworkInitializerManager();
				}
			}
		}
		return NetworkInitializerManager.instance;
	}

	public NetworkInitializerManager() {
		networkInitializers.add(new TapjoyNetworkInitializer());
	}

	public final void initialize(FREContext context) {
		try {
			Activity activity = context.getActivity();
			// Without an activity nothing happens and initialized stays false, so a later call can
			// still do the setup.
			if (activity != null) {
				Context applicationContext = activity.getApplicationContext();

				ContextHolder.setContext(applicationContext);

				NetworkManager networkManager = NetworkManager.getInstance();
				Collection<String> enabledNetworks = networkManager.getEnabledNetworks();

				if (!this.initialized) {
					this.initialized = true;

					// A network is set up only if its exact getNetworkName string, e.g. "Tapjoy",
					// appears in the enabled list.
					for (NetworkInitializer networkInitializer : this.networkInitializers) {
						// on vérifie que le réseau intermédiaire est autorisé
						if (enabledNetworks.contains(networkInitializer.getNetworkName())) {
							try {
								networkInitializer.initialize(context);
							}
							catch (Throwable e) {
								SdkLogger.error(
										"Failed to initialize network '%s' for Air environment. Disable network.",
										networkInitializer.getNetworkName()
								);

								// The failing network is switched off in NetworkManager so it is
								// not used after a broken setup.
								networkManager.disableNetwork(networkInitializer.getNetworkName());
							}
						}
					}
				}
			}
		}
		catch (Throwable e) {
			// Any other error, including one from NetworkManager, is logged and reported instead
			// of reaching the caller.
			SdkLogger.error("NetworkInitializerManager.initialize", e);
			ErrorReportingHelper.report("NetworkInitializerManager.initialize", e);
		}
	}
}
