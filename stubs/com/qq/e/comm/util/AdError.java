package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error.
 */
public class AdError {
    /** What the stand-ins report when GDTAdSdk.noAd is set. */
    public static final AdError NO_AD = new AdError(404, "没有可展示的广告");

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
