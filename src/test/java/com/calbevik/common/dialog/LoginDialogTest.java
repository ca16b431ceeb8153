/*
 * Robolectric tests for LoginDialog as opened from the settings screen: the agreement check, QQ
 * login returned through the activity result, and a visitor binding WeChat while keeping VIP.
 * Helpers open the dialog and tick the agreement, log in as a visitor, and build the intent WeChat
 * would send; VipActivityTest reuses loginAsVisitor and fromWeChat. Results are read back from
 * SPUtils values, the settings screen's labels and toasts, with AppHost.waitUntil covering logins
 * that complete later.
 */
package com.calbevik.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.activity.SetActivity;
import com.garrivo.gudianshi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog as the settings' login entry shows it: visitor, QQ and WeChat, only with the agreement ticked. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * Exact toast text expected whenever a login button is pressed before agreeing; it must match
     * the app's string character for character.
     */
    private static final String AGREE_FIRST = "请阅读并同意用户协议与用户协议";

    /**
     * Text of the settings nickname label, which reads 未登录 while nobody is logged in.
     */
    private static String nickname(SetActivity set) {
        return ((TextView) set.findViewById(com.garrivo.gudianshi.R.id.tv_user_nickname)).getText().toString();
    }

    /**
     * Clicks the given settings entry, takes the newest dialog as the LoginDialog it opened, and
     * ticks the agreement that every login button needs.
     */
    private static LoginDialog openAndAgree(SetActivity set, int entry) {
        set.findViewById(entry).performClick();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_privacy).performClick();
        return dialog;
    }

    /** Logs in as a visitor through the settings' login dialog; returns the token once the screen shows the visitor's status. */
    public static String loginAsVisitor(SetActivity set) {
        // Visitor login starts from the settings' ll_to_login entry.
        openAndAgree(set, com.garrivo.gudianshi.R.id.ll_to_login).findViewById(R.id.tv_tourist_login).performClick();
        // The VIP-type label becoming visible signals that the login has reached the screen, so
        // the token read next is the new one.
        AppHost.waitUntil(() -> set.findViewById(com.garrivo.gudianshi.R.id.tv_vip_type).getVisibility() == View.VISIBLE);
        // Token as stored in SPUtils, or an empty string if none was saved.
        return SPUtils.getParam("token", "").toString();
    }

    /** The intent WeChat starts the app's wxapi screen with: its response and the message checksum the SDK checks. */
    public static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        // The response writes its fields into the bundle in the layout the WeChat SDK reads back.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum is computed from this content, the SDK version and the sender package using
        // the SDK's own helper, so the SDK accepts the intent as coming from WeChat.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    /**
     * Without ticking the agreement, each of the three login buttons shows only the agreement
     * toast; after AppHost.run(500) the dialog is still open, nothing has been started and no
     * token is stored.
     */
    @Test
    public void withoutTheAgreementNoLoginStarts() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(com.garrivo.gudianshi.R.id.ll_to_login).performClick();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_tourist_login, R.id.ll_login_qq, R.id.ll_login}) {
            // Clearing toasts before each click ensures every button produced its own toast rather
            // than leaving the previous one in place.
            ShadowToast.reset();
            dialog.findViewById(id).performClick();
            assertEquals(AGREE_FIRST, ShadowToast.getTextOfLatestToast());
        }
        AppHost.run(500);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals("", SPUtils.getParam("token", ""));
    }

    /**
     * QQ login starts QQ's app for a result. Feeding back a JSON response with ret 0, a unique
     * openid and a token completes the login on the QQ channel, with a nickname built from the
     * openid's last four characters.
     */
    @Test
    public void qqAnswersTheLoginThroughTheActivityResult() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        openAndAgree(set, com.garrivo.gudianshi.R.id.ll_to_login).findViewById(R.id.ll_login_qq).performClick();
        Intent toQQ = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", toQQ.getComponent().getPackageName());

        // For example, QQOPENID123456789 leads to the nickname QQ用户6789; nanoTime makes the openid
        // different on each run.
        String openId = "QQOPENID" + System.nanoTime();
        // receiveResult hands this response to the settings screen's onActivityResult, as QQ's app
        // would.
        shadowOf(set).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"qqtoken\",\"expires_in\":7776000}"));
        AppHost.waitUntil(() -> !nickname(set).equals("未登录"));
        assertEquals("QQ", SPUtils.getParam("loginChannel", ""));
        assertEquals("QQ用户" + openId.substring(openId.length() - 4), nickname(set));
    }

    /**
     * A visitor marked VIP on the server opens the dialog from the VIP-type label, where visitor
     * login is hidden and the WeChat button reads 绑定微信. WeChat's authorization answer then
     * switches the channel to WX, keeps the same userId and VIP, and issues a new token.
     */
    @Test
    public void visitorBindsWeChatAndKeepsItsVip() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        String visitorToken = loginAsVisitor(set);
        long visitorId = (Long) SPUtils.getParam("userId", 0L);
        // VIP is granted on the server for the visitor's token, so the later getIsVip check
        // depends on the bind keeping that account.
        AppHost.server().markVip(visitorToken);

        LoginDialog dialog = openAndAgree(set, com.garrivo.gudianshi.R.id.tv_vip_type);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_tourist_login).getVisibility());
        assertEquals("绑定微信", ((TextView) dialog.findViewById(R.id.tv_wechart_login)).getText().toString());
        dialog.findViewById(R.id.ll_login).performClick();
        // Pressing the bind button closes the dialog at once.
        assertFalse(dialog.isShowing());
        // No receiver for WeChat's refresh broadcast is left registered after the click.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP)));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime gives a different authorization code on each run.
        resp.code = "wxcode" + System.nanoTime();
        resp.state = "wechat_fuguxiaodianshi";
        // fromWeChat adds the checksum extras the SDK checks before passing the response on to
        // WXEntryActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        AppHost.waitUntil(entry::isFinishing);
        assertEquals("WX", SPUtils.getParam("loginChannel", ""));
        // The userId stays the visitor's while the token changes, so the WeChat account is bound
        // to the existing user instead of creating a new one.
        assertEquals(visitorId, SPUtils.getParam("userId", 0L));
        assertNotEquals(visitorToken, SPUtils.getParam("token", ""));
        assertTrue(CApplication.getInstance().getIsVip());
        // The nickname changes to the WeChat label only after the bind completes, hence the wait.
        AppHost.waitUntil(() -> nickname(set).startsWith("微信用户"));
    }
}
