/* Stand-in for the OpenMediation SDK's scene records: the network that served the last banner. */
package com.openmediation.sdk.utils;

public final class AdScenesManager {
    private static final AdScenesManager INSTANCE = new AdScenesManager();
    private final SceneData bannerData = new SceneData();

    public static AdScenesManager instance() {
        return INSTANCE;
    }

    public SceneData getBannerData() {
        return bannerData;
    }

    public static class SceneData {
        private String adNetworkName;

        public String getAdNetworkName() {
            return adNetworkName;
        }

        public void setAdNetworkName(String adNetworkName) {
            this.adNetworkName = adNetworkName;
        }
    }
}
