// Stand-in for the Alipay share SDK (com.alipay.share.sdk), which is not served: the API handle.
package com.alipay.share.sdk.openapi;

public interface IAPApi {
    boolean isZFBAppInstalled();
}
