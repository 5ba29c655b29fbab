/*
 * Wraps a WeChat SDK response in the Intent the WeChat app would deliver. The response and a
 * message token go into a Bundle, MMessageActV2.send starts this package's wxapi screen with it,
 * and Robolectric's shadow hands that Intent back instead of launching anything.
 */
package com.telratia.ball.sort.puzzle.cn.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

/** Builds the Intent that the WeChat app sends with its answer, with the WeChat SDK's own classes. */
public final class WeChatAnswer {
    public static Intent to(String screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + screen;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = extras;
        MMessageActV2.send(app, args);
        // getNextStartedActivity removes the Intent from the queue, so each call returns only the
        // one it just sent.
        return shadowOf(app).getNextStartedActivity();
    }
}
