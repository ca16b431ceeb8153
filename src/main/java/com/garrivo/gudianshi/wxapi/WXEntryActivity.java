/*
 * Finishes a WeChat login by taking the SDK's callbacks and turning an authorisation code into an
 * app session. setData builds the API object and hands it the launching intent, and onNewIntent
 * does the same for later intents, so onResp runs with the result. On success it first fetches the
 * OAID through UMConfigure. Then it posts the code with channel, app and package details to the
 * backend, stores the returned token and user fields in SPUtils, and finally queries VIP status.
 * Every path that reaches a network answer ends by finishing the activity and calling the app-wide
 * login listener.
 */
package com.garrivo.gudianshi.wxapi;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.WXLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.XDSApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;


public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in setData and reused by onNewIntent, so onNewIntent depends on setData having already
     * run.
     */
    private IWXAPI mWeixinAPI;

    @Override
    protected void setView() {

    }

    @Override
    protected void setData() {
        // The third argument enables the SDK's signature check, and handleIntent must follow so
        // that onReq or onResp is dispatched for the launching intent.
        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //必须调用此句话
        mWeixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPageName() {
        return "微信登录";
    }

    @Override
    protected String getPlacementName() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_wxentry;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls see this intent rather than the
        // one that first launched the activity.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled: the screen just closes.
        finish();
    }

    //判断是否是微信回调
    @Override
    public void onResp(BaseResp baseResp) {
        // Every response field is logged at error level before branching on the error code.
        Log.e("-----", "errStr: " + baseResp.errStr);
        Log.e("-----", "openId: " + baseResp.openId);
        Log.e("-----", "transaction: " + baseResp.transaction);
        Log.e("-----", "errCode: " + baseResp.errCode);
        Log.e("-----", "getType: " + baseResp.getType());
        Log.e("-----", "checkArgs: " + baseResp.checkArgs());
        // Denial and cancel share one branch, and ERR_OK starts the backend exchange. Any other
        // code falls to default. None of these non-OK branches calls LoginFail.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                Log.e("--------", "codeeee: " + baseResp.errCode);
                ToastUtil.showShortToast("登录失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意
                //用户换取access_token的code，仅在ErrCode为0时有效
                final String code = ((SendAuth.Resp) baseResp).code;
                // The OAID arrives asynchronously, so the request is built inside its callback,
                // and the code is captured as a final local for that reason.
                UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        WXLoginRo ro = new WXLoginRo();
                        // The saved userId is sent only when the stored loginChannel equals "YK".
                        // The 0L default makes the Long cast hold when no id is saved.
                        if (SPUtils.getParam("loginChannel", "").equals("YK")) {
                            ro.setUserId((Long) SPUtils.getParam("userId", 0L));
                        }
                        ro.setChannel(CApplication.getInstance().channel);
                        // The name is the app name followed directly by the channel; for example,
                        // "App" and channel "x" give "Appx".
                        ro.setMjName(getString(R.string.app_name) + CApplication.getInstance().channel);
                        ro.setCode(code);
                        ro.setAppId(getResources().getString(R.string.WX_APP_ID));
                        ro.setPackageName(PackageUtils.getPackageName(mContext));
                        ro.setOaid(oaid);
                        // The request object is serialised with Gson and sent as the raw POST
                        // body.
                        String json = new Gson().toJson(ro);
                        HttpBuiler.postStringBuilder("https://app-server.example/yg-api/wechatApp/getAccessToken").content(json)
                                .build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A network or parse failure clears isLogin, shows the exception
                                // message, closes the screen and reports LoginFail.
                                dissmiss();
                                ToastUtil.showShortToast(e.getMessage());
                                XDSApplication.getInstance().isLogin = false;
                                finish();
                                CApplication.getInstance().getLoginListener().LoginFail();
                            }

                            @Override
                            public void onResponse(LoginWXModel response, int id) {
                                ConvertUtil<LoginWXData> convertUtil = new ConvertUtil<>(mContext);
                                // A null result from convert is the only failure check: in that
                                // case the login fails without touching stored values.
                                LoginWXData data = convertUtil.convert(response);
                                if (data != null) {
                                    // The token and isLogin are saved before the VIP query is
                                    // issued.
                                    SPUtils.setParam("token", data.getAccessToken());
                                    XDSApplication.getInstance().isLogin = true;
                                    //用户信息
                                    User user = data.getUser();
                                    // User fields are stored only when the payload carries a user.
                                    // userNumber is stored as a string by concatenating it with
                                    // "".
                                    if (user != null) {
                                        SPUtils.setParam("nickname", user.getNickName());
                                        SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                        SPUtils.setParam("headimgurl", user.getAvator());
                                        SPUtils.setParam("loginChannel", user.getLoginChannel());
                                        SPUtils.setParam("userId", user.getUserId());
                                    }
                                    //获取VIP信息
                                    getVipInfo();

                                } else {
                                    finish();
                                    CApplication.getInstance().getLoginListener().LoginFail();
                                }
                                // This runs on both branches. On success it runs before the
                                // asynchronous VIP answer arrives.
                                dissmiss();
                            }
                        });
                    }
                });
                break;
            // Other error codes show the same failure toast and finish, but they do not notify the
            // login listener.
            default:
                ToastUtil.showShortToast("登录失败");
                finish();
        }
    }

    /**
     * 获取用户VIP信息
     */
    private void getVipInfo() {
        // The POST body is empty. Both outcomes end with the success toast, finish and
        // LoginSuccess, so a failed VIP query never undoes a login that has already succeeded.
        HttpBuiler.postStringBuilder("https://app-server.example/yg-api/pay/getUserVipStatus").content("")
                .build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error, isVip keeps whatever value it already had.
                ToastUtil.showShortToast("登录成功");
                finish();
                CApplication.getInstance().getLoginListener().LoginSuccess();
            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                ConvertUtil<UserVipData> convertUtil = new ConvertUtil<>(mContext);
                UserVipData data = convertUtil.convert(response);
                if (data != null) {
                    // Only status 1 counts as VIP. Any other status, or a null payload, stores
                    // false.
                    if (data.getStatus() == 1) {
                        SPUtils.setParam("isVip", true);
                    } else {
                        SPUtils.setParam("isVip", false);
                    }
                } else {
                    SPUtils.setParam("isVip", false);
                }
                ToastUtil.showShortToast("登录成功");
                finish();
                CApplication.getInstance().getLoginListener().LoginSuccess();
            }
        });
    }

    //获取token
    private void getAccess_token(String code) {
        // Exchanges the code directly with WeChat's OAuth endpoint for an access_token and openid,
        // then chains to getUserMesg. A JSON error is printed and stops the chain, and a network
        // error is ignored.
        HttpBuiler.getBuilder("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code", null)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when a key is absent, which lands in the
                    // catch below.
                    String openId = object.getString("openid").toString().trim();
                    String accessToken = object.getString("access_token").toString().trim();
                    getUserMesg(accessToken, openId);
                    //access_token | openid  用来获取个人信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //获取个人信息
    private void getUserMesg(String accessToken, String openid) {
        // Fetches the WeChat profile for the token and openid, stores nickname, openid, avatar URL
        // and sex, then marks the user logged in and closes the screen.
        HttpBuiler.getBuilder("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid, null)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(String response, int id) {
                Log.e("------", "全部数据: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    SPUtils.setParam("nickname", object.getString("nickname"));
                    SPUtils.setParam("openid", object.getString("openid"));
                    SPUtils.setParam("headimgurl", object.getString("headimgurl"));
                    SPUtils.setParam("sex", object.getInt("sex"));
                    XDSApplication.getInstance().isLogin = true;
                    finish();
                } catch (JSONException e) {
                    // Unlike getAccess_token, a parse failure here is rethrown as an unchecked
                    // exception, not swallowed.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
