/* Stand-in for the OpenMediation SDK's native ad listener. */
package com.openmediation.sdk.nativead;

public interface NativeAdListener {
    void onAdReady(AdInfo adInfo);

    void onAdFailed(String msg);

    void onAdClicked();

    void onNativeAdShowed();

    void onNativeAdClosed();
}
