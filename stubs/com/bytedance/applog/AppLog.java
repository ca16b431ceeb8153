// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves: events are only logged.
package com.bytedance.applog;

import android.util.Log;

public class AppLog {

    public static void onEventV3(String event) {
        Log.i("AppLog", event);
    }
}
