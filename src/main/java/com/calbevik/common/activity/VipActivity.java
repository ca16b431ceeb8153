/*
 * Runs a membership purchase screen. On setup it loads the product tiers from the server and
 * preselects one, shows a fixed perk grid, and fills the user header from stored preferences. The
 * buy button needs a stored token and opens a login dialog first if there is none. It then places
 * an order for the selected productId through the WeChat or Alipay endpoint, as chosen by payType.
 * The Alipay result comes back from a worker thread through a main-looper handler, while WeChat
 * completion is picked up in onResume from an application-wide flag.
 */
package com.calbevik.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.adapter.VipAdapter;
import com.calbevik.common.adapter.VipTqAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.OpenVipDialog;
import com.calbevik.common.model.VipTqData;
import com.calbevik.common.model.alipay.AliData;
import com.calbevik.common.model.alipay.AliModel;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.model.vip.VipModel;
import com.calbevik.common.model.wxpay.WXPayData;
import com.calbevik.common.model.wxpay.WXPayModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.PayRo;
import com.calbevik.common.ro.VipRo;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Purchase state lives in the fields declared near the bottom: clicks on the pay-method rows and
 * product items write payType and productId, and they are read only when an order is placed.
 */
public class VipActivity extends BaseActivity {
    private ImageView imgPhoto;
    private TextView tvNickname;

