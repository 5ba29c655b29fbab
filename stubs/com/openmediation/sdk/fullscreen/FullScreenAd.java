/*
 * Stand-in for the OpenMediation SDK's interstitial, interspage and rewarded video ads. A shown ad
 * is a plain view over the whole activity, closed after SHOW_MILLIS (a rewarded video is complete
 * then); a closed ad loads the next one, as the SDK does.
 */
package com.openmediation.sdk.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.core.OmManager;

public class FullScreenAd {
    public static final String INTERSTITIAL = "Interstitial";
    public static final String INTERS_PAGE = "IntersPage";
    public static final String REWARDED = "Rewarded";
    public static final long SHOW_MILLIS = 5000L;
    private final String placementId;
    private final String adType;
    private final FullScreenAdListener listener;
    private boolean ready;

    public FullScreenAd(String placementId, String adType, FullScreenAdListener listener) {
        this.placementId = placementId;
        this.adType = adType;
        this.listener = listener;
    }

    public void loadAd() {
        ready = OmAds.isInit();
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(OmAds.NOT_INITIALIZED);
        }
    }

    public void showAd(Activity activity, String scene) {
        if (!ready) {
            listener.onAdShowFailed(scene, adType + " not ready");
            return;
        }
        ready = false;
        // The sound setting only changes the label here, since no video or audio plays in this
        // stub.
        String sound = OmManager.getInstance().isVideoSoundEnable() ? "" : " (muted)";
        View view = OmAds.adView(activity, adType + sound, Color.rgb(198, 40, 40));
        view.setOnClickListener(v -> listener.onAdClicked(scene));
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (REWARDED.equals(adType)) {
            listener.onAdStarted(scene);
        }
        listener.onAdShowed(scene);
        OmAds.reportImpression(adType, placementId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            if (REWARDED.equals(adType)) {
                listener.onAdRewarded(scene);
            }
            listener.onAdClosed(scene);
            loadAd();
        }, SHOW_MILLIS);
    }
}
