/*
 * Receives WeChat payment callbacks: onCreate hands the intent to a newly created API object,
 * whose handleIntent calls onResp, which forwards the raw error code to the shared onPayResult
 * listener and closes the activity.
 */
package com.telratia.ball.sort.puzzle.cn.wxapi

import android.app.Activity
import android.os.Bundle
import com.picfun.WeChatUtil.logE
import com.picfun.WeChatUtil.onPayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

private const val APP_ID = "YOUR_WECHAT_APP_ID"

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onResp(resp: BaseResp?) {
        logE(msg = "onResp")
        // A null response leaves the activity open, and a null listener skips the callback but
        // finish still runs.
        resp?.let {
            logE(msg = it.errCode.toString())
            onPayResult?.onPayResult(it.errCode)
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
}
