/*
 * Registers the extension's native functions with the AIR runtime through FREContext: getFunctions
 * creates each ExtensionFunction and indexes it by the name it reports, and the runtime resolves
 * calls by those names. The class declares no fields, so dispose has nothing to release.
 */
package com.bribetra.sdk.extensions;

import com.bribetra.sdk.extensions.groupone.SeventhFunction;
import com.bribetra.sdk.extensions.groupone.EighthFunction;
import com.bribetra.sdk.extensions.groupone.NinthFunction;
import com.bribetra.sdk.extensions.groupone.TenthFunction;
import com.bribetra.sdk.extensions.grouptwo.RewardedFetchFunction;
import com.bribetra.sdk.extensions.grouptwo.RewardedIsReadyFunction;
import com.bribetra.sdk.extensions.grouptwo.RewardedShowFunction;
import com.bribetra.sdk.extensions.grouptwo.RewardedGetLastDisplayedNetworkFunction;
import com.bribetra.sdk.extensions.grouptwo.RewardedGetExpectedNetworkFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentAskFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentEditFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentSetAcceptedWithStringFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentSetAcceptedFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentGetConsentStringFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentExternalSetNonIABVendorAcceptedFunction;
import com.bribetra.sdk.extensions.groupfive.UserConsentExternalSetNonIABVendorDeclinedFunction;
import com.bribetra.sdk.extensions.groupfive.subgroup.UserConsentExternalEnableFunction;
import com.bribetra.sdk.extensions.groupfive.subgroup.UserConsentExternalSetIABConsentStringFunction;
import com.bribetra.sdk.extensions.groupfive.subgroup.UserConsentExternalSetAcceptedFunction;
import com.bribetra.sdk.extensions.groupfive.subgroup.UserConsentExternalSetDeclinedFunction;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FREContext du SDK BribeTra
 * Cette classe permet de référencer les fonctions à exposer au runtime.
 */
public final class BribetraExtensionContext extends FREContext {

	@Override
	public void dispose() {
	}

	/**
	 * Builds a new map and new function instances on every call, so two returned maps share no
	 * function objects.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys come from getFunctionName(), not from class names; several classes share a simple
		// name (SecondFunction exists in groupone, groupfour and groupsix), so those are written
		// fully qualified in the list below.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Référencement des extensions
		List<ExtensionFunction> extensionList = Arrays.asList(
				new SetAppKeyFunction(), new RootSixthFunction(), new RootFourthFunction(), new RootFifthFunction(),
				new RewardedShowFunction(), new RewardedGetLastDisplayedNetworkFunction(), new RewardedGetExpectedNetworkFunction(), new RewardedFetchFunction(),
				new RewardedIsReadyFunction(),
				new EighthFunction(), new SeventhFunction(), new TenthFunction(),
				new com.bribetra.sdk.extensions.groupone.SixthFunction(), new com.bribetra.sdk.extensions.groupone.FifthFunction(),
				new com.bribetra.sdk.extensions.groupone.ThirdFunction(), new NinthFunction(),
				new com.bribetra.sdk.extensions.groupone.FourthFunction(), new com.bribetra.sdk.extensions.groupone.SecondFunction(),
				new com.bribetra.sdk.extensions.groupfour.SecondFunction(), new com.bribetra.sdk.extensions.groupfour.FifthFunction(),
				new com.bribetra.sdk.extensions.groupfour.SixthFunction(), new com.bribetra.sdk.extensions.groupfour.ThirdFunction(),
				new com.bribetra.sdk.extensions.groupfour.FourthFunction(),
				new UserConsentAskFunction(), new UserConsentEditFunction(),
				new UserConsentSetAcceptedWithStringFunction(), new UserConsentSetAcceptedFunction(),
				new UserConsentGetConsentStringFunction(), new UserConsentExternalSetNonIABVendorAcceptedFunction(),
				new UserConsentExternalSetNonIABVendorDeclinedFunction(),
				new UserConsentExternalEnableFunction(), new UserConsentExternalSetIABConsentStringFunction(),
				new UserConsentExternalSetAcceptedFunction(), new UserConsentExternalSetDeclinedFunction(),
				new com.bribetra.sdk.extensions.groupsix.FirstFunction(), new com.bribetra.sdk.extensions.groupsix.SecondFunction(),
				new com.bribetra.sdk.extensions.groupsix.FourthFunction(), new com.bribetra.sdk.extensions.groupsix.ThirdFunction()
		);

		// Entries are put in list order, so if two functions report the same name, the one listed
		// later replaces the earlier and the earlier can no longer be called; a new function needs
		// an instance in this list with a name no other entry uses.
		for (ExtensionFunction function : extensionList) {
			// The reported name is the string the runtime caller must use; renaming it in a
			// function class changes the callable name without any change here.
			functions.put(function.getFunctionName(), function);
		}

		// The map's keys are the complete set of names the runtime can call; a function left out
		// of the list above cannot be invoked.
		return functions;
	}
}
