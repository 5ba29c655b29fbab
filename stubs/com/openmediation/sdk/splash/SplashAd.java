/*
 * Stand-in for the OpenMediation SDK's splash ad: a load completes at once (so the timeout is never
 * reached); a shown splash is a plain view in the given container, dismissed after SHOW_MILLIS.
 */
package com.openmediation.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.openmediation.sdk.OmAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SplashAd {
    public static final long SHOW_MILLIS = 3000L;
    private static final Map<String, SplashAdListener> LISTENERS = new HashMap<>();
    private static final Set<String> READY = new HashSet<>();

    public static void setSplashAdListener(String placementId, SplashAdListener listener) {
        LISTENERS.put(placementId, listener);
    }

    /**
     * Ignored in this stub; the SDK keeps this timeout and fails a splash load that runs past it.
     */
    public static void setLoadTimeout(String placementId, long timeout) {
    }

    public static void loadAd(String placementId) {
        SplashAdListener listener = LISTENERS.get(placementId);
        if (!OmAds.isInit()) {
            listener.onSplashAdFailed(placementId, OmAds.NOT_INITIALIZED);
            return;
        }
        READY.add(placementId);
        listener.onSplashAdLoad(placementId);
    }

    public static boolean isReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void showAd(Activity activity, String placementId, ViewGroup container) {
        SplashAdListener listener = LISTENERS.get(placementId);
        if (!READY.remove(placementId)) {
            listener.onSplashAdShowFailed(placementId, "splash not ready");
            return;
        }
        View view = OmAds.adView(activity, "Splash", Color.rgb(106, 27, 154));
        view.setOnClickListener(v -> listener.onSplashAdClicked(placementId));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdShowed(placementId);
        OmAds.reportImpression("Splash", placementId);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onSplashAdDismissed(placementId), SHOW_MILLIS);
    }
}
