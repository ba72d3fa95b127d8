package com.bribetra.sdk.facade;

import android.app.Activity;
import android.os.Looper;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.core.ads.rewarded.RewardedAdManager;
import com.bribetra.sdk.core.ads.rewarded.RewardedErrorTracker;
import com.bribetra.sdk.core.context.ContextHolder;
import com.bribetra.sdk.exception.api.NullActivityException;
import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.exception.api.UnexpectedSdkException;
import com.bribetra.sdk.util.ActivityValidator;
import com.bribetra.sdk.util.ConfigChangeHandler;
import com.bribetra.sdk.util.ContextInitializer;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.MainThreadRunner;
import com.bribetra.sdk.util.SdkLogger;
import com.bribetra.sdk.util.config.ConfigCache;
import com.bribetra.sdk.util.config.ConfigChangeDetector;
import com.bribetra.sdk.util.state.SdkStateChecker;

import java.util.concurrent.Callable;

/**
 * Singleton entry point for rewarded ads. Every public method swallows errors and reports them
 * through logging, so nothing throws back to the caller.
 */
public class RewardedAdFacade {

    private static RewardedAdFacade instance = null;

    private ContextHolder contextHolder = null;

    /**
     * Double-checked lazy creation. The field is not volatile here, unlike the consent facades, so
     * the second null check inside the lock is what keeps a single instance per class loader.
     */
    public static RewardedAdFacade getInstance() {
        if (RewardedAdFacade.instance == null) {
            synchronized (RewardedAdFacade.class) {
                if (RewardedAdFacade.instance == null) {
                    RewardedAdFacade.instance = new RewardedAdFacade();
                }
            }
        }

        return RewardedAdFacade.instance;
    }

    /**
     * Private, so instances come only from getInstance. It binds the shared ContextHolder once, at
     * creation.
     */
    private RewardedAdFacade() {
        this.contextHolder = ContextHolder.getInstance();
    }

