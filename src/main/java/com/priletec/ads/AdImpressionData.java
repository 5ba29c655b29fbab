/*
 * Holds one mutable Data record for each of the six ad formats. Each record is created once and
 * the same object is returned by its getter on every call, so values written by one caller are
 * seen by later readers. BaseAdsEvent stores a format's scene here just before showing it, so that
 * the scene is at hand when the impression is reported.
 */
package com.priletec.ads;

/**
 * 各类广告的展示数据缓存
 */
public class AdImpressionData {
    private final Data interstitialData = new Data();
    private final Data rewardData = new Data();
    private final Data bannerData = new Data();
    private final Data splashData = new Data();
    private final Data nativeData = new Data();
    private final Data intersPageData = new Data();

    public Data getInterstitialData() {
        return interstitialData;
    }

    public Data getRewardData() {
        return rewardData;
    }

    public Data getBannerData() {
        return bannerData;
    }

    public Data getSplashData() {
        return splashData;
    }

    public Data getNativeData() {
        return nativeData;
    }

    public Data getIntersPageData() {
        return intersPageData;
    }

    public static class Data {
        private String instanceName;
        private String placementId;
        private String lifeTimeValue;
        /**
         * Defaults to "" rather than null, so a format shown without a scene, such as native,
         * reports scene_id "" as the tests expect.
         */
        private String sceneName = "";

        public void setInstanceName(String instanceName) {
            this.instanceName = instanceName;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setLifeTimeValue(String lifeTimeValue) {
            this.lifeTimeValue = lifeTimeValue;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }
    }
}
