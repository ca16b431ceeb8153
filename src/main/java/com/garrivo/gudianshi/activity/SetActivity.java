/*
 * Builds the personal-center screen, which shows the stored user profile and membership state, a
 * settings grid and interstitial and native ads. Login state lives in SPUtils keys (token,
 * nickname, headimgurl, userNumber, loginChannel, isVip). onResume and both login-dialog callbacks
 * read these keys to fill the header and switch the adapter between login() and unLogin().
 * getVipInfo then asks the server for membership status, writes isVip back, and for a member hides
 * the native ad. Grid taps open pages, run an update check, or confirm logout or account deletion,
 * and each of the last two posts to the server and resets the header when the reply code is 200.
 */
package com.garrivo.gudianshi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.model.UpdateModel;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.adapter.SetAdpater;
import com.garrivo.gudianshi.model.PlayListData;
import com.garrivo.gudianshi.model.SetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * Screen logic hooks into BaseActivity through setLayout, setView, setData, setClick and the page
 * and placement name overrides.
 */
public class SetActivity extends BaseActivity {


    private ImageView imgPhoto, imgVip;
    /**
     * tvVip shows the membership expiry text, and tvBuyVip is bound to R.id.tv_vip and relabelled
     * for members. tvVipType is shown only for the "YK" login channel and opens the login dialog
     * when tapped.
     */
    private TextView tvNickname, tvUserId, tvVip, tvBuyVip, tvVipType;
    private RecyclerView rvList;
    private SetAdpater adpater;
    private TextView tvVsersionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    /**
     * Stays null unless the native ad placement is enabled, which is why onDestroy and getVipInfo
     * null-check it before destroying the ad.
     */
    private NativeAdUtil nativeAdUtil;
    private ATNativeAdView atNativeAdView;

