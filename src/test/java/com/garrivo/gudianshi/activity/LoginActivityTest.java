/*
 * Drives LoginActivity, started with isGuide false or true, through four exits. Skip and visitor
 * login lead to GuideActivity, while QQ and WeChat logins after the guide finish the screen
 * without starting another. QQ's reply is fed back as an activity result, and WeChat's comes
 * through a separately built WXEntryActivity, so both run the app's real request to the local
 * BackendServer. A WeChat login that cannot reach a server must leave the login screen open.
 */
package com.garrivo.gudianshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calbevik.common.dialog.LoginDialogTest;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The login screen: skip, or log in as a visitor, with QQ or with WeChat (after the guide it only closes). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * isGuide is stored before the activity is built, because it decides the cancel label asserted
     * here. The privacy image is clicked before every test's skip or login button.
     */
    private static ActivityController<LoginActivity> start(boolean guided) {
        AppHost.server();
        SPUtils.setParam("isGuide", guided);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(guided ? "取消" : "跳过", ((TextView) controller.get().findViewById(R.id.tv_cancle)).getText().toString());
        controller.get().findViewById(R.id.img_privacy).performClick();
        return controller;
    }

    private static void assertGuideNext(Activity login) {
        assertEquals(GuideActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensTheGuide() {
        LoginActivity login = start(false).get();
        login.findViewById(R.id.tv_cancle).performClick();
        assertGuideNext(login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void visitorLoginOpensTheGuide() {
        LoginActivity login = start(false).get();
        login.findViewById(R.id.tv_tourist_login).performClick();
        // Visitor login finishes only after the server answers, so the test runs the main looper
        // until the activity is finishing.
        AppHost.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getParam("token", "").toString().isEmpty());
        assertGuideNext(login);
    }

    @Test
    public void qqLoginClosesTheScreen() {
        LoginActivity login = start(true).get();
        login.findViewById(R.id.ll_login_qq).performClick();
        Intent toQQ = shadowOf(login).getNextStartedActivity();
        // The result carries a QQ-style JSON response; nanoTime makes each run's openid differ.
        shadowOf(login).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"QQ" + System.nanoTime() + "\",\"access_token\":\"t\",\"expires_in\":7776000}"));
        AppHost.waitUntil(login::isFinishing);
        assertTrue(SPUtils.getParam("nickname", "").toString().startsWith("QQ用户"));
        // After the guide, a successful QQ login must not start any further screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatLoginClosesTheScreenOnReturn() {
        ActivityController<LoginActivity> controller = start(true);
        controller.get().findViewById(R.id.ll_login).performClick();
        // Pausing mimics leaving the app for WeChat; the test expects the screen to be finishing
        // once it is resumed after the login.
        controller.pause();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode" + System.nanoTime();
        // LoginDialogTest.fromWeChat builds the launch intent for WXEntryActivity from the
        // SendAuth response, and the entry activity finishes once the login request is done.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, LoginDialogTest.fromWeChat(WXEntryActivity.class, resp)).setup().get();
        AppHost.waitUntil(entry::isFinishing);
        assertEquals("WX", SPUtils.getParam("loginChannel", ""));
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aWeChatLoginThatCannotReachTheServerLeavesTheScreenOpen() {
        ActivityController<LoginActivity> controller = start(true);
        controller.get().findViewById(R.id.ll_login).performClick();
        controller.pause();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode" + System.nanoTime();
        String backend = System.getProperty("backend.url");
        // Port 1 on the loopback address is expected to refuse the connection, so the login
        // request fails. The finally block restores backend.url so later tests reach the
        // BackendServer again.
        System.setProperty("backend.url", "http://127.0.0.1:1"); // no network
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, LoginDialogTest.fromWeChat(WXEntryActivity.class, resp)).setup().get();
            AppHost.waitUntil(entry::isFinishing);
        } finally {
            System.setProperty("backend.url", backend);
        }
        controller.resume();
        assertFalse(controller.get().isFinishing());
    }
}
