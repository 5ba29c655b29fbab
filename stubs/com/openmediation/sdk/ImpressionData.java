/* Stand-in for the OpenMediation SDK's impression record: toString gives it as JSON. */
package com.openmediation.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject json = new JSONObject();

    ImpressionData(String network, String adType, String placementId, double revenue, double lifetimeValue) {
        try {
            json.put("ad_network_name", network);
            json.put("placement_ad_type", adType);
            json.put("ad_network_unit_id", placementId);
            json.put("placement_id", placementId);
            json.put("instance_name", network + "_" + adType);
            json.put("revenue", revenue);
            json.put("lifetime_value", lifetimeValue);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
