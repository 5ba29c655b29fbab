/*
 * Stand-in for the OpenMediation SDK's native ad: a plain view, shown (and its impression reported)
 * when it is attached to the window; a long press stands for the ad's own close button.
 */
package com.openmediation.sdk.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.DensityUtil;

public class NativeAd {
    private final Activity activity;
    private final String placementId;
    private final NativeAdListener listener;
    private View adView;

    public NativeAd(Activity activity, String placementId, NativeAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (!OmAds.isInit()) {
            listener.onAdFailed(OmAds.NOT_INITIALIZED);
            return;
        }
        View view = OmAds.adView(activity, "Native", Color.rgb(21, 101, 192));
        // The ad keeps to the part of the screen right of and below its relative position.
        NativeAdHelper helper = NativeAdHelper.instance();
        view.setMinimumWidth((int) (DensityUtil.getPhoneWidth(activity) * (1 - helper.widthRatio)));
        view.setMinimumHeight((int) (DensityUtil.getPhoneHeight(activity) * (1 - helper.heightRatio)));
        view.setOnClickListener(v -> listener.onAdClicked());
        view.setOnLongClickListener(v -> {
            listener.onNativeAdClosed();
            return true;
        });
        OmAds.onAttached(view, () -> {
            if (adView == view) {
                listener.onNativeAdShowed();
                OmAds.reportImpression("Native", placementId);
            }
        });
        adView = view;
        listener.onAdReady(new AdInfo(view));
    }

    public void destroy() {
        adView = null;
    }
}
