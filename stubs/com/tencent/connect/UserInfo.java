// Stand-in for the QQ Connect SDK (com.tencent.connect), which no registry serves. There is no QQ server
// here: getUserInfo() answers, on the main thread, with a profile built from the token's openId.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            info.put("figureurl", "");
            info.put("gender_type", 0);
            info.put("city", "");
            info.put("province", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(info));
    }
}
