/* Stand-in for the OpenMediation SDK's local splash manager; this stand-in has no local splash. */
package com.openmediation.sdk.core.imp.splash;

public final class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void initSplashAd(String placementId) {
    }
}
