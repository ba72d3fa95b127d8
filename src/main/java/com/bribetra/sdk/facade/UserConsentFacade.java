package com.bribetra.sdk.facade;

import android.app.Activity;
import android.os.Looper;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.core.consent.ConsentHelper;
import com.bribetra.sdk.core.consent.ConsentStateStore;
import com.bribetra.sdk.core.consent.ConsentStore;
import com.bribetra.sdk.core.consent.user.UserConsentHandler;
import com.bribetra.sdk.core.context.ContextHolder;
import com.bribetra.sdk.exception.api.NullActivityException;
import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.exception.api.UnexpectedSdkException;
import com.bribetra.sdk.util.ContextInitializer;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.MainThreadRunner;
import com.bribetra.sdk.util.SdkLogger;
import com.bribetra.sdk.util.state.SdkStateChecker;

/**
 * Consent entry point. It owns a UserConsentHandler built from the shared consent stores.
 */
public class UserConsentFacade {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile UserConsentFacade instance = null;
    private ContextHolder contextHolder;
    /**
     * Public and mutable, so other code may replace the handler that ask, edit and setAccepted
     * use.
     */
    public UserConsentHandler consentHandler;

    public static UserConsentFacade getInstance() {
        if (UserConsentFacade.instance == null) {
            synchronized (UserConsentFacade.class) {
                if (UserConsentFacade.instance == null) {
                    UserConsentFacade.instance = new UserConsentFacade();
                }
            }
        }

        return UserConsentFacade.instance;
    }

    /**
     * Fetches the shared stores and helper once and wires them into a single handler for this
     * singleton's lifetime.
     */
    private UserConsentFacade() {
        ConsentStateStore stateStore = ConsentStateStore.getInstance();
        ConsentStore consentStore = ConsentStore.getInstance();

        this.contextHolder = ContextHolder.getInstance();

        ConsentHelper helper = ConsentHelper.getInstance();
        this.consentHandler = new UserConsentHandler(stateStore, consentStore, helper);
    }

    /**
     * #API {
     * "id": "askForConsent",
     * "platform": "android",
     * "tags": [
     * "Consent",
     * "Ask"
     * ],
     * "label": "ask",
     * "description": "Asks the user for consent before serving Ads.",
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
    public final void ask(final Activity activity) {
        SdkException sdkError = null;
        try {
            // Runs on the caller's thread, before the main-thread hop, like the rewarded facade.
            ContextInitializer.init(activity);
            // Off the main thread, ask is posted and this call returns before any consent UI
            // starts.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.askOnMainThread(activity);
                return;
            }

            // Unlike the ad calls, ask and edit skip SdkStateChecker. They can run before the SDK
            // state check would pass.
            SdkLogger.log("BribeTra.UserConsent.ask()");

            // A null activity is only rejected after the hop, on the main thread.
            if (activity == null) {
                throw new NullActivityException("ask()");
            }
            // The context holder must point at this activity before the handler shows anything.
            this.contextHolder.update(activity);

            this.consentHandler.ask(activity);

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsent.ask", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentFacade.printAskError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void askOnMainThread(final Activity activity) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ask(activity);
            }
        });
    }

    /**
     * Keeps logging failures from escaping ask.
     */
    private static void printAskError(SdkException e, SdkLogger.Level level) {
        try {
            e.log(level);
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraUserConsent.printAskError", th);
            ErrorReportingHelper.report("BribeTraUserConsent.printAskError", th);
        }
    }

