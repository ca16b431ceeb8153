/*
 * Receives WeChat payment results. setData creates the API lazily with the app id stored under
 * "wx_pay_id" and dispatches the launching intent, and onNewIntent re-dispatches later intents.
 * onResp reacts only to pay-type responses. A successful one marks the user VIP locally, sets the
 * app's isWXPaySuccess flag, uploads vipMoney through UploadAdPriceUtil and closes the screen. Any
 * other code reports failure and clears the flag.
 */
package com.garrivo.gudianshi.wxapi;

import android.content.Intent;

import com.calbevik.common.CApplication;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.XDSApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void setView() {

    }

    @Override
    protected void setData() {
        // The null check keeps a single API instance if setData runs more than once.
        if (api == null)
            api = WXAPIFactory.createWXAPI(this, SPUtils.getParam("wx_pay_id", "").toString());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPageName() {
        return "微信支付";
    }

    @Override
    protected String getPlacementName() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent that was just dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored, and the activity is not finished for them.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //支付成功后续操作
                ToastUtil.showShortToast("支付成功");
                // VIP status is set on the client from the SDK result alone.
                SPUtils.setParam("isVip",true);
                XDSApplication.getInstance().isWXPaySuccess = true;

                UploadAdPriceUtil.uploadPrice(mContext, CApplication.getInstance().vipMoney);

                finish();
            } else {
                ToastUtil.showShortToast("支付失败");
                XDSApplication.getInstance().isWXPaySuccess = false;
                finish();
            }
        }
    }
}
