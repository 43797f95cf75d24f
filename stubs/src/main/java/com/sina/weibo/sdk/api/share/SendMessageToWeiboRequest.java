// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: posts one message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
