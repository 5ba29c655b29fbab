/*
 * Reads the ad setup from the app manifest's meta-data and initialises the OpenMediation SDK. It
 * then starts loading the interstitial, inters-page and rewarded full-screen ads. Each SDK
 * callback is routed to a protected on* hook. That hook turns the callback into a state string for
 * the listener and, on impressions, also records a ThinkingData task event and an Adjust event.
 * The show* methods announce the request, store the scene in mAdImpressionData, then ask the SDK
 * to show. initAds must run first, since the show* methods skip any ad it left null.
 */
package com.priletec.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.fullscreen.FullScreenAd;
import com.openmediation.sdk.fullscreen.FullScreenAdListener;
import com.priletec.analytics.Analytics;
import com.priletec.analytics.thinking.ThinkingManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置、SDK初始化和各类广告的事件
 */
public class BaseAdsEvent {
    private static final String TAG = "PriletecAds";
    //广告位id
    String mBannerId;
    String mNativeId;
    String mSplashId;
    String mInterstitialId;
    String mIntersPageId;
    String mRewardId;
    //展示的Adjust token
    String bannerAdjustToken;
    String nativeAdjustToken;
    String splashAdjustToken;
    String interstitialAdjustToken;
    String intersPageAdjustToken;
    String rewardAdjustToken;
    /**
     * Receives every state string; while null, states are simply dropped by onAdsStateChange.
     */
    AdsStateChangeListener mAdsStateChangeListener;
    //展示数据缓存
    AdImpressionData mAdImpressionData;
    /**
     * Stays null when the matching placement id is empty, and the show methods then do nothing.
     */
    private FullScreenAd mInterstitialAd;
    private FullScreenAd mIntersPageAd;
    private FullScreenAd mRewardAd;

    /**
     * 从清单文件的meta-data读取广告配置，初始化SDK并加载全屏广告
     */
    void initAds(Activity activity) {
        Bundle metaData = null;
        // A failed lookup only logs. The empty Bundle below then makes every getString return
        // null, so all full-screen loads are skipped.
        try {
            metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            log("读取清单文件配置失败 " + e.getMessage());
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        mBannerId = metaData.getString("banner_id");
        mNativeId = metaData.getString("native_id");
        mSplashId = metaData.getString("splash_id");
        mInterstitialId = metaData.getString("interstitial_id");
        mIntersPageId = metaData.getString("interspage_id");
        mRewardId = metaData.getString("reward_id");
        bannerAdjustToken = metaData.getString("ba_im");
        nativeAdjustToken = metaData.getString("na_im");
        splashAdjustToken = metaData.getString("sp_im");
        interstitialAdjustToken = metaData.getString("in_im");
        intersPageAdjustToken = metaData.getString("ip_im");
        rewardAdjustToken = metaData.getString("rv_im");
        // The SDK is initialised before any FullScreenAd is built and loaded below.
        OmAds.init(activity, metaData.getString("om_app_key"));
        // The interstitial listener maps only ready, failed, showed, clicked and closed. Any other
        // callback falls back to the listener's own handling.
        mInterstitialAd = loadFullScreenAd(mInterstitialId, FullScreenAd.INTERSTITIAL, new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                onInterstitialLoaded();
            }

            @Override
            public void onAdFailed(String msg) {
                onInterstitialLoadedFailed(msg);
            }

            @Override
            public void onAdShowed(String scene) {
                onInterstitialShow();
            }

            @Override
            public void onAdClicked(String scene) {
                onInterstitialClick();
            }

            @Override
            public void onAdClosed(String scene) {
                onInterstitialClose();
            }
        });
        mIntersPageAd = loadFullScreenAd(mIntersPageId, FullScreenAd.INTERS_PAGE, new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                onIntersPageLoaded();
            }

            @Override
            public void onAdFailed(String msg) {
                onIntersPageLoadedFailed(msg);
            }

            @Override
            public void onAdShowed(String scene) {
                onIntersPageShow();
            }

            @Override
            public void onAdClicked(String scene) {
                onIntersPageClick();
            }

