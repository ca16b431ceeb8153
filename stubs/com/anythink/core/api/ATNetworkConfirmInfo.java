// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a download confirmation's info.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
