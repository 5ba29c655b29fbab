/* Stand-in for the SDK's local splash check: this stand-in ships no local splash. */
package com.openmediation.sdk.utils;

import android.app.Activity;

public final class KKSplashUtil {
    public static boolean isLocalSplash(Activity activity) {
        return false;
    }
}
