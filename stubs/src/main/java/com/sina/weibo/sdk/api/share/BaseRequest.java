// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: a request to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
