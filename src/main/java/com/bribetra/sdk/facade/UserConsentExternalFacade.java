package com.bribetra.sdk.facade;

import android.content.Context;
import android.os.Looper;

import com.bribetra.sdk.core.ads.AdsStateProvider;
import com.bribetra.sdk.core.consent.ConsentHelper;
import com.bribetra.sdk.core.consent.ConsentStateStore;
import com.bribetra.sdk.core.consent.ConsentStore;
import com.bribetra.sdk.core.consent.external.ExternalConsentManager;
import com.bribetra.sdk.core.context.ContextHolder;
import com.bribetra.sdk.exception.api.NullActivityException;
import com.bribetra.sdk.exception.api.NullContextException;
import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.exception.api.UnexpectedSdkException;
import com.bribetra.sdk.util.ContextInitializer;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.MainThreadRunner;
import com.bribetra.sdk.util.SdkLogger;
import com.bribetra.sdk.util.state.SdkStateChecker;

/**
 * Entry point for apps that manage GDPR consent themselves. Every call forwards to one
 * ExternalConsentManager.
 */
public class UserConsentExternalFacade {

    /**
     * Volatile, so the double-checked getInstance publishes a fully constructed facade.
     */
    private static volatile UserConsentExternalFacade instance = null;

    private ConsentStore consentStore = null;
    private ExternalConsentManager consentManager = null;
    /**
     * Public, so the same helper instance is reachable from outside. It is also the one handed to
     * the manager.
     */
    public ConsentHelper consentHelper = null;
    private ContextHolder contextHolder = null;

    public static UserConsentExternalFacade getInstance() {
        if (UserConsentExternalFacade.instance == null) {
            synchronized (UserConsentExternalFacade.class) {
                if (UserConsentExternalFacade.instance == null) {
                    UserConsentExternalFacade.instance = new UserConsentExternalFacade();
                }
            }
        }

        return UserConsentExternalFacade.instance;
    }

    /**
     * The manager shares its ConsentStore and ConsentHelper with the fields held here.
     */
    private UserConsentExternalFacade() {
        ConsentStateStore stateStore = ConsentStateStore.getInstance();
        this.consentHelper = ConsentHelper.getInstance();
        this.consentStore = ConsentStore.getInstance();

        this.contextHolder = ContextHolder.getInstance();

        this.consentManager = new ExternalConsentManager(stateStore, this.consentStore, this.consentHelper);
    }

