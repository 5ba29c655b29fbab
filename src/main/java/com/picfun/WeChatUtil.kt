package com.picfun

import android.util.Log

object WeChatUtil {
    /** Set by the game; gets the WeChat login result from WXEntryActivity. */
    var logInListener: LogInListener? = null

    /** Set by the game; gets the WeChat pay result from WXPayEntryActivity. */
    var onPayResult: OnPayResultListener? = null

    fun logE(tag: String = "WeChatUtil", msg: String) {
        Log.e(tag, msg)
    }

    interface LogInListener {
        fun onLogInResult(status: String, msg: String)
    }

    interface OnPayResultListener {
        fun onPayResult(errCode: Int)
    }
}
