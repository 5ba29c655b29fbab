/*
 * Stand-in for the OpenMediation SDK's banner: the ad is a plain view, shown (and its impression
 * reported) when it is attached to the window, until destroy.
 */
package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.openmediation.sdk.OmAds;

public class BannerAd {
    private final Activity activity;
    private final String placementId;
    private final BannerAdListener listener;
    private boolean destroyed;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (!OmAds.isInit()) {
            listener.onAdFailed(OmAds.NOT_INITIALIZED);
            return;
        }
        View view = OmAds.adView(activity, "Banner", Color.rgb(46, 125, 50));
        view.setOnClickListener(v -> listener.onAdClicked());
        OmAds.onAttached(view, () -> {
            if (!destroyed) {
                listener.onAdShowed();
                OmAds.reportImpression("Banner", placementId);
            }
        });
        listener.onAdReady(view);
    }

    public void destroy() {
        destroyed = true;
    }
}
