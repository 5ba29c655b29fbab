/*
 * Checks the two wxapi screens by feeding them WeChat answers built with WeChatAnswer and reading
 * what reaches the listeners of the shared WeChatUtil.INSTANCE; every test also expects the screen
 * to finish itself. A login answer arrives as status and message joined by a space: success gives
 * status 1 with the auth code, while each error gets a fixed status that is not its errCode. A pay
 * answer arrives with its errCode unchanged.
 */
package com.telratia.ball.sort.puzzle.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.picfun.WeChatUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatResultTest {
    private final List<String> logIns = new ArrayList<>();
    private final List<Integer> payments = new ArrayList<>();

    @Before
    public void setListeners() {
        WeChatUtil.INSTANCE.setLogInListener((status, msg) -> logIns.add(status + " " + msg));
        WeChatUtil.INSTANCE.setOnPayResult(payments::add);
    }

    private static Intent login(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "auth-code-" + errCode;
        resp.state = "login";
        return WeChatAnswer.to("WXEntryActivity", resp);
    }

    @Test
    public void loginAnswerReachesListenerAndClosesScreen() {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, login(0)).setup().get();
        assertEquals(List.of("1 auth-code-0"), logIns);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginErrorsMapToFixedStatus() {
        // Cancel, whose code is -2 as the pay test shows, comes out as status -3, and a send
        // failure comes out as -5 with the message NoResion.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_SENT_FAILED}) {
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, login(errCode)).setup().get().isFinishing());
        }
        assertEquals(List.of("-3 ERR_USER_CANCEL", "-4 ERR_AUTH_DENIED", "-5 NoResion"), logIns);
    }

    @Test
    public void reusedScreenHandlesNewAnswer() {
        // An Intent with no WeChat data leaves the listener unused, so the later assertion proves
        // that onNewIntent handles the answer.
        ActivityController<WXEntryActivity> screen = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        assertTrue(logIns.isEmpty());
        screen.newIntent(login(0));
        assertEquals(List.of("1 auth-code-0"), logIns);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void answerWithoutListenerStillClosesScreen() {
        // A null log-in listener must not stop the screen from finishing.
        WeChatUtil.INSTANCE.setLogInListener(null);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, login(0)).setup().get().isFinishing());
    }

    @Test
    public void payAnswerPassesErrCodeUnchanged() {
        for (int errCode : new int[]{0, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.prepayId = "prepay-1";
            Intent intent = WeChatAnswer.to("WXPayEntryActivity", resp);
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        }
        assertEquals(List.of(0, -2), payments);
    }
}
