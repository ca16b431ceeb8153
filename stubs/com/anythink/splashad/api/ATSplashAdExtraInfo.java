// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: extra info of a dismissed splash ad.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
