/* Stand-in for the OpenMediation SDK's splash listener. */
package com.openmediation.sdk.splash;

public interface SplashAdListener {
    void onSplashAdLoad(String placementId);

    void onSplashAdFailed(String placementId, String error);

    void onSplashAdClicked(String placementId);

    void onSplashAdShowed(String placementId);

    void onSplashAdShowFailed(String placementId, String error);

    /**
     * Never called by this stub, unlike the SDK, which reports the splash countdown through it.
     */
    void onSplashAdTick(String placementId, long millisUntilFinished);

    void onSplashAdDismissed(String placementId);
}
