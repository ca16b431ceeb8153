/*
 * Each test brings up the AppHost server and builds a SetActivity with Robolectric. Menu entries
 * are driven through clickEntry, and each activity the screen starts is followed with
 * AppHost.startNext. Logging in goes through LoginDialogTest.loginAsVisitor, which returns the
 * session token. A test can then mark that token as VIP on the server and pause and resume the
 * screen so it asks for the account again. Asynchronous results (ads, toasts, dialogs, VIP state)
 * are awaited with AppHost.waitUntil rather than asserted at once.
 */
package com.garrivo.gudianshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.AdConfigTest;
import com.calbevik.common.dialog.LoginDialogTest;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.adapter.SetAdpater;
import com.garrivo.gudianshi.model.PlayListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings: profile and VIP date after login, the menu (About, Feedback, pages, update, logout, delete account), buy VIP. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // a tap on the menu entry of that title
    private static void clickEntry(SetActivity set, String title) {
        // Entries are matched by title, so a reordered menu still works; the first matching title
        // is used.
        SetAdpater menu = (SetAdpater) ((RecyclerView) set.findViewById(R.id.rv_list)).getAdapter();
        for (int i = 0; i < menu.getData().size(); i++) {
            if (menu.getData().get(i).getTitle().equals(title)) {
                // Calls the adapter's click listener directly with the row's title view rather
                // than simulating a touch.
                menu.getOnItemClickListener().onItemClick(menu, menu.getViewByPosition(i, R.id.tv_set_title), i);
                return;
            }
        }
        // Reached only when no entry has that title.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void loginShowsTheProfileThenTheVipDateInPlaceOfTheNativeAd() {
        AppHost.server();
        // One open native placement, so the native ad container should end up with a single child
        // view.
        AdConfigTest.setAdConfig("[{name:'原生',isOpen:1,placementId:'n1|1'}]");
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = controller.get();
        ViewGroup nativeAd = set.findViewById(R.id.native_ad_view);
        AppHost.waitUntil(() -> nativeAd.getChildCount() == 1);
        assertEquals("未登录", text(set, R.id.tv_user_nickname));

        String token = LoginDialogTest.loginAsVisitor(set);
        assertEquals(SPUtils.getParam("nickname", ""), text(set, R.id.tv_user_nickname));
        assertEquals("ID:" + SPUtils.getParam("userNumber", ""), text(set, R.id.tv_user_id));
        // A non-VIP account keeps the date slot invisible, not gone.
        assertEquals(View.INVISIBLE, set.findViewById(R.id.tv_vip_date).getVisibility());

        assertTrue(AppHost.server().markVip(token));
        // Pause then resume makes the screen reload the account, which the server now reports as
        // VIP.
        controller.pause().resume();
        AppHost.waitUntil(() -> set.findViewById(R.id.tv_vip_date).getVisibility() == View.VISIBLE);
        // Expects a date in the form yyyy-MM-dd followed directly by 到期.
        assertTrue(text(set, R.id.tv_vip_date).matches("\\d{4}-\\d{2}-\\d{2}到期"));
        assertEquals("立即续费", text(set, R.id.tv_vip));
        assertEquals(View.GONE, nativeAd.getVisibility());
        assertTrue(CApplication.getInstance().getIsVip());
    }

    @Test
    public void menuOpensAboutThePagesVipAndTheUpdateCheck() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickEntry(set, "关于我们");
        AboutActivity about = (AboutActivity) AppHost.startNext();
        // The about screen shows this exact version line.
        assertEquals("版本号：V1.0.6  苏ICP备2024059486号-7A", text(about, R.id.tv_app_viersion_name));

        clickEntry(set, "隐私政策");
        WebActivity web = (WebActivity) AppHost.startNext();
        assertEquals("隐私政策", text(web, com.calbevik.common.R.id.tv_title));
        // The page URL is read from Robolectric's WebView shadow, which records the last URL
        // passed to load.
        assertEquals("http://docs-01.example/prod-api/privacy/index/0022",
                shadowOf((WebView) web.findViewById(com.calbevik.common.R.id.webview1)).getLastLoadedUrl());
        clickEntry(set, "用户协议");
        web = (WebActivity) AppHost.startNext();
        assertEquals("用户协议", text(web, com.calbevik.common.R.id.tv_title));

        set.findViewById(R.id.ll_to_buy_vip).performClick();
        assertTrue(AppHost.startNext() instanceof VipActivity);

        // version 6 installed, the server has 7: the update dialog
        clickEntry(set, "版本更新");
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // the latest version installed: the server answers "no update" (isForce 2)
        shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).versionCode = 7;
        clickEntry(set, "版本更新");
        AppHost.waitUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackIsSentAndStored() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickEntry(set, "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) AppHost.startNext();
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        // An empty submission is rejected with a toast and the screen stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The nanoTime suffix makes the content unique, so the server-side match below can only
        // hit this submission.
        String content = "遥控器换台太慢 " + System.nanoTime();
        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText(content);
        ((TextView) feedback.findViewById(R.id.edt_feedback_constract)).setText("13800000000");
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        AppHost.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps each feedback as a JSON object with feedback and phone fields.
        assertTrue(AppHost.server().getFeedbacks().stream().anyMatch(f -> f.get("feedback").getAsString().equals(content)
                && f.get("phone").getAsString().equals("13800000000")));
    }

    @Test
    public void logoutOfAVipLeavesTheVipButtonAndDeleteRemovesTheAccount() {
        AppHost.server();
        CApplication.getInstance().initLitePal(); // as the app's start does
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = controller.get();
        String token = LoginDialogTest.loginAsVisitor(set);
        AppHost.server().markVip(token);
        controller.pause().resume();
        // Waits until the app itself has picked up the VIP flag, so the logout below starts from a
        // VIP state.
        AppHost.waitUntil(() -> CApplication.getInstance().getIsVip());

        // A saved play list row, so the test can show that logout empties the table.
        PlayListData clip = new PlayListData();
        clip.setPath("tv.mp4");
        clip.save();
        clickEntry(set, "退出登录");
        PublicTextDialog dialog = (PublicTextDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出当前用户", ((TextView) dialog.findViewById(com.calbevik.common.R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        AppHost.waitUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未登录", text(set, R.id.tv_user_nickname));
        assertTrue(LitePal.findAll(PlayListData.class).isEmpty());
        assertFalse(CApplication.getInstance().getIsVip());
        // The floating view is expected as the last child added to the content frame.
        ViewGroup content = set.findViewById(android.R.id.content);
        View floating = content.getChildAt(content.getChildCount() - 1);
        assertTrue(floating instanceof CFloatingView);
        // A DOWN and an UP at the same point act as a tap on the floating view.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(AppHost.startNext() instanceof VipActivity);

        // Logout dropped the session, so a new login is needed before the account can be deleted.
        token = LoginDialogTest.loginAsVisitor(set);
        clickEntry(set, "注销用户");
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        AppHost.waitUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SPUtils.getParam("token", ""));
        // The menu has five entries after the account is deleted.
        assertEquals(5, ((SetAdpater) ((RecyclerView) set.findViewById(R.id.rv_list)).getAdapter()).getData().size());
        // The server no longer accepts the deleted account's token.
        assertFalse(AppHost.server().markVip(token));
    }
}
