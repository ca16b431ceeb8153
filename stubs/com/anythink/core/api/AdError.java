// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a load error.
package com.anythink.core.api;

public class AdError {
    public static final String NO_FILL = "4001";

    private final String code;

    private AdError(String code) {
        this.code = code;
    }

    // what every load with an empty placement id reports
    public static AdError noFill() {
        return new AdError(NO_FILL);
    }

    public String getCode() {
        return code;
    }
}
