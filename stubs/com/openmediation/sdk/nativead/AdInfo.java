/* Stand-in for the OpenMediation SDK's loaded native ad. */
package com.openmediation.sdk.nativead;

import android.view.View;

public class AdInfo {
    private final View adView;

    AdInfo(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
