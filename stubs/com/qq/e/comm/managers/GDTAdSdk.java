/*
 * Stand-in for Tencent's ad SDK manager, which can't be had here: the install-or-activate dialog
 * for an app that an ad downloaded. No app waits unless a test's own call says one was downloaded.
 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.AlertDialog;

public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();
    private Activity activity;
    private String downloadedApp;

    public interface DialogButtonListener {
        void onButtonClick(int buttonType);
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public void onAppDownloaded(Activity activity, String appName) {
        this.activity = activity;
        this.downloadedApp = appName;
    }

    /** Returns 0 when no downloaded app waits; else shows the dialog: install reports 1, cancel 2. */
    public int showOpenOrInstallAppDialog(DialogButtonListener listener) {
        if (downloadedApp == null) {
            return 0;
        }
        new AlertDialog.Builder(activity)
                .setMessage(downloadedApp)
                .setPositiveButton("安装", (dialog, which) -> {
                    downloadedApp = null;
                    listener.onButtonClick(1);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onButtonClick(2))
                .show();
        return 1;
    }
}
