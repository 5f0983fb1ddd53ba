// Stand-in for the ad company's consent SDK (not rebuilt): listener of the user's answer.
package com.bribetra.sdk;

public interface BribeTraUserConsentEventListener {

    void onAccepted();

    void onDeclined();

    void onError(String errorMessage);
}
