// Stand-in for the ad company's consent SDK (not rebuilt): listener of one ask or edit run.
package com.bribetra.sdk;

public interface BribeTraConsentEventListener {

    void onComplete(BribeTra.UserConsent.Answer answer);

    void onError(String errorMessage);
}
