// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a load error.
package com.anythink.core.api;

public class AdError {
    public static final String NO_FILL = "4001";

    private final String code;
    private final String desc;

    private AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    // what every load with an empty placement id reports
    public static AdError noFill() {
        return new AdError(NO_FILL, "No fill: empty placement id");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
