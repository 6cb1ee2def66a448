// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: a plain ad service
// written from the app's calls; see TTAdSdk.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
