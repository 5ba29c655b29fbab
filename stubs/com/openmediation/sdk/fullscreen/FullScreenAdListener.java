/* Stand-in for the OpenMediation SDK's listener of interstitial, interspage and rewarded video ads. */
package com.openmediation.sdk.fullscreen;

public interface FullScreenAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdShowed(String scene);

    default void onAdShowFailed(String scene, String msg) {
    }

    void onAdClicked(String scene);

    void onAdClosed(String scene);

    /** Rewarded video only: the video starts playing. */
    default void onAdStarted(String scene) {
    }

    /** Rewarded video only: the video played to its end. */
    default void onAdRewarded(String scene) {
    }
}
