package com.priletec.ads;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the ad messages back to the game engine.
 */
public class AdsCallbackCenter {
    private static final String GAME_OBJECT = "AdsCallbackCenter";
    private static final String METHOD = "OnAdsMessage";

    public static void sendMessageToEngine(String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, message);
    }
}
