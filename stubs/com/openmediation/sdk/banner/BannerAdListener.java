/* Stand-in for the OpenMediation SDK's banner listener. */
package com.openmediation.sdk.banner;

import android.view.View;

public interface BannerAdListener {
    void onAdReady(View view);

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();
}
