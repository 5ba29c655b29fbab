/*
 * Connects a mediation ad SDK to the host app for banner, native and splash ads. It also relays
 * the interstitial, interstitial-page and reward-video callbacks from its base class. Each ad
 * event is sent as a string such as "NATIVE_LOADED" to AdsCallbackCenter.sendMessageToEngine, and
 * for native and splash ads also to mAdsStateChangeListener when one is set; analytics calls
 * record requests, impressions and counts. One lazily created instance holds the containers, the
 * current banner and native ad, the loaded native view and the splash views. initAds registers the
 * impression listener. Native ads go load, show, then hide; splash ads go load, onSplashAdLoad,
 * then showSplash.
 */
package com.priletec.ads;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.openmediation.sdk.ImpressionData;
import com.openmediation.sdk.ImpressionDataListener;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.banner.BannerAd;
import com.openmediation.sdk.banner.BannerAdListener;
import com.openmediation.sdk.core.OmManager;
import com.openmediation.sdk.core.imp.splash.SplashAdManager;
import com.openmediation.sdk.nativead.AdInfo;
import com.openmediation.sdk.nativead.NativeAd;
import com.openmediation.sdk.nativead.NativeAdHelper;
import com.openmediation.sdk.nativead.NativeAdListener;
import com.openmediation.sdk.splash.SplashAd;
import com.openmediation.sdk.splash.SplashAdListener;
import com.openmediation.sdk.utils.AdScenesManager;
import com.openmediation.sdk.utils.DensityUtil;
import com.openmediation.sdk.utils.KKSplashUtil;
import com.openmediation.sdk.utils.cache.DataCache;
import com.qq.e.comm.managers.GDTAdSdk;
import com.priletec.analytics.Analytics;
import com.priletec.analytics.AsdLog;
import com.priletec.analytics.thinking.ThinkingManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SplashAdListener so that requestSplash can register this object for splash callbacks,
 * and ImpressionDataListener so that initAds can register it for every impression the SDK reports.
 */
public class AdsManager extends BaseAdsEvent implements SplashAdListener, ImpressionDataListener {
    //闪屏容器
    private FrameLayout splashContainer;
    //横幅容器
    private ViewGroup bannerContainer;
    //原生容器
    private ViewGroup mNativeContainer;
    //国家信息
    private String mRealCountry;
    /**
     * Shared object handed out by instance(); it is created on the first call and reused
     * afterwards.
     */
    private static AdsManager instance;
    /**
     * Native ad from the latest loadNativeAd call. hideNative destroys it and sets it to null.
     */
    private NativeAd mNativeAd;
    //已加载的原生广告视图
    private View mNativeAdView;
    //闪屏背景图
    private ImageView splashImage;
    /**
     * onImpression toggles its visibility for banner impressions based on the network name; every
     * use checks it for null first.
     */
    private ImageView mBannerCloseView;
    /**
     * Screen width in pixels, captured once in initAds.
     */
    private int mWidthPixels;  //屏幕宽度
    /**
     * Current banner. showBanner destroys the previous one before it builds a new one, and
     * hideBanner destroys it and sets it to null.
     */
    private BannerAd bannerAd;
    //原生广告是否加载成功的标记
    boolean nativeLoaded = false;


    /**
     * Returns whatever setRealCountry last stored; null until then.
     */
    String getRealCountry() {
        return mRealCountry;
    }

    void setRealCountry(String realCountry) {
        mRealCountry = realCountry;
    }


    /**
     * Passes the flag straight to the SDK's video sound setting; nothing is cached here.
     */
    public void setAdSoundEnable(boolean adSoundEnable) {
        OmManager.getInstance().setVideoSoundEnable(adSoundEnable);
    }

    /**
     * Shows the SDK's open-or-install dialog and turns the button the user pressed into a message
     * for callback.onExit. Button 1 reports the install page, button 2 reports the cancel, and any
     * other value is reported with its number. A status of 0 means no dialog was shown, so the
     * callback gets the "nothing to install or activate" message instead. With a null callback
     * each outcome is only logged.
     */
    public void showOpenOrInstallAppDialog(AdController.BackPressListener callback) {
        int status = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog((int buttonType) -> {
            if (callback != null) {
                if (buttonType == 1) {
                    callback.onExit("已下载跳转安装页面");
                } else if (buttonType == 2) {
                    callback.onExit("已下载取消安装");
                } else {
                    callback.onExit("已下载未知操作 buttonType == " + buttonType);
                }
            } else {
                AsdLog.LogE("跳转安装页面");
            }
        });
        if (status == 0) {
            if (callback != null) {
                callback.onExit("没有可以安装或激活的应用");
            } else {
                AsdLog.LogE("没有可以安装或激活的应用");
            }
        }
    }

