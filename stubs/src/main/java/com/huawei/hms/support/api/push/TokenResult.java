/*
 * Stand-in for Huawei HMS (not served): the answer to a token request; the token itself reaches
 * the app's PushReceiver.onToken.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final int statusCode;

    public TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
