// Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which is not served: answer callbacks.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
