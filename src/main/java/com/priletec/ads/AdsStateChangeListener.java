package com.priletec.ads;

/**
 * Set by the game through AdController; gets each ad state (BANNER_LOADED, NATIVE_OPEN, ...).
 */
public interface AdsStateChangeListener {
    void onAdsStateChange(String state, String msg);
}