    /**
     * Same dialog without a caller callback: the button result is dropped, and only a status of 0
     * is logged.
     */
    public void showOpenOrInstallAppDialog() {
        int status = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog((int buttonType) -> {

        });
        if (status == 0) {
            AsdLog.LogE("没有可以安装或激活的应用");
        }
    }

    /**
     * Lazy creation: the first call builds the object and every later call returns the same one.
     */
    static AdsManager instance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void setTrackingEvent(String appName) {
        Analytics.instance().setTrackingEvent(appName);
    }

    /**
     * 热云注册埋点
     */
    public void logReYunRegister(String registerAccountId) {
        Analytics.instance().logReYunRegister(registerAccountId);
    }

    /**
     * 热云收入埋点
     */
    public void logReYunRevenue(String orderId, String paymentType, String currencyType, float currencyAmount) {
        Analytics.instance().logReYunRevenue(orderId, paymentType, currencyType, currencyAmount);
    }

    @Override
    void initAds(Activity activity) {
        // Resets the in-memory "ad_show_dialog" flag to "0" before base initialisation, so a
        // showAppDialog choice only lasts if it is made after initAds.
        DataCache.getInstance().setMEM("ad_show_dialog", "0");
        super.initAds(activity);
        mWidthPixels = AppUtils.getPhoneWidth(activity);
        // Registers this object for SDK impression callbacks, which are handled in onImpression.
        OmAds.addImpressionDataListener(this);
        // Created only when absent, so calling initAds again keeps the impression data already
        // cached.
        if (mAdImpressionData == null) {
            mAdImpressionData = new AdImpressionData();
        }
    }

    /**
     * 是否弹出是否安装或激活的应用
     */
    public void showAppDialog(boolean showDialog) {
        // true is stored as "1" and false as "2"; "0" is the value initAds writes.
        String showDialogVal = showDialog ? "1" : "2";
        DataCache.getInstance().setMEM("ad_show_dialog", showDialogVal);
    }


    /*******************************************banner广告**************************************************/

