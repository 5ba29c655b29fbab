/*
 * Sends ThinkingData events named task, click or show. Each carries page, area and name
 * properties, plus is_success for tasks only. Every key from args is then copied in. All three
 * public log methods funnel into track. sdkAdShowCountAds instead sends an event with the given
 * name and no properties.
 */
package com.priletec.analytics.thinking;

import com.priletec.analytics.AsdLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * ThinkingData events of a page's area: tasks (with their success), clicks and shows, each with
 * the extra properties in args.
 */
public class ThinkingManager {
    private static ThinkingManager instance;

    public static ThinkingManager instance() {
        if (instance == null) {
            instance = new ThinkingManager();
        }
        return instance;
    }

    public void logTaskEventWithPageAds(String page, String area, String task, boolean success, JSONObject args) {
        track("task", page, area, task, success, args);
    }

    public void logClickEventWithPageAds(String page, String area, String element, JSONObject args) {
        track("click", page, area, element, null, args);
    }

    public void logShowEventWithPageAds(String page, String area, String element, JSONObject args) {
        track("show", page, area, element, null, args);
    }

    /**
     * 广告展示次数
     */
    public void sdkAdShowCountAds(String eventName) {
        ThinkingAnalyticsSDK.sharedInstance().track(eventName, new JSONObject());
    }

    /**
     * Keys from args are put after page, area and name and so can overwrite them. If a
     * JSONException is thrown, the properties built so far are still tracked after the error is
     * logged.
     */
    private void track(String eventName, String page, String area, String name, Boolean success, JSONObject args) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", page);
            properties.put("area", area);
            properties.put("name", name);
            // Click and show pass null, so only task events carry is_success.
            if (success != null) {
                properties.put("is_success", success);
            }
            if (args != null) {
                for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    properties.put(key, args.get(key));
                }
            }
        } catch (JSONException e) {
            AsdLog.LogE("thinking " + eventName + " " + e.getMessage());
        }
        ThinkingAnalyticsSDK.sharedInstance().track(eventName, properties);
    }
}
