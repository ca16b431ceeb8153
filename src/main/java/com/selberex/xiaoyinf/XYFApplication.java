/*
 * Application subclass that stores itself as the static instance after super.onCreate and copies
 * BuildConfig.VERSION_CODE into versionCode.
 */
package com.selberex.xiaoyinf;

import com.calbevik.common.CApplication;

public class XYFApplication extends CApplication {

  private static XYFApplication instance;

  public static XYFApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // getInstance returns null until this line has run.
    instance = this;
    versionCode = BuildConfig.VERSION_CODE;
  }
}
