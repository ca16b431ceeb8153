// Stand-in for the QQ Connect SDK (com.tencent.connect), which no registry serves: the signed-in QQ user's token.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
