/*
 * Robolectric tests that drive the VIP purchase screen against AppHost's server. Each test first
 * calls AppHost.server(), builds activities and clicks through the UI, then uses AppHost.waitUntil
 * for results that arrive later before checking the orders the server recorded, the toasts shown
 * and the VIP flags on CApplication. Helpers read the product list from the RecyclerView adapter,
 * the newest recorded order and the stored user id. WeChat's pay answer is replayed by building
 * WXPayEntryActivity with an intent from LoginDialogTest.fromWeChat.
 */
package com.calbevik.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.AdConfigTest;
import com.calbevik.common.adapter.VipAdapter;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.LoginDialogTest;
import com.calbevik.common.dialog.OpenVipDialog;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.activity.SetActivity;
import com.garrivo.gudianshi.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The VIP screen: products, login first, payments that stay unpaid without the payment apps, WeChat's pay answer, the reward offer. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * The list's adapter may not be set right after setup, so this waits for it before returning
     * the adapter's VipData list; the cast expects a VipAdapter.
     */
    private static List<VipData> products(VipActivity vip) {
        RecyclerView list = vip.findViewById(R.id.rv_list);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        return ((VipAdapter) list.getAdapter()).getData();
    }

    /**
     * Newest order the server has recorded, or null when there is none; callers that poll it check
     * for null first.
     */
    private static JsonObject lastOrder() {
        List<JsonObject> orders = AppHost.server().getOrders();
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /**
     * Stored user id as a string, defaulting to 0 when none is saved, so it can be compared with
     * an order's userId value.
     */
    private static String userId() {
        return SPUtils.getParam("userId", 0L).toString();
    }

    /**
     * A fresh screen preselects only 终身会员 at 39.9. Buying without a login asks for one, and once a
     * visitor login goes through, the WeChat order is recorded for that visitor but stays NOTPAY.
     */
    @Test
    public void productsShowThenBuyingAsksToLogInFirstAndTheWeChatOrderStaysUnpaid() {
        AppHost.server();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        for (VipData product : products(vip)) {
            // The check flag must be true for 终身会员 entries and false for every other product.
            assertEquals(product.getProductName().equals("终身会员"), product.isCheck());
        }
        // A delta of 0 demands exactly 39.9.
        assertEquals(39.9, CApplication.getInstance().vipMoney, 0);

        vip.findViewById(R.id.btn_buy_vip).performClick();
        assertEquals("请登录后购买", ShadowToast.getTextOfLatestToast());
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        // The agreement must be ticked first; LoginDialogTest shows that otherwise each login
        // button only shows a toast.
        dialog.findViewById(R.id.img_privacy).performClick();
        // The visitor login carries on into the pending purchase; no pay option was clicked, and
        // the order below comes out as WX.
        dialog.findViewById(R.id.tv_tourist_login).performClick();
        // no WeChat app: the pay request goes nowhere
        AppHost.waitUntil(() -> "发起微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is recorded before the pay request fails, so it exists here and belongs to the
        // visitor who just logged in.
        JsonObject order = lastOrder();
        assertEquals(userId(), order.get("userId").getAsString());
        assertEquals("终身会员", order.get("productName").getAsString());
        assertEquals("WX", order.get("payType").getAsString());
        assertEquals("NOTPAY", order.get("status").getAsString());
        // An unpaid order must not grant VIP.
        assertFalse(CApplication.getInstance().getIsVip());
    }

    /**
     * Logs in as a visitor from the settings screen, opens VIP from there, picks Alipay and buys.
     * The order is recorded as ALI but stays NOTPAY, and the VIP screen stays open.
     */
    @Test
    public void alipayOrderFromTheSettingsStaysUnpaid() {
        AppHost.server();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        LoginDialogTest.loginAsVisitor(set);
        set.findViewById(com.garrivo.gudianshi.R.id.ll_to_buy_vip).performClick();
        // Takes the activity the settings click started and casts it to VipActivity.
        VipActivity vip = (VipActivity) AppHost.startNext();
        // Called only to wait until the products are loaded, so the pay option and the buy button
        // act on a filled screen.
        products(vip);
        vip.findViewById(R.id.ll_ali_pay).performClick();
        vip.findViewById(R.id.btn_buy_vip).performClick();
        // Waits for an order from this user, since the newest order may be missing or belong to
        // someone else.
        AppHost.waitUntil(() -> lastOrder() != null && lastOrder().get("userId").getAsString().equals(userId()));
        assertEquals("ALI", lastOrder().get("payType").getAsString());
        // no Alipay app: the Alipay SDK answers without a payment
        AppHost.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NOTPAY", lastOrder().get("status").getAsString());
        assertFalse(CApplication.getInstance().getIsVip());
        // A failed Alipay payment leaves the VIP screen open for another attempt.
        assertFalse(vip.isFinishing());
    }

    /**
     * Replays WeChat's successful pay answer into WXPayEntryActivity: it finishes, shows a success
     * toast, sets isWXPaySuccess, and 39.9 is reported to the server, after which the VIP screen
     * closes on its next resume. A cancelled answer then shows the failure toast and clears the
     * flag.
     */
    @Test
    public void weChatPayAnswerReportsThePaymentAndClosesTheVipScreen() {
        AppHost.server();
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        products(controller.get());
        // Counts the amounts reported so far, so the new report is found at index reported
        // whatever earlier tests left behind.
        int reported = AppHost.server().getPaidAmounts().size();

        PayResp paid = new PayResp();
        // ERR_OK is WeChat's success code; ERR_USER_CANCEL below leads to the failure path.
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                LoginDialogTest.fromWeChat(WXPayEntryActivity.class, paid)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CApplication.getInstance().isWXPaySuccess);
        AppHost.waitUntil(() -> AppHost.server().getPaidAmounts().size() > reported);
        assertEquals(39.9, AppHost.server().getPaidAmounts().get(reported), 0);
        // The VIP screen is expected to finish only after going through onPause and onResume once
        // the success flag is set.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // setup() alone runs the entry screen; its effect is checked only through the toast and
        // the flag.
        Robolectric.buildActivity(WXPayEntryActivity.class, LoginDialogTest.fromWeChat(WXPayEntryActivity.class, failed)).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CApplication.getInstance().isWXPaySuccess);
    }

    /**
     * With the 激励视频 placement switched on and the screen opened the way the skin page opens it, a
     * back press offers the reward dialog; accepting it closes the screen and sets isOne.
     */
    @Test
    public void backOffersTheRewardVideoThatUnlocksOnce() {
        AppHost.server();
        // Switches on the 激励视频 placement so the offer has a reward video to show.
        AdConfigTest.setAdConfig("[{name:'激励视频',isOpen:1,placementId:'r1|1'}]");
        // as the skin screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtra("isShow", true).putExtra("page", "skin");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        // Calls onKeyDown directly with a back key-down event instead of dispatching a real key
        // press.
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        OpenVipDialog offer = (OpenVipDialog) ShadowDialog.getLatestDialog();
        // btn_update accepts the offer; the screen's finish comes later, hence the wait instead of
        // an immediate assertion.
        offer.findViewById(R.id.btn_update).performClick();
        AppHost.waitUntil(vip::isFinishing);
        // isOne is the flag the one-time unlock sets.
        assertTrue(CApplication.getInstance().isOne);
    }
}
