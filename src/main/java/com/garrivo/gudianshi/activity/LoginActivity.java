/*
 * Login screen offering WeChat, QQ and visitor sign-in. Each sign-in is blocked until the user
 * ticks the privacy agreement. setData registers with the WeChat API and builds the agreement
 * text, and setClick wires the buttons. The visitor and QQ paths fetch an OAID through Umeng and
 * post a JSON QQLoginRo to the backend; a non-null converted reply has its token and user fields
 * saved through SPUtils before the screen closes. The WeChat path only sends an auth request, and
 * onResume closes the screen when XDSApplication's isLogin flag is set. Every exit opens
 * GuideActivity first when the cancel label reads "跳过".
 */
package com.garrivo.gudianshi.activity;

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

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.qq.QQData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.XDSApplication;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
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

public class LoginActivity extends BaseActivity {
    /**
     * Created in regToWx during setData. The WeChat login click and the refresh receiver use it,
     * so neither can run before setData.
     */
    private IWXAPI api;
    private ImageView imgAgree;//用户隐私协议
    /**
     * Starts false and only the privacy icon flips it. Each login button shows a toast and returns
     * while it is false.
     */
    private boolean isAgree = false;
    private TextView tvCancel;
    /**
     * A new instance is created on every QQ click. The nested callbacks read it back to store the
     * openid and token and to build UserInfo.
     */
    private Tencent mTencent;
    private TextView tvContent;
    /**
     * Kept so that onDestroy unregisters the same receiver instance that regToWx registered.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    protected void setView() {
        tvContent = fvbi(R.id.tv_content);
        imgAgree = fvbi(R.id.img_privacy);
        tvCancel = fvbi(R.id.tv_cancle);

    }

    @Override
    protected void setData() {
        regToWx();
        initPrivacyTv(tvContent);
        // The stored isGuide flag picks the label. True gives "取消", and leaving only finishes.
        // False gives "跳过", and leaving opens GuideActivity first. The label text is compared
        // again in the cancel click, both login replies and onResume, so a change to either string
        // here must be made in all of those places.
        boolean isGuide = (Boolean) SPUtils.getParam("isGuide", false);
        if (isGuide) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText("跳过");
        }
    }

    @Override
    protected void setClick() {
        // The listener is attached to a fresh lookup of the same view id as imgAgree. Each tap
        // flips isAgree and swaps between the checked and unchecked icons, so the icon always
        // shows the current flag.
        fvbi(R.id.img_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    imgAgree.setImageResource(com.calbevik.common.R.mipmap.icon_normal_privacy_bg);
                } else {
                    isAgree = true;
                    imgAgree.setImageResource(com.calbevik.common.R.mipmap.icon_check_privacy_bg);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than "跳过" (that is, "取消") only finishes the screen.
                if (tvCancel.getText().toString().equals("跳过") ) {
                    toClass(GuideActivity.class);
                }
                finish();
            }
        });
        fvbi(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same agreement gate is repeated in the visitor and QQ handlers.
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // The request asks for the snsapi_userinfo scope with a fixed state string.
                // Nothing in this activity receives the reply; onResume only reacts to the isLogin
                // flag.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_xiaodianshi";
                api.sendReq(req);

            }
        });
        fvbi(R.id.tv_tourist_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // The OAID arrives asynchronously. The request body is built inside the callback
                // so that the oaid value is part of it.
                UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        QQLoginRo qqLoginRo = new QQLoginRo();
                        qqLoginRo.setChannel(CApplication.getInstance().channel);
                        qqLoginRo.setAppId(getString(R.string.app_id));
                        // MjName is the app name with the channel appended, e.g. app name "X" and
                        // channel "abc" give "Xabc". The QQ path builds it the same way.
                        qqLoginRo.setMjName(getString(com.calbevik.common.R.string.my_app_name)+CApplication.getInstance().channel);
                        qqLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                        qqLoginRo.setOaid(oaid);
                        Gson gson = new Gson();
                        String json = gson.toJson(qqLoginRo);
                        Log.e("qqlogin1", json);
                        // The JSON body is posted to the visitor-login endpoint, and the reply is
                        // deserialized into a LoginWXModel.
                        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin")
                                .content(json)
                                .build()
                                .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        dissmiss();
                                        ToastUtil.showShortToast(e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(LoginWXModel loginWXModel, int i) {
                                        Log.e("qqlogin1", "onResponse");
                                        // A null result from ConvertUtil skips saving and leaves
                                        // the screen open; only the dismissal below still runs.
                                        LoginWXData loginWXData = new ConvertUtil<LoginWXData>(mContext).convert(loginWXModel);
                                        if (loginWXData != null) {
                                            // The token is saved even when the reply carries no
                                            // user. In that case the nickname, avatar and number
                                            // keys keep their previous values.
                                            SPUtils.setParam("token", loginWXData.getAccessToken());
                                            User user = loginWXData.getUser();
                                            if (user != null) {
                                                SPUtils.setParam("nickname", user.getNickName());
                                                SPUtils.setParam("headimgurl", user.getAvator());
                                                // The number is concatenated with "" so it is stored
                                                // as a String, e.g. 1024 becomes "1024".
                                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                            }
                                            ToastUtil.showShortToast("登录成功");
                                            if (tvCancel.getText().toString().equals("跳过") ) {
                                                toClass(GuideActivity.class);
                                            }
                                            finish();
                                        }
                                        // Runs after both a successful save and a null conversion,
                                        // so the dismissal happens on every reply that reaches
                                        // onResponse.
                                        dissmiss();
                                    }
                                });
                    }
                });


            }
        });
        fvbi(R.id.ll_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // Log-in is started with scope "all". The outcome arrives in the listener below.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                mTencent.login(LoginActivity.this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("qqlogin1", "onComplete");

                        String openId;
                        try {
                            // The reply is parsed as JSON. A nonzero ret shows a failure toast and
                            // returns before any token is stored.
                            JSONObject json = new JSONObject(o.toString());
                            int ret = json.getInt("ret");
                            if (ret != 0) {
                                ToastUtil.showShortToast("登录失败");
                                return;
                            }
                            // openId is assigned only inside the try, and the catch always throws.
                            // That lets the compiler treat it as definitely assigned, so the
                            // nested OAID callback can capture it below.
                            openId = json.getString("openid");
                            String accessToken = json.getString("access_token");
                            int expireIn = json.getInt("expires_in");
                            mTencent.setOpenId(openId);
                            // expires_in is read as an int and turned back into a String, e.g.
                            // 7776000 becomes "7776000", to match setAccessToken's parameters.
                            mTencent.setAccessToken(accessToken, expireIn + "");
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("登录失败");
                            Log.e("qqlogin1", e.toString());
                            throw new RuntimeException(e);
                        }


                        // Built only after setOpenId and setAccessToken, so the token it reads
                        // from mTencent already holds both values.
                        UserInfo qqInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                        qqInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                // The profile reply is mapped onto QQData by Gson field names.
                                // Only a non-null result goes on to the OAID request.
                                QQData qqData = new Gson().fromJson(o.toString(), QQData.class);
                                Log.e("qqlogin1", String.valueOf(qqData));
                                if (qqData != null) {
                                    UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                                        @Override
                                        public void onGetOaid(String oaid) {
                                            QQLoginRo qqLoginRo = new QQLoginRo();
                                            // The request copies the QQ avatar, city, province,
                                            // nickname and gender_type. It adds the captured
                                            // openId and the same channel, app id, package and
                                            // oaid fields that the visitor request sends.
                                            qqLoginRo.setAvator(qqData.getFigureurl());
                                            qqLoginRo.setMjName(getString(com.calbevik.common.R.string.my_app_name)+CApplication.getInstance().channel);
                                            qqLoginRo.setOpenId(openId);
                                            qqLoginRo.setChannel(CApplication.getInstance().channel);
                                            qqLoginRo.setAppId(getString(R.string.app_id));
                                            qqLoginRo.setCity(qqData.getCity());
                                            qqLoginRo.setProvince(qqData.getProvince());
                                            qqLoginRo.setNickName(qqData.getNickname());
                                            qqLoginRo.setSex(qqData.getGender_type());
                                            qqLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                                            qqLoginRo.setOaid(oaid);
                                            Gson gson = new Gson();
                                            String json = gson.toJson(qqLoginRo);
                                            Log.e("qqlogin1", json);
                                            // Posted to the QQ-info endpoint. The reply is handled
                                            // exactly like the visitor reply: save the token and
                                            // user fields, toast, then leave.
                                            HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/saveQqInfo")
                                                    .content(json)
                                                    .build()
                                                    .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                                        @Override
                                                        public void onError(Call call, Exception e, int i) {
                                                            dissmiss();
                                                            ToastUtil.showShortToast(e.getMessage());
                                                        }

                                                        @Override
                                                        public void onResponse(LoginWXModel loginWXModel, int i) {
                                                            Log.e("qqlogin1", "onResponse");
                                                            LoginWXData loginWXData = new ConvertUtil<LoginWXData>(mContext).convert(loginWXModel);
                                                            if (loginWXData != null) {
                                                                SPUtils.setParam("token", loginWXData.getAccessToken());
                                                                User user = loginWXData.getUser();
                                                                if (user != null) {
                                                                    SPUtils.setParam("nickname", user.getNickName());
                                                                    SPUtils.setParam("headimgurl", user.getAvator());
                                                                    SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                                                }
                                                                ToastUtil.showShortToast("登录成功");
                                                                if (tvCancel.getText().toString().equals("跳过") ) {
                                                                    toClass(GuideActivity.class);
                                                                }
                                                                finish();
                                                            }
                                                            dissmiss();
                                                        }
                                                    });
                                        }
                                    });

                                }
                            }

                            // A profile fetch that errors, is cancelled or warns ends with the
                            // same failure toast, and nothing is stored.
                            @Override
                            public void onError(UiError uiError) {
                                Log.e("qqlogin1", uiError.toString());
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onCancel() {
                                Log.e("qqlogin1", "onCancel");
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onWarning(int i) {
                                Log.e("qqlogin1", "onWarning");
                                ToastUtil.showShortToast("登录失败");
                            }
                        });
                    }

                    // These three callbacks cover the log-in step itself and also only log and
                    // toast the failure.
                    @Override
                    public void onError(UiError uiError) {
                        Log.e("qqlogin1", uiError.toString());
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qqlogin1", "onCancel");
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.e("qqlogin1", "onWarning");
                        ToastUtil.showShortToast("登录失败");
                    }
                });
            }
        });
    }

    private void regToWx() {
        // The third argument is WXAPIFactory's signature-check flag. The app id is registered
        // right after the API object is created.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // re-register when WeChat asks apps to refresh
        registerReceiver(wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Registering again on the refresh broadcast repeats the registration made at
                // startup, using the same id.
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ log-in and app-bar request codes are handed to the Tencent SDK. Every other
        // code goes straight to super.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {

            // This listener only writes logs. Token storage and the backend call live in the
            // listener given to mTencent.login.
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.e("qqlogin", "complete");
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("qqlogin", uiError.toString());
                }

                @Override
                public void onCancel() {
                    Log.e("qqlogin", "cancel");
                }

                @Override
                public void onWarning(int i) {
                    Log.e("qqlogin", "warning");
                }
            });
        }
        // Called for every request code, whether or not the QQ branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in regToWx, which setData makes during the screen's
        // setup.
        unregisterReceiver(wxReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag makes the screen leave the same way a successful visitor or QQ login does,
        // opening GuideActivity first if the label is "跳过".
        if (XDSApplication.getInstance().isLogin) {
            if (tvCancel.getText().toString().equals("跳过") ) {
                toClass(GuideActivity.class);
            }
            finish();
        }
        // Cleared on every resume, so a set flag causes at most one exit and later resumes start
        // from false.
        XDSApplication.getInstance().isLogin = false;
    }

    private void initPrivacyTv(TextView tvPrivacy) {
        // Adds 8 px of extra spacing with a multiplier of 1, so the normal line height is kept.
        tvPrivacy.setLineSpacing(8, 1);//行间距
        // Without LinkMovementMethod the ClickableSpan taps below would not be delivered.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());//可滑动
        // setText resets the view first, so calling this again rebuilds the text instead of
        // appending twice.
        tvPrivacy.setText("已阅读并同意");
        // The agreement text is built as a plain prefix, a clickable span, a plain joining word
        // and a second clickable span. Each span carries its own page address.
        tvPrivacy.append(generateSpan("《用户协议》", "http://privacy2.example/prod-api/privacy/index/0023"));
        tvPrivacy.append("与");
        tvPrivacy.append(generateSpan("《隐私正常》", "http://privacy1.example/prod-api/privacy/index/0022"));
    }

    private SpannableString generateSpan(String name, String url) {
        // The span covers the whole name, from 0 to name.length(). SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the link.
        SpannableString spStr = new SpannableString(name);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tapped name becomes the page title and its address the page to load, both
                // passed in the bundle to WebActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", name);
                toClass(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //给spannableString指定内容上色
                try {
                    // 0xFFDB5675 is an opaque ARGB color. The underline is turned off, so the link
                    // differs from plain text only by color.
                    ds.setColor(0xFFDB5675);

                    ds.setUnderlineText(false);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    @Override
    protected String getPlacementName() {
        // Override returning a fixed placement name for this screen to the base class.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        // Override handing the base class the layout that holds the views looked up in setView and
        // setClick.
        return R.layout.activity_login;
    }


}
