/* Stand-in for the Unity engine's player, which is not here: keeps the messages sent to the engine. */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> MESSAGES = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        MESSAGES.add(message);
    }
}
