// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: SDK start-up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        // the stand-in ads need no set-up
    }
}
