// Stand-in for the ad company's consent SDK (not rebuilt). It shows no consent form: it keeps the
// user's answer in memory and answers each call at once on the listeners that were set.
package com.bribetra.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class BribeTra {

    public static class UserConsent {

        public enum Answer { ACCEPTED, DECLINED, NOT_ANSWERED }

        public enum Purpose { INFORMATION, PERSONALISATION, AD, CONTENT, MEASUREMENT }

        private static final String NO_ACTIVITY = "No activity given";

        private static Answer answer = Answer.NOT_ANSWERED;
        private static final Map<String, Boolean> nonIABVendors = new HashMap<>();
        private static String iabConsentString;
        private static BribeTraUserConsentEventListener eventListener;
        private static BribeTraConsentEventListener askEventListener;
        private static BribeTraConsentEventListener editEventListener;

        public static void setEventListener(BribeTraUserConsentEventListener listener) {
            eventListener = listener;
        }

        public static void setAskEventListener(BribeTraConsentEventListener listener) {
            askEventListener = listener;
        }

        public static void setEditEventListener(BribeTraConsentEventListener listener) {
            editEventListener = listener;
        }

        public static void ask(Activity activity) {
            complete(activity, askEventListener);
        }

        public static void edit(Activity activity) {
            complete(activity, editEventListener);
        }

        public static void setAccepted(Activity activity) {
            store(activity, Answer.ACCEPTED);
        }

        public static void setDeclined(Activity activity) {
            store(activity, Answer.DECLINED);
        }

        public static boolean isAccepted(String vendorName) {
            Boolean vendorAnswer = nonIABVendors.get(vendorName);
            return vendorAnswer != null ? vendorAnswer : answer == Answer.ACCEPTED;
        }

        public static boolean isPurposeAccepted(Purpose purpose) {
            return answer == Answer.ACCEPTED;
        }

        public static String getIABConsentString() {
            return iabConsentString;
        }

        private static void complete(Activity activity, BribeTraConsentEventListener listener) {
            if (activity == null) {
                listener.onError(NO_ACTIVITY);
                return;
            }
            listener.onComplete(answer);
            notifyAnswer();
        }

        private static void store(Activity activity, Answer given) {
            if (activity == null) {
                eventListener.onError(NO_ACTIVITY);
                return;
            }
            answer = given;
            notifyAnswer();
        }

        private static void notifyAnswer() {
            if (eventListener == null) {
                return;
            }
            if (answer == Answer.ACCEPTED) {
                eventListener.onAccepted();
            } else if (answer == Answer.DECLINED) {
                eventListener.onDeclined();
            }
        }

        public static class External {

            public static void enable(Activity activity) {
            }

            public static void setIABConsentString(Activity activity, String consent) {
                iabConsentString = consent;
            }

            public static void setNonIABVendorAccepted(Activity activity, String name) {
                nonIABVendors.put(name, true);
            }

            public static void setNonIABVendorDeclined(Activity activity, String name) {
                nonIABVendors.put(name, false);
            }
        }
    }
}
