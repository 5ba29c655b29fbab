/*
 * Writes error-level messages under the fixed log tag AsdLog.
 */
package com.priletec.analytics;

import android.util.Log;

public class AsdLog {
    private static final String TAG = "AsdLog";

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
