/*
 * Runs the game-side call sequence once on a plain Robolectric activity and prints what comes back
 * instead of asserting it. Each timed ad show is followed by idle, so the delayed close or
 * dismissal it posts runs before the next call. The WeChat answers are built with WeChatAnswer and
 * handed to the two wxapi screens during their setup.
 */
package com.priletec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.picfun.WeChatUtil;
import com.priletec.ads.AdController;
import com.reyun.tracking.sdk.Tracking;
import com.telratia.ball.sort.puzzle.cn.wxapi.WXEntryActivity;
import com.telratia.ball.sort.puzzle.cn.wxapi.WXPayEntryActivity;
import com.telratia.ball.sort.puzzle.cn.wxapi.WeChatAnswer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * The game engine's part, under Robolectric: drives every ads job through AdController, sends
 * WeChat's login and pay answers to the two screens, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngineExample {

    /**
     * Moves the paused main looper's clock on by millis and runs each task that falls due in that
     * span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() {
        // setup() also makes the activity visible, so views added to its content attach to a
        // window, which the banner and native code count as shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before initAds so it hears any state change from the start.
        AdController.setAdsStateChangeListener((state, msg) -> System.out.println("state listener: " + state + " " + msg));
        AdController.initAds(activity);
        AdController.showBanner(activity, false);
        AdController.loadNativeAd(activity, 0.1, 0.8);
        System.out.println("hasNative: " + AdController.hasNative());
        AdController.showNativeAd(activity, 0.1, 0.8);
        AdController.loadSplash(activity, false);
        AdController.showSplash(activity);
        // 3500 ms outlasts SplashAd.SHOW_MILLIS of 3000, so a splash shown through SplashAd is
        // dismissed before the interstitial call.
        idle(3500);
        AdController.showInterstitial(activity, "level_end");
        // 5000 ms equals FullScreenAd.SHOW_MILLIS, and idleFor includes tasks due at the end of
        // its span, so the ad's close and reload run here.
        idle(5000);
        AdController.showIntersPage(activity, "pause");
        idle(5000);
        AdController.setAdSoundEnable(false);
        AdController.showRewardVideo(activity, "double_coins");
        idle(5000);
        AdController.setRealCountry("DE");
        System.out.println("GDPR status in DE before consent: " + AdController.getGDPRStatus());
        AdController.agreeGDPR(true);
        System.out.println("GDPR status in DE after consent: " + AdController.getGDPRStatus());
        AdController.showAppDialog(true);
        AdController.showOpenOrInstallAppDialog(msg -> System.out.println("install dialog: " + msg));
        AdController.setTrackingEvent("game_start");
        AdController.logReYunRegister("player-1");
        AdController.logReYunRevenue("order-1", "wechat", "CNY", 6f);
        AdController.hideNative();
        AdController.hideBanner();
        idle(0);

        // Set before the screens are built, since each screen hands its answer over during setup.
        WeChatUtil.INSTANCE.setLogInListener((status, msg) -> System.out.println("WeChat login: " + status + " " + msg));
        WeChatUtil.INSTANCE.setOnPayResult(errCode -> System.out.println("WeChat pay: " + errCode));
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = 0;
        login.code = "auth-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, WeChatAnswer.to("WXEntryActivity", login)).setup();
        PayResp pay = new PayResp();
        pay.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatAnswer.to("WXPayEntryActivity", pay)).setup();

        System.out.println("engine messages: " + UnityPlayer.MESSAGES);
        System.out.println("Adjust events: " + Adjust.TRACKED);
        System.out.println("ReYun: " + Tracking.RECEIVED);
        ThinkingAnalyticsSDK.RECEIVED.forEach(event -> System.out.println("ThinkingData: " + event));
    }
}