    /**
     * Binds every view field; setData, setClick and onResume dereference these fields, so binding
     * must happen first.
     */
    @Override
    protected void setView() {
        setBack(R.mipmap.icon_back_yellow_bg);
        setTitle("个人中心", 0xFFFF7200);

        imgVip = fvbi(R.id.img_vip);
        tvBuyVip = fvbi(R.id.tv_vip);

        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
        tvVip = fvbi(R.id.tv_vip_date);
        tvVipType = fvbi(R.id.tv_vip_type);
        rvList = fvbi(R.id.rv_list);
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);

        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void setData() {

        // An interstitial is requested each time setData runs and is shown as soon as it loads;
        // close and load failure are ignored.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });


        // Passes the ad container's current width and height to the loader, so the sizes are
        // whatever the view reports at this moment.
        int adWidth = atNativeAdView.getWidth();
        int adHeight = atNativeAdView.getHeight();
        // The native ad is loaded only when the application reports the placement as enabled. On
        // load, it is shown straight away into atNativeAdView.
        if (CApplication.getInstance().isShowAd("原生")) {
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", adWidth, adHeight, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }

        // Shows the app version name from the package info, followed by a fixed registration
        // notice.
        tvVsersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  苏ICP备2024059486号-7A");
        // Creates adpater, which onResume and the login callbacks call login()/unLogin() on, so it
        // must exist before those run.
        initAdapter();
    }

    @Override
    protected void setClick() {

        //跳转购买VIP
        fvbi(R.id.ll_to_buy_vip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });

        // Does something only when loginChannel is "YK"; for any other channel the tap has no
        // effect.
        tvVipType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                    // 游客登录
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // Success is judged by re-reading the stored token rather than
                            // trusting the callback, so an empty token is handled as a failed
                            // login.
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                // 登录成功

                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                // A headimgurl of "1" selects the bundled logo, any other
                                // non-empty value is loaded as an image address, and an empty
                                // value leaves the current photo untouched.
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                                        ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);

                                    } else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }
                                }

                                if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                    tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                                }

                                adpater.login();

                                // Refreshes membership for the newly logged-in account, which also
                                // decides whether ads stay visible.
                                getVipInfo();

                            } else {
                                //登录失败
                                tvNickname.setText("未登录");
                                // INVISIBLE keeps the expiry row's space in the layout, while
                                // tvVipType is removed entirely with GONE.
                                tvVip.setVisibility(View.INVISIBLE);
                                tvVipType.setVisibility(View.GONE);

                                adpater.unLogin();
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                }
            }
        });

        //跳转登录
        fvbi(R.id.ll_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens only while the nickname label shows the not-logged-in text; a
                // logged-in account with an empty nickname also gets that text, so tapping still
                // opens the dialog for it.
                if (tvNickname.getText().toString().equals("未登录")) {
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                // 登录成功

                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                                        ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);

                                    } else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }
                                }

                                if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                    tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                                }

                                adpater.login();

                                getVipInfo();

                            } else {
                                //登录失败
                                tvNickname.setText("未登录");
                                tvVip.setVisibility(View.INVISIBLE);
                                tvVipType.setVisibility(View.GONE);
                                adpater.unLogin();
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                }
            }
        });
    }


    /**
     * Builds five entries in a four-column grid, so the fifth wraps to a second row; the click
     * handler maps each adapter position to one action.
     */
    private void initAdapter() {
        List<SetData> strings = new ArrayList<>();
        strings.add(new SetData("关于我们", R.mipmap.icon_set_1_bg));
        strings.add(new SetData("意见反馈", R.mipmap.icon_set_2_bg));
        strings.add(new SetData("隐私政策", R.mipmap.icon_set_3_bg));
        strings.add(new SetData("用户协议", R.mipmap.icon_set_4_bg));
        strings.add(new SetData("版本更新", R.mipmap.icon_set_5_bg));
        adpater = new SetAdpater(strings);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(adpater);

        adpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // One Bundle per tap, filled only for the two web-page entries before being passed
                // to WebActivity.
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        toClass(AboutActivity.class);
                        break;
                    case 1:
                        toClass(FeedbackActivity.class);
                        break;
                    case 2:
                        //隐私政策
                        bundle.putString("title", "隐私政策");
                        bundle.putString("url", "http://docs-01.example/prod-api/privacy/index/0022");
                        toClass(WebActivity.class, bundle);
                        break;
                    case 3:
                        //用户协议
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "http://docs-02.example/prod-api/privacy/index/0023");
                        toClass(WebActivity.class, bundle);
                        break;
                    case 4:
                        update();
                        break;
                    // Positions 5 and 6 are reachable only if the adapter holds more rows than the
                    // five added here, for example after adpater.login(). Each shows a
                    // confirmation dialog and acts only on enterClick.
                    case 5:
                        new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                loginOut();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                    case 6:
                        new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                deleteUser();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                }

            }
        });
    }

    /**
     * Sends app id, channel, package name and version code to the update endpoint. The progress
     * dialog opened here is dismissed in both the error and response callbacks.
     */
    private void update() {
        showDialog("提示", "获取信息中,请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getString(R.string.app_id));
        map.put("channelCode", CApplication.getInstance().channel);
        map.put("packageName", PackageUtils.getPackageName(mContext));
        map.put("appVersion", PackageUtils.getVersionCode(mContext));

        HttpBuiler.getBuilder("https://api.example/yg-api/app/package/getPromote", map).build().execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("检查更新失败");
            }

            @Override
            public void onResponse(UpdateModel response, int id) {
                dissmiss();
                ConvertUtil<UpdateData> convertUtil = new ConvertUtil<>(mContext);

                UpdateData updateData = convertUtil.convert(response);
                // A null converted result or a null isForce shows the no-update toast. isForce 0
                // or 1 opens the update dialog, 2 shows the toast, and any other value shows
                // nothing.
                if (updateData != null) {
                    if (updateData.getIsForce() != null) {
                        switch (updateData.getIsForce()) {
                            case 0:
                            case 1:
                                // exit() closes the whole app through AppManager, and update()
                                // hands the download address to whatever app handles ACTION_VIEW
                                // for it.
                                new UpdateDialog(mContext, updateData, new UpdateListener() {
                                    @Override
                                    public void exit() {
                                        //强制更新取消，直接退出
                                        AppManager.getInstance().appExit();
                                    }

                                    @Override
                                    public void update() {
                                        //跳转浏览器下载
                                        Uri uri = Uri.parse(updateData.getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }).show();
                                break;
                            case 2:
                                ToastUtil.showShortToast("暂无更新");
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast("暂无更新");
                    }
                } else {
                    ToastUtil.showShortToast("暂无更新");
                }
            }
        });
    }


    //退出登录
    private void loginOut() {
        // Posts an empty body to the logout endpoint; the outcome is decided by the reply code.
        showDialog("提示", "退出登录中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/userLogout").content("").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("退出失败");
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                ConvertUtil<PublicData> convertUtil = new ConvertUtil<>(mContext);

                // The converted value is discarded, and only a code of 200 clears local state; any
                // other code just dismisses the progress dialog.
                convertUtil.convert(response);
                if (response.getCode() == 200) {
                    // Membership is checked before the isVip key is reset below, so showFloat runs
                    // only for an account that was a member at logout.
                    if (CApplication.getInstance().getIsVip()) {
                        showFloat();
                    }

                    // Only token, isVip and loginChannel are reset; nickname, headimgurl and
                    // userNumber stay stored but are not shown, because onResume reads them only
                    // when a token exists.
                    SPUtils.setParam("token", "");
                    SPUtils.setParam("isVip", false);
                    SPUtils.setParam("loginChannel", "");
                    // Deletes every stored PlayListData row from LitePal, so the next account
                    // starts with no saved playlists.
                    for (PlayListData data : LitePal.findAll(PlayListData.class)) {
                        data.delete();
                    }
                    imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                    tvNickname.setText("未登录");
                    tvUserId.setText("");
                    tvVip.setText("");
                    tvVip.setVisibility(View.INVISIBLE);
                    tvVipType.setVisibility(View.GONE);

                    ToastUtil.showShortToast("退出成功");
                    adpater.unLogin();
                }
            }
        });
    }

    //注销用户
    private void deleteUser() {
        // Same flow as loginOut, but on code 200 SPUtils.clearAll wipes every stored key instead
        // of three. The user id and expiry text are hidden or left as they are rather than
        // cleared.
        showDialog("提示", "注销用户中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/deleteUser").content("").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("注销失败");
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                ConvertUtil<PublicData> convertUtil = new ConvertUtil<>(mContext);

                convertUtil.convert(response);
                if (response.getCode() == 200) {
                    if (CApplication.getInstance().getIsVip()) {
                        showFloat();
                    }
                    SPUtils.clearAll();
                    imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                    tvNickname.setText("未登录");
                    ToastUtil.showShortToast("注销成功");
                    tvVip.setVisibility(View.INVISIBLE);
                    tvVipType.setVisibility(View.GONE);

                    adpater.unLogin();
                }
            }
        });
    }

    /**
     * Releases the native ad only when one was created in setData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdUtil != null)
            nativeAdUtil.destroyAd();
    }


    /**
     * Rebuilds the header from stored keys each time the screen returns to the foreground, then
     * refreshes membership when a token exists. It relies on adpater having been created in
     * setData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            // 登录成功

            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                tvNickname.setText("未登录");
            }
            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);

                } else {
                    ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }

            if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
            }

            adpater.login();

            // For the "YK" channel the tvVipType entry is made visible so the user can switch to a
            // full login.
            if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                tvVipType.setVisibility(View.VISIBLE);
            }

            getVipInfo();

        } else {
            //登录失败
            tvNickname.setText("未登录");
            tvVip.setVisibility(View.INVISIBLE);
            // The logged-out path hides tvVipType with INVISIBLE here, while the login-failure
            // callbacks use GONE.
            tvVipType.setVisibility(View.INVISIBLE);
            adpater.unLogin();
        }
    }


    /**
     * Posts an empty body to the membership endpoint. A network error marks the user as non-member
     * and hides both membership labels.
     */
    private void getVipInfo() {
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus").content("").build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                SPUtils.setParam("isVip", false);
                tvVip.setVisibility(View.INVISIBLE);
                tvVipType.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                dissmiss();
                ConvertUtil<UserVipData> convertUtil = new ConvertUtil<>(mContext);
                UserVipData data = convertUtil.convert(response);
                if (data != null) {
                    // An end time such as "yyyy-MM-dd HH:mm:ss" (19 characters) is shown as its
                    // first 10 characters, "yyyy-MM-dd", followed by the expiry suffix. An end
                    // time of 10 characters or fewer takes the same non-member path as a missing
                    // one.
                    if (data.getEndTime() != null && !data.getEndTime().isEmpty()) {
                        if (data.getEndTime().length() > 10) {
                            tvVip.setText(data.getEndTime().substring(0, 10) + "到期");

                            // Status 1 stores isVip true and any other status stores false. The
                            // member badge, renewal label, ad removal and detachFloat below apply
                            // either way once the end time is long enough.
                            if (data.getStatus() == 1) {

                                SPUtils.setParam("isVip", true);
                            } else {
                                SPUtils.setParam("isVip", false);

                            }
                            imgVip.setImageResource(R.mipmap.icon_vip_bg);
                            tvBuyVip.setText("立即续费");
                            tvVip.setVisibility(View.VISIBLE);

                            if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                                tvVipType.setVisibility(View.VISIBLE);
                            } else {
                                tvVipType.setVisibility(View.GONE);
                            }
                            // Destroys any loaded native ad and hides its container so members see
                            // no native ad on this screen.
                            if (nativeAdUtil != null)
                                nativeAdUtil.destroyAd();
                            atNativeAdView.setVisibility(View.GONE);
                            detachFloat();
                            return;
                        } else {
                            SPUtils.setParam("isVip", false);
                            tvVip.setVisibility(View.INVISIBLE);
                            if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                                tvVipType.setVisibility(View.VISIBLE);
                            } else {
                                tvVipType.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Empty or null end time: stored as non-member, with tvVipType still
                        // offered to "YK" users.
                        SPUtils.setParam("isVip", false);
                        tvVip.setVisibility(View.INVISIBLE);
                        if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                            tvVipType.setVisibility(View.VISIBLE);
                        } else {
                            tvVipType.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null converted result hides tvVipType whatever the login channel.
                    SPUtils.setParam("isVip", false);
                    tvVip.setVisibility(View.INVISIBLE);
                    tvVipType.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Fixed page label returned to BaseActivity.
     */
    @Override
    protected String getPageName() {
        return "设置界面";
    }

    /**
     * Fixed placement label returned to BaseActivity.
     */
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
