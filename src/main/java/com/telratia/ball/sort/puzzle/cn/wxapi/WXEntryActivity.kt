/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to a newly created API
 * object, whose handleIntent calls back onReq or onResp here. Login responses become a status
 * string plus payload for the shared logInListener.
 */
package com.telratia.ball.sort.puzzle.cn.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.picfun.WeChatUtil.logE
import com.picfun.WeChatUtil.logInListener
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

private const val APP_ID = "YOUR_WECHAT_APP_ID"

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onResp(resp: BaseResp?) {
        logE(msg = "onResp")
        // A null response is ignored and leaves the activity open, while any non-null response
        // ends with finish.
        resp?.let {
            logE(msg = it.errCode.toString() + "==" + resp.type)
            // Only login responses reach the listener, and other response types just close the
            // activity.
            when (it) {
                is SendAuth.Resp -> {
                    when (it.errCode) {
                        // Only on success is the second argument the SDK's authorization code;
                        // failures pass fixed text, so a cancel yields ("-3", "ERR_USER_CANCEL").
                        BaseResp.ErrCode.ERR_OK -> {
                            //用户同意
                            logInListener?.onLogInResult("1", it.code)
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            //用户取消
                            logInListener?.onLogInResult("-3", "ERR_USER_CANCEL")
                        }

                        BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                            //用户拒绝
                            logInListener?.onLogInResult("-4", "ERR_AUTH_DENIED")
                        }

                        else -> {
                            //其他结果
                            logInListener?.onLogInResult("-5", "NoResion")
                        }
                    }
                }
            }
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        req?.let {
            logE(msg = req.openId + req.type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, APP_ID, false)
            .handleIntent(this.intent, this)
    }

    /**
     * Handles an intent delivered to a running instance the same way as onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        WXAPIFactory.createWXAPI(this, APP_ID, false)
            .handleIntent(intent, this)
    }
}
