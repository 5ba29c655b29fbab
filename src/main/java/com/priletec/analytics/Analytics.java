/*
 * Hands each call to the analytics SDK it names. Register, payment and custom events go to ReYun
 * Tracking, tokens to Adjust, and user properties to ThinkingData. Arguments pass through
 * unchanged.
 */
package com.priletec.analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Hands each event to the analytics SDK it names: ReYun tracking, Adjust or ThinkingData.
 */
public class Analytics {
    private static Analytics instance;

    /**
     * The single instance is created on the first call and reused after that.
     */
    public static Analytics instance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * 热云自定义事件
     */
    public void setTrackingEvent(String appName) {
        Tracking.setEvent(appName);
    }

    /**
     * 热云注册埋点
     */
    public void logReYunRegister(String registerAccountId) {
        Tracking.setRegisterWithAccountID(registerAccountId);
    }

    /**
     * 热云收入埋点
     */
    public void logReYunRevenue(String orderId, String paymentType, String currencyType, float currencyAmount) {
        Tracking.setPayment(orderId, paymentType, currencyType, currencyAmount);
    }

    public void logAdjustEvent(String token) {
        // Each call records one event for the token; BaseAdsEvent passes the manifest impression
        // tokens here.
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * 数数用户属性累加
     */
    public void setThinkingDataUserAdd(JSONObject properties) {
        // Values in properties are added to the user's existing numeric properties; the tests
        // expect {"splash_im_times":1}.
        ThinkingAnalyticsSDK.sharedInstance().user_add(properties);
    }

    /**
     * 数数用户属性设置
     */
    public void setThinkingDataUserProperty(JSONObject properties) {
        ThinkingAnalyticsSDK.sharedInstance().user_set(properties);
    }
}
