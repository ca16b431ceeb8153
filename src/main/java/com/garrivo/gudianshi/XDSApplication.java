/*
 * Keeps the running application object in a static field when it is created, and sets the
 * inherited version code.
 */
package com.garrivo.gudianshi;

import com.calbevik.common.CApplication;

public class XDSApplication extends CApplication {
    private static XDSApplication instance;
    /**
     * Returns null until onCreate has run.
     */
    public static XDSApplication getInstance() {
        return instance;
    }
    public boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        versionCode = 6;
    }
}
