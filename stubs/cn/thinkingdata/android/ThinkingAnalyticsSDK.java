/* Stand-in for ThinkingData's SDK, whose service can't be reached here: keeps what it receives. */
package cn.thinkingdata.android;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ThinkingAnalyticsSDK {
    private static final ThinkingAnalyticsSDK INSTANCE = new ThinkingAnalyticsSDK();
    public static final List<String> RECEIVED = new ArrayList<>();

    public static ThinkingAnalyticsSDK sharedInstance() {
        return INSTANCE;
    }

    /**
     * Only appends to RECEIVED; ThinkingData's SDK queues the event and uploads it.
     */
    public void track(String eventName, JSONObject properties) {
        RECEIVED.add("track " + eventName + " " + properties);
    }

    public void user_add(JSONObject properties) {
        RECEIVED.add("user_add " + properties);
    }

    public void user_set(JSONObject properties) {
        RECEIVED.add("user_set " + properties);
    }
}
