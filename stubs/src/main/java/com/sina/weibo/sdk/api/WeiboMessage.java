// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: one message to post.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
