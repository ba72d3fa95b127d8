package com.bribetra.sdk.extensions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.initializer.NetworkInitializerManager;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.SdkLogger;

/**
 * Fonction exposée au runtime AIR : initialise les réseaux, puis fait son travail avec l'activité
 * du contexte. Les erreurs sont journalisées et remontées, jamais levées vers le runtime.
 */
public abstract class ExtensionFunction implements FREFunction {

    /**
     * Used in the warning, in the error log and in the report key "BribeTraExtension.<name>".
     */
    public abstract String getFunctionName();

    /**
     * Le travail propre à la fonction ; par défaut, l'appel n'existe pas dans ce SDK.
     */
    protected FREObject run(Activity activity, FREObject[] args) throws Exception {
        // Default for calls without a network behind them. The warning is logged and null goes
        // back to AIR.
        SdkLogger.log(SdkLogger.Level.WARNING, this.getFunctionName() + " is not available in this SDK.");
        return null;
    }

    @Override
    public final FREObject call(FREContext context, FREObject[] args) {
        try {
            // Networks are initialized before every run, so run always sees them prepared.
            NetworkInitializerManager.getInstance().initialize(context);
            return this.run(context.getActivity(), args);
        } catch (Throwable e) {
            SdkLogger.logError(this.getFunctionName(), e);
            ErrorReportingHelper.report("BribeTraExtension." + this.getFunctionName(), e);
            return null;
        }
    }

}
