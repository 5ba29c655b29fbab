/* Stand-in for the OpenMediation SDK's screen size helper. */
package com.openmediation.sdk.utils;

import android.content.Context;

public final class DensityUtil {
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
