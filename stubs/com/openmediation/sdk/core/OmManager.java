/* Stand-in for the OpenMediation SDK's manager: keeps the video sound switch and the GDPR consent. */
package com.openmediation.sdk.core;

public final class OmManager {
    private static final OmManager INSTANCE = new OmManager();
    private boolean videoSoundEnable = true;
    private boolean gdprConsent;

    public static OmManager getInstance() {
        return INSTANCE;
    }

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public boolean getGDPRConsent() {
        return gdprConsent;
    }
}
