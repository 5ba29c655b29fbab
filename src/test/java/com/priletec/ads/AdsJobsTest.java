/*
 * Runs the ad jobs through AdController under Robolectric and checks three records. These are the
 * engine messages in UnityPlayer.MESSAGES, the listener states in states, and the analytics the
 * SDK classes record. The main looper is advanced by hand with idleFor, so delayed work such as
 * auto-closing ads runs only when a test asks. Because the ads manager is shared by all tests,
 * setup closes leftover native and banner ads and clears every record before attaching the
 * listener.
 */
package com.priletec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.cache.DataCache;
import com.qq.e.comm.managers.GDTAdSdk;
import com.reyun.tracking.sdk.Tracking;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/** The ads jobs, run through the engine's facade AdController, with the analytics they record. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Collects only the state names the listener receives, in arrival order.
     */
    private final List<String> states = new ArrayList<>();
    private Activity activity;

    @Before
    public void initAds() {
        // Null real country makes the GDPR check fall back to the device locale. Sound on is the
        // default state, which the muted-reward test changes.
        OmAds.setServingNetwork("OmStandIn", 0);
        AdController.setRealCountry(null);
        AdController.setAdSoundEnable(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdController.initAds(activity);
        // The ads manager is one for the whole game: ads left from an earlier test are closed first.
        AdController.hideNative();
        AdController.hideBanner();
        idleFor(0);
        UnityPlayer.MESSAGES.clear();
        Adjust.TRACKED.clear();
        ThinkingAnalyticsSDK.RECEIVED.clear();
        Tracking.RECEIVED.clear();
        // Attached last, so states produced during setup are not recorded.
        AdController.setAdsStateChangeListener((state, msg) -> states.add(state));
    }

    private static void idleFor(long millis) {
        // Moves the main looper clock forward and runs the tasks due within that time; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean received(String part) {
        // Matches by substring against each recorded ThinkingData event text.
        return ThinkingAnalyticsSDK.RECEIVED.stream().anyMatch(event -> event.contains(part));
    }

    private View lastContentView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child added last to the content view, where the tests expect the newest ad view.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static View child(View view) {
        return ((ViewGroup) view).getChildAt(0);
    }

    @Test
    public void initReadsManifestAndResetsDialogFlag() {
        AdController.showAppDialog(true);
        assertEquals("1", DataCache.getInstance().getMEM("ad_show_dialog"));
        AdController.initAds(activity);
        assertEquals("0", DataCache.getInstance().getMEM("ad_show_dialog"));
        assertEquals(List.of("INTERSTITIAL_LOADED", "INTERSPAGE_LOADED", "REWARD_LOADED"), UnityPlayer.MESSAGES);
        AdController.showAppDialog(false);
        assertEquals("2", DataCache.getInstance().getMEM("ad_show_dialog"));
    }

    @Test
    public void emptyPlacementIdsStopBeforeTheSdk() {
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("banner_id", "");
        metaData.putString("interstitial_id", "");
        AdController.initAds(activity);
        FrameLayout container = new FrameLayout(activity);
        AdController.showBanner(activity, container);
        AdController.showInterstitial(activity, "level_end");
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("INTERSPAGE_LOADED", "REWARD_LOADED"), UnityPlayer.MESSAGES);
        assertEquals(List.of("INTERSPAGE_LOADED", "REWARD_LOADED"), states);
    }

    @Test
    public void adsFailWhenTheSdkIsNotInitialised() {
        OmAds.init(activity, null);
        FrameLayout container = new FrameLayout(activity);
        AdController.loadNativeAd(activity, container, 0, 0);
        AdController.loadSplash(container);
        assertEquals(List.of("NATIVE_FAILED", "SPLASH_FAILED"), UnityPlayer.MESSAGES);
        assertFalse(AdController.hasNative());
        assertTrue(received("\"name\":\"result\",\"is_success\":false"));
    }

    @Test
    public void bannerShowsAtBottomOrTopAndHides() {
        AdController.showBanner(activity, false);
        ViewGroup banner = (ViewGroup) lastContentView();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        child(banner).performClick();
        assertEquals(List.of("BANNER_LOADED", "BANNER_IMPRESSION", "BANNER_CLICK"), states);
        assertEquals(List.of("adj_banner"), Adjust.TRACKED);
        AdController.showBanner(activity, true);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdController.hideBanner();
        idleFor(0);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeLoadsShowsAtRelativePositionAndCloses() {
        AdController.loadNativeAd(activity, 0.1, 0.5);
        assertTrue(AdController.hasNative());
        AdController.showNativeAd(activity, 0.1, 0.5);
        View container = lastContentView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getX() > 0 && container.getY() > container.getX());
        child(container).performClick();
        AdController.hideNative();
        assertFalse(AdController.hasNative());
        idleFor(0);
        AdController.showNativeAd(activity, 0.1, 0.5);
        assertEquals(View.INVISIBLE, container.getVisibility());
        AdController.loadNativeAd(activity, 0.1, 0.5);
        AdController.showNativeAd(activity, 0.1, 0.5);
        child(container).performLongClick();
        assertEquals(List.of("NATIVE_LOADED", "NATIVE_OPEN", "NATIVE_CLICK", "NATIVE_LOADED", "NATIVE_OPEN", "NATIVE_CLOSE"),
                UnityPlayer.MESSAGES);
        assertEquals(List.of("adj_native", "adj_native"), Adjust.TRACKED);
    }

    @Test
    public void splashShowsWithLogoAndRecordsItsEvents() {
        AdController.loadSplash(activity, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_logo).getVisibility());
        AdController.showSplash(activity);
        idleFor(0);
        ViewGroup splash = activity.findViewById(R.id.sp_container);
        child(splash).performClick();
        idleFor(3000);
        assertEquals(0, splash.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(List.of("SPLASH_LOADED", "SPLASH_CLICK", "SPLASH_IMPRESSION"), UnityPlayer.MESSAGES);
        assertEquals(List.of("adj_splash"), Adjust.TRACKED);
        for (String event : new String[]{"\"name\":\"request\"", "\"name\":\"result\"", "\"name\":\"impression\"",
                "track click", "track show", "track kkad_splash_show", "user_add {\"splash_im_times\":1}"}) {
            assertTrue(event, received(event));
        }
        AdController.loadSplash(activity, true);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_logo).getVisibility());
        UnityPlayer.MESSAGES.clear();
        AdController.loadSplash(new LinearLayout(activity));
        assertEquals(List.of("SPLASH_FAILED"), UnityPlayer.MESSAGES);
    }

    @Test
    public void interstitialShowsForSceneThenClosesAndReloads() {
        AdController.showInterstitial(activity, "level_end");
        idleFor(5000);
        assertEquals(List.of("INTERSTITIAL_SHOW", "INTERSTITIAL_OPEN", "INTERSTITIAL_CLOSE", "INTERSTITIAL_LOADED"),
                UnityPlayer.MESSAGES);
        assertTrue(received("\"scene_id\":\"level_end\""));
        assertEquals(List.of("adj_inter"), Adjust.TRACKED);
    }

    @Test
    public void intersPageShowsForSceneAndReportsClick() {
        AdController.showIntersPage(activity, "pause");
        lastContentView().performClick();
        idleFor(5000);
        assertEquals(List.of("INTERSPAGE_SHOW", "INTERSPAGE_OPEN", "INTERSPAGE_CLICK", "INTERSPAGE_CLOSE",
                "INTERSPAGE_LOADED"), UnityPlayer.MESSAGES);
        assertTrue(received("\"scene_id\":\"pause\""));
    }

    @Test
    public void mutedRewardVideoCompletesAndRecordsRewardTimes() {
        AdController.setAdSoundEnable(false);
        AdController.showRewardVideo(activity, "double_coins");
        assertEquals("Rewarded (muted)", ((TextView) lastContentView()).getText());
        AdController.showRewardVideo(activity, "double_coins");
        idleFor(5000);
        assertEquals(List.of("REWARD_SHOW", "REWARD_OPEN", "REWARD_SHOW", "REWARD_PLAY_ERROR", "REWARD_COMPLETE",
                "REWARD_CLOSE", "REWARD_LOADED"), UnityPlayer.MESSAGES);
        assertTrue(received("user_add {\"reward_im_times\":1}"));
    }

    @Test
    public void aggregatorImpressionIsCachedOthersReportRevenue() {
        OmAds.setServingNetwork("ALMax", 0.5);
        AdController.showInterstitial(activity, "level_end");
        assertFalse(received("ad_revenue"));
        OmAds.setServingNetwork("Pangle", 0.0123);
        AdController.loadNativeAd(activity, 0, 0);
        AdController.showNativeAd(activity, 0, 0);
        AdController.showRewardVideo(activity, "revive");
        assertTrue(received("\"ad_network_name\":\"Pangle\",\"ad_network_unit_id\":\"YOUR_REWARD_ID\","
                + "\"instance_name\":\"Pangle_Rewarded\",\"placement_type\":\"reward\",\"placement_id\":\"YOUR_REWARD_ID\","
                + "\"revenue\":\"0.0123\",\"scene_id\":\"revive\",\"formatted_revenue\":\"0.012300\""));
        assertTrue(received("\"placement_type\":\"native\",\"placement_id\":\"YOUR_NATIVE_ID\",\"revenue\":\"0.0123\",\"scene_id\":\"\""));
    }

    @Test
    public void gdprConsentOnlyAskedInGdprCountries() {
        AdController.agreeGDPR(false);
        AdController.setRealCountry("CN");
        assertTrue(AdController.getGDPRStatus());
        AdController.setRealCountry("DE");
        assertFalse(AdController.getGDPRStatus());
        AdController.agreeGDPR(true);
        assertTrue(AdController.getGDPRStatus());
        assertTrue(received("user_set {\"kk_gdpr_status\":true}"));
    }

    @Test
    public void installDialogReportsStatusAndButtons() {
        List<String> exits = new ArrayList<>();
        AdController.showOpenOrInstallAppDialog(exits::add);
        AdController.showOpenOrInstallAppDialog();
        GDTAdSdk.getGDTAdManger().onAppDownloaded(activity, "Puzzle World");
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            AdController.showOpenOrInstallAppDialog(exits::add);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idleFor(0);
        }
        AdController.showOpenOrInstallAppDialog(exits::add);
        assertEquals(List.of("没有可以安装或激活的应用", "已下载取消安装", "已下载跳转安装页面", "没有可以安装或激活的应用"), exits);
    }

    @Test
    public void reYunCallsPassThrough() {
        AdController.setTrackingEvent("game_start");
        AdController.logReYunRegister("player-1");
        AdController.logReYunRevenue("order-1", "wechat", "CNY", 6f);
        assertEquals(List.of("event game_start", "register player-1", "payment order-1 wechat CNY 6.0"), Tracking.RECEIVED);
    }
}