            @Override
            public void onAdClosed(String scene) {
                onIntersPageClose();
            }
        });
        // Only the rewarded listener also maps started, show-failed and rewarded. It reports
        // REWARD_PLAY_ERROR and REWARD_COMPLETE, and a start only writes a log line.
        mRewardAd = loadFullScreenAd(mRewardId, FullScreenAd.REWARDED, new FullScreenAdListener() {
            @Override
            public void onAdReady() {
                onRewardVideoLoaded();
            }

            @Override
            public void onAdFailed(String msg) {
                onRewardVideoLoadedFailed(msg);
            }

            @Override
            public void onAdStarted(String scene) {
                onRewardVideoOpen();
            }

            @Override
            public void onAdShowed(String scene) {
                onRewardVideoShow();
            }

            @Override
            public void onAdShowFailed(String scene, String msg) {
                onRewardVideoPlayFailed(msg);
            }

            @Override
            public void onAdClicked(String scene) {
                onRewardVideoClick();
            }

            @Override
            public void onAdRewarded(String scene) {
                onRewardVideoComplete();
            }

            @Override
            public void onAdClosed(String scene) {
                onRewardVideoClose();
            }
        });
    }

    /**
     * Returns null without contacting the SDK for a null or "" id. Otherwise it starts loading at
     * once, and results arrive through the listener.
     */
    private FullScreenAd loadFullScreenAd(String placementId, String adType, FullScreenAdListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            log(adType + " id 不能为空");
            return null;
        }
        FullScreenAd ad = new FullScreenAd(placementId, adType, listener);
        ad.loadAd();
        return ad;
    }

    void log(String msg) {
        Log.d(TAG, msg);
    }

    void onAdsStateChange(String state, String msg) {
        if (mAdsStateChangeListener != null) {
            mAdsStateChangeListener.onAdsStateChange(state, msg);
        }
    }

    /**
     * key is the manifest name of the missing token and only appears in the log.
     */
    private void logAdjustEvent(String token, String key) {
        if (TextUtils.isEmpty(token)) {
            log("请在清单文件中配置广告的展示Adjust token,key=" + key);
        } else {
            Analytics.instance().logAdjustEvent(token);
        }
    }

    /**
     * 广告展示的任务事件
     */
    void ThinkingTaskEvent(String adType) {
        ThinkingManager.instance().logTaskEventWithPageAds("ad", "content",
                "impression", true, thinkingTaskArgs(adType, "", ""));
    }

    /**
     * 广告展示收入事件
     */
    void ThinkingTaskEvent(String adNetworkName, String adNetworkUnitId, String instanceName, String placementType,
                           String placementId, String revenue, String sceneId, String formattedRevenue, String ltv) {
        ThinkingManager.instance().logTaskEventWithPageAds("ad", "content", "ad_revenue", true,
                toJson("ad_network_name", adNetworkName, "ad_network_unit_id", adNetworkUnitId,
                        "instance_name", instanceName, "placement_type", placementType, "placement_id", placementId,
                        "revenue", revenue, "scene_id", sceneId, "formatted_revenue", formattedRevenue,
                        "lifetime_value", ltv));
    }

    JSONObject thinkingTaskArgs(String adType, String errorMsg, String adNum) {
        return toJson("ad_type", adType, "error_msg", errorMsg, "ad_num", adNum);
    }

    /**
     * Reads the arguments in pairs: even indexes are keys and the next index holds the value. A
     * null value is left out, because JSONObject.put removes the key for null.
     */
    private JSONObject toJson(String... keysAndValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                jsonObject.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            log("thinking args " + e.getMessage());
        }
        return jsonObject;
    }

    /****************************全屏广告展示****************************/

    void showInterstitial(Activity activity, String scene) {
        // The *_SHOW state is sent and the scene stored before showAd. Callbacks fired while
        // showing therefore find the scene already set.
        if (mInterstitialAd != null) {
            onInterstitialTrigger();
            mAdImpressionData.getInterstitialData().setSceneName(scene);
            mInterstitialAd.showAd(activity, scene);
        }
    }

    void showIntersPage(Activity activity, String scene) {
        if (mIntersPageAd != null) {
            onIntersPageTrigger();
            mAdImpressionData.getIntersPageData().setSceneName(scene);
            mIntersPageAd.showAd(activity, scene);
        }
    }

    void showRewardVideo(Activity activity, String scene) {
        if (mRewardAd != null) {
            onRewardVideoTrigger();
            mAdImpressionData.getRewardData().setSceneName(scene);
            mRewardAd.showAd(activity, scene);
        }
    }

    /****************************banner****************************/

    protected void onBannerLoaded() {
        // Hooks below only translate SDK callbacks into fixed state strings. Impression hooks also
        // log the ThinkingData and Adjust events.
        onAdsStateChange("BANNER_LOADED", "");
    }

    protected void onBannerLoadedFailed(String msg) {
        onAdsStateChange("BANNER_FAILED", msg);
    }

    protected void onBannerClick() {
        onAdsStateChange("BANNER_CLICK", "");
    }

    protected void onBannerImpression() {
        onAdsStateChange("BANNER_IMPRESSION", "");
        ThinkingTaskEvent("banner");
        logAdjustEvent(bannerAdjustToken, "ba_im");
    }

    /****************************插屏****************************/

    protected void onInterstitialLoaded() {
        onAdsStateChange("INTERSTITIAL_LOADED", "");
    }

    protected void onInterstitialLoadedFailed(String msg) {
        onAdsStateChange("INTERSTITIAL_FAILED", msg);
    }

    /**
     * Trigger reports INTERSTITIAL_SHOW when the game asks for the ad. INTERSTITIAL_OPEN follows
     * only when the SDK reports the ad on screen.
     */
    protected void onInterstitialTrigger() {
        onAdsStateChange("INTERSTITIAL_SHOW", "");
    }

    protected void onInterstitialShow() {
        onAdsStateChange("INTERSTITIAL_OPEN", "");
        ThinkingTaskEvent("inter");
        logAdjustEvent(interstitialAdjustToken, "in_im");
    }

    protected void onInterstitialClick() {
        onAdsStateChange("INTERSTITIAL_CLICK", "");
    }

    protected void onInterstitialClose() {
        onAdsStateChange("INTERSTITIAL_CLOSE", "");
    }

    /****************************插页****************************/

    protected void onIntersPageLoaded() {
        onAdsStateChange("INTERSPAGE_LOADED", "");
    }

    protected void onIntersPageLoadedFailed(String msg) {
        onAdsStateChange("INTERSPAGE_FAILED", msg);
    }

    protected void onIntersPageTrigger() {
        onAdsStateChange("INTERSPAGE_SHOW", "");
    }

    protected void onIntersPageShow() {
        onAdsStateChange("INTERSPAGE_OPEN", "");
        ThinkingTaskEvent("interspage");
        logAdjustEvent(intersPageAdjustToken, "ip_im");
    }

    protected void onIntersPageClick() {
        onAdsStateChange("INTERSPAGE_CLICK", "");
    }

    protected void onIntersPageClose() {
        onAdsStateChange("INTERSPAGE_CLOSE", "");
    }

    /****************************激励视频****************************/

    protected void onRewardVideoLoaded() {
        onAdsStateChange("REWARD_LOADED", "");
    }

    protected void onRewardVideoLoadedFailed(String msg) {
        onAdsStateChange("REWARD_FAILED", msg);
    }

    protected void onRewardVideoTrigger() {
        onAdsStateChange("REWARD_SHOW", "");
    }

    /**
     * Sends no state, so the game sees REWARD_OPEN only from onRewardVideoShow.
     */
    protected void onRewardVideoOpen() {
        log("激励视频开始播放");
    }

    protected void onRewardVideoShow() {
        onAdsStateChange("REWARD_OPEN", "");
        ThinkingTaskEvent("reward");
        logAdjustEvent(rewardAdjustToken, "rv_im");
    }

    protected void onRewardVideoClick() {
        onAdsStateChange("REWARD_CLICK", "");
    }

    protected void onRewardVideoClose() {
        onAdsStateChange("REWARD_CLOSE", "");
    }

    protected void onRewardVideoComplete() {
        onAdsStateChange("REWARD_COMPLETE", "");
    }

    /**
     * Logs the failure and also passes the SDK message on with REWARD_PLAY_ERROR.
     */
    protected void onRewardVideoPlayFailed(String msg) {
        log("激励视频播放失败 " + msg);
        onAdsStateChange("REWARD_PLAY_ERROR", msg);
    }
}
