/* Stand-in for the OpenMediation SDK's in-memory cache. */
package com.openmediation.sdk.utils.cache;

import java.util.HashMap;
import java.util.Map;

public final class DataCache {
    private static final DataCache INSTANCE = new DataCache();
    private final Map<String, String> memory = new HashMap<>();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public void setMEM(String key, String value) {
        memory.put(key, value);
    }

    public String getMEM(String key) {
        return memory.get(key);
    }
}
