/*
 * Exposes the consent API to Unity through public methods and sends asynchronous consent results
 * back as named Unity messages. Three listener objects are built once per binding and registered
 * with the SDK just before the call whose outcome they report. ask uses the general and ask
 * listeners, edit uses the edit listener, and setAccepted and setDeclined reuse the general
 * listener. Every listener routes through one MessageSender bound to the manager object, so all
 * callbacks share that target. Each method catches any Throwable, logs and reports it under its
 * own name, and then returns a default value.
 */
package com.bribetra.sdk.unity;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BribeTraConsentEventListener;
import com.bribetra.sdk.BribeTraUserConsentEventListener;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Bridge from Unity to the BribeTra consent API; every result goes back to the Unity object
 * "BribeTraUserConsentEventManager" as a named message, and no call lets a Throwable escape to the
 * Unity side.
 */
public class BribeTraUserConsentBinding {

    /**
     * ask, setAccepted and setDeclined share this listener, so an OnAcceptedCallback alone does
     * not tell Unity which of those calls produced it. The listeners read messageSender only when
     * a callback fires. By then the constructor has assigned it, even though these fields are
     * initialised before the constructor body runs.
     */
    private BribeTraUserConsentEventListener userConsentListener = new BribeTraUserConsentEventListener() {
        @Override
        public final void onAccepted() {
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnAcceptedCallback");
        }

        @Override
        public final void onDeclined() {
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnDeclinedCallback");
        }

        @Override
        public final void onError(String errorMessage) {
            // The error text is passed along as the message argument, while the accept and decline
            // callbacks carry no argument.
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnErrorCallback", errorMessage);
        }
    };

    private BribeTraConsentEventListener editConsentListener = new BribeTraConsentEventListener() {
        @Override
        public final void onComplete(BribeTra.UserConsent.Answer answer) {
            // String.valueOf gives the text "null" for a null answer instead of throwing, and
            // otherwise the answer's toString form.
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnCompleteEditEventCallback",
                                                                      String.valueOf(answer));
        }

        @Override
        public final void onError(String errorMessage) {
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnErrorEditCallback", errorMessage);
        }
    };

    private BribeTraConsentEventListener askConsentListener = new BribeTraConsentEventListener() {
        @Override
        public final void onComplete(BribeTra.UserConsent.Answer answer) {
            // The conversion matches the edit listener, and only the message names differ, so
            // Unity can tell an ask result from an edit result.
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnCompleteAskEventCallback",
                                                                      String.valueOf(answer));
        }

        @Override
        public final void onError(String errorMessage) {
            BribeTraUserConsentBinding.this.messageSender.sendMessage("OnErrorAskCallback", errorMessage);
        }
    };

    private MessageSender messageSender;

    public BribeTraUserConsentBinding() {
        this.messageSender = new MessageSender("BribeTraUserConsentEventManager");
    }

    public void ask() {
        try {
            // Both listeners are registered before ask starts, so they are already in place when
            // the SDK reports an outcome.
            BribeTra.UserConsent.setEventListener(this.userConsentListener);
            BribeTra.UserConsent.setAskEventListener(this.askConsentListener);
            BribeTra.UserConsent.ask(UnityPlayer.currentActivity);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.ask", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.ask", throwable);
        }
    }

    public void edit() {
        try {
            // Only the edit listener is registered here, and it is set before edit starts.
            BribeTra.UserConsent.setEditEventListener(this.editConsentListener);
            BribeTra.UserConsent.edit(UnityPlayer.currentActivity);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.edit", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.edit", throwable);
        }
    }

    public void enable() {
        try {
            BribeTra.UserConsent.External.enable(UnityPlayer.currentActivity);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.enable", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.enable", throwable);
        }
    }

    public String getIABConsentString() {
        // r stays null if the SDK call throws, so Unity receives null both for a failure and for
        // any null the SDK itself returns.
        String r = null;

        try {
            r = BribeTra.UserConsent.getIABConsentString();
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.getIABConsentString", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.getIABConsentString", throwable);
        }

        return r;
    }

    public boolean isAccepted(String vendorName) {
        // A failure returns false, which is the same value as a vendor that is not accepted.
        boolean r = false;

        try {
            r = BribeTra.UserConsent.isAccepted(vendorName);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.isAccepted", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.isAccepted", throwable);
        }

        return r;
    }

    public boolean isPurposeAccepted(String name) {
        boolean r = false;

        try {
            // Retrieve the purpose enum from the string given by Unity.
            BribeTra.UserConsent.Purpose purpose = null;
            // Matching is exact and case-sensitive. "AD" maps to Purpose.AD and reaches the SDK,
            // while "ad", "Ad" or a null name leave purpose null, and the method returns false
            // without any SDK call.
            if ("INFORMATION".equals(name)) {
                purpose = BribeTra.UserConsent.Purpose.INFORMATION;
            } else if ("PERSONALISATION".equals(name)) {
                purpose = BribeTra.UserConsent.Purpose.PERSONALISATION;
            } else if ("AD".equals(name)) {
                purpose = BribeTra.UserConsent.Purpose.AD;
            } else if ("CONTENT".equals(name)) {
                purpose = BribeTra.UserConsent.Purpose.CONTENT;
            } else if ("MEASUREMENT".equals(name)) {
                purpose = BribeTra.UserConsent.Purpose.MEASUREMENT;
            }

            // Check if the purpose is accepted.
            if (purpose != null) {
                r = BribeTra.UserConsent.isPurposeAccepted(purpose);
            }
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.isPurposeAccepted", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.isPurposeAccepted", throwable);
        }

        return r;
    }

    public void setAccepted() {
        try {
            // The shared listener is registered again before the choice is recorded, and
            // setDeclined does the same.
            BribeTra.UserConsent.setEventListener(this.userConsentListener);
            BribeTra.UserConsent.setAccepted(UnityPlayer.currentActivity);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.setAccepted", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.setAccepted", throwable);
        }
    }

    public void setDeclined() {
        try {
            BribeTra.UserConsent.setEventListener(this.userConsentListener);
            BribeTra.UserConsent.setDeclined(UnityPlayer.currentActivity);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.setDeclined", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.setDeclined", throwable);
        }
    }

    public void setIABConsentString(String consent) {
        try {
            // The current activity is read at call time from the static UnityPlayer field, as in
            // every other method here that takes an activity.
            BribeTra.UserConsent.External.setIABConsentString(UnityPlayer.currentActivity, consent);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.setIABConsentString", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.setIABConsentString", throwable);
        }
    }

    public void setNonIABVendorAccepted(String name) {
        try {
            BribeTra.UserConsent.External.setNonIABVendorAccepted(UnityPlayer.currentActivity, name);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.setNonIABVendorAccepted", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.setNonIABVendorAccepted", throwable);
        }
    }

    public void setNonIABVendorDeclined(String name) {
        try {
            // As with the accepted variant, failures are only logged and reported, and Unity gets
            // no callback from these External setters.
            BribeTra.UserConsent.External.setNonIABVendorDeclined(UnityPlayer.currentActivity, name);
        } catch (Throwable throwable) {
            Logger.error("BribeTraUserConsentBinding.setNonIABVendorDeclined", throwable);
            ErrorReportingHelper.report("BribeTraUserConsentBinding.setNonIABVendorDeclined", throwable);
        }
    }
}
