/* Stand-in for the OpenMediation SDK's native ad helper: the ratios size the native ad's view. */
package com.openmediation.sdk.nativead;

public class NativeAdHelper {
    private static final NativeAdHelper INSTANCE = new NativeAdHelper();
    float widthRatio;
    float heightRatio;

    public static NativeAdHelper instance() {
        return INSTANCE;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }
}