    @Override
    protected int setLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected String getPageName() {
        return "VIP";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        // The title-bar back control and the hardware back key (see onKeyDown) both go through
        // showReward, so leaving the screen runs the member and ad check.
        setBack(new BackListener() {
            @Override
            public void backListener() {
                showReward();
            }
        });
        setTitle("会员充值");

        rvList = fvbi(R.id.rv_list);
        rvListTq = fvbi(R.id.rv_list_1);
        tvContent = fvbi(R.id.tv_content);
        llWXPay = fvbi(R.id.ll_wx_pay);
        llAliPay = fvbi(R.id.ll_ali_pay);
        imgWXPay = fvbi(R.id.img_wx_pay);
        imgAliPay = fvbi(R.id.img_ali_pay);
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_nickname);
    }

    @Override
    protected void setData() {
        // The request returns at once, and the product list, productId and vipMoney are filled in
        // later by its callback.
        getProduct();
        initTqAdapter();
        Intent intent = getIntent();
        // Without extras, page stays "" and isShow stays false. page picks which application flag
        // a reward sets, and isShow gates the reward dialog.
        if (intent != null && intent.getExtras() != null) {
            page = intent.getStringExtra("page");
            isShow = intent.getBooleanExtra("isShow", false);
        }
        initPrivacyTv(tvContent);
        // The profile header is filled only when a token is stored; otherwise the layout's own
        // text and image are left untouched.
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                tvNickname.setText("未登录");
            }
            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                // A stored value of "1" selects the bundled logo instead of treating the value as
                // an image URL.
                if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                    ImageLoaderManager.loadCircleImage(mContext, R.mipmap.icon_logo_bg, imgPhoto);
                } else {
                    ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }
        }
    }

    @Override
    protected void setClick() {
        llWXPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects WeChat and 1 selects Alipay. The field starts at 0, so WeChat is used
                // when neither row has been tapped; the check icon and both backgrounds are
                // switched together to match.
                payType = 0;
                imgWXPay.setVisibility(View.VISIBLE);
                imgAliPay.setVisibility(View.GONE);
                llWXPay.setBackgroundResource(R.drawable.btn_vip_wechart_check_bg);
                llAliPay.setBackgroundResource(R.drawable.btn_vip_ali_normal_bg);
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                imgWXPay.setVisibility(View.GONE);
                imgAliPay.setVisibility(View.VISIBLE);
                llWXPay.setBackgroundResource(R.drawable.btn_vip_wechart_normal_bg);
                llAliPay.setBackgroundResource(R.drawable.btn_vip_ali_check_bg);
            }
        });
        fvbi(R.id.btn_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token means the user is not logged in, so the order is deferred
                // until the login dialog reports success.
                if (SPUtils.getParam("token", "").toString().isEmpty()) {
                    ToastUtil.showShortToast("请登录后购买");
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // After login the token is checked again and the header is refreshed
                            // the same way as in setData. The order then goes ahead with the
                            // current payType, so the user does not have to press buy again.
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                                        ImageLoaderManager.loadCircleImage(mContext, R.mipmap.icon_logo_bg, imgPhoto);
                                    } else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }
                                }
                            }
                            if (payType == 0) {
                                createWXOrder();
                            } else {
                                createAliOrder();
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                    // Returning here keeps an order from being placed before login completes;
                    // LoginFail leaves the screen unchanged.
                    return;
                }
                if (payType == 0) {
                    createWXOrder();
                } else {
                    createAliOrder();
                }
            }
        });
    }

    private void initTqAdapter() {
        List<VipTqData> list = new ArrayList<>();
        list.add(new VipTqData(R.mipmap.icon_vip_tq_1_bg, "免广告"));
        list.add(new VipTqData(R.mipmap.icon_vip_tq_2_bg, "专属换肤"));
        list.add(new VipTqData(R.mipmap.icon_vip_tq_3_bg, "多种音效"));
        list.add(new VipTqData(R.mipmap.icon_vip_tq_4_bg, "全屏播放"));
        VipTqAdapter adapter = new VipTqAdapter(list);
        // Four columns put all four perks on a single row.
        rvListTq.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvListTq.setAdapter(adapter);
    }

    private void showReward() {
        // isVip is stored as a boolean defaulting to false. Members leave at once without any ad
        // prompt, and this flag is set by a successful Alipay payment in mHandler.
        if ((boolean) SPUtils.getParam("isVip", false)) {
            finish();
            return;
        }
        // The reward dialog appears only when the rewarded-video placement is enabled and the
        // caller passed isShow true; in every other case the screen simply closes.
        if (CApplication.getInstance().isShowAd("激励视频") && isShow) {
            new OpenVipDialog(mContext, new UpdateListener() {
                @Override
                public void update() {
                    // isReward is reset before each load so that a reward earned in an earlier
                    // viewing does not count for this one.
                    isReward = false;
                    showDialog("提示", "获取资源中，请稍后...");
                    RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                        @Override
                        public void onReward(ATAdInfo entity) {
                            // This only records the reward. The grant happens in onClose, so it
                            // takes effect after the user leaves the video.
                            isReward = true;
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            dissmiss();
                            RewardVideoAdUtil.getInstance().showAd(VipActivity.this);
                        }

                        @Override
                        public void onClose(ATAdInfo entity) {
                            // If the video is closed without a reward, nothing is set and the
                            // activity stays open.
                            if (isReward) {
                                // A caller that passed page "music" gets isOneMusic set; any other
                                // page value, including the default "", sets isOne.
                                if ("music".equals(page)) {
                                    CApplication.getInstance().isOneMusic = true;
                                } else {
                                    CApplication.getInstance().isOne = true;
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onRewardFailed(ATAdInfo entity) {
                            dissmiss();
                            // On failure the loading dialog is removed, isOne is cleared and the
                            // screen closes.
                            CApplication.getInstance().isOne = false;
                            finish();
                        }
                    });
                }

                @Override
                public void dismiss() {
                    // Dismissing the offer dialog closes the screen, while exit does nothing.
                    finish();
                }

                @Override
                public void exit() {

                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so holding the key does not reopen the
        // dialog. Returning true consumes the event, so the default back handling does not finish
        // the activity before showReward decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showReward();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createAliOrder() {
        // The body is the Gson-serialized PayRo holding the selected product id and this app's
        // package name; createWXOrder sends the same body to a different endpoint.
        PayRo payRo = new PayRo();
        payRo.setProductId(productId);
        payRo.setPackageName(PackageUtils.getPackageName(mContext));
        // The progress dialog is removed in both onError and onResponse, so it does not stay up
        // after the request ends.
        showDialog("提示", "获取订单中...");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/placeOrderByAli")
                .content(new Gson().toJson(payRo)).build()
                .execute(new GenericsCallback<AliModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(AliModel response, int id) {
                        dissmiss();
                        // ConvertUtil pulls the payload out of the response model. A null payload
                        // and a null body both end in the same failure toast.
                        AliData aliData = new ConvertUtil<AliData>(mContext).convert(response);
                        if (aliData != null) {
                            String orderString = aliData.getBody();
                            if (orderString != null) {
                                startAlipay(orderString);
                            } else {
                                ToastUtil.showShortToast("支付宝下单失败");
                            }
                        } else {
                            ToastUtil.showShortToast("支付宝下单失败");
                        }
                    }
                });
    }

    /**
     * Tags the message posted by the payment thread so handleMessage can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void startAlipay(String payInfo) {
        Runnable payRunnable = () -> {
            // PayTask.pay blocks until the payment flow returns, so it runs on this new thread.
            // Its result string is handed to mHandler because finish and the toasts must run on
            // the main thread.
            PayTask alipay = new PayTask(VipActivity.this);
            String result = alipay.pay(payInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the full result string from PayTask.pay, and the status check
                    // below searches that whole string.
                    String resultStatus = msg.obj.toString();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.contains("9000")) {
                        finish();
                        // Persisting isVip makes later calls to showReward close immediately. The
                        // uploaded amount is vipMoney, the price of the product that was selected
                        // when the order was placed.
                        SPUtils.setParam("isVip", true);
                        UploadAdPriceUtil.uploadPrice(VipActivity.this.mContext, CApplication.getInstance().vipMoney);
                        ToastUtil.showShortToast("支付成功");
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private void createWXOrder() {
        PayRo payRo = new PayRo();
        payRo.setProductId(productId);
        payRo.setPackageName(PackageUtils.getPackageName(mContext));
        showDialog("提示", "获取订单中...");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/placeOrderByWx")
                .content(new Gson().toJson(payRo)).build()
                .execute(new GenericsCallback<WXPayModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WXPayModel response, int id) {
                        dissmiss();
                        WXPayData wxPayData = new ConvertUtil<WXPayData>(mContext).convert(response);
                        if (wxPayData != null) {
                            // The app id returned by the server is used to create and register the
                            // API instance, and it is also saved under wx_pay_id.
                            IWXAPI api = WXAPIFactory.createWXAPI(VipActivity.this, wxPayData.getAppid());
                            api.registerApp(wxPayData.getAppid());
                            SPUtils.setParam("wx_pay_id", wxPayData.getAppid());
                            // Each PayReq field is copied one-to-one from the server's prepay
                            // data.
                            PayReq request = new PayReq();
                            request.appId = wxPayData.getAppid();
                            request.partnerId = wxPayData.getPartnerid();
                            request.prepayId = wxPayData.getPrepayid();
                            request.nonceStr = wxPayData.getNoncestr();
                            request.packageValue = wxPayData.getPackage1();
                            request.timeStamp = wxPayData.getTimestamp();
                            request.sign = wxPayData.getSign();
                            // sendReq returning false means the request could not be handed off.
                            // The payment outcome itself does not come back here; onResume watches
                            // isWXPaySuccess instead.
                            if (!api.sendReq(request)) {
                                ToastUtil.showShortToast("发起微信支付失败");
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before finishing so that a later VipActivity instance does not close
        // itself on its own resume.
        if (CApplication.getInstance().isWXPaySuccess) {
            CApplication.getInstance().isWXPaySuccess = false;
            finish();
        }
    }

    private void getProduct() {
        VipRo vipRo = new VipRo();
        vipRo.setPackageName(PackageUtils.getPackageName(mContext));
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getProductList")
                .content(new Gson().toJson(vipRo)).build()
                .execute(new GenericsCallback<VipModel>(new JsonGenericsSerializator()) {
                    // Errors are ignored. The product list stays empty and productId stays null.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(VipModel response, int id) {
                        List<VipData> vipDataList = new ConvertUtil<List<VipData>>(mContext).convert(response);
                        if (vipDataList != null) {
                            boolean hasLifetime = false;
                            // The first product named "终身会员" is preferred, and break keeps only
                            // the first match. For a list [A, 终身会员, B], the second item is checked
                            // and its id and price are used.
                            for (VipData data : vipDataList) {
                                if (data.getProductName().equals("终身会员")) {
                                    hasLifetime = true;
                                    data.setCheck(true);
                                    // Appending "" turns the id into the string form that PayRo
                                    // expects.
                                    productId = data.getId() + "";
                                    CApplication.getInstance().vipMoney = data.getProductPrice();
                                    break;
                                }
                            }
                            // Without a matching name, the first item becomes the default. An
                            // empty list leaves nothing checked and productId null, but the empty
                            // adapter is still set.
                            if (!hasLifetime && vipDataList.size() > 0) {
                                vipDataList.get(0).setCheck(true);
                                productId = vipDataList.get(0).getId() + "";
                                CApplication.getInstance().vipMoney = vipDataList.get(0).getProductPrice();
                            }
                            initAdapter(vipDataList);
                        }
                    }
                });
    }

    private RecyclerView rvList;
    private RecyclerView rvListTq;
    private TextView tvContent;
    private LinearLayout llWXPay;
    private LinearLayout llAliPay;
    private ImageView imgWXPay;
    private ImageView imgAliPay;
    /**
     * Starts at 0, so WeChat is the default pay method.
     */
    private int payType = 0;
    /**
     * Stays null until the product list arrives or an item is tapped.
     */
    private String productId;
    /**
     * Defaults to "" so the reward branch takes the non-music path when no extra is passed.
     */
    private String page = "";
    /**
     * Set only by onReward and reset before each ad load.
     */
    private boolean isReward;
    private boolean isShow;

    private void initAdapter(List<VipData> list) {
        VipAdapter adapter = new VipAdapter(list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Single selection: every item is cleared, then the tapped one is checked, and
                // notifyDataSetChanged redraws the whole row. productId and vipMoney are updated
                // too, so the next order and the price upload after a successful payment use the
                // tapped product.
                for (VipData data : list) {
                    data.setCheck(false);
                }
                list.get(position).setCheck(true);
                productId = list.get(position).getId() + "";
                CApplication.getInstance().vipMoney = list.get(position).getProductPrice();
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPrivacyTv(TextView mTextView) {
        // Adds 8 pixels of extra spacing with a multiplier of 1. LinkMovementMethod is needed or
        // the ClickableSpan never receives taps.
        mTextView.setLineSpacing(8, 1);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText("支付即同意");
        mTextView.append(generateSpan("《会员服务协议》", "http://privacy.example/prod-api/privacy/index/0042"));
    }

    private SpannableString generateSpan(String name, String url) {
        SpannableString str = new SpannableString(name);
        // Tapping opens WebActivity with the url and link text passed as "url" and "title".
        // updateDrawState paints the link in a fixed opaque colour without an underline, catching
        // any Throwable so styling cannot crash drawing. SPAN_EXCLUSIVE_EXCLUSIVE leaves text
        // added at either edge unstyled.
        str.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", name);
                            toClass(WebActivity.class, bundle);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            try {
                                ds.setColor(0xFF30B8AB);
                                ds.setUnderlineText(false);
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                            }
                        }
                    }
                , 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
