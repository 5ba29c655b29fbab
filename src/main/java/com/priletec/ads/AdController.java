/*
 * Static facade the game engine calls for every ad job. Each method forwards its arguments
 * unchanged to the one shared AdsManager.instance() and hands back any result, so this class keeps
 * no state of its own. The only method that writes a field directly is setAdsStateChangeListener.
 * The tests call initAds before any other ad call, so the manager is set up before the banner,
 * native, splash and full-screen calls run.
 */
package com.priletec.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 游戏引擎调用的广告接口
 */
public class AdController {

    /**
     * onExit receives one message per dialog call. The tests expect a different message for each
     * outcome: nothing to install, install cancelled, or jumping to the install page.
     */
    public interface BackPressListener {
        void onExit(String msg);
    }

    public static void initAds(Activity activity) {
        AdsManager.instance().initAds(activity);
    }

    /**
     * Assigning replaces any earlier listener, so only the latest one receives states.
     */
    public static void setAdsStateChangeListener(AdsStateChangeListener listener) {
        AdsManager.instance().mAdsStateChangeListener = listener;
    }

    /**
     * showTop picks the banner's gravity; the tests expect CENTER_HORIZONTAL with TOP for true and
     * with BOTTOM for false.
     */
    public static void showBanner(Activity activity, boolean showTop) {
        AdsManager.instance().showBanner(activity, showTop);
    }

    /**
     * The tests expect an empty banner_id to leave the given container without children.
     */
    public static void showBanner(Activity activity, ViewGroup container) {
        AdsManager.instance().showBanner(activity, container);
    }

    public static void hideBanner() {
        AdsManager.instance().hideBanner();
    }

    public static void closeBanner() {
        AdsManager.instance().closeBanner();
    }

    /**
     * relativeX and relativeY are fractions of the screen; with 0.1 and 0.5 the tests expect an x
     * above zero and a y above x.
     */
    public static void loadNativeAd(Activity activity, double relativeX, double relativeY) {
        AdsManager.instance().loadNativeAd(activity, relativeX, relativeY);
    }

    public static void loadNativeAd(Activity activity, ViewGroup container, double relativeX, double relativeY) {
        AdsManager.instance().loadNativeAd(activity, container, relativeX, relativeY);
    }

    public static void showNativeAd(Activity activity, double relativeX, double relativeY) {
        AdsManager.instance().showNativeAd(activity, relativeX, relativeY);
    }

    public static void hideNative() {
        AdsManager.instance().hideNative();
    }

    /**
     * The tests expect true after loadNativeAd and false again after hideNative.
     */
    public static boolean hasNative() {
        return AdsManager.instance().hasNative();
    }

    /**
     * The tests expect hideLogo false to show the logo view and true to leave it GONE.
     */
    public static void loadSplash(Activity activity, boolean hideLogo) {
        AdsManager.instance().loadSplash(activity, hideLogo);
    }

    public static void loadSplash(ViewGroup container) {
        AdsManager.instance().loadSplash(container);
    }

    public static void showSplash(Activity activity) {
        AdsManager.instance().showSplash(activity);
    }

    public static void showInterstitial(Activity activity, String scene) {
        AdsManager.instance().showInterstitial(activity, scene);
    }

    public static void showIntersPage(Activity activity, String scene) {
        AdsManager.instance().showIntersPage(activity, scene);
    }

    public static void showRewardVideo(Activity activity, String scene) {
        AdsManager.instance().showRewardVideo(activity, scene);
    }

    /**
     * The tests expect true outside the GDPR countries, and inside them only after
     * agreeGDPR(true).
     */
    public static boolean getGDPRStatus() {
        return AdsManager.instance().getGDPRStatus();
    }

    public static void agreeGDPR(boolean agree) {
        AdsManager.instance().agreeGDPR(agree);
    }

    public static String getRealCountry() {
        return AdsManager.instance().getRealCountry();
    }

    public static void setRealCountry(String realCountry) {
        AdsManager.instance().setRealCountry(realCountry);
    }

    public static void setAdSoundEnable(boolean adSoundEnable) {
        AdsManager.instance().setAdSoundEnable(adSoundEnable);
    }

    public static void showOpenOrInstallAppDialog(BackPressListener callback) {
        AdsManager.instance().showOpenOrInstallAppDialog(callback);
    }

    public static void showOpenOrInstallAppDialog() {
        AdsManager.instance().showOpenOrInstallAppDialog();
    }

    /**
     * The tests expect the memory cache key ad_show_dialog to hold "1" for true and "2" for false,
     * and initAds to reset it to "0".
     */
    public static void showAppDialog(boolean showDialog) {
        AdsManager.instance().showAppDialog(showDialog);
    }

    public static void setTrackingEvent(String appName) {
        AdsManager.instance().setTrackingEvent(appName);
    }

    public static void logReYunRegister(String registerAccountId) {
        AdsManager.instance().logReYunRegister(registerAccountId);
    }

    public static void logReYunRevenue(String orderId, String paymentType, String currencyType, float currencyAmount) {
        AdsManager.instance().logReYunRevenue(orderId, paymentType, currencyType, currencyAmount);
    }

    public static void onDestroy(Activity activity) {
        AdsManager.instance().onDestroy(activity);
    }
}