    /**
     * #API {
     * "id": "editConsent",
     * "platform": "android",
     * "tags": [
     * "Consent",
     * "Edit"
     * ],
     * "label": "edit",
     * "description": "Lets the user edit his previous choices regarding personalized Ads preferences.",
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
    public final void edit(final Activity activity) {
        // Same flow as ask: hop to the main thread, reject a null activity, bind the holder, then
        // delegate to the handler.
        SdkException sdkError = null;
        try {
            ContextInitializer.init(activity);
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                this.editOnMainThread(activity);
                return;
            }

            SdkLogger.log("BribeTra.UserConsent.edit()");

            if (activity == null) {
                throw new NullActivityException("edit()");
            }
            this.contextHolder.update(activity);

            this.consentHandler.edit(activity);

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsent.edit", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentFacade.printEditError(sdkError, SdkLogger.Level.ERROR);
        }
    }

    private void editOnMainThread(final Activity activity) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                edit(activity);
            }
        });
    }

    /**
     * Keeps logging failures from escaping edit.
     */
    private static void printEditError(SdkException e, SdkLogger.Level level) {
        try {
            e.log(level);
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraUserConsent.printEditError", th);
            ErrorReportingHelper.report("BribeTraUserConsent.printEditError", th);
        }
    }

    /**
     * #API {
     * "id": "setAcceptedWithString",
     * "platform": "android",
     * "tags": [
     * "Consent",
     * "Accepted"
     * ],
     * "label": "setAccepted",
     * "description": "Notify the SDK that the user accepted personalized Ads.",
     * "returnType": "boolean",
     * "parameters": [
     * {
     * "id": "userConsentString",
     * "type": "String",
     * "detail": "The consent string. Null value not allowed."
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final boolean setAcceptedWithString(String userConsentString) {
        // Returns false for a null string or any failure. The handler's result is returned only on
        // success.
        boolean ret = false;
        SdkException sdkError = null;
        try {
            // No thread hop here. It runs on the caller's thread, unlike ask and edit.
            SdkStateChecker.check();

            // A null string is silently ignored. It returns false without any error being logged.
            if (userConsentString != null) {
                ret = this.consentHandler.setConsentString(userConsentString);
            }
        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsent.setAccepted", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentFacade.printError(sdkError, SdkLogger.Level.ERROR);
        }

        return ret;
    }

    /**
     * #API {
     * "id": "setAcceptedWithPurpose",
     * "platform": "android",
     * "tags": [
     * "Consent",
     * "Accepted"
     * ],
     * "label": "setAccepted",
     * "description": "Notify the SDK that the user accepted personalized Ads.",
     * "returnType": "boolean",
     * "parameters": [
     * {
     * "id": "purpose",
     * "type": "Purpose"
     * }
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final boolean setAccepted(BribeTra.UserConsent.Purpose purpose) {
        boolean ret = false;
        SdkException sdkError = null;
        try {
            SdkStateChecker.check();

            // The purpose is passed through unchecked, so null handling is left to the handler.
            ret = this.consentHandler.setPurposeAccepted(purpose);
        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            ErrorReportingHelper.report("BribeTraUserConsent.setAccepted", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentFacade.printError(sdkError, SdkLogger.Level.ERROR);
        }

        return ret;
    }

    /**
     * #API {
     * "id": "getConsentString",
     * "platform": "android",
     * "tags": [
     * "Consent",
     * "Ask"
     * ],
     * "label": "getConsentString",
     * "description": "Returns the current User Consent String.",
     * "returnType": "String",
     * "parameters": [
     * ],
     * "sample": []
     * }
     * #END_API
     */
    public final String getConsentString() {
        // Null is returned if the state check fails or the handler throws.
        String ret = null;
        SdkException sdkError = null;
        try {
            SdkStateChecker.check();

            ret = this.consentHandler.getConsentString();

        } catch (SdkException e) {
            sdkError = e;
        } catch (Throwable e) {
            // This uses the setAccepted label for reporting and the ask printer for logging, so
            // its errors appear under those names.
            ErrorReportingHelper.report("BribeTraUserConsent.setAccepted", e);
            sdkError = new UnexpectedSdkException(e);
        }

        if (sdkError != null) {
            UserConsentFacade.printAskError(sdkError, SdkLogger.Level.ERROR);
        }

        return ret;
    }

    private static void printError(SdkException e, SdkLogger.Level level) {
        try {
            e.log(level);
        } catch (Throwable th) {
            SdkLogger.logError("BribeTraUserConsent.printError", th);
            ErrorReportingHelper.report("BribeTraUserConsent.printError", th);
        }
    }

}