    /**
     * #API {
     * "id": "fetchRewardedAd",
     * "platform": "android",
     * "tags": [
     * "Rewarded",
     * "fetch"
     * ],
     * "label": "fetch",
     * "description": "Tries to fetch a Rewarded Ad to be displayed later.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "activity",
     * "type": "Activity",
     * "detail": "The root activity." + "<br /><br />" +
     * "<code><b class=\\\"highlight\\\">Warning</b>: Must be <b class=\\\"highlight\\\">an activity</b>, " +
     * "<b class=\\\"highlight\\\">NOT</b> the <b class=\\\"highlight\\\">application context</b>.</code>"
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void fetch(final Activity activity) {
        // Holds the first SDK-level failure so that it is printed once, after the try block,
        // whatever path raised it.
        SdkException sdkError = null;
        try {
            // This runs before the thread check, so it happens on the caller's thread even when
            // the rest of the call is re-posted to the main thread.
            ContextInitializer.init(activity);
            // When called off the main thread, the work is posted to the main looper and this call
            // returns at once. The fetch then runs later, asynchronously.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.fetchOnMainThread(activity);
                return;
            }

            SdkLogger.log("BribeTra.Rewarded.fetch()");
            SdkStateChecker.check();

            // The null check comes after the thread hop and the state check. A null activity is
            // therefore reported from the main thread, as a NullActivityException.
            if (activity == null)
                throw new NullActivityException("fetch()");

            // The holder and the change detector are updated before validation, so the
            // configuration check below compares against this activity.
            this.contextHolder.update(activity);
            ConfigChangeDetector.update(activity);
            ActivityValidator.validate(activity);

            // Fetch passes false here, while isReady and show pass true.
            ConfigManager.checkRequirements(activity, false);

            // check if the configuration has really changed
            if (ConfigChangeDetector.hasChanged()) {
                SdkLogger.log("Configuration changed.");
                ConfigCache.getInstance().clear();
                ConfigManager.getInstance().clearConfig();
                ConfigChangeHandler.handle();
                ConfigChangeDetector.reset();
            }

            // Any SdkException thrown by the manager lands in the catch below. It is printed, not
            // rethrown.
            RewardedAdManager.getInstance().fetch();

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraRewarded.fetch", e);
            sdkError = new UnexpectedSdkException(e);
        }

        // Fetch errors are printed but never tracked, unlike show errors.
        if (sdkError != null) {
            RewardedAdFacade.printFetchError(sdkError);
        }
    }

    /**
     * Re-enters the public fetch on the main looper. The second pass finds itself on the main
     * thread and runs the body.
     */
    private void fetchOnMainThread(final Activity activity) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fetch(activity);
            }
        });
    }

    /**
     * #API {
     * "id": "isReadyRewardedAd",
     * "platform": "android",
     * "tags": [
     * "Rewarded",
     * "isReady"
     * ],
     * "label": "isReady",
     * "description": "Returns true if a Rewarded Ad is ready to be displayed.",
     * "returnType": "boolean",
     * "parameters": [
     * {
     * "id": "activity",
     * "type": "Activity",
     * "detail": "The root activity." + "<br /><br />" +
     * "<code><b class=\\\"highlight\\\">Warning</b>: Must be <b class=\\\"highlight\\\">an activity</b>, " +
     * "<b class=\\\"highlight\\\">NOT</b> the <b class=\\\"highlight\\\">application context</b>.</code>"
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final boolean isReady(final Activity activity) {
        // Stays false on any failure, so an error reads as "not ready".
        boolean result = false;
        SdkException sdkError = null;
        try {
            ContextInitializer.init(activity);
            // Unlike fetch, this blocks until the main thread produces the boolean, then returns
            // that result.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                return MainThreadRunner.getBooleanOnMainThread(new Callable<Boolean>() {
                    public Boolean call() {
                        return RewardedAdFacade.this.isReady(activity);
                    }
                });
            }

            SdkLogger.log("BribeTra.Rewarded.isReady()");
            SdkStateChecker.check();

            if (activity == null)
                throw new NullActivityException("isReady()");

            this.contextHolder.update(activity);
            ActivityValidator.validate(activity);

            ConfigManager.checkRequirements(activity, true);

            // Readiness is signalled by the absence of an exception. Reaching the next line means
            // ready.
            RewardedAdManager.getInstance().checkReady();

            result = true;
        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraRewarded.isReady", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            // Logged at the exception's own level and not tracked, so frequent isReady polling
            // does not feed the error tracker.
            RewardedAdFacade.printAndTrackError(sdkError, sdkError.getLevel(), false);
        }

        return result;
    }

    /**
     * #API {
     * "id": "showRewardedAd",
     * "platform": "android",
     * "tags": [
     * "Rewarded",
     * "show"
     * ],
     * "label": "show",
     * "description": "Displays a Rewarded Ad if available.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "activity",
     * "type": "Activity",
     * "detail": "The root activity." + "<br /><br />" +
     * "<code><b class=\\\"highlight\\\">Warning</b>: Must be <b class=\\\"highlight\\\">an activity</b>, " +
     * "<b class=\\\"highlight\\\">NOT</b> the <b class=\\\"highlight\\\">application context</b>.</code>"
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void show(final Activity activity) {
        SdkException sdkError = null;
        try {
            ContextInitializer.init(activity);
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.showOnMainThread(activity);
                return;
            }

            SdkLogger.log("BribeTra.Rewarded.show()");
            SdkStateChecker.check();

            if (activity == null)
                throw new NullActivityException("show()");

            // Show checks requirements before validating the activity. It also skips the
            // context-holder update that fetch and isReady perform.
            ConfigManager.checkRequirements(activity, true);

            ActivityValidator.validate(activity);

            // Any failure here is logged at ERROR and tracked, unlike fetch and isReady failures.
            RewardedAdManager.getInstance().show(true, false);
        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraRewarded.show", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            RewardedAdFacade.printAndTrackError(sdkError, SdkLogger.Level.ERROR, true);
        }
    }

    /**
     * Posts show back onto the main looper. The original caller gets no result.
     */
    private void showOnMainThread(final Activity activity) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                show(activity);
            }
        });
    }

    /**
     * #API {
     * "id": "getLastDisplayedNetworkReward",
     * "platform": "android",
     * "tags": [
     * "Reward",
     * "Get",
     * "Network"
     * ],
     * "label": "getLastDisplayedNetwork",
     * "description": "Returns the name of the network that served the last Rewarded Ad displayed, <b class=\\\"highlight\\\">null</b> if no ad was ever displayed.",
     * "returnType": "String",
     * "parameters": [
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final String getLastDisplayedNetwork() {
        String result = null;

        try {
            // Off the main thread, the value is read on the main thread; null is the fallback
            // result.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                return MainThreadRunner.getOnMainThread(new Callable<String>() {
                    @Override
                    public String call() {
                        return RewardedAdFacade.this.getLastDisplayedNetwork();
                    }
                }, null);
            }

            // Null until an ad has been displayed. Any failure also yields null.
            result = RewardedAdManager.getInstance().lastDisplayedNetwork;

        } catch (Throwable e) {
            SdkLogger.logError("BribeTraRewarded.getLastDisplayedNetwork", e);
            ErrorReportingHelper.report("BribeTraRewarded.getLastDisplayedNetwork", e);
        }

        return result;
    }

    /**
     * #API {
     * "id": "getExpectedNetworkReward",
     * "platform": "android",
     * "tags": [
     * "Reward",
     * "Get",
     * "Network"
     * ],
     * "label": "getExpectedNetwork",
     * "description": "Returns the name of the network that is expected to serve the next Rewarded Ad.",
     * "returnType": "String",
     * "parameters": [
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final String getExpectedNetwork() {
        String result = null;

        try {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                return MainThreadRunner.getOnMainThread(new Callable<String>() {
                    @Override
                    public String call() {
                        return RewardedAdFacade.this.getExpectedNetwork();
                    }
                }, null);
            }

            // Errors here are logged and reported, and the method then returns null.
            result = RewardedAdManager.getInstance().getExpectedNetwork();

        } catch (Throwable e) {
            SdkLogger.logError("BribeTraRewarded.getExpectedNetwork", e);
            ErrorReportingHelper.report("BribeTraRewarded.getExpectedNetwork", e);
        }

        return result;
    }

    /**
     * Printing is wrapped so that a failure while reporting an error cannot escape the public API.
     */
    private static void printFetchError(SdkException e) {
        try {
            e.print();
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraRewarded.printSdkError", th);
            ErrorReportingHelper.report("BribeTraRewarded.printSdkFetchError", th);
        }
    }

    /**
     * The track flag is true only for show. A throw from logging skips tracking.
     */
    private static void printAndTrackError(SdkException e, SdkLogger.Level level, boolean track) {
        try {
            e.log(level);
            if (track) {
                RewardedErrorTracker.getInstance().track(e);
            }
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraRewarded.printSdkError", th);
            ErrorReportingHelper.report("BribeTraRewarded.printSdkError", th);
        }
    }

}
