// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves. QQ sign-in is done by the
// QQ app: login() starts it for result, and the activity's onActivityResult hands the answer back through
// onActivityResultData(): RESULT_OK with the JSON string extra "key_response" completes the login.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static IUiListener loginListener;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        try {
            activity.startActivityForResult(intent, Constants.REQUEST_LOGIN);
            loginListener = listener;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = loginListener != null ? loginListener : listener;
        loginListener = null;
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode == Activity.RESULT_OK && response != null) {
            try {
                target.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                target.onError(new UiError(-4, e.getMessage(), response));
            }
        } else {
            target.onCancel();
        }
        return true;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }
}