    /**
     * #API {
     * "id": "enableExternalConsent",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "enable"
     * ],
     * "label": "enable",
     * "description": "Enables the GDPR Consent management system.<br />" +
     * "You must only call this method if you want to manage the GDPR Consent of your users yourself.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void enable(final Context context) {
        // Unlike the other setters, enable never calls ContextInitializer and never null-checks
        // the context. The context is carried only for the thread hop.
        SdkException sdkError = null;
        try {
            // Off the main thread, the call is posted and returns at once. Callers cannot observe
            // whether enabling succeeded.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.enableOnMainThread(context);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.External.enable()");

            SdkStateChecker.check();

            // Each operation refreshes the manager's current ads state just before acting, so
            // decisions use the state at call time.
            this.consentManager.currentState = AdsStateProvider.current();
            this.consentManager.enable();

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsentExternal.enable", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void enableOnMainThread(final Context context) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.enable(context);
            }
        });
    }

    /**
     * #API {
     * "id": "setExternalIABConsentString",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "IAB",
     * "Accept",
     * "SetAccepted",
     * "setAccepted"
     * ],
     * "label": "setIABConsentString",
     * "description": "Specify the IAB GDPR Consent String to use to determine which partners can be used to serve ads.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * },
     * {
     * "id": "IABConsentString",
     * "type": "String",
     * "detail": "The GDPR IAB Consent String of your user. (Can be null.)"
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void setIABConsentString(final Context context, final String IABConsentString) {
        // A null consent string is allowed and passed straight through. The context is neither
        // initialized nor checked.
        SdkException sdkError = null;
        try {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setIABConsentStringOnMainThread(context, IABConsentString);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.External.setIABConsentString()");

            SdkStateChecker.check();

            this.consentManager.currentState = AdsStateProvider.current();
            // Runs only on the main thread, after the SDK state check.
            this.consentManager.setIABConsentString(IABConsentString);

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsentExternal.setIABConsentString", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void setIABConsentStringOnMainThread(final Context context, final String IABConsentString) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.setIABConsentString(context, IABConsentString);
            }
        });
    }

    /**
     * #API {
     * "id": "setExternalNonIABVendorAccepted",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "Non",
     * "IAB",
     * "Vendor",
     * "Accepted",
     * "SetAccepted",
     * "setAccepted"
     * ],
     * "label": "setNonIABVendorAccepted",
     * "description": "Notify the SDK that your application is allowed to use non IAB GDPR vendors for the given user.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * },
     * {
     * "id": "nonIABVendorName",
     * "type": "String",
     * "detail": "The non IAB vendor name."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void setNonIABVendorAccepted(Context context, final String nonIABVendorName) {
        // The context is initialized on the caller's thread before the hop. A null context is then
        // rejected after the hop, with a NullContextException.
        SdkException sdkError = null;
        try {
            ContextInitializer.init(context);
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setNonIABVendorAcceptedOnMainThread(context, nonIABVendorName);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.External.setNonIABVendorAccepted()");

            SdkStateChecker.check();

            if (context == null)
                throw new NullContextException("setNonIABVendorAccepted()");

            this.consentManager.currentState = AdsStateProvider.current();
            this.consentManager.setNonIABVendorAccepted(nonIABVendorName);

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsentExternal.setNonIABVendorAccepted", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void setNonIABVendorAcceptedOnMainThread(final Context context, final String nonIABVendorName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.setNonIABVendorAccepted(context, nonIABVendorName);
            }
        });
    }

    /**
     * #API {
     * "id": "setExternalNonIABVendorDeclined",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "Non",
     * "IAB",
     * "Vendor",
     * "Declined",
     * "SetDeclined",
     * "setDeclined"
     * ],
     * "label": "setNonIABVendorDeclined",
     * "description": "Notify the SDK that your application is NOT allowed to use non IAB GDPR vendors for the given user.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * },
     * {
     * "id": "nonIABVendorName",
     * "type": "String",
     * "detail": "The non IAB vendor name."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void setNonIABVendorDeclined(final Context context, final String nonIABVendorName) {
        // Unlike the Accepted variant, this skips ContextInitializer. A null context is still
        // rejected with a NullContextException.
        SdkException sdkError = null;
        try {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setNonIABVendorDeclinedOnMainThread(context, nonIABVendorName);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.External.setNonIABVendorDeclined()");

            SdkStateChecker.check();

            if (context == null)
                throw new NullContextException("setNonIABVendorDeclined()");

            this.consentManager.currentState = AdsStateProvider.current();
            this.consentManager.setNonIABVendorDeclined(nonIABVendorName);

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsentExternal.setNonIABVendorDeclined", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void setNonIABVendorDeclinedOnMainThread(final Context context, final String nonIABVendorName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.setNonIABVendorDeclined(context, nonIABVendorName);
            }
        });
    }

    /**
     * #API {
     * "id": "setExternalAccepted",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "Accept",
     * "SetAccepted",
     * "setAccepted"
     * ],
     * "label": "setAccepted",
     * "description": "Notify the SDK that the user consent process using the External Consent mecanism has succeeded.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void setAccepted(Context context) {
        // Accepted and Declined raise a NullActivityException for a null Context, not a
        // NullContextException like the vendor calls.
        SdkException sdkError = null;
        try {
            ContextInitializer.init(context);
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setAcceptedOnMainThread(context);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.setAccepted()");

            SdkStateChecker.check();

            if (context == null) {
                throw new NullActivityException("setAccepted()");
            }
            // The context holder is updated only by setAccepted and setDeclined here. The vendor
            // and IAB calls leave it unchanged.
            this.contextHolder.update(context);

            this.consentManager.currentState = AdsStateProvider.current();
            this.consentManager.setAccepted();

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            // Reported under the non-external consent label.
            ErrorReportingHelper.report("BribeTraUserConsent.setAccepted", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void setAcceptedOnMainThread(final Context context) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.setAccepted(context);
            }
        });
    }

    /**
     * #API {
     * "id": "setExternalDeclined",
     * "platform": "android",
     * "tags": [
     * "External",
     * "Consent",
     * "Declined",
     * "SetDeclined",
     * "setDeclined"
     * ],
     * "label": "setDeclined",
     * "description": "Notify the SDK that the user consent process using the External Consent mecanism has failed.",
     * "returnType": "void",
     * "parameters": [
     * {
     * "id": "context",
     * "type": "Context",
     * "detail": "The root context."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final void setDeclined(Context context) {
        // Mirrors setAccepted: initialize the context, hop threads, check state, reject null,
        // bind the holder, then delegate.
        SdkException sdkError = null;
        try {
            ContextInitializer.init(context);
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.setDeclinedOnMainThread(context);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.setDeclined()");

            SdkStateChecker.check();

            if (context == null) {
                throw new NullActivityException("setDeclined()");
            }
            this.contextHolder.update(context);

            this.consentManager.currentState = AdsStateProvider.current();
            this.consentManager.setDeclined();

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsent.setDeclined", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentExternalFacade.printSdkError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void setDeclinedOnMainThread(final Context context) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserConsentExternalFacade.this.setDeclined(context);
            }
        });
    }

    /**
     * Shared by every external call, so a logging failure never escapes the public API.
     */
    private static void printSdkError(SdkException e, SdkLogger.Level level) {
        try {
            e.log(level);
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraUserConsentExternal.printSdkError", th);
            ErrorReportingHelper.report("BribeTraUserConsentExternal.printSdkError", th);
        }
    }

}