    /***
     * 加载横幅广告
     */
    protected void showBanner(Activity activity, boolean showTop) {
        // The banner container is a full-width FrameLayout created on the first call and reused by
        // later calls.
        if (bannerContainer == null) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerContainer = new FrameLayout(activity);
            bannerContainer.setLayoutParams(frameLayoutParams);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (showTop) {
            // showTop picks whether the container is pinned to the top or the bottom of the
            // content area; either way it is centred horizontally.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        int margin = AppUtils.dip2px(activity, 10.0F);
        // Side and bottom margins are 10 dp converted to pixels, but the top margin is a raw 10
        // pixels; on a 3.0 density screen that gives 30, 10, 30, 30.
        layoutParams.setMargins(margin, 10, margin, margin);
        // View changes must run on the UI thread. The container is detached from any earlier
        // parent first, because a view with a parent cannot be added again and addContentView
        // would throw.
        activity.runOnUiThread(() -> {
            if (bannerContainer.getParent() != null) {
                ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            }
            activity.addContentView(bannerContainer, layoutParams);
            showBanner(activity, bannerContainer);
        });
    }


    /***
     * 加载banner广告
     * @param container 横幅广告展示容器
     */
    void showBanner(Activity activity, ViewGroup container) {
        // The container is stored before the id check, so hideBanner and closeBanner act on it
        // even when no banner could be requested.
        this.bannerContainer = container;
        if (TextUtils.isEmpty(mBannerId)) {
            log("banner id 不能为空");
            return;
        }
        // Destroys the previous banner so that only one BannerAd is loading or showing at a time.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAd(activity, mBannerId, new BannerAdListener() {

            @Override
            public void onAdReady(View view) {
                // Reports the load before the view is attached. If attaching then throws,
                // onBannerLoadedFailed is also called, so both events fire for one load.
                onBannerLoaded();
                try {
                    // The SDK may hand back a view that already has a parent; it must be detached
                    // before it can be added here.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    if (bannerContainer != null) {
                        // Clears the container so a refreshed banner replaces the old one instead
                        // of stacking on top of it.
                        bannerContainer.removeAllViews();
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        view.setLayoutParams(params);
                        bannerContainer.addView(view);
                    }
                } catch (Exception exception) {
                    log("banner" + exception.getLocalizedMessage());
                    onBannerLoadedFailed(exception.getMessage());
                }
            }

            @Override
            public void onAdFailed(String msg) {
                onBannerLoadedFailed(msg);
            }

            @Override
            public void onAdClicked() {
                onBannerClick();
            }

            @Override
            public void onAdShowed() {
                onBannerImpression();
            }
        });
        bannerAd.loadAd();
    }

    /**
     * 隐藏banner广告
     */
    void hideBanner() {
        // Tears down fully on the main thread: removes the banner views and destroys the ad, so a
        // later showBanner starts from nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        });
    }

    void closeBanner() {
        // Unlike hideBanner, this only empties the container; bannerAd is kept and not destroyed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        });
    }



    /**************************原生广告******************************/
    void loadNativeAd(Activity activity, double relativeX, double relativeY) {
        // Created invisible so the ad stays hidden after loading until showNativeAd makes the
        // container visible.
        if (mNativeContainer == null) {
            mNativeContainer = new FrameLayout(activity);
            mNativeContainer.setVisibility(View.INVISIBLE);
        }
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Attaching runs on the UI thread and removes the container from any earlier parent so it
        // can be added again; the real load request is made from inside this runnable.
        activity.runOnUiThread(() -> {
            if (mNativeContainer.getParent() != null) {
                ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
            }
            activity.addContentView(mNativeContainer, frameLayoutParams);
            loadNativeAd(activity, mNativeContainer, relativeX, relativeY);
        });
    }

    /**
     * 加载原生广告
     *
     * @param container 原生广告的父容器
     */
    void loadNativeAd(Activity activity, ViewGroup container, double relativeX, double relativeY) {
        // The container is stored even if the id is empty, so hasNative and hideNative still refer
        // to it.
        this.mNativeContainer = container;
        if (TextUtils.isEmpty(mNativeId)) {
            log("native id 不能为空");
            return;
        }
        // The screen fractions are stored on the shared NativeAdHelper before the ad is built;
        // each call overwrites the values from the previous one.
        NativeAdHelper.instance().setWidthRatio((float) relativeX);
        NativeAdHelper.instance().setHeightRatio((float) relativeY);
        mNativeAd = new NativeAd(activity, mNativeId, new NativeAdListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                log("native加载成功");
                // Marks the ad as loaded before the view is taken out; hasNative reads this flag.
                nativeLoaded = true;
                if (mAdsStateChangeListener != null) {
                    mAdsStateChangeListener.onAdsStateChange("NATIVE_LOADED", "");
                }
                AdsCallbackCenter.sendMessageToEngine("NATIVE_LOADED");
                try {
                    // Detaches the SDK view from any parent and keeps it in mNativeAdView. Nothing
                    // is added to the screen here; showNativeAd does that.
                    if (adInfo.getAdView().getParent() != null) {
                        ((ViewGroup) adInfo.getAdView().getParent()).removeView(adInfo.getAdView());
                    }
                    mNativeAdView = adInfo.getAdView();
                } catch (Exception exception) {
                    log("native" + exception.getLocalizedMessage());
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed load clears both the flag and the stored view, so hasNative returns
                // false and showNativeAd does nothing.
                nativeLoaded = false;
                log("native广告加载失败 msg = " + msg);
                mNativeAdView = null;
                if (mAdsStateChangeListener != null) {
                    mAdsStateChangeListener.onAdsStateChange("NATIVE_FAILED", msg);
                }
                AdsCallbackCenter.sendMessageToEngine("NATIVE_FAILED");
            }

            @Override
            public void onAdClicked() {
                log("native 广告点击");
                if (mAdsStateChangeListener != null) {
                    mAdsStateChangeListener.onAdsStateChange("NATIVE_CLICK", "");
                }
                AdsCallbackCenter.sendMessageToEngine("NATIVE_CLICK");
            }

            @Override
            public void onNativeAdShowed() {
                log("native 广告展示");
                if (mAdsStateChangeListener != null) {
                    mAdsStateChangeListener.onAdsStateChange("NATIVE_OPEN", "");
                }
                ThinkingTaskEvent("native");
                AdsCallbackCenter.sendMessageToEngine("NATIVE_OPEN");
                // The Adjust event is only logged when a token was configured; otherwise a
                // reminder naming the manifest key is logged.
                if (TextUtils.isEmpty(nativeAdjustToken)) {
                    log("请在清单文件中配置native广告的展示Adjust token,key=na_im");
                } else {
                    Analytics.instance().logAdjustEvent(nativeAdjustToken);
                }
            }

            @Override
            public void onNativeAdClosed() {
                log("native 广告关闭");
                // Clearing the view means a closed ad cannot be shown again without a new load.
                mNativeAdView = null;
                if (mAdsStateChangeListener != null) {
                    mAdsStateChangeListener.onAdsStateChange("NATIVE_CLOSE", "");
                }
                AdsCallbackCenter.sendMessageToEngine("NATIVE_CLOSE");
            }
        });
        mNativeAd.loadAd();
    }

    /**
     * relativeX and relativeY are fractions of the screen size, not pixels. Nothing is shown
     * unless a native ad view was stored by onAdReady and not cleared since by onAdFailed,
     * onNativeAdClosed or hideNative.
     */
    void showNativeAd(Activity activity, double relativeX, double relativeY) {
        // When no view is stored, the call does nothing and no engine message is sent.
        if (mNativeAdView != null) {
            activity.runOnUiThread(() -> {
                if (mNativeContainer != null) {
                    mNativeContainer.setVisibility(View.VISIBLE);
                    // Empties the container first so that repeated calls never add the same view
                    // twice.
                    mNativeContainer.removeAllViews();
                    mNativeContainer.addView(mNativeAdView);
                    int topMargin, leftMargin;
                    // Real display size is preferred. Catching Throwable rather than Exception
                    // also covers NoSuchMethodError on API levels below 30, where
                    // Activity.getDisplay does not exist, so those devices fall back to the
                    // DensityUtil sizes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            Point point = new Point();
                            activity.getDisplay().getRealSize(point);
                            // Fractions become pixels by multiplying and truncating: on a 1080 by
                            // 2340 screen, relativeX 0.25 and relativeY 0.5 give x 270 and y 1170.
                            leftMargin = (int) (point.x * relativeX);
                            topMargin = (int) (point.y * relativeY);
                        } catch (Throwable throwable) {
                            leftMargin = (int) (DensityUtil.getPhoneWidth(activity) * relativeX);
                            topMargin = (int) (DensityUtil.getPhoneHeight(activity) * relativeY);
                        }
                    } else {
                        leftMargin = (int) (DensityUtil.getPhoneWidth(activity) * relativeX);
                        topMargin = (int) (DensityUtil.getPhoneHeight(activity) * relativeY);
                    }
                    // Moves the container with setX and setY instead of layout margins, so the
                    // WRAP_CONTENT layout params stay as they are.
                    mNativeContainer.setX(leftMargin);
                    mNativeContainer.setY(topMargin);
                }
            });

        }
    }



    /*******
     * 销毁原生广告
     */
    void hideNative() {
        log("销毁native广告");
        // The flag is cleared at once on the calling thread, so hasNative returns false right away
        // even though the view teardown below is posted to the main thread and runs later.
        nativeLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            mNativeAdView = null;
            try {
                if (mNativeContainer != null) {
                    mNativeContainer.setVisibility(View.INVISIBLE);
                    mNativeContainer.removeAllViews();
                }
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                    mNativeAd = null;
                }
            } catch (Exception exception) {
                log("native广告销毁异常.....");
                // After an error the container reference is dropped, so the next
                // loadNativeAd(activity, x, y) creates and attaches a fresh container.
                mNativeContainer = null;
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                    mNativeAd = null;
                }
            }
        });
    }

    /**********
     * 原生广告是否加载成功
     */
    boolean hasNative() {
        log("原生广告是否加载成功" + nativeLoaded);
        // Both a container and a successful load are required; a null container gives false even
        // when the flag is set.
        return mNativeContainer != null && nativeLoaded;
    }

    /**
     * Every interstitial override calls super first and then sends its engine message. The same
     * pattern holds for the interstitial-page and reward overrides below that send a message.
     */
    @Override
    public void onInterstitialLoadedFailed(String msg) {
        super.onInterstitialLoadedFailed(msg);
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_FAILED");
    }

    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_LOADED");
    }

    /**
     * The trigger sends "INTERSTITIAL_SHOW", while the actual display in onInterstitialShow sends
     * "INTERSTITIAL_OPEN".
     */
    @Override
    protected void onInterstitialTrigger() {
        super.onInterstitialTrigger();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_SHOW");
    }

    @Override
    protected void onInterstitialShow() {
        super.onInterstitialShow();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_OPEN");
    }

    @Override
    protected void onInterstitialClick() {
        super.onInterstitialClick();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLICK");
    }

    @Override
    public void onInterstitialClose() {
        super.onInterstitialClose();
        AdsCallbackCenter.sendMessageToEngine("INTERSTITIAL_CLOSE");
    }

    @Override
    public void onIntersPageLoadedFailed(String msg) {
        super.onIntersPageLoadedFailed(msg);
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_FAILED");
    }

    @Override
    public void onIntersPageLoaded() {
        super.onIntersPageLoaded();
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_LOADED");
    }

    /**
     * Interstitial-page events follow the interstitial mapping with the "INTERSPAGE_" prefix:
     * trigger gives SHOW and display gives OPEN.
     */
    @Override
    protected void onIntersPageTrigger() {
        super.onIntersPageTrigger();
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_SHOW");
    }

    @Override
    protected void onIntersPageShow() {
        super.onIntersPageShow();
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_OPEN");
    }

    @Override
    protected void onIntersPageClick() {
        super.onIntersPageClick();
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_CLICK");
    }

    @Override
    public void onIntersPageClose() {
        super.onIntersPageClose();
        AdsCallbackCenter.sendMessageToEngine("INTERSPAGE_CLOSE");
    }

    @Override
    protected void onRewardVideoLoadedFailed(String msg) {
        super.onRewardVideoLoadedFailed(msg);
        log("激励加载失败" + msg);
        AdsCallbackCenter.sendMessageToEngine("REWARD_FAILED");
    }

    @Override
    protected void onRewardVideoLoaded() {
        super.onRewardVideoLoaded();
        AdsCallbackCenter.sendMessageToEngine("REWARD_LOADED");
    }

    @Override
    protected void onRewardVideoTrigger() {
        super.onRewardVideoTrigger();
        AdsCallbackCenter.sendMessageToEngine("REWARD_SHOW");
    }

    /**
     * No engine message is sent here; the engine gets "REWARD_OPEN" from onRewardVideoShow
     * instead.
     */
    @Override
    protected void onRewardVideoOpen() {
        super.onRewardVideoOpen();
    }

    @Override
    protected void onRewardVideoShow() {
        super.onRewardVideoShow();
        AdsCallbackCenter.sendMessageToEngine("REWARD_OPEN");
    }

    @Override
    protected void onRewardVideoClick() {
        super.onRewardVideoClick();
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLICK");
    }

    @Override
    protected void onRewardVideoClose() {
        super.onRewardVideoClose();
        AdsCallbackCenter.sendMessageToEngine("REWARD_CLOSE");
    }

    @Override
    protected void onRewardVideoComplete() {
        super.onRewardVideoComplete();
        AdsCallbackCenter.sendMessageToEngine("REWARD_COMPLETE");
        // Adds 1 to the analytics user property reward_im_times for each completed reward video.
        JSONObject userData = new JSONObject();
        try {
            userData.put("reward_im_times", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(userData);
    }

    @Override
    protected void onRewardVideoPlayFailed(String msg) {
        super.onRewardVideoPlayFailed(msg);
        AdsCallbackCenter.sendMessageToEngine("REWARD_PLAY_ERROR");
    }



    /**************************闪屏广告*********************************/

    /****
     * 加载闪屏广告
     *
     * @param activity 当前显示的activity
     * @param hideLogo 为false时显示背景图
     */
    void loadSplash(Activity activity, boolean hideLogo) {
        if (TextUtils.isEmpty(mSplashId)) {
            log("splash id 不能为空");
            return;
        }
        // Builds the splash layout on the UI thread and passes its sp_container frame to
        // requestSplash, so the ad is drawn inside that frame.
        activity.runOnUiThread(() -> {
            View splashView = LayoutInflater.from(activity).inflate(R.layout.open_mediation_splash, null, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            FrameLayout splashFrame = splashView.findViewById(R.id.sp_container);
            splashImage = splashView.findViewById(R.id.iv_logo);
            // Empties the container from an earlier splash load so that old ad views do not
            // remain.
            if (splashContainer != null) {
                splashContainer.removeAllViews();
            }
            // The logo image is only made visible when hideLogo is false; otherwise it keeps
            // whatever visibility the layout gives it.
            if (!hideLogo) {
                splashImage.setVisibility(View.VISIBLE);
            }
            // The inflated layout is added over the activity content at full size.
            activity.addContentView(splashView, params);
            requestSplash(splashFrame);
        });

    }

    /***
     * 使用指定容器请求闪屏广告
     * @param container 开屏广告的容器
     */
    void loadSplash(ViewGroup container) {
        log("请求开屏广告");
        // A null container stops the request before anything is logged to analytics.
        if (container == null) {
            log("splashView 父view不能为空");
            return;
        }
        requestSplash(container);
    }

    /**
     * 请求开屏广告
     *
     * @param container 开屏广告的容器
     */
    private void requestSplash(ViewGroup container) {
        // The request is logged to analytics before loading, so a failure in the try block still
        // has a matching request event.
        ThinkingManager.instance().logTaskEventWithPageAds("ad", "content",
                "request", true, thinkingTaskArgs("splash", "", "1"));
        try {
            // The container must be a FrameLayout. Any other type throws here, and the catch reports
            // it as a splash load failure.
            splashContainer = (FrameLayout) container;
            // Local splash setup needs an Activity context; with any other context this step is
            // skipped and loading goes on.
            if (container.getContext() instanceof Activity) {
                if (KKSplashUtil.isLocalSplash((Activity) container.getContext())) {
                    SplashAdManager.getInstance().initSplashAd(mSplashId);
                }
            }
            // The listener is registered before loadAd so that load results for this id reach
            // onSplashAdLoad or onSplashAdFailed.
            SplashAd.setSplashAdListener(mSplashId, this);
            // The SDK is given 3000 ms to load the splash for this id.
            SplashAd.setLoadTimeout(mSplashId, 3000L);
            SplashAd.loadAd(mSplashId);
        } catch (Exception exception) {
            // Any exception here, including a container that is not a FrameLayout, takes the same
            // path as an SDK load failure.
            onSplashAdFailed(mSplashId, exception.getMessage());
        }
    }

    /**
     * 显示闪屏广告
     *
     * @param activity 当前显示的activity
     */

    void showSplash(final Activity activity) {
        // A missing container is logged here; the posted runnable checks again and skips showAd in
        // that case.
        if (splashContainer == null) {
            log("开屏 === showSplash  splashContainer 不能为空");
        }
        // showAd runs on the main thread with the container set by the last requestSplash, so the
        // ad must have been requested first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splashContainer != null) {
                log("开屏展示 showSplash");
                SplashAd.showAd(activity, mSplashId, splashContainer);
            }
        });
    }

    @Override
    public void onSplashAdLoad(String placementId) {
        log("开屏 === onSplashAdLoad");
        // The result event is logged as a success for every load callback, but the listener and
        // engine only hear SPLASH_LOADED when the SDK also reports the ad as ready.
        ThinkingManager.instance().logTaskEventWithPageAds("ad", "content",
                "result", true, thinkingTaskArgs("splash", "", "1"));
        if (SplashAd.isReady(mSplashId)) {
            if (mAdsStateChangeListener != null) {
                mAdsStateChangeListener.onAdsStateChange("SPLASH_LOADED", "");
            }
            AdsCallbackCenter.sendMessageToEngine("SPLASH_LOADED");
        }
    }

    @Override
    public void onSplashAdFailed(String placementId, String msg) {
        log("开屏加载失败" + msg);
        // Hiding the logo and clearing the container are posted to the main thread. The listener,
        // analytics and engine calls below run right away on the calling thread, so they can
        // happen before the views are cleared.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splashImage != null) {
                splashImage.setVisibility(View.GONE);
            }
            if (splashContainer != null) {
                splashContainer.removeAllViews();
            }
        });
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange("SPLASH_FAILED", msg);
        }
        ThinkingManager.instance().logTaskEventWithPageAds("ad", "content",
                "result", false, thinkingTaskArgs("splash", msg, "1"));
        AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
    }

    @Override
    public void onSplashAdShowFailed(String unitId, String msg) {
    }

    @Override
    public void onSplashAdTick(String unitId, long millisUntilFinished) {

    }

    @Override
    public void onSplashAdClicked(String placementId) {
        log("点击开屏广告");
        AdsCallbackCenter.sendMessageToEngine("SPLASH_CLICK");
        ThinkingManager.instance().logClickEventWithPageAds("ad", "content",
                "adclick", thinkingTaskArgs("splash", "", ""));
    }

    @Override
    public void onSplashAdShowed(String placementId) {
        log("onSplashAdShowed 开屏广告展示...");
        // A display is counted three ways: the SDK show counter, the shared task event for
        // "splash", and a page impression event.
        ThinkingManager.instance().sdkAdShowCountAds("kkad_splash_show");
        ThinkingTaskEvent("splash");
        ThinkingManager.instance().logShowEventWithPageAds("ad", "content",
                "impression", thinkingTaskArgs("splash", "", ""));
    }

    @Override
    public void onSplashAdDismissed(String placementId) {
        // Dismissal hides the logo and clears the container on the main thread, the same cleanup
        // as a failed load.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splashImage != null) {
                splashImage.setVisibility(View.GONE);
            }
            if (splashContainer != null) {
                splashContainer.removeAllViews();
            }
        });
        if (mAdsStateChangeListener != null) {
            // Dismissal, not display, is what sends SPLASH_IMPRESSION to the listener and the
            // engine and logs the Adjust event.
            mAdsStateChangeListener.onAdsStateChange("SPLASH_IMPRESSION", "");
        }
        Analytics.instance().logAdjustEvent(splashAdjustToken);
        AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
        // Adds 1 to the analytics user property splash_im_times for each dismissed splash.
        JSONObject userData = new JSONObject();
        try {
            userData.put("splash_im_times", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserAdd(userData);
    }

    @Override
    public void onImpression(com.openmediation.sdk.utils.error.Error error, ImpressionData impressionData) {
        try {
            log("Ads-----impressionData:" + impressionData);
            // The impression is read by parsing its toString output as JSON. optString returns an
            // empty string for a missing key, so the comparisons below never see null; a null
            // impression or text that is not JSON lands in the catch and is only logged.
            JSONObject jsonObject = new JSONObject(impressionData.toString());
            String adNetworkName = jsonObject.optString("ad_network_name");
            String placementAdType = jsonObject.optString("placement_ad_type");
            String adNetworkUnitId = jsonObject.optString("ad_network_unit_id");
            String placementId = jsonObject.optString("placement_id");
            String revenue = jsonObject.optString("revenue");
            String ltv = jsonObject.optString("lifetime_value");
            String instanceName = jsonObject.optString("instance_name");
            String formattedRevenue = AppUtils.getDecimalFormat(revenue);
            //聚合平台的展示只缓存数据，不上报
            if (adNetworkName.equals("ALMax") || adNetworkName.equals("ISMediation") || adNetworkName.equals("TopOn")) {
                // Ad types are matched by substring in a fixed order, so a value such as
                // "RewardedVideo" goes to the reward branch; "IntersPage" does not contain
                // "Interstitial", so it reaches its own branch.
                if (placementAdType.contains("Interstitial")) {
                    mAdImpressionData.getInterstitialData().setInstanceName(instanceName);
                    mAdImpressionData.getInterstitialData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getInterstitialData().setLifeTimeValue(ltv);
                } else if (placementAdType.contains("Rewarded")) {
                    mAdImpressionData.getRewardData().setInstanceName(instanceName);
                    mAdImpressionData.getRewardData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getRewardData().setLifeTimeValue(ltv);
                } else if (placementAdType.contains("Banner")) {
                    // For a banner, the close view is shown only when the banner network recorded
                    // by AdScenesManager is TikTok, and hidden otherwise; a null network name
                    // leaves it unchanged.
                    String adNetwork = AdScenesManager.instance().getBannerData().getAdNetworkName();
                    if (adNetwork != null) {
                        boolean isTikTok = adNetwork.equals("TikTok");
                        if (mBannerCloseView != null) {
                            if (isTikTok) {
                                mBannerCloseView.setVisibility(View.VISIBLE);
                            } else {
                                mBannerCloseView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    mAdImpressionData.getBannerData().setInstanceName(instanceName);
                    mAdImpressionData.getBannerData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getBannerData().setLifeTimeValue(ltv);
                } else if (placementAdType.contains("Splash")) {
                    mAdImpressionData.getSplashData().setInstanceName(instanceName);
                    mAdImpressionData.getSplashData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getSplashData().setLifeTimeValue(ltv);
                } else if (placementAdType.contains("Native")) {
                    mAdImpressionData.getNativeData().setInstanceName(instanceName);
                    mAdImpressionData.getNativeData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getNativeData().setLifeTimeValue(ltv);
                } else if (placementAdType.contains("IntersPage")) {
                    mAdImpressionData.getIntersPageData().setInstanceName(instanceName);
                    mAdImpressionData.getIntersPageData().setPlacementId(adNetworkUnitId);
                    mAdImpressionData.getIntersPageData().setLifeTimeValue(ltv);
                }
                return;
            }
            // Other networks are reported. The long ad type is shortened to a label such as
            // "inter" or "reward", and the scene name is read from the cached data for
            // interstitial, reward and interstitial-page ads. Banner, splash and native ads get an
            // empty scene, and an unmatched type gets an empty label.
            String placementType = "";
            String sceneId = "";
            if (placementAdType.contains("Interstitial")) {
                placementType = "inter";
                sceneId = mAdImpressionData.getInterstitialData().getSceneName();
            } else if (placementAdType.contains("Rewarded")) {
                placementType = "reward";
                sceneId = mAdImpressionData.getRewardData().getSceneName();
            } else if (placementAdType.contains("Banner")) {
                // Here the close view depends on the impression's own network name rather than the
                // AdScenesManager banner data used in the cached branch above.
                boolean isTikTok = "Tiktok".equals(adNetworkName);
                if (mBannerCloseView != null) {
                    if (isTikTok) {
                        mBannerCloseView.setVisibility(View.VISIBLE);
                    } else {
                        mBannerCloseView.setVisibility(View.INVISIBLE);
                    }
                }
                placementType = "banner";
            } else if (placementAdType.contains("Splash")) {
                placementType = "splash";
            } else if (placementAdType.contains("Native")) {
                placementType = "native";
            } else if (placementAdType.contains("IntersPage")) {
                placementType = "interspage";
                sceneId = mAdImpressionData.getIntersPageData().getSceneName();
            }
            // Sends the raw revenue together with the AppUtils-formatted revenue and the lifetime
            // value, so both forms reach analytics.
            ThinkingTaskEvent(adNetworkName, adNetworkUnitId, instanceName, placementType, placementId, revenue, sceneId, formattedRevenue, ltv);
        } catch (Exception e) {
            log("Ads-----impressionData 解析异常 msg = " + e.getMessage());
        }
    }

    /**********GDPR********************/

    /**
     * 获取gdpr状态
     *
     * @return true 已同意或无需授权
     */
    boolean getGDPRStatus() {
        // Outside GDPR countries consent is treated as given. Inside them the SDK's stored consent
        // decides, and an exception while reading it counts as no consent.
        if (AppUtils.checkGDPRCountry()) {
            try {
                return OmManager.getInstance().getGDPRConsent();
            } catch (Exception exception) {
                return false;
            }
        }
        return true;
    }

    void agreeGDPR(boolean agree) {
        // The consent is given to the SDK first and then mirrored to analytics as the
        // kk_gdpr_status user property.
        OmManager.getInstance().setGDPRConsent(agree);
        JSONObject gdprJson = new JSONObject();
        try {
            gdprJson.put("kk_gdpr_status", agree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.instance().setThinkingDataUserProperty(gdprJson);
    }

    void onDestroy(Activity activity) {

    }
}
