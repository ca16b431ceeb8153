/*
 * Shows a bottom-sheet login dialog with WeChat, QQ and visitor sign-in, and every button is
 * refused until the privacy toggle sets isAgree. WeChat login only sends an authorization request
 * through the WeChat SDK and closes the dialog. The visitor and QQ paths post a JSON QQLoginRo to
 * the backend, save the returned token and user fields through SPUtils, then call getVipInfo,
 * which stores the VIP flag and reports success to LoginListener. The constructor registers a
 * WeChat refresh receiver, and only dismiss unregisters it. A saved login channel of "YK" turns
 * the WeChat and QQ buttons into binding actions.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.qq.QQData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends BottomSheetDialog {
    /**
     * Receives LoginSuccess or LoginFail from the visitor and QQ paths, through getVipInfo or
     * directly. The constructor also stores it on the application singleton.
     */
    private LoginListener loginListener;
    private Context context;
    /**
     * Mirrors the privacy check image and starts false, so every login button shows a toast and
     * returns until the image is tapped once.
     */
    private boolean isAgree = false;
    /**
     * Set by regToWx in the constructor, before the WeChat button's listener can dereference it.
     */
    private IWXAPI api;
    /**
     * Created anew on each QQ tap. The nested callbacks store the openId and token on it and then
     * read them back through getQQToken.
     */
    private Tencent mTencent;
    /**
     * Kept so dismiss can unregister it. It is set to null afterwards, so a later dismiss skips
     * the unregister call.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * Inflates the layout, registers with WeChat and wires every button. The listeners read fields
     * set here, so the order of these steps matters.
     */
    public LoginDialog(Context context, LoginListener loginListener) {
        super(context, R.style.mydialog);
        this.context = context;
        this.loginListener = loginListener;
        // Hands the same listener to the application singleton before any login can start.
        CApplication.getInstance().setLoginListener(loginListener);
        setContentView(R.layout.dialog_login_layout);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvWechatLogin = findViewById(R.id.tv_wechart_login);
        TextView tvQqLogin = findViewById(R.id.tv_qq_login);
        ImageView imgAgree = findViewById(R.id.img_privacy);
        // Must run before the click listeners are attached, because the WeChat button's handler
        // calls api.sendReq.
        regToWx();
        initPrivacyTv(tvContent);
        // A saved channel of "YK" marks a visitor account. The default "" covers a missing value
        // and counts as not a visitor.
        boolean isTourist = SPUtils.getParam("loginChannel","").equals("YK");
        if (isTourist){
            // A visitor is already signed in, so the visitor button is hidden. The other two
            // buttons are relabelled to bind an account instead, and the QQ path then sends the
            // saved userId.
            findViewById(R.id.tv_tourist_login).setVisibility(View.GONE);
            tvWechatLogin.setText("绑定微信");
            tvQqLogin.setText("绑定QQ");
        }
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same agreement guard is repeated at the top of each login handler.
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // The userinfo scope requests profile access, and the fixed state string is
                // returned with the authorization result so it can be matched.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_fuguxiaodianshi";
                api.sendReq(req);
                // The dialog closes right after the request is sent, and this class never handles
                // the WeChat result.
                dismiss();
            }
        });
        findViewById(R.id.tv_tourist_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // The OAID arrives asynchronously, so the request is built inside the callback,
                // where the value is known.
                UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {

                        // The visitor request reuses QQLoginRo with only channel, app id, package,
                        // OAID and a name made of the app name plus the channel. It carries no
                        // openId or profile fields.
                        QQLoginRo ro = new QQLoginRo();
                        ro.setChannel(CApplication.getInstance().channel);
                        ro.setAppId( getContext().getString(R.string.app_id));
                        ro.setMjName(getContext().getString(R.string.my_app_name) + CApplication.getInstance().channel);
                        ro.setPackageName(PackageUtils.getPackageName(getContext()));
                        ro.setOaid(oaid);
                        String json = new Gson().toJson(ro);
                        Log.e("qqlogin1",json);
                        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin")
                                .content(json)
                                .build()
                                .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.showShortToast(e.getMessage());
                                        loginListener.LoginFail();
                                    }

                                    @Override
                                    public void onResponse(LoginWXModel response, int id) {
                                        Log.e("qqlogin1", "onResponse");
                                        // ConvertUtil returns null for a failed result, and null
                                        // leads to LoginFail. Otherwise the token is saved first,
                                        // user fields are saved only when a user is present, and
                                        // the VIP lookup then reports success.
                                        LoginWXData loginWXData = new ConvertUtil<LoginWXData>(getContext()).convert(response);
                                        if (loginWXData != null) {
                                            SPUtils.setParam("token", loginWXData.getAccessToken());
                                            User user = loginWXData.getUser();
                                            if (user != null) {
                                                SPUtils.setParam("nickname", user.getNickName());
                                                SPUtils.setParam("headimgurl", user.getAvator());
                                                SPUtils.setParam("userNumber", "" + user.getUserNumber());
                                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                                SPUtils.setParam("userId",user.getUserId());
                                            }
                                            getVipInfo();
                                        } else {
                                            loginListener.LoginFail();
                                        }
                                        // Runs on both branches. getVipInfo has only started its
                                        // request at this point, so LoginSuccess reaches the
                                        // listener after the dialog has already closed.
                                        dismiss();
                                    }
                                });
                    }
                });

            }
        });
        findViewById(R.id.ll_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // context is cast to Activity for login, so this dialog must be built with an
                // Activity context or the cast throws ClassCastException.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                mTencent.login((Activity) context, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("qqlogin1", "onComplete");
                        JSONObject responseJSON = null;
                        String openId;
                        try {
                            responseJSON = new JSONObject(o.toString());
                            // Only ret == 0 continues. Any other value shows a toast and returns
                            // without notifying loginListener.
                            if(responseJSON.getInt("ret") == 0){
                                openId = responseJSON.getString("openid");
                                String accessToken = responseJSON.getString("access_token");
                                int expires = responseJSON.getInt("expires_in");
                                // Storing the openId and token on mTencent lets getQQToken below
                                // carry them into the profile request.
                                mTencent.setOpenId(openId);
                                mTencent.setAccessToken(accessToken,""+expires);
                            }else {
                                ToastUtil.showShortToast("登录失败");
                                return;
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("登录失败");
                            Log.e("qqlogin1",e.toString());
                            // A malformed login response is rethrown as an unchecked exception
                            // after the toast and log.
                            throw new RuntimeException(e);
                        }
                        // The second step fetches the QQ profile with the token just stored.
                        // openId is effectively final here, so the inner callbacks can capture it.
                        UserInfo userInfo = new UserInfo(context, mTencent.getQQToken());
                        userInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                // Gson maps the profile JSON onto QQData, and its fields fill the
                                // backend request below.
                                QQData qqData = new Gson().fromJson(o.toString(), QQData.class);
                                Log.e("qqlogin1",qqData.toString());
                                if(qqData != null){
                                    UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                                        @Override
                                        public void onGetOaid(String oaid) {
                                            QQLoginRo ro = new QQLoginRo();
                                            // A visitor account sends its saved userId, read with
                                            // 0L as the default. This matches the bind labels set
                                            // in the constructor, while other accounts send no
                                            // userId.
                                            if (SPUtils.getParam("loginChannel", "").equals("YK")){
                                                ro.setUserId((Long) SPUtils.getParam("userId",0L));
                                            }
                                            ro.setAvator(qqData.getFigureurl());
                                            ro.setMjName(getContext().getString(R.string.my_app_name) + CApplication.getInstance().channel);
                                            ro.setOpenId(openId);
                                            ro.setChannel(CApplication.getInstance().channel);
                                            ro.setAppId(getContext().getString(R.string.app_id));
                                            ro.setCity(qqData.getCity());
                                            ro.setProvince(qqData.getProvince());
                                            ro.setNickName(qqData.getNickname());
                                            // Sex is taken from gender_type in the QQ profile.
                                            ro.setSex(qqData.getGender_type());
                                            ro.setPackageName(PackageUtils.getPackageName(getContext()));
                                            ro.setOaid(oaid);
                                           String json = new Gson().toJson(ro);
                                            Log.e("qqlogin11",json);
                                            // The response handling below is identical to the
                                            // visitor path: save the token and user fields, look
                                            // up VIP status, and dismiss on both branches.
                                            HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/saveQqInfo")
                                                    .content(json)
                                                    .build()
                                                    .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()
                                                    ) {
                                                        @Override
                                                        public void onError(okhttp3.Call call, Exception e, int id) {
                                                            ToastUtil.showShortToast(e.getMessage());
                                                            // A network error reports LoginFail but leaves the
                                                            // dialog open.
                                                            loginListener.LoginFail();
                                                        }

                                                        @Override
                                                        public void onResponse(LoginWXModel response, int id) {
                                                            Log.e("qqlogin1", "onResponse");
                                                            LoginWXData loginWXData = new ConvertUtil<LoginWXData>(getContext()).convert(response);
                                                            if (loginWXData != null) {
                                                                SPUtils.setParam("token", loginWXData.getAccessToken());
                                                                User user = loginWXData.getUser();
                                                                if (user != null) {
                                                                    SPUtils.setParam("nickname", user.getNickName());
                                                                    SPUtils.setParam("headimgurl", user.getAvator());
                                                                    SPUtils.setParam("userNumber", "" + user.getUserNumber());
                                                                    SPUtils.setParam("loginChannel", user.getLoginChannel());
                                                                    SPUtils.setParam("userId",user.getUserId());
                                                                }
                                                                getVipInfo();
                                                            } else {
                                                                loginListener.LoginFail();
                                                            }
                                                            dismiss();
                                                        }
                                                    });
                                        }
                                    }); //QQ登录成功 -- 获取OAID

                                }

                            }

                            // A failed profile step only logs and shows a toast. loginListener
                            // hears nothing, and the dialog stays open for another try.
                            @Override
                            public void onError(UiError uiError) {
                                Log.e("qqlogin1",uiError.toString());
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onCancel() {
                                Log.e("qqlogin1","onCancel");
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onWarning(int i) {
                                Log.e("qqlogin1","onWarning");
                                ToastUtil.showShortToast("登录失败");
                            }
                        });

                    }

                    // Login-step failures, cancellation and warnings are all handled the same way
                    // here: a log line and a toast, with no listener call and no dismiss.
                    @Override
                    public void onError(UiError uiError) {
                        Log.e("qqlogin1",uiError.toString());
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qqlogin1","onCancel");
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.e("qqlogin1","onWarning");
                        ToastUtil.showShortToast("登录失败");
                    }
                });
            }
        });
        // Flips isAgree and swaps the icon in the same branch, so the image always matches the
        // flag the login handlers check.
        imgAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    imgAgree.setImageResource(R.mipmap.icon_normal_privacy_bg);
                } else {
                    isAgree = true;
                    imgAgree.setImageResource(R.mipmap.icon_check_privacy_bg);
                }
            }
        });
        // Back-press cancelling is disabled, so the dialog closes only through the close button or
        // the dismiss calls in the login paths.
        this.setCancelable(false);
    }

    /**
     * Both the error and response paths end with the success toast and LoginSuccess, so a failed
     * VIP lookup never fails the login. On error, the stored isVip value is left as it was.
     */
    private void getVipInfo() {
        // Posts an empty body, and the answer is read through ConvertUtil like the login
        // responses.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("登录成功");
                        loginListener.LoginSuccess();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        UserVipData userVipData = new ConvertUtil<UserVipData>(context).convert(response);
                        if (userVipData != null) {
                            // Only status 1 stores true. Any other status, for example 0, stores
                            // false, so a true value saved for an earlier account is overwritten.
                            if (userVipData.getStatus() == 1) {
                                SPUtils.setParam("isVip", true);
                            } else {
                                SPUtils.setParam("isVip", false);
                            }
                        } else {
                            // Null converted data is treated as not VIP.
                            SPUtils.setParam("isVip", false);
                        }
                        ToastUtil.showShortToast("登录成功");
                        loginListener.LoginSuccess();
                    }
                });
    }

    /**
     * Creates the WeChat API and registers the app id once now. The receiver registers it again
     * each time WeChat broadcasts ACTION_REFRESH_WXAPP while the dialog is alive.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // Registered on getContext(), the same context dismiss uses to unregister it, so the pair
        // must stay matched.
        getContext().registerReceiver(wxReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void dismiss() {
        // Called by the close button and by each login path, so dismiss is the single place where
        // the receiver is released.
        super.dismiss();
        // 关闭时注销微信刷新广播
        if (wxReceiver != null) {
            getContext().unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
    }

    /**
     * Builds the agreement sentence from plain text and two clickable spans. LinkMovementMethod is
     * needed for ClickableSpan taps to reach onClick.
     */
    private void initPrivacyTv(TextView tvContent) {
        // Adds 8 pixels of extra spacing with a multiplier of 1, leaving the line height otherwise
        // unchanged.
        tvContent.setLineSpacing(8, 1);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText("已阅读并同意");
        tvContent.append(generateSpan("《用户协议》", "http://docs-02.example/prod-api/privacy/index/0023"));
        tvContent.append("与");
        tvContent.append(generateSpan("《隐私政策》", "http://docs-01.example/prod-api/privacy/index/0022"));
    }

    /**
     * Wraps the whole name in one clickable span. A tap opens WebActivity with the url and the
     * name as its title extras.
     */
    private SpannableString generateSpan(String name, String url) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("title", name);
                                        Intent intent = new Intent(getContext(), WebActivity.class);
                                        intent.putExtras(bundle);
                                        getContext().startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {//重写此函数改变样式
                                        try {
                                            // A fully opaque ARGB colour with no underline, so the
                                            // links stand out from the surrounding text by colour
                                            // only.
                                            ds.setColor(0xffffa155);
                                            ds.setUnderlineText(false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                , 0, name.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
