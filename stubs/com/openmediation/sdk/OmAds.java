/*
 * Stand-in for the OpenMediation ad SDK (this app's own build of it), which can't be had here. It
 * serves a plain coloured view as every ad once init has been called with an app key, and calls
 * the listeners as an SDK does; a load before init fails. Each shown ad reaches the impression
 * listeners as JSON.
 */
package com.openmediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.openmediation.sdk.utils.AdScenesManager;

import java.util.ArrayList;
import java.util.List;

public final class OmAds {
    public static final String NOT_INITIALIZED = "SDK not initialized";
    private static final List<ImpressionDataListener> LISTENERS = new ArrayList<>();
    private static boolean initialized;
    // The network that serves the ads and the revenue of one impression, as the SDK's server
    // would set them: this stand-in serves its own ads, so no network pays unless a test says so.
    private static String servingNetwork = "OmStandIn";
    private static double impressionRevenue;
    private static double lifetimeValue;

    public static void init(Activity activity, String appKey) {
        initialized = !TextUtils.isEmpty(appKey);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** Only a test's own call sets which network serves the ads and what one impression earns. */
    public static void setServingNetwork(String network, double revenue) {
        servingNetwork = network;
        impressionRevenue = revenue;
    }

    /** Tells every impression listener that an ad of this type was shown. */
    public static void reportImpression(String adType, String placementId) {
        lifetimeValue += impressionRevenue;
        if ("Banner".equals(adType)) {
            AdScenesManager.instance().getBannerData().setAdNetworkName(servingNetwork);
        }
        ImpressionData data = new ImpressionData(servingNetwork, adType, placementId,
                impressionRevenue, lifetimeValue);
        for (ImpressionDataListener listener : new ArrayList<>(LISTENERS)) {
            listener.onImpression(null, data);
        }
    }

    /** Runs shown each time the ad's view is attached to the window, that is shown on screen. */
    public static void onAttached(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The plain view that stands for an ad: a solid block with the ad type written on it. */
    public static TextView adView(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight(150);
        view.setMinWidth(300);
        return view;
    }
}
